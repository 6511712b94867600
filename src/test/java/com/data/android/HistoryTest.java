/*
 * Drives DataHistory and RechargeHistory against the stub server. A registered device sees its
 * rows, and an unregistered or fresh device sees the empty-state text. A null result from a failed
 * request must not crash either screen. row and emptyState start a screen and wait on the list
 * adapter or the empty-state view, because the data arrives from a background request.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.data.util.GlobalUtil;
import com.data.util.MakeHttpRequest;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryTest extends AppTest {

    private String row(Class<? extends Activity> screen, int... ids) throws InterruptedException {
        Activity history = Robolectric.buildActivity(screen).setup().get();
        ListView list = history.findViewById(R.id.list_acc);
        waitFor(() -> list.getAdapter() != null);
        ListAdapter rows = list.getAdapter();
        // Reads the last row of the list and joins the texts of the given views with single
        // spaces, trimming the trailing space: two views reading "a" and "b" give "a b".
        View first = rows.getView(rows.getCount() - 1, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) first.findViewById(id)).getText()).append(' ');
        }
        return text.toString().trim();
    }

    private Activity emptyState(Class<? extends Activity> screen) throws InterruptedException {
        Activity history = Robolectric.buildActivity(screen).setup().get();
        waitFor(() -> history.findViewById(R.id.no_trans).getVisibility() == View.VISIBLE);
        return history;
    }

    @Test
    public void downloadHistoryListsTheCreditedDownloads() throws Exception {
        register(DEVICE, NUMBER);
        assertEquals("City Maps You Get-100Mb", row(DataHistory.class, R.id.appName, R.id.dataAmount));
    }

    @Test
    public void rechargeHistoryListsTheRecharges() throws Exception {
        register(DEVICE, NUMBER);
        // The redeem of 50 is posted before the screen opens, so the recharge list already holds
        // it when fetched; it shows as "50Mb Success".
        new MakeHttpRequest().makeServiceCall(GlobalUtil.url_redeem, "POST", new ArrayList<NameValuePair>(Arrays.asList(
                new BasicNameValuePair(GlobalUtil.TAG_DEVICEID, DEVICE), new BasicNameValuePair("amount", "50"))));
        String row = row(RechargeHistory.class, R.id.dataAmount, R.id.status);
        assertEquals("50Mb Success", row);
    }

    @Test
    public void aFailedRequestLeavesTheScreensOpen() {
        // No assertion: the test passes as long as onTaskComplete(null) throws nothing.
        Robolectric.buildActivity(DataHistory.class).setup().get().onTaskComplete(null);
        Robolectric.buildActivity(RechargeHistory.class).setup().get().onTaskComplete(null);
    }

    @Test
    public void anUnregisteredDeviceSeesNoTransactions() throws Exception {
        // An id never passed to register in these tests.
        setDevice("unregistered device");
        Activity downloads = emptyState(DataHistory.class);
        assertEquals("No Transaction done till now.", ((TextView) downloads.findViewById(R.id.no_trans)).getText().toString());
        // For an unregistered device, DataHistory hides the home button while RechargeHistory
        // shows it.
        assertEquals(View.GONE, downloads.findViewById(R.id.finalBTN).getVisibility());
        Activity recharges = emptyState(RechargeHistory.class);
        assertEquals("No Transaction done till now.", ((TextView) recharges.findViewById(R.id.no_trans)).getText().toString());
        assertEquals(View.VISIBLE, recharges.findViewById(R.id.finalBTN).getVisibility());
    }

    @Test
    public void emptyHistoriesOfferTheWayHome() throws Exception {
        // A freshly registered device with no history: the download screen now says "No Download"
        // rather than "No Transaction".
        register("new device", "9111111111");
        String[] texts = {"No Download done till now.", "No Transaction done till now."};
        Class<?>[] screens = {DataHistory.class, RechargeHistory.class};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass turns the Class<?> entries back into activity classes for emptyState.
            Activity history = emptyState(screens[i].asSubclass(Activity.class));
            assertEquals(texts[i], ((TextView) history.findViewById(R.id.no_trans)).getText().toString());
            Button offers = history.findViewById(R.id.finalBTN);
            assertTrue(offers.performClick());
            // Each screen's button must start MainActivity.
            assertEquals(MainActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
