/*
 * Shows the splash screen and sends an Analytics screen view each time onStart runs. onStart also
 * starts two background fetches, a price list and a referral price, which store their text in
 * GlobalUtil and the app preferences. onCreate reads the verification flag and, unless the app is
 * in the background, schedules a 1.5-second timer. The timer picks the next screen: MainActivity
 * when offline, Registration (plus a per-app traffic snapshot saved to the database) when no user
 * is stored, and otherwise MainActivity with a daily-offer reply fetched on the timer thread. The
 * back key cancels the timer and closes the screen.
 */
package com.data.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.data.bean.Data_Info;
import com.data.db.DbHandler;
import com.data.util.AppController;
import com.data.util.CheckInternetConnection;
import com.data.util.GlobalUtil;
import com.data.util.MakeHttpRequest;
import com.data.util.Utility;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashScreen extends AppCompatActivity {
    public static final String Name = "nameKey";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 225;
    private Intent intent;
    /**
     * Delay in milliseconds before the timer task decides which screen follows.
     */
    private long splashDelay = 1500;
    private Timer timer;
    private String userId;
    /**
     * Loaded in onCreate from the preferences file that Registration writes, with "NO" as the
     * default.
     */
    private String verificationFlag = "NO";



    private PackageManager packageManager = null;
    /**
     * Filled by LoadApplications with the launchable installed apps.
     */
    private List<ApplicationInfo> applist = null;
    SQLiteDatabase createDb;
    private static DbHandler db;
    String pref;
    Bundle response;
    String StoreOTP = "";


    private EasyTracker tracker = null;

    @Override
    public void onStart() {
        // The tracker must be obtained before the set and send calls below.
        tracker = EasyTracker.getInstance(SplashScreen.this);
        super.onStart();
        tracker.set("&cd", "Splash Activity");
        tracker.send(MapBuilder.createAppView().build());
        // Both fetches start on every onStart, so returning to this screen repeats them; execute()
        // on API 11+ runs AsyncTasks one at a time on a shared serial executor.
        new priceCountryWise().execute();
        new refBalance().execute();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        db = new DbHandler(getApplicationContext());
        packageManager = getPackageManager();

        // Same file name as Registration.getGcmPreferences, so both classes share these values.
        SharedPreferences sharedpreferences = getSharedPreferences(Registration.class.getSimpleName(), Context.MODE_PRIVATE);
        verificationFlag = sharedpreferences.getString("verificationFlag", "NO");
        // The timer is only scheduled while the app is in the foreground; otherwise the splash
        // waits without moving on.
        if (!Utility.isApplicationSentToBackground(this)) {
            splashTimer();
        }

        db.getAllDataList();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancelling the timer before the delay stops the task from ever starting the next screen;
        // finish() then closes the splash.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (timer != null)
                timer.cancel();
            finish();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void splashTimer() {
        TimerTask timertask = new TimerTask() {
            // Runs on the Timer's own background thread, which is why the blocking network call
            // below is allowed here.
            public void run() {
                if (CheckInternetConnection.isNetworkAvailable(SplashScreen.this)) {
                    userId = db.getUser();
                    // An empty user string from the database means no one has registered on this
                    // device yet.
                    if (userId.isEmpty()) {
                        intent = new Intent(SplashScreen.this, Registration.class);
                        // Records each launchable app's starting traffic total before the user
                        // signs up.
                        new LoadApplications().execute();
                        startActivity(intent);
                    } else {
                        new BalanceData().execute();
                        // Blocks the timer thread until the daily-offer reply arrives, while
                        // BalanceData runs separately and may finish after MainActivity starts.
                        Bundle res = new MakeHttpRequest().makeServiceCall(GlobalUtil.url_daily_offer, "POST",
                                buildParams());
                        intent = new Intent(SplashScreen.this, MainActivity.class);
                        // MainActivity gets the raw reply Bundle under the "bundle" extra.
                        intent.putExtra("bundle", res);
                        startActivity(intent);
                    }
                } else {
                    intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                }
                // The splash is done once the next screen opens, and so is the Timer's thread.
                finish();
                timer.cancel();
            }

        };

        timer = new Timer();
        timer.schedule(timertask, splashDelay);

    }

    /**
     * The daily-offer request carries only the device ID and the operator name.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> params_data = new ArrayList<NameValuePair>();
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, Utility.getImeiNumber(this)));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_OPERATOR, Utility.getOperatorName(getApplicationContext())));

        return params_data;
    }

    /**
     * Shared by BalanceData and priceCountryWise; the MSISDN comes from the stored user number.
     */
    private List<NameValuePair> dataBal() {
        List<NameValuePair> params_data = new ArrayList<NameValuePair>();
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, Utility.getImeiNumber(getApplicationContext())));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN, Utility.getUserNumber(getApplicationContext())));
        return params_data;
    }

    class refBalance extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                // Sent with no parameters; any exception, for example from a missing response, is
                // caught and printed, and the earlier stored values stay.
                Bundle response = new MakeHttpRequest().makeServiceCall(GlobalUtil.url_ref_price, "POST", null);
                GlobalUtil.SHARE_PRICE = response.getString(GlobalUtil.TAG_RESPONCEBODY);
                // Either branch leaves "REF_PRICE" holding the newly fetched value.
                if (AppController.getAppPrefs().getString("REF_PRICE", null) == null) {
                    AppController.getAppPrefs().edit().putString("REF_PRICE", GlobalUtil.SHARE_PRICE).commit();
                } else {
                    AppController.getAppPrefs().edit().remove("REF_PRICE").commit();
                    AppController.getAppPrefs().edit().putString("REF_PRICE", GlobalUtil.SHARE_PRICE).commit();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    class BalanceData extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                Bundle res = new MakeHttpRequest().makeServiceCall(GlobalUtil.url_balance, "POST", dataBal());
                String bal_amt = res.getString(GlobalUtil.TAG_RESPONCEBODY);

                // Only a non-empty reply replaces current_balance; otherwise the previous global
                // value is kept.
                if (bal_amt != null && (!bal_amt.equalsIgnoreCase(""))) {
                    GlobalUtil.current_balance = bal_amt;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class priceCountryWise extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg0) {

            try {

                Bundle res = new MakeHttpRequest().makeServiceCall(GlobalUtil.url_priceList, "POST", dataBal());
                GlobalUtil.priceList = res.getString(GlobalUtil.TAG_RESPONCEBODY);
                // Same pattern as the referral price: the "Price_List" key ends up holding the
                // latest reply.
                if(AppController.getAppPrefs().getString("Price_List",null)==null){
                    AppController.getAppPrefs().edit().putString("Price_List", GlobalUtil.priceList).commit();
                }
                else{
                    AppController.getAppPrefs().edit().remove("Price_List").commit();
                    AppController.getAppPrefs().edit().putString("Price_List", GlobalUtil.priceList).commit();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private class LoadApplications extends AsyncTask<Void, Void, Void> {
        private ProgressDialog progress = null;

        @Override
        protected Void doInBackground(Void... params) {

            String pname=null;
            String appInfoText=null;

              // Narrows the installed apps to those with a launcher entry, using
              // checkForLaunchIntent.
              applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

            for (int count = 0; count < applist.size(); count++) {

                 ApplicationInfo ai =applist.get(count);
                // The package name is cut out of ApplicationInfo.toString(), between the first
                // space and the closing brace: "ApplicationInfo{1a2b com.example.app}" gives "
                // com.example.app", which is trimmed to "com.example.app".
                appInfoText = ai.toString();
                int start = appInfoText.indexOf(' ');
                int end = appInfoText.indexOf('}');
                pname = appInfoText.substring(start, end).trim();
                // Per-UID byte counts since boot; on devices without per-UID stats each call
                // returns TrafficStats.UNSUPPORTED (-1).
                long receivedData = TrafficStats
                        .getUidRxBytes(ai.uid);
                long sentData = TrafficStats
                        .getUidTxBytes(ai.uid);
                Log.e("Package:",pname);
                long initial_Data = sentData + receivedData;
                Log.e("initial_data", String.valueOf(initial_Data));

                // Divides by 1024 × 1000 = 1,024,000; for example 1,536,000 bytes gives 1.5.
                float app_Data_initial = (float) initial_Data / (1024 * 1000);

                DecimalFormat usage_rate = new DecimalFormat();
                // Keeps at most two decimals; the default-locale format also adds grouping
                // separators to large values.
                usage_rate.setMaximumFractionDigits(2);
                Log.e("First use", usage_rate.format(app_Data_initial));
                // One row per app: its UID, its package name, the formatted starting amount, and
                // two fields set to "0.0".
                db.addDATA(new Data_Info(String.valueOf(ai.uid), pname, usage_rate.format(app_Data_initial),"0.0","0.0"));

            }
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    /**
     * getLaunchIntentForPackage returns null for packages with no launcher activity; a package
     * that throws is skipped, and the rest keep their order.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {

        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;

    }
}
