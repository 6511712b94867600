/*
 * Launches SplashScreen and follows where it routes. With no user in DbHandler it opens
 * Registration after storing the price list, the referral price, and mobile and wifi baselines for
 * this package. With a stored user it fetches the daily offers and passes them to MainActivity as
 * the "bundle" extra. Without a network it opens MainActivity with no extra, and Back during the
 * delay opens nothing.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.data.bean.User_Info;
import com.data.db.DbHandler;
import com.data.util.AppController;
import com.data.util.GlobalUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashScreenTest extends AppTest {

    private Intent launch() throws InterruptedException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Peeking leaves the intent queued, so getNextStartedActivity below still returns it once
        // the splash has finished.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        waitFor(splash::isFinishing);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void unregisteredInstallFetchesPricesRecordsBaselinesAndOpensRegistration() throws Exception {
        assertEquals(Registration.class.getName(), launch().getComponent().getClassName());
        DbHandler db = new DbHandler(app);
        // The baselines are written asynchronously, so the test waits for the mobile row before
        // reading the wifi row.
        waitFor(() -> db.getDataByName(app.getPackageName(), "mobile").getInitial_data() != null);
        assertNotNull(db.getDataByName(app.getPackageName(), "wifi").getInitial_data());
        // REF_PRICE can arrive after the next screen has started, hence this separate wait.
        waitFor(() -> AppController.getAppPrefs().getString("REF_PRICE", null) != null);
        assertEquals("10", AppController.getAppPrefs().getString("REF_PRICE", null));
        assertTrue(AppController.getAppPrefs().getString("Price_List", "").startsWith("50-100 Mb"));
    }

    @Test
    public void registeredUserOpensHomeWithTheDailyOffers() throws Exception {
        User_Info user = new User_Info();
        // A stored user row with a device id is enough for the splash to treat the install as
        // registered.
        user.setDevice_ID("token");
        new DbHandler(app).insert_UserInfo(user);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Bundle offers = next.getBundleExtra("bundle");
        assertEquals("200", offers.getString(GlobalUtil.TAG_STATUS_CODE));
        assertTrue(offers.getString(GlobalUtil.TAG_RESPONCEBODY).contains("\"Word Puzzle\""));
    }

    @Test
    public void backDuringTheDelayOpensNothing() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(splash.isFinishing());
        // Gives the delayed start time to fire, in case Back had not cancelled it.
        Thread.sleep(2000);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutNetworkItOpensHome() throws Exception {
        // A null active network is how Robolectric reports no connectivity, and the splash then
        // goes straight to MainActivity without an offers bundle.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(null, next.getBundleExtra("bundle"));
    }
}
