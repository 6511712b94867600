/*
 * Lists the messages stored in the local database and lets the user open or delete them. A tap
 * sends an analytics event, then opens a link embedded in the message or falls back to
 * MainActivity. A long press asks for confirmation before deleting the row from the database and
 * from the shown list. The ListView, its adapter and messageTexts share one list, which is changed
 * in place and then refreshed with notifyDataSetChanged.
 */
package com.data.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.data.db.DbHandler;
import com.data.db.Message;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list of messages.
 */

public class MessageActivity extends AppCompatActivity {
    TextView title;
    Typeface tf;
    /**
     * The tracker is set in onStart, which runs before any tap can reach the item click listener
     * that uses it.
     */
    private EasyTracker easyTracker = null;

    @Override
    public void onStart() {
        super.onStart();
        easyTracker = EasyTracker.getInstance(this);
        easyTracker.set("&cd", "Message Screen");
        easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        tf = Typeface.createFromAsset(
                getApplicationContext().getAssets(), "OpenSansRegular.ttf");
		// initializing toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        title.setText("Message");
        title.setTypeface(tf);
        setSupportActionBar(toolbar);
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(
                true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final DbHandler db = new DbHandler(this);
        // Reading all messages
        final ArrayList<String> messageTexts = new ArrayList<String>();
        List<Message> contacts = db.getAllContacts();
        // With no messages, the adapter is still attached to an empty list, and textView1 shows
        // "No Message".
        if (!contacts.isEmpty()) {
            for (Message cn : contacts) {
                // Only each message's _name text goes into the list shown on screen.
                messageTexts.add(cn._name);
            }
        } else {
            ((TextView) findViewById(R.id.textView1)).setText("No Message");
        }
        final MyCustomArrayAdapter madapter = new MyCustomArrayAdapter(this, messageTexts);
        final ListView dataList = (ListView) findViewById(R.id.list);
        dataList.setAdapter(madapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The event is sent for every tap, whether or not the row holds a link.
                easyTracker.send(MapBuilder.createEvent("Notification Clicked", "Notification Clicked",
                        "Notification Clicked", null).build());
                // Messages with a link are stored as "text--url"
                if (dataList.getItemAtPosition(position).toString().contains("http")
                        && dataList.getItemAtPosition(position).toString().contains("--")) {
                    // All spaces are removed before splitting.
                    String[] data = dataList.getItemAtPosition(position).toString().replace(" ", "").split("--");
                    // data[1] is the part between the first and second "--". Any text after a
                    // further "--" is dropped.
                    String url = data[1].replace(" ", "");
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // The link opens in whatever app handles ACTION_VIEW for that URI.
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } else {
                    // Rows without a link in that form open MainActivity instead.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
            }
        });
        dataList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                AlertDialog.Builder adb = new AlertDialog.Builder(MessageActivity.this);
                adb.setTitle("Delete?");
                adb.setMessage("Are you sure you want to delete ");
                adb.setNegativeButton("Cancel", null);
                adb.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The messages are re-read when OK is pressed, and position is assumed to
                        // index the same row in both the database list and messageTexts.
                        List<Message> contacts = db.getAllContacts();
                        if (contacts.size() > 0) {
                            db.delete(contacts.get(position));
                            Toast.makeText(getApplicationContext(), "Deleted....", Toast.LENGTH_SHORT).show();
                        }

                        // The row is taken out of the shown list whether or not a database row was
                        // deleted.
                        messageTexts.remove(position);
                        // The adapter wraps messageTexts itself, so this refresh is enough to
                        // update the ListView.
                        madapter.notifyDataSetChanged();

                    }
                });

                adb.show();
                // Returning true consumes the long press, so lifting the finger does not also fire
                // the item click.
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home: {
                Intent i = new Intent(
                        getApplicationContext(), MainActivity.class);
                // CLEAR_TOP brings an existing MainActivity in the task to the front and finishes
                // the screens above it.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;
            }

            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
