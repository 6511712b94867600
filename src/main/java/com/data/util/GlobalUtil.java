/*
 * Gathers constants and mutable static state used across the app. Every endpoint url is BASE_URL
 * plus a path, fixed when the class is first loaded, so the system property must be set before any
 * code touches GlobalUtil. The TAG_ names are the keys of the form fields sent to the server and
 * of the Bundle that MakeHttpRequest returns. The remaining public static fields are plain shared
 * variables with no locking.
 */
package com.data.util;

/**
 * The server's urls, the form field names and the state the screens share. The server's address
 * is the setting "data.server", by default this machine.
 */
public class GlobalUtil {
    /**
     * The base must end in a slash, since each url below appends its path with no separator of its
     * own.
     */
    public static final String BASE_URL = System.getProperty("data.server", "http://127.0.0.1:8089/");

    public static final String url_registration = BASE_URL + "registration";
    public static final String url_balance = BASE_URL + "balance";
    public static final String url_priceList = BASE_URL + "price_list";
    public static final String url_ref_price = BASE_URL + "ref_price";
    public static final String url_daily_offer = BASE_URL + "daily_offer";
    public static final String url_redeem = BASE_URL + "redeem";
    public static final String url_data_history = BASE_URL + "data_history";
    public static final String url_recharge_history = BASE_URL + "recharge_history";
    public static final String url_daily_deals = BASE_URL + "daily_deals";

    public static final String TAG_DEVICEID = "deviceId";
    public static final String TAG_MSISDN = "msisdn";
    public static final String TAG_OPERATOR = "operator";
    public static final String TAG_DEVICETOKEN = "deviceToken";
    public static final String TAG_DEVICETYPE = "deviceType";
    public static final String TAG_APPVERSION = "appVersion";
    public static final String TAG_TIMEZONE = "timeZone";
    public static final String TAG_ANDROIDVERSION = "androidVersion";
    public static final String TAG_DEVICENAME = "deviceName";
    public static final String TAG_INSTALLEDAPPS = "installedApps";
    public static final String TAG_INTERNET_TYPE = "internetType";
    public static final String TAG_COUNTRY_CODE = "countryCode";
    public static final String TAG_REFFERAL_ID = "referralId";
    public static final String TAG_INSTALLEDPACKAGE = "installedPackage";
    public static final String TAG_SOURCE = "source";
    public static final String TAG_UTMSOURCE = "utm_source";
    public static final String TAG_UTMMEDIUM = "utm_medium";
    public static final String TAG_UTMTERM = "utm_term";
    public static final String TAG_UTMCONTENT = "utm_content";
    public static final String TAG_UTMCAMPAIGN = "utm_campaign";
    public static final String GCLID = "gclid";

    /**
     * Keys of the result Bundle, both holding text: the status code as a decimal string, and the
     * response body.
     */
    public static final String TAG_STATUS_CODE = "statusCode";
    public static final String TAG_RESPONCEBODY = "responseBody";

    /** The balance in whole Mb, as text. */
    public static String current_balance = "0";
    /**
     * These stay null until some screen assigns them.
     */
    public static String priceList;
    public static String SHARE_PRICE;
    public static String myNumber;
}
