/*
 * Checks that DailyContest loads its banner image, 320 pixels wide, from the stub server, and that
 * pressing the contest button starts MainActivity.
 */
package com.data.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DailyContestTest extends AppTest {

    @Test
    public void showsTheServersBannerAndLeadsHome() throws Exception {
        DailyContest contest = Robolectric.buildActivity(DailyContest.class).setup().get();
        ImageView banner = contest.findViewById(R.id.offerImage);
        // The drawable appears only after the image request finishes on another thread, hence
        // waitFor.
        waitFor(() -> banner.getDrawable() != null);
        assertEquals(320, banner.getDrawable().getIntrinsicWidth());

        contest.findViewById(R.id.contestBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(contest).getNextStartedActivity().getComponent().getClassName());
    }
}
