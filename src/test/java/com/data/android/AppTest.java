/*
 * Prepares every test of its subclasses. The first test in the JVM starts the stub server on port
 * 8089, the port of GlobalUtil's default base url. Every test then takes the Robolectric
 * application, grants the phone-state permission and fixes the device id. register and setDevice
 * change which device and number the app reports. waitFor bridges Robolectric's paused main looper
 * and the real threads that HTTP calls run on.
 */
package com.data.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.data.stub.DataServer;
import com.data.util.GlobalUtil;
import com.data.util.MakeHttpRequest;

import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the app in Robolectric against the stubs/ server, on the device DEVICE.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String DEVICE = "356938035643809";
    static final String NUMBER = "9876543210";
    static DataServer server;
    Application app;

    @Before
    public void startServer() throws Exception {
        // The server is held in a static field and started once, so it stays up for every later
        // test in the same JVM.
        if (server == null) {
            server = DataServer.start(8089, "stubs/data");
        }
        app = RuntimeEnvironment.getApplication();
        // Granting the permission lets Utility.getImeiNumber return the shadowed id instead of
        // falling back to the Android id.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        setDevice(DEVICE);
    }

    /** Registers the device's number with the server and stores it as Registration does. */
    void register(String deviceId, String number) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, deviceId));
        params.add(new BasicNameValuePair(GlobalUtil.TAG_MSISDN, number));
        new MakeHttpRequest().makeServiceCall(GlobalUtil.url_registration, "POST", params);
        app.getSharedPreferences("MyPref", 0).edit().putString("usernumber", number).commit();
        // The device id is set last, so later requests come from the registered device.
        setDevice(deviceId);
    }

    void setDevice(String deviceId) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    /** Runs the main looper, and lets the real threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds, each advancing the main looper 50 ms and sleeping 20 ms of real
        // time, which gives roughly 6 s of real waiting before the final check.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
