/*
 * Drives MainActivity under Robolectric in two ways. The first test seeds data-usage rows into
 * DbHandler, fetches the daily offers through MakeHttpRequest, hands them over as the "bundle"
 * extra and then reads the offer rows the RecyclerView binds. The second clicks each options-menu
 * item, checks which activity intent was started, builds that screen from the intent and presses
 * its Up button to check that it starts MainActivity again. Each test builds its own activity, so
 * no UI state carries from one to the other.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.data.bean.Data_Info;
import com.data.db.DbHandler;
import com.data.util.AppController;
import com.data.util.GlobalUtil;
import com.data.util.MakeHttpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class MainActivityTest extends AppTest {

    @Test
    public void listsTheOffersWithTheDataUsedCappedAtTheirAmount() {
        DbHandler db = new DbHandler(app);
        // The usage written by updateByPkg under the "mobile" tag is what the offer row later
        // shows as used: 120 here becomes "120Mb Of 250Mb".
        db.addDATA(new Data_Info("10100", "com.example.wordpuzzle", "1.0", "0.0", "0.0"));
        db.updateByPkg("com.example.wordpuzzle", "120", "120", "mobile");
        db.addDATA(new Data_Info("10101", "com.example.citymaps", "1.0", "0.0", "0.0"));
        // 312.5 used is more than this offer's 100 Mb, so the second row shows the cap, "100Mb Of
        // 100Mb", in red instead of black.
        db.updateByPkg("com.example.citymaps", "312.5", "312.5", "mobile");
        Intent intent = new Intent(app, MainActivity.class)
                .putExtra("bundle", new MakeHttpRequest().makeServiceCall(GlobalUtil.url_daily_offer, "POST", null));

        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs the main-thread work that is still queued, so the adapter's rows exist before
        // getChildAt reads them.
        ShadowLooper.idleMainLooper();
        RecyclerView offers = home.findViewById(R.id.recycler_view);
        assertEquals(2, offers.getAdapter().getItemCount());
        assertEquals("Word Puzzle", ((TextView) offers.getChildAt(0).findViewById(R.id.title)).getText().toString());
        TextView used = offers.getChildAt(0).findViewById(R.id.year);
        assertEquals("120Mb Of 250Mb", used.getText().toString());
        assertEquals(Color.BLACK, used.getCurrentTextColor());
        TextView capped = offers.getChildAt(1).findViewById(R.id.year);
        assertEquals("100Mb Of 100Mb", capped.getText().toString());
        assertEquals(Color.RED, capped.getCurrentTextColor());
    }

    @Test
    public void eachMenuItemOpensItsScreenAndEachUpButtonReturnsHome() {
        // A "Price_List" preference is stored first so that RechargeActivity, one of the screens
        // built below, has plans for its amount picker.
        AppController.getAppPrefs().edit().putString("Price_List", "50-100 Mb Talktime TOPUP").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // items and screens are parallel arrays: the menu id at index i must open the activity
        // class at the same index.
        int[] items = {R.id.action_recharge, R.id.action_data_history, R.id.action_recharge_history,
                R.id.action_messages, R.id.action_daily_contest};
        Class<?>[] screens = {RechargeActivity.class, DataHistory.class, RechargeHistory.class,
                MessageActivity.class, DailyContest.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());

            // The started intent is fed into a real build of that screen, so the screen's own Up
            // handling runs and not just the intent's target check.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup().get();
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
