/*
 * Checks MessageActivity's list against the message table in DbHandler. A push broadcast adds a
 * row, and a confirmed long press removes it from both the list and the table. Tapping a row
 * starts either a browser view of a link in its text or MainActivity. open() rebuilds the activity
 * each time, so the list shows whatever the table holds at that moment.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.data.db.DbHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

public class MessageActivityTest extends AppTest {

    private ListView open() {
        return Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.list);
    }

    @Test
    public void aPushLandsInTheListAndALongPressDeletesIt() {
        ListView empty = open();
        assertEquals("No Message", ((TextView) empty.getRootView().findViewById(R.id.textView1)).getText().toString());

        // The broadcast is a GCM-style RECEIVE intent, and its "message" extra is what the rebuilt
        // list shows at index 0.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Double data today"));
        ShadowLooper.idleMainLooper();
        ListView list = open();
        assertEquals("Double data today", list.getAdapter().getItem(0));

        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0));
        // The long press only raises a confirmation dialog; the delete happens on its positive
        // button, so without this click the row would stay.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, new DbHandler(app).getAllContacts().size());
    }

    @Test
    public void aRowWithALinkOpensItAndOneWithoutOpensHome() {
        DbHandler db = new DbHandler(app);
        db.addContact("See http://example.com/offer");
        // The table is read newest first, as DbHandlerTest shows, so index 1 is this " -- " row,
        // the only one expected to open its link.
        db.addContact("New offer -- http://example.com/offer");
        db.addContact("Welcome");
        ListView list = open();
        list.performItemClick(null, 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 0);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://example.com/offer", link.getDataString());
        list.performItemClick(null, 2, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
