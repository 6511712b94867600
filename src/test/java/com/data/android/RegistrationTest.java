/*
 * Tests the Registration form end to end. fill() types a name, picks a city and enters a number,
 * then taps register; registerThroughTheForm() also waits until DbHandler holds a user token. The
 * test server records what each device posted, so the assertions compare the form fields, the GCM
 * token and any install-referrer campaign fields with what reached it. The snackbar cases check
 * each validation message on its own.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.data.db.DbHandler;
import com.data.util.GlobalUtil;
import com.data.util.HTTPAsyncTask;
import com.data.util.Utility;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {

    private Registration fill(String name, int city, String number) {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_name)).setText(name);
        ((Spinner) screen.findViewById(R.id.city)).setSelection(city);
        ((EditText) screen.findViewById(R.id.input_number)).setText(number);
        screen.findViewById(R.id.register).performClick();
        return screen;
    }

    private Registration registerThroughTheForm() throws InterruptedException {
        // City index 2 is the entry the server must receive as "Mumbai".
        Registration screen = fill("Asha", 2, NUMBER);
        // getUser() returns "" until a user row is inserted, so a non-empty value means the
        // registration answer came back and was stored.
        waitFor(() -> !new DbHandler(app).getUser().isEmpty());
        return screen;
    }

    @Test
    public void validFormRegistersStoresTheUserAndOpensHome() throws Exception {
        Registration screen = registerThroughTheForm();
        Map<String, String> sent = server.user(DEVICE);
        assertEquals(NUMBER, sent.get("msisdn"));
        assertEquals("Asha", sent.get("name"));
        assertEquals("Mumbai", sent.get("city"));
        assertEquals("ANDROID", sent.get("deviceType"));
        // The token sent as deviceToken must match the one stored locally, both in DbHandler and
        // through Utility.
        assertEquals(sent.get("deviceToken"), new DbHandler(app).getUser());
        assertEquals(sent.get("deviceToken"), Utility.getGCM_ID(app));
        assertEquals(NUMBER, Utility.getUserNumber(app));

        // Advances up to ten seconds of main-looper time, so a delayed start of MainActivity has
        // fired before the intent is read.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(screen.progressbar1.isShowing());
    }

    @Test
    public void anErrorAnswerOfTheServerRegistersNothing() throws Exception {
        Registration screen = Robolectric.buildActivity(Registration.class).setup().get();
        // Runs the task against an unknown path, which the test server answers with 404, so the
        // error toast shows and no user is stored.
        new HTTPAsyncTask(screen, screen, GlobalUtil.BASE_URL + "missing", "POST", null, "Processing your request").execute();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Internet Connection Error.Please try again later.", ShadowToast.getTextOfLatestToast());
        assertEquals("", new DbHandler(app).getUser());
    }

    @Test
    public void campaignFieldsOfTheReferrerReachTheRegistration() throws Exception {
        // The referrer arrives URL-encoded, with %3D for = and %26 for &, so it decodes to six
        // key=value pairs that must reach the registration as separate utm_ and gclid fields.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer",
                "utm_source%3Dnews%26utm_medium%3Dbanner%26utm_term%3Ddata%26utm_content%3Dtop%26utm_campaign%3Dwinter%26gclid%3Dg1"));
        ShadowLooper.idleMainLooper();
        registerThroughTheForm();
        Map<String, String> sent = server.user(DEVICE);
        assertEquals("news", sent.get("utm_source"));
        assertEquals("banner", sent.get("utm_medium"));
        assertEquals("data", sent.get("utm_term"));
        assertEquals("top", sent.get("utm_content"));
        assertEquals("winter", sent.get("utm_campaign"));
        assertEquals("g1", sent.get("gclid"));
    }

    @Test
    public void eachGapInTheFormHasItsOwnMessage() {
        // Each row holds a name, a city index, a number and the expected snackbar text; "98765"
        // has five digits, so it fails the ten-digit rule.
        String[][] cases = {
                {"", "0", "", "Enter All Details"},
                {"", "1", NUMBER, "Enter Name"},
                {"Asha", "0", NUMBER, "Enter City"},
                {"Asha", "1", "98765", "Mobile No. should be 10 digit"}};
        for (String[] form : cases) {
            Registration screen = fill(form[0], Integer.parseInt(form[1]), form[2]);
            ShadowLooper.idleMainLooper();
            TextView snackbar = screen.findViewById(android.support.design.R.id.snackbar_text);
            assertNotNull(form[3], snackbar);
            assertEquals(form[3], snackbar.getText().toString());
        }
    }
}
