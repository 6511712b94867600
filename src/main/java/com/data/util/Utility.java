/*
 * Collects device, network, account and app facts from Android system services and the app's
 * preferences, and returns each as a string for the screens to send. Most lookups return an empty
 * string rather than null when the fact is missing. Telephony and settings values come straight
 * from the platform and can be null. The last helpers show toasts, open urls, make ids and format
 * the current time.
 */
package com.data.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.data.android.Registration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device, user and app facts the screens send to the server, and small UI helpers.
 */
public class Utility {

    /** True when the activity on top belongs to another app. */
    public static boolean isApplicationSentToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is requested; an empty list, or a task without a top activity, counts
        // as not in the background.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && !tasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
    }

    /** The phone's device id; where the phone withholds it, the device's Android id. */
    public static String getImeiNumber(Context context) {
        try {
            String id = telephony(context).getDeviceId();
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            // Without the phone-state permission the call throws; that case, like a null id, falls
            // back to the Android id.
            e.printStackTrace();
        }
        return getDeviceID(context);
    }

    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getOperatorName(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static String getCountryCode(Context context) {
        return telephony(context).getNetworkCountryIso();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getInternetType(Context context) {
        // No active network gives ""; a Wi-Fi network gives "wifi"; every other type, not just
        // cellular, is reported as "mobile".
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The number Registration stored. */
    public static String getUserNumber(Context context) {
        // Returns "" when no number was stored under "usernumber" in the "MyPref" file.
        return context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("usernumber", "");
    }

    /** The GCM registration id Registration stored. */
    public static String getGCM_ID(Context context) {
        // The preference file is named after the Registration class's simple name, so renaming
        // that class changes which file is read; returns "" when no id is stored.
        return context.getSharedPreferences(Registration.class.getSimpleName(), Context.MODE_PRIVATE)
                .getString(Registration.PROPERTY_REG_ID, "");
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns "" instead of throwing if the package lookup fails.
            return "";
        }
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceName() {
        // Joins manufacturer and model with one space: manufacturer "Maker" and model "M1" give
        // "Maker M1".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** The installed apps' packages, comma-separated. */
    public static String getAppList(Context context) {
        List<String> packages = new ArrayList<String>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            packages.add(info.packageName);
        }
        // Two packages "a.b" and "c.d" give "a.b,c.d"; no apps gives "".
        return TextUtils.join(",", packages);
    }

    /** The email of the device's Google account, or "" without one. */
    public static String getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        // When there are several Google accounts, only the first is used.
        return accounts.length > 0 ? accounts[0].name : "";
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void openNewBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The new-task flag lets this start an activity from a context that is not itself an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A new transaction id on each call. */
    public static String getUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String getCurrentDateTime() {
        // Uses the device's default time zone and locale, formatted as year-month-day followed by
        // 24-hour hours, minutes and seconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
