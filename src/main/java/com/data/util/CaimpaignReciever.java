/*
 * Parses the referrer extra of an incoming broadcast into six static campaign fields, which any
 * code can read through the static getters. The fields stay null until a broadcast sets them. A
 * later broadcast that lacks a key leaves that field at its last value. The values last only as
 * long as the process.
 */
package com.data.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Keeps the campaign fields of the install-referrer broadcast, which Registration sends.
 */
public class CaimpaignReciever extends BroadcastReceiver {
    /**
     * Static so that values outlive the receiver object, since the system builds a new receiver
     * for each broadcast.
     */
    private static String source, medium, term, content, campaign, gclid;

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer == null) {
            return;
        }
        try {
            // "utm_source%3Dx%26utm_medium%3Dy" decodes to "utm_source=x&utm_medium=y"
            for (String pair : URLDecoder.decode(referrer, "UTF-8").split("&")) {
                String[] field = pair.split("=", 2);
                // A pair without "=" yields an empty value, so a lone "gclid" sets gclid to "".
                String value = field.length > 1 ? field[1] : "";
                // Keys not listed here are ignored.
                switch (field[0]) {
                    case "utm_source": source = value; break;
                    case "utm_medium": medium = value; break;
                    case "utm_term": term = value; break;
                    case "utm_content": content = value; break;
                    case "utm_campaign": campaign = value; break;
                    case "gclid": gclid = value; break;
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static String getSource() {
        return source;
    }

    public static String getMedium() {
        return medium;
    }

    public static String getTerm() {
        return term;
    }

    public static String getContent() {
        return content;
    }

    public static String getCampaign() {
        return campaign;
    }

    public static String getGclid() {
        return gclid;
    }
}
