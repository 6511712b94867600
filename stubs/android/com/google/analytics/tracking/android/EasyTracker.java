/*
 * Stand-in for the analytics SDK's tracker (not served here, and no analytics service is
 * reached): it logs each hit it is sent, with the fields set on it.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class EasyTracker {
    private static EasyTracker instance;
    private final Map<String, String> fields = new HashMap<String, String>();

    /**
     * The context is ignored; the SDK's getInstance reads its tracker settings through it.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void set(String key, String value) {
        fields.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(fields);
        sent.putAll(hit);
        Log.i("EasyTracker", "hit " + sent);
    }
}
