/*
 * Shows the home screen: a toolbar titled with the app name in the bundled Open Sans font, a
 * banner ad, and a list of offers built from the JSON array that the launching intent carries.
 * onCreate parses each array element into an OfferMaster. It hands the whole list to
 * Installed_App_Adapter only after parsing, so the adapter sees the final list. onStart reports a
 * "Home Screen" view to analytics on every start. The options menu opens one of five other screens
 * by starting that screen's activity.
 */
package com.data.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.data.bean.OfferMaster;
import com.data.util.GlobalUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: the offers of the daily-offer response passed as the extra "bundle", each with the
 * data used of its amount, and the menu to the other screens.
 */
public class MainActivity extends AppCompatActivity {
    TextView title;
    Typeface tf;
    /**
     * Filled only in onCreate, before the adapter is built; it starts empty and stays empty when
     * no response came.
     */
    List<OfferMaster> offerList = new ArrayList<OfferMaster>();

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker tracker = EasyTracker.getInstance(this);
        // The screen name is set on the tracker before the app view is sent, so the hit is
        // recorded under "Home Screen".
        tracker.set("&cd", "Home Screen");
        tracker.send(MapBuilder.createAppView().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // The font file must be in the app's assets; the typeface is kept in tf for the title.
        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSansRegular.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's own title is blanked so that only the custom toolbarTitle view shows the
        // app name.
        toolbar.setTitle("");
        title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        title.setText(R.string.app_name);
        title.setTypeface(tf);
        setSupportActionBar(toolbar);

        // Without the response (no network at launch) the list stays empty.
        Bundle response = getIntent().getBundleExtra("bundle");
        if (response != null) {
            try {
                // The body is the text MakeHttpRequest stored and must parse as a JSON array of
                // offer objects; each object needs all four keys, or getString throws.
                JSONArray offers = new JSONArray(response.getString(GlobalUtil.TAG_RESPONCEBODY));
                for (int i = 0; i < offers.length(); i++) {
                    JSONObject json = offers.getJSONObject(i);
                    OfferMaster offer = new OfferMaster();
                    offer.setAppname(json.getString("appname"));
                    offer.setPackageName(json.getString("packageName"));
                    offer.setAmount(json.getString("amount"));
                    offer.setImageurl(json.getString("imageurl"));
                    offerList.add(offer);
                }
            } catch (JSONException e) {
                // A malformed body or a missing key stops parsing at that element: offers added
                // before it stay in the list, and later ones are dropped.
                e.printStackTrace();
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list itself, once parsing has finished.
        recyclerView.setAdapter(new Installed_App_Adapter(this, offerList));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Class<?> screen;
        // Each known item picks the activity to open; an unknown item goes to the superclass and
        // never reaches startActivity.
        switch (item.getItemId()) {
            case R.id.action_recharge:
                screen = RechargeActivity.class;
                break;
            case R.id.action_data_history:
                screen = DataHistory.class;
                break;
            case R.id.action_recharge_history:
                screen = RechargeHistory.class;
                break;
            case R.id.action_messages:
                screen = MessageActivity.class;
                break;
            case R.id.action_daily_contest:
                screen = DailyContest.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        startActivity(new Intent(this, screen));
        // True marks the selection as handled.
        return true;
    }
}
