/*
 * Runs the sign-up screen: it collects a name, a city and a 10-digit mobile number, and on Android
 * M and later it asks at runtime for the accounts and phone-state permissions. A valid click shows
 * a spinner dialog and first fetches a GCM registration token on a background thread. Once the
 * token arrives, it posts device, app and campaign fields through HTTPAsyncTask, which calls back
 * into onTaskComplete. On a 200 status the token and app version go to one preferences file, the
 * mobile number to another, and a user row to the database, and MainActivity opens ten seconds
 * later. The steps pass data through the static regid and city_str fields, GlobalUtil.myNumber and
 * msg.
 */
package com.data.android;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.data.bean.User_Info;
import com.data.db.DbHandler;
import com.data.util.AsyncTaskHandler;
import com.data.util.CaimpaignReciever;
import com.data.util.GlobalUtil;
import com.data.util.HTTPAsyncTask;
import com.data.util.Utility;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Because HTTPAsyncTask is given this activity as its handler, the server's reply comes back
 * through onTaskComplete below.
 */
public class Registration extends AppCompatActivity implements AsyncTaskHandler<String>, View.OnClickListener {

    /**
     * Keys inside the preferences file named after this class; SplashScreen opens the same file to
     * read "verificationFlag".
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";
    public static final String PROPERTY_REG_ID = "registration_id";
    /**
     * Static, so it is replaced with a fresh handler each time onCreate runs, and any holder of
     * the class can reach it.
     */
    public static DbHandler db;
    /**
     * Written on the background thread in registerInBackground and read later on the UI thread by
     * buildParams and onTaskComplete.
     */
    private static String regid;
    /**
     * Filled in onClick just before registration starts, and sent as the "city" field.
     */
    private static String city_str;
    private static final int REQUEST_CODE_SOME_FEATURES_PERMISSIONS = 1;
    public static final String Name = "nameKey";
    private Spinner city;
    private TextInputLayout inputLayoutPhone;
    private TextInputLayout inputLayoutCity;
    private TextInputLayout inputLayoutName;
    private LinearLayout reg_layout;
    EditText number, name;
    String userName, userMbl, userCity;
    private Dialog progressDialog;
    ArrayAdapter<String> city_adapter;
    private List<String> city_list;
    GoogleCloudMessaging gcm;
    /**
     * Holds either the GCM token or a string that starts with "Error :"; on success it is stored
     * as the user row's device ID.
     */
    String msg;
    ProgressDialog progressbar, progressbar1;
    String id;
    PackageInfo info;
    String pref;
    Bundle response;
    String StoreOTP = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_new);
        db = new DbHandler(getApplicationContext());

        reg_layout = (LinearLayout) findViewById(R.id.regLayout);
        inputLayoutPhone = (TextInputLayout) findViewById(R.id.input_layout_number);
        number = (EditText) findViewById(R.id.input_number);
        inputLayoutName = (TextInputLayout) findViewById(R.id.input_layout_name);
        name = (EditText) findViewById(R.id.input_name);
        // The field is normally still empty at this point; onClick reads it again before anything
        // is sent.
        userName = name.getText().toString();

        city = (Spinner) findViewById(R.id.city);

        // Copies the resource array into a growable list for the adapter.
        city_list = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.city)));
        city = (Spinner) findViewById(R.id.city);
        city.setPrompt("Select City");
        city_adapter = new ArrayAdapter<>(this, R.layout.spinner_item, city_list);
        city_adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        // onClick relies on getSelectedItem() returning null while no real city has been picked
        // through this wrapper adapter.
        city.setAdapter(new NothingSelectedSpinnerAdapter(city_adapter, R.layout.spinner_city, this));
        Button register = (Button) findViewById(R.id.register);
        register.setOnClickListener(this);

        // Below API 23 these permissions are granted at install time, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasAccountsPermission = checkSelfPermission(Manifest.permission.GET_ACCOUNTS);
            int hasPhoneStatePermission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);

            List<String> permissions = new ArrayList<String>();
            if (hasAccountsPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.GET_ACCOUNTS);
            }
            if (hasPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            // Asks only for the permissions still missing; the answer arrives in
            // onRequestPermissionsResult with this request code.
            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), REQUEST_CODE_SOME_FEATURES_PERMISSIONS);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        // Results are only logged; registration goes ahead whether or not the permissions were
        // granted.
        switch (requestCode) {
            case REQUEST_CODE_SOME_FEATURES_PERMISSIONS: {
                // permissions and grantResults line up by index; if the request is interrupted
                // both arrays are empty and nothing is logged.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.d("Permissions", "Permission Granted: " + permissions[i]);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                }
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }


    /**
     * Two chained steps: fetch the token off the UI thread, then start the HTTP post from
     * onPostExecute so it is built on the UI thread with regid already set.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    // Created once on the first attempt and reused if the user taps Register
                    // again.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = regid;
                } catch (IOException ex) {
                    // The "Error :" prefix is the marker that onPostExecute checks to choose
                    // between posting and showing a toast.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                // Both branches below run after this line, so the dialog opened in onClick is
                // always closed.
                progressbar1.dismiss();
                if (!msg.startsWith("Error :")) {
                    List<NameValuePair> params = buildParams();
                    new HTTPAsyncTask(Registration.this, Registration.this, GlobalUtil.url_registration, "POST", params, "Processing your request").execute();
                } else {
                    Toast.makeText(getApplicationContext(),"Connection: "+msg,Toast.LENGTH_LONG).show();
                }
            }
        }.execute(null, null, null);
    }

    /**
     * Builds the registration form body; the campaign source goes out twice, under TAG_SOURCE and
     * TAG_UTMSOURCE.
     */
    private List<NameValuePair> buildParams() {
        List<NameValuePair> params_data = new ArrayList<NameValuePair>();
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN, GlobalUtil.myNumber));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, Utility.getImeiNumber(this)));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICETOKEN, regid));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICETYPE, "ANDROID"));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_APPVERSION, Utility.getAppVersion(getApplicationContext())));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_TIMEZONE, Utility.getTimeZone()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_ANDROIDVERSION, Utility.getAndroidVersion()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICENAME, Utility.getDeviceName()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_INSTALLEDAPPS, Utility.getAppList(getApplicationContext())));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_INTERNET_TYPE, Utility.getInternetType(getApplicationContext())));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_OPERATOR, Utility.getOperatorName(getApplicationContext())));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_COUNTRY_CODE, Utility.getCountryCode(getApplicationContext())));
        // The email comes from Utility.getAccount, which is tied to the GET_ACCOUNTS permission
        // requested in onCreate.
        params_data.add(new BasicNameValuePair("email", Utility.getAccount(this)));
        params_data.add(new BasicNameValuePair("city", city_str));
        params_data.add(new BasicNameValuePair("name", userName));
        // The referral ID field carries the value from Utility.getDeviceID, not a separate
        // referral code.
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_REFFERAL_ID, Utility.getDeviceID(getApplicationContext())));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_INSTALLEDPACKAGE, Utility.getAppPackageName(this)));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_SOURCE, CaimpaignReciever.getSource()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_UTMSOURCE, CaimpaignReciever.getSource()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_UTMMEDIUM, CaimpaignReciever.getMedium()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_UTMTERM, CaimpaignReciever.getTerm()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_UTMCONTENT, CaimpaignReciever.getContent()));
        params_data.add(new BasicNameValuePair(GlobalUtil.TAG_UTMCAMPAIGN, CaimpaignReciever.getCampaign()));
        params_data.add(new BasicNameValuePair(GlobalUtil.GCLID, CaimpaignReciever.getGclid()));

        return params_data;
    }

    @Override
    public void onTaskComplete(Bundle result) {
        // This counts as success when the result holds entries and statusCode reads "200".
        // Anything else, a null result included, goes to the error toast.
        if ((result != null) && ((!result.isEmpty()) && "200".equalsIgnoreCase(String.valueOf(result.get(GlobalUtil.TAG_STATUS_CODE))))) {
            // The token is saved with the current versionCode so that later code can tell which
            // app version registered it.
            storeRegistrationId(getApplicationContext(), regid);
            User_Info user_info = new User_Info();
            // On this path msg equals regid, because a failed token fetch never reaches the HTTP
            // post.
            user_info.setDevice_ID(msg);
            user_info.setEmail(Utility.getAccount(getApplicationContext()));
            user_info.setPhone(GlobalUtil.myNumber);
            // Location is stored as an empty string at registration.
            user_info.setLocation("");
            db.insert_UserInfo(user_info);
            // userMbl is the number the user typed, read in onClick.
            storeMobile(getApplicationContext(), userMbl);

            progressbar = new ProgressDialog(Registration.this);
            progressbar.setCancelable(false);
            progressbar.setMessage("Verifying your mobile..Max wait time 30 seconds");
            progressbar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressbar.setIndeterminate(true);
            progressbar.show();

            // The timer runs 10000 ms, and its ticks every 1000 ms do nothing; only onFinish acts.
            new CountDownTimer(10000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Moves on to MainActivity only while the dialog is still up; if it has
                    // already been dismissed, the screen stays put.
                    if (progressbar.isShowing()) {
                        progressbar.dismiss();
                        Intent intent = new Intent(Registration.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }.start();
        } else {
            Utility.ShowToast(Registration.this, "Internet Connection Error.Please try again later.");
        }
    }

    /**
     * Writes the token and app version to the same file so both change together in a single
     * commit.
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit() writes synchronously, so the values are on disk before the countdown starts.
        editor.commit();
    }

    private void storeMobile(Context con, String RegistrationMobile) {
        // Uses the separate "MyPref" file under the key "usernumber", apart from the token file.
        SharedPreferences sharedpreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("usernumber", RegistrationMobile);
        editor.commit();
    }

    private SharedPreferences getGcmPreferences(Context context) {
        // The file name is the class's simple name, "Registration"; SplashScreen opens the same
        // file with the same expression.
        return getSharedPreferences(Registration.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Reads versionCode for the app's own package; a NameNotFoundException is rethrown unchecked
     * instead of returning a default.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    @Override
    public void onClick(View v) {

        // Fields are read fresh on each tap, so edits made after an earlier failed attempt are
        // used.
        userName = name.getText().toString();
        userMbl = number.getText().toString();

        // The combined message appears only when all three inputs are missing; otherwise the
        // checks run in order name, city, mobile, and the first failure wins. For example, name
        // "A", no city and mobile "123" show "Enter City".
        if (userMbl.isEmpty() && city.getSelectedItem() == null && userName.isEmpty()) {

            Snackbar snackbar = Snackbar.make(reg_layout, "Enter All Details", Snackbar.LENGTH_LONG);
            snackbar.show();

        } else if (userName.isEmpty()) {
            Snackbar snackbar = Snackbar.make(reg_layout, "Enter Name", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else if (city.getSelectedItem() == null) {
            Snackbar snackbar = Snackbar.make(reg_layout, "Enter City", Snackbar.LENGTH_LONG);
            snackbar.show();
        } else if (userMbl.length() != 10) {

            Snackbar snackbar = Snackbar.make(reg_layout, "Mobile No. should be 10 digit", Snackbar.LENGTH_LONG);

            snackbar.show();
        } else {
            // Published globally because buildParams and onTaskComplete both read the number from
            // GlobalUtil.
            GlobalUtil.myNumber = userMbl;
            city_str = city.getSelectedItem().toString();
            userName = name.getText().toString();
            progressbar1 = new ProgressDialog(Registration.this);
            progressbar1.setCancelable(false);
            progressbar1.setMessage("Registering please wait....");
            progressbar1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressbar1.setIndeterminate(true);
            progressbar1.show();

            // Returns at once; the dialog stays up until the token step's onPostExecute dismisses
            // it.
            registerInBackground();


        }


    }
}
