/*
 * Shows the user's download history, fetched from the server and listed with DataAdapter. onCreate
 * loads a banner ad and an interstitial ad, then posts the device id and user number to the
 * history URL when a network is available. The result returns asynchronously in onTaskComplete,
 * which parses a JSON array into AccountSummary objects. It then copies their amounts and app
 * names into parallel lists, and then into arrays for the adapter. An empty array, or a reply
 * saying the user is not registered, shows a message instead of the list.
 */
package com.data.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.data.bean.AccountSummary;
import com.data.util.AsyncTaskHandler;
import com.data.util.CheckInternetConnection;
import com.data.util.GlobalUtil;
import com.data.util.HTTPAsyncTask;
import com.data.util.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the Download History.
 */
public class DataHistory extends AppCompatActivity implements AsyncTaskHandler<String> {
    /**
     * These parsed rows and the lists derived from them are filled only by onTaskComplete and are
     * never cleared.
     */
    ArrayList<AccountSummary> dataHistory = new ArrayList<AccountSummary>();
    List<String> price = new ArrayList<String>();
    List<String> appName = new ArrayList<String>();

    List<String> transDate = new ArrayList<String>();
    ListView list;
    /**
     * Arrays built from appName and price, in the same order, because DataAdapter takes String
     * arrays.
     */
    String[] app_Name;
    String[] app_price;
    TextView noTrans;

    private InterstitialAd interstitial;
    TextView title;
    private Toolbar mToolbar;
    Typeface tf;
    String[] trans_date;
    Button btn;
    private RecyclerView recyclerView;
    private DataAdapter mAdapter;

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
        easyTracker.set("&cd", "DataHistory Screen");
        easyTracker.send(MapBuilder.createAppView().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_history);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The same empty AdRequest is reused below for the interstitial.
        mAdView.loadAd(adRequest);

        // Prepare an interstitial ad
        interstitial = new InterstitialAd(getApplicationContext());
        interstitial.setAdUnitId(getResources().getString(
                R.string.interstitial_ad_unit_id));

        // Load InterstitialAd
        interstitial.loadAd(adRequest);

        // The interstitial is shown as soon as it finishes loading, with no user action, whenever
        // that happens while this screen is open.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();

            }
        });
        // With no network, no request is sent and onTaskComplete never runs, so neither the list
        // nor any message is filled in.
        if (CheckInternetConnection.isNetworkAvailable(getApplicationContext())) {
            // HTTPAsyncTask posts the parameters from buildParams to the history URL, and hands
            // its result Bundle back through onTaskComplete on this activity.
            new HTTPAsyncTask(getApplicationContext(), DataHistory.this,
                    GlobalUtil.url_data_history, "POST", buildParams(),
                    "Getting Account summary").execute();
        }

        tf = Typeface.createFromAsset(
                getApplicationContext().getAssets(), "OpenSansRegular.ttf");
        // onTaskComplete reads noTrans and btn, so both must be assigned here in onCreate.
        noTrans = (TextView) findViewById(R.id.no_trans);
        btn = (Button) findViewById(R.id.finalBTN);
        noTrans.setTypeface(tf);
		// initializing toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        title.setText("Data History");
        title.setTypeface(tf);
        setSupportActionBar(toolbar);
        // noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(
                true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    // Call this method to display Interstitial ad
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    /**
     * The server identifies the user by these two values: the device id and the user's phone
     * number.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID,
                Utility.getImeiNumber(getApplicationContext())));
        nameValuePairs.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN,
                Utility.getUserNumber(getApplicationContext())));
        return nameValuePairs;
    }

    @Override
    public void onTaskComplete(Bundle result) {
        // A failed request leaves the screen as it is without a network.
        if (result == null) return;
        // The body must be non-null here, since contains is called on it at once.
        String response = result.getString(GlobalUtil.TAG_RESPONCEBODY);

        // A body that mentions "registered user" is taken to mean there is no history. Any other
        // body is parsed as a JSON array.
        if (!response.contains("registered user")) {
            try {
                JSONArray jsonArray = new JSONArray(response);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AccountSummary accSummary = new AccountSummary();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each object must carry DATA and APP_NAME keys. A missing key throws
                        // JSONException, which skips the rest of the parsing, so no list is shown.
                        accSummary.setAmount(jsonObject.getString("DATA"));
                        accSummary.setAppName(jsonObject.getString("APP_NAME"));

                        dataHistory.add(accSummary);
                    }

                    // Both lists are filled in the same pass, so index i of price and index i of
                    // appName describe the same download.
                    for (int i = 0; i < dataHistory.size(); i++) {
                        price.add(dataHistory.get(i).getAmount());
                        appName.add(dataHistory.get(i).getAppName());
                    }
                    app_Name = appName.toArray(new String[appName
                            .size()]);
                    app_price = price.toArray(new String[price.size()]);
                    DataAdapter adapter = new DataAdapter(DataHistory.this,
                            app_Name, app_price);
                    // The ListView is looked up only once results arrive, since nothing else in
                    // this class uses it.
                    list = (ListView) findViewById(R.id.list_acc);
                    list.setAdapter(adapter);
                } else {
                    // An empty array shows a message and a button that leads to MainActivity.
                    noTrans.setText("No Download done till now.");
                    noTrans.setVisibility(View.VISIBLE);
                    btn.setText("Click Here for New Offer");
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(DataHistory.this,
                                    MainActivity.class);
                            startActivity(i);
                        }
                    });
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the screen keeps whatever it showed before.
                e.printStackTrace();
            }
        } else {
            noTrans.setText("No Transaction done till now.");
            noTrans.setVisibility(View.VISIBLE);
        }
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
