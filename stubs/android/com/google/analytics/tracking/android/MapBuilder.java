/*
 * Stand-in for the analytics SDK's hit builder (not served here): builds the hit's fields.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.hit.put("&t", "appview");
        return builder;
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = new MapBuilder();
        builder.hit.put("&t", "event");
        builder.hit.put("&ec", category);
        builder.hit.put("&ea", action);
        builder.hit.put("&el", label);
        builder.hit.put("&ev", value == null ? null : String.valueOf(value));
        return builder;
    }

    public Map<String, String> build() {
        // This stub hands back its own live map, so later changes to the builder show in any map
        // already built; the SDK's build returns a fresh copy.
        return hit;
    }
}
