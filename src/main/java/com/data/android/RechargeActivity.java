/*
 * Requests a mobile recharge paid from the user's balance for a chosen operator and amount. Each
 * start, and each resume with a network, posts the device id and number to the balance URL in the
 * background and writes the reply into the shared static GlobalUtil.current_balance. Pressing the
 * button first parses the chosen amount entry. validateRequest then checks it against that balance
 * and against the minimum taken from the Price_List preference, and buildParams builds the redeem
 * request that is posted. The reply reaches onTaskComplete, which stores the returned body as the
 * new balance and shows a popup.
 */
package com.data.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.data.util.AppController;
import com.data.util.AsyncTaskHandler;
import com.data.util.CheckInternetConnection;
import com.data.util.GlobalUtil;
import com.data.util.HTTPAsyncTask;
import com.data.util.MakeHttpRequest;
import com.data.util.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RechargeActivity extends AppCompatActivity implements AsyncTaskHandler<String> {
    TextView number,title;
    Typeface tf;
    RelativeLayout mainLayout;
    Spinner amountList;
    Spinner mobile_operator;
    private ArrayAdapter<String> operatorAdapter,adapter2;
    Button rch;
    private EasyTracker tracker = null;
    boolean isredeemable=false;
    /**
     * mblNum, planType, amount and selectedOperator are filled by the button handler just before
     * validateRequest and buildParams read them, so those methods depend on that order;
     * selectedAmount keeps the whole spinner entry.
     */
    String redeem_error, mblNum,planType,selectedAmount,amount;
    /**
     * minPrice and rchAmount are set once in onCreate from Price_List; minPrice is parsed as an
     * integer in validateRequest and shown in the popup text.
     */
    String selectedOperator,rchAmount,minPrice;
    /**
     * Holds the most recently shown popup; the done button and the touch interceptor dismiss
     * whatever this field refers to when they fire.
     */
    private PopupWindow window;

    @Override
    public void onStart() {
        super.onStart();
        tracker = EasyTracker.getInstance(this);
        tracker.set("&cd", "Redeem Activity");
        tracker.send(MapBuilder.createAppView().build());
        // Starts the background balance fetch so current_balance can be refreshed before the user
        // presses the button; onResume starts another one when a network is present.
        refreshBalance();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "OpenSansRegular.ttf");

        Toolbar toolbar= (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("");
        title		= (TextView)toolbar.findViewById(R.id.toolbarTitle);
        title.setText("Recharge");
        title.setTypeface(tf);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mainLayout =(RelativeLayout)findViewById(R.id.mainLayout);

        // Price_List must hold "minimum-entries": the part before the first "-" is the minimum
        // balance and the part after it is a comma-separated list of amount entries. Without a
        // "-", as in the default text, the whole text is the only entry.
        String[] data    = (AppController.getAppPrefs().getString("Price_List", "No Plans available")).split("-");
        minPrice  = data[0];
        // Only the first two parts are kept: for "100-10 MB 2G Pack,20 MB 2G Pack" minPrice is
        // "100" and rchAmount holds both entries, while any text after a second "-" is dropped.
        rchAmount = data.length > 1 ? data[1] : data[0];


        List<String> priceList = Arrays.asList(rchAmount.split(","));
        number			 = (TextView)findViewById(R.id.number);
        number.setText(Utility.getUserNumber(getApplicationContext()));

        mobile_operator = (Spinner) findViewById(R.id.operatorSpin);
        List<String> operatorList = Arrays.asList(getResources().getStringArray(R.array.operators));
        operatorAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, operatorList);
        operatorAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        mobile_operator.setAdapter(new NothingSelectedSpinnerAdapter(operatorAdapter,R.layout.spinner_operator,getApplicationContext()));

        amountList = (Spinner) findViewById(R.id.amountSpin);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, priceList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        amountList.setAdapter(new NothingSelectedSpinnerAdapter(spinnerArrayAdapter,R.layout.spinner_amount,getApplicationContext()));


        rch 		 = (Button) findViewById(R.id.button);
        rch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // On every press, before any check, the third comma-separated part of CPVURL is
                // opened in a browser when the preference is non-empty; the value needs at least
                // three parts or the index throws ArrayIndexOutOfBoundsException.
                String urls = AppController.getAppPrefs().getString("CPVURL","");
                if (!urls.equalsIgnoreCase("")) {
                    urls = urls.split(",")[2];
                    Utility.openNewBrowser(getApplicationContext(), urls);
                }

                // Both spinners need a selection, and the amount an entry of at least four words,
                // before any field below is read. Otherwise only the snackbar is shown.
                if(amountList.getSelectedItem()!=null && mobile_operator.getSelectedItem()!=null
                        && amountList.getSelectedItem().toString().split(" ").length > 3){
                    mblNum 			=  Utility.getUserNumber(getApplicationContext());
                    selectedAmount 	=	amountList.getSelectedItem().toString();
                    // The same split feeds amount and planType.
                    amount 			= 	selectedAmount.split(" ")[0];
                    // For the entry "20 MB 2G Pack" the words are 20, MB, 2G and Pack, so amount
                    // is "20" and planType is "Pack".
                    planType 		= 	selectedAmount.split(" ")[3];
                    selectedOperator= 	mobile_operator.getSelectedItem().toString();
                    if(validateRequest())
                    {
                        if(CheckInternetConnection.isNetworkAvailable(getApplicationContext())){
                            // The activity is passed as the handler, so the redeem response
                            // arrives in onTaskComplete; buildParams runs here, after the fields
                            // above are set.
                            new HTTPAsyncTask(RechargeActivity.this, RechargeActivity.this,
                                    GlobalUtil.url_redeem, "POST",
                                    buildParams(), "Redeeming Your credits.").execute();
                            // After a request is sent the button stays disabled for 30*60*1000 =
                            // 1,800,000 ms, thirty minutes, until the posted runnable enables it;
                            // failed validation or a missing network leave it enabled.
                            rch.setEnabled(false);
                            rch.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rch.setEnabled(true);
                                }
                            }, 30*60*1000);

                        }
                        else {
                            Utility.ShowToast(getApplicationContext(), "Internet connection not available");
                        }

                    }
                    else {
                        // Every false result from validateRequest, whatever its cause, leads to
                        // this minimum-balance message.
                        showPopUp("Your Data Reverse Account Required Minimum " + minPrice + " Mb To Recharge. To earn more Mobile Money download more Apps." );
                    }
                }
                else{
                    Snackbar snackbar = Snackbar
                            .make(mainLayout, "Enter All Details", Snackbar.LENGTH_LONG);

                    snackbar.show();
                }
            }
        });
    }

    /**
     * Inflates screen_popup, puts popup_text in its alert text and shows it centred in the window;
     * the new window replaces the one held in the window field.
     */
    public void showPopUp(String popup_text) {
        View layout = getLayoutInflater().inflate(R.layout.screen_popup,null);
        window  = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

        TextView alert_text = (TextView) layout.findViewById(R.id.alert_text);
        window.setAnimationStyle(R.style.Animation);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(false);
        // The focusable flag set by the constructor is turned off here, and touches outside the
        // popup are allowed.
        window.setOutsideTouchable(true);
        alert_text.setText(popup_text);


        Button done = (Button)layout.findViewById(R.id.done_btn);
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // Only ACTION_BUTTON_PRESS events dismiss the popup through this interceptor; other events
        // return false and go on to normal handling, so the done button still receives its clicks.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });

        window.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }

    /**
     * Balance, minimum and amount are parsed with Integer.parseInt, so a value with a decimal
     * point, such as "0.0", throws NumberFormatException. The exception is swallowed. isredeemable
     * is reset on each call, so the "Input Error" branch and parse failures return false.
     */
    private boolean validateRequest() {
        isredeemable=false;
        try{
            try{
                // Example: balance "150", minimum "100", amount "20" passes, since 150 >= 100 and
                // 150 - 20 = 130 >= 0, and a number of 1 to 10 characters then makes it
                // redeemable; balance "80" fails the first test with "Balance Error".
                if(Integer.parseInt(GlobalUtil.current_balance)>= Integer.parseInt(minPrice))
                {
                    if((Integer.parseInt(GlobalUtil.current_balance)- Integer.parseInt(amount))>=0)
                    {
                        if(mblNum.length()>0 && mblNum.length()<=10 && amount.length()>0) {
                            isredeemable=true;
                        }
                        else{
                            redeem_error="Input Error";
                        }
                    }
                    else{
                        isredeemable=false;
                        redeem_error="Balance Error";
                    }
                }
                else{
                    isredeemable=false;
                    redeem_error="Balance Error";
                }
            }catch(NumberFormatException e)
            {

            }
        }
        catch(Exception e)
        {

        }
        return isredeemable;
    }

    /**
     * Builds the redeem POST body from the device id, the number, a transaction id from
     * Utility.getUniqueId, the value of Utility.getGCM_ID as tokenId, the current date-time, and
     * the operator, planType and amount fields, which the button handler must already have set.
     */
    private List<NameValuePair> buildParams() {
        ArrayList<NameValuePair> redeemParam = new ArrayList<NameValuePair>();

        redeemParam.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID,Utility.getImeiNumber(this)));
        redeemParam.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN, Utility.getUserNumber(this)));
        redeemParam.add(new BasicNameValuePair("transId", Utility.getUniqueId()));
        redeemParam.add(new BasicNameValuePair("tokenId", Utility.getGCM_ID(this)));
        redeemParam.add(new BasicNameValuePair("datetime", Utility.getCurrentDateTime()));
        redeemParam.add(new BasicNameValuePair("operator", selectedOperator));
        redeemParam.add(new BasicNameValuePair("planType", planType));
        redeemParam.add(new BasicNameValuePair("amount", amount));
        return redeemParam;
    }

    /**
     * Runs the balance request on an AsyncTask and writes the result into the static
     * GlobalUtil.current_balance on the main thread; nothing cancels earlier tasks, so when two
     * overlap the one finishing last sets the value.
     */
    private void refreshBalance()
    {

        new AsyncTask<Void, Void, Bundle>()
        {
            @Override
            protected Bundle doInBackground(Void... params)
            {
                Bundle bundle = null;
                try
                {
                    // Any exception from the request leaves bundle null, which onPostExecute
                    // handles.
                    bundle = new MakeHttpRequest().makeServiceCall(GlobalUtil.url_balance,"POST", buildParamsBalance());
                }
                catch (Exception e){

                }
                return bundle;
            }

            @Override
            protected void onPostExecute(Bundle result)
            {
                // A failed request leaves no bundle; treat it like an empty balance
                if(result == null)
                {
                    GlobalUtil.current_balance="0.0";
                    return;
                }
                String statusCode		= result.getString(GlobalUtil.TAG_STATUS_CODE);
                String balance = result.getString(GlobalUtil.TAG_RESPONCEBODY);
                // Only a 200 status with a non-empty body updates the balance; any other reply
                // sets "0.0", so redeeming is refused until a later refresh succeeds.
                if(statusCode.equalsIgnoreCase("200") && !balance.equalsIgnoreCase(""))
                {
                    GlobalUtil.current_balance=balance;
                }
                else
                {
                    GlobalUtil.current_balance="0.0";
                }
            }
        }.execute(null, null, null);
    }

    /**
     * The balance request body holds just the device id and the user's number.
     */
    private List<NameValuePair> buildParamsBalance() {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, Utility.getImeiNumber(getApplicationContext())));
        params.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN, Utility.getUserNumber(getApplicationContext())));
        return params;
    }


    /**
     * A non-empty bundle with status code 200 is accepted. Any body except "UNAUTHORIZED ACCESS"
     * replaces the stored balance, and the success popup is shown.
     */
    @Override
    public void onTaskComplete(Bundle result) {
        String balance="";
        if (result!=null && (!result.isEmpty() &&
                (result.get(GlobalUtil.TAG_STATUS_CODE).toString()).equalsIgnoreCase("200")))
        {
            // The body of a successful redeem reply becomes current_balance, so the next
            // validateRequest checks against it.
            balance    = result.getString(GlobalUtil.TAG_RESPONCEBODY);

            // A body of "UNAUTHORIZED ACCESS" skips both the balance update and the popup and
            // shows no message.
            if(!balance.equalsIgnoreCase("UNAUTHORIZED ACCESS"))
            {
                try {
                    GlobalUtil.current_balance=balance;
                    showPopUp("Your Request submitted successfully.Mobile will recharge within 5min.");
                }catch(ArrayIndexOutOfBoundsException e)
                {
                    Utility.ShowToast(this, "Invalid request.Try again later.");
                }catch(Exception e){

                }
            }
        }
        else
        {
            // A null or empty bundle, or a status other than 200, ends here.
            Utility.ShowToast(this, "Connection Error.");
        }
    }

    @Override
    protected void onResume()
    {
        // This runs only with a network; together with onStart, a fresh launch starts two balance
        // requests.
        if(CheckInternetConnection.isNetworkAvailable(getApplicationContext())){
            refreshBalance();
        }
        super.onResume();

    }
    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes
                // activities above an existing MainActivity in the task, this one included.
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
