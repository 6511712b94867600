/*
 * Exercises RechargeActivity's redeem flow against the test server. open() stores a price list
 * fetched from the server, clears GlobalUtil.current_balance and waits until the screen's balance
 * request fills it again; recharge() then picks spinner positions and taps the button. Outcomes
 * are read from the popup's alert_text, the snackbar, toasts and the shared current_balance
 * static, which some tests also overwrite directly. Because that static outlives each test, every
 * test resets it through open() before relying on it.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.data.util.AppController;
import com.data.util.GlobalUtil;
import com.data.util.HTTPAsyncTask;
import com.data.util.MakeHttpRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RechargeActivityTest extends AppTest {

    /** Opens the screen once its balance has come in. */
    private RechargeActivity open() throws InterruptedException {
        // Only the response body string is stored, and it must be written before setup() builds
        // the screen, which reads it into the amount picker.
        AppController.getAppPrefs().edit().putString("Price_List", new MakeHttpRequest()
                .makeServiceCall(GlobalUtil.url_priceList, "POST", null).getString(GlobalUtil.TAG_RESPONCEBODY)).commit();
        // Nulling the static first makes waitFor's condition mean that a fresh balance arrived,
        // not one left over from an earlier test.
        GlobalUtil.current_balance = null;
        RechargeActivity screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitFor(() -> GlobalUtil.current_balance != null);
        return screen;
    }

    /** Opens the screen, picks the pickers and taps Recharge. */
    private RechargeActivity recharge(int operator, int amount) throws InterruptedException {
        RechargeActivity screen = open();
        ((Spinner) screen.findViewById(R.id.operatorSpin)).setSelection(operator);
        ((Spinner) screen.findViewById(R.id.amountSpin)).setSelection(amount);
        screen.findViewById(R.id.button).performClick();
        return screen;
    }

    /**
     * Returns null when no popup has been shown, which lets tests assert that a path showed none.
     */
    private String popupText() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup == null ? null : ((TextView) popup.getContentView().findViewById(R.id.alert_text)).getText().toString();
    }

    @Test
    public void redeemReachesTheServerAndLowersTheBalance() throws Exception {
        register(DEVICE, NUMBER);
        // Amount index 0 counts as unpicked (see anEmptyPickerAsksForAllDetails), so index 1 is
        // the first real plan.
        RechargeActivity screen = recharge(1, 1);
        int before = Integer.parseInt(GlobalUtil.current_balance);
        waitFor(() -> popupText() != null);
        assertEquals("Your Request submitted successfully.Mobile will recharge within 5min.", popupText());
        // The plan at amount index 1 costs 100, so a balance of, for example, 350 must read 250
        // once the server has deducted it.
        assertEquals(String.valueOf(before - 100), GlobalUtil.current_balance);

        // Overwriting only the cached static, without touching the server, is enough to make the
        // next tap show the 50 Mb minimum popup.
        GlobalUtil.current_balance = "0.0";
        screen.findViewById(R.id.button).performClick();
        assertTrue(popupText().contains("Required Minimum 50 Mb To Recharge"));
    }

    @Test
    public void balanceBelowTheMinimumShowsTheMinimumPopup() throws Exception {
        // This device's number comes back with a balance of "0", which is below the 50 Mb minimum.
        register("poor device", "9000000000");
        recharge(1, 1);
        assertEquals("0", GlobalUtil.current_balance);
        assertTrue(popupText().contains("Required Minimum 50 Mb To Recharge"));
    }

    @Test
    public void anEmptyPickerAsksForAllDetails() throws Exception {
        register(DEVICE, NUMBER);
        RechargeActivity screen = recharge(1, 0);
        // Idling runs the snackbar's posted show, so its text view can be found afterwards.
        ShadowLooper.idleMainLooper();
        TextView snackbar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Enter All Details", snackbar.getText().toString());
        assertNull(popupText());

        // With no Price_List stored, the amount picker holds "No Plans available" at index 1, and
        // picking that entry still counts as missing details.
        AppController.getAppPrefs().edit().remove("Price_List").commit();
        screen = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        Spinner amounts = screen.findViewById(R.id.amountSpin);
        amounts.setSelection(1);
        assertEquals("No Plans available", amounts.getSelectedItem());
        ((Spinner) screen.findViewById(R.id.operatorSpin)).setSelection(1);
        screen.findViewById(R.id.button).performClick();
        ShadowLooper.idleMainLooper();
        snackbar = screen.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Enter All Details", snackbar.getText().toString());
    }

    @Test
    public void anErrorAnswerIsAConnectionError() throws Exception {
        register(DEVICE, NUMBER);
        RechargeActivity screen = open();
        String balance = GlobalUtil.current_balance;
        // The task is run directly against an unknown path, which the server answers with 404, so
        // the error toast shows; an empty Bundle passed to onTaskComplete must then raise no popup
        // and leave the balance as it was.
        new HTTPAsyncTask(screen, screen, GlobalUtil.BASE_URL + "missing", "POST", null, "Redeeming Your credits.").execute();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Connection Error.", ShadowToast.getTextOfLatestToast());
        screen.onTaskComplete(new Bundle());
        assertNull(popupText());
        assertEquals(balance, GlobalUtil.current_balance);
    }

    @Test
    public void anUnknownDeviceIsRefused() throws Exception {
        // The number is written straight into the "MyPref" preferences and register is skipped, so
        // the server knows no user for this device and refuses the redeem.
        app.getSharedPreferences("MyPref", 0).edit().putString("usernumber", NUMBER).commit();
        setDevice("unknown device");
        recharge(2, 1);
        String balance = GlobalUtil.current_balance;
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog closing marks the end of the request; before that, a missing popup
        // and an unchanged balance would prove nothing.
        waitFor(() -> !progress.isShowing());
        assertNull(popupText());
        assertEquals(balance, GlobalUtil.current_balance);
    }
}
