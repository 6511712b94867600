/*
 * Shows the user's past recharges. When a network is present, onCreate posts the device id and
 * number to the history URL, and the reply reaches onTaskComplete. That method parses a JSON array
 * of records into Recharge beans, copies their fields into three parallel string arrays and hands
 * them to RechargeAdapter for the list view. A body mentioning "registered user", or an empty
 * array, instead shows a no-transactions message and a button that opens MainActivity.
 */
package com.data.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.data.bean.Recharge;
import com.data.util.AsyncTaskHandler;
import com.data.util.CheckInternetConnection;
import com.data.util.GlobalUtil;
import com.data.util.HTTPAsyncTask;
import com.data.util.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RechargeHistory extends AppCompatActivity implements AsyncTaskHandler<String> {
    Typeface tf;
    TextView noTrans,title;
    Button btn;
    ListView list;
    /**
     * rechargeHistory and the three lists only grow; nothing clears them, and the copy loop in
     * onTaskComplete walks the whole of rechargeHistory.
     */
    ArrayList<Recharge> rechargeHistory = new ArrayList<Recharge>();
    /**
     * Index k in rch_Status, rch_Amount and trans_date always describes the same record, since all
     * three come from one pass over rechargeHistory.
     */
    String[]	rch_Status;
    String[]	rch_Amount;
    String[]	trans_date;
    List<String> status = new ArrayList<String>();
    List<String> time = new ArrayList<String>();
    List<String> amount = new ArrayList<String>();
    private Toolbar mToolbar;
    private DataAdapter mAdapter;
    private RecyclerView recyclerView;

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker tracker = EasyTracker.getInstance(getApplicationContext());
        tracker.set("&cd", "RechargeHistory Screen");
        tracker.send(MapBuilder.createAppView().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_history);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);



        if(CheckInternetConnection.isNetworkAvailable(getApplicationContext())){
            // The activity is the handler, so the reply lands in onTaskComplete.
            new HTTPAsyncTask(getApplicationContext(), this,
                    GlobalUtil.url_recharge_history, "POST",
                    buildParams(), "Getting Recharge summary").execute();
        }

        tf			 = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSansRegular.ttf");
        noTrans			 = (TextView) findViewById(R.id.no_trans);
        btn			 = (Button) findViewById(R.id.finalBTN);
        noTrans.setTypeface(tf);


        Toolbar toolbar= (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        title		= (TextView)toolbar.findViewById(R.id.toolbarTitle);
        title.setText("Recharge History");
        title.setTypeface(tf);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }




    /**
     * The history request body holds the device id and user number, the same pair the balance
     * request in RechargeActivity sends.
     */
    private List<NameValuePair> buildParams()
    {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, Utility.getImeiNumber(getApplicationContext())));
        params.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN, Utility.getUserNumber(getApplicationContext())));

        return params;
    }

    @Override
    public void onTaskComplete(Bundle result) {
        int i;
        // A failed request leaves the screen as it is without a network.
        if (result == null) return;

        String json = result.getString(GlobalUtil.TAG_RESPONCEBODY);
        Log.e("Json",json);

        // Any body containing "registered user" anywhere is treated as having no history and is
        // not parsed.
        if(!json.contains("registered user"))
        {
            try
            {
                // A body that is not a JSON array, or an object missing one of the three keys,
                // throws JSONException, which is only printed: the list is not set, and any
                // records read before the failure stay in rechargeHistory.
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length()>0)
                {
                    for (i = 0; i < jsonArray.length(); i++)
                    {
                        Recharge recharge             = new Recharge();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A record with "Redeem_Status":"Success" and "Redeem_Amount":"20", plus
                        // its Redeem_Date, becomes a row showing "20Mb" with status "Success".
                        recharge.setStatus(jsonObject.getString("Redeem_Status"));
                        recharge.setTime(jsonObject.getString("Redeem_Date"));
                        recharge.setAmount(jsonObject.getString("Redeem_Amount"));
                        rechargeHistory.add(recharge);
                    }
                    // Copying from rechargeHistory into the lists and then into arrays gives
                    // RechargeAdapter the String[] form its constructor takes.
                    for (int k = 0; k < rechargeHistory.size(); k++)
                    {
                        status.add(rechargeHistory.get(k).getStatus());
                        time.add(rechargeHistory.get(k).getTime());
                        amount.add(rechargeHistory.get(k).getAmount());
                    }

                    rch_Status=status.toArray(new String[status.size()]);
                    rch_Amount=amount.toArray(new String[amount.size()]);
                    trans_date=time.toArray(new String[time.size()]);

                    RechargeAdapter adapter = new RechargeAdapter(this,rch_Status, rch_Amount,trans_date);
                    // The list view is looked up only here, when there are records to show.
                    list=(ListView)findViewById(R.id.list_acc);
                    list.setAdapter(adapter);

                }
                else
                {
                    // An empty array gets the same message and button as the "registered user"
                    // branch.
                    noTrans.setText("No Transaction done till now.");
                    noTrans.setVisibility(View.VISIBLE);
                    btn.setText("Click Here for New Offer");
                    btn.setVisibility(View.VISIBLE);
                    btn.setOnClickListener(new View.OnClickListener(){

                        @Override
                        public void onClick(View v) {
                            // Unlike Up navigation, this intent has no FLAG_ACTIVITY_CLEAR_TOP,
                            // and this screen is not finished.
                            Intent i=new Intent(RechargeHistory.this,MainActivity.class);
                            startActivity(i);
                        }
                    });


                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            noTrans.setText("No Transaction done till now.");
            noTrans.setVisibility(View.VISIBLE);
            btn.setText("Click Here for New Offer");
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent i=new Intent(RechargeHistory.this,MainActivity.class);
                    startActivity(i);
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, closing
                // activities above it in the task.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
