/*
 * Writes one DbHandler row per broadcast; a broadcast lacking the "message" extra writes nothing,
 * so no null row is ever added.
 */
package com.data.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.data.db.DbHandler;

/**
 * Stores each GCM push's "message" text, which MessageActivity lists.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra("message");
        if (message != null) {
            new DbHandler(context).addContact(message);
        }
    }
}
