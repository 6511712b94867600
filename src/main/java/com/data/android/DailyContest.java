/*
 * Shows the daily contest screen, and sends an analytics screen view each time it becomes visible.
 * onCreate sets up the toolbar with a custom-font title and an up arrow. It loads the offer banner
 * from a fixed URL through the app-wide Volley image loader. Both the contest button and the up
 * arrow lead to MainActivity.
 */
package com.data.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.data.util.AppController;
import com.data.util.GlobalUtil;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class DailyContest extends AppCompatActivity {
	private NetworkImageView thumbNail;
	Button contestBtn;
	TextView title;
	private Toolbar mToolbar;
	Typeface tf;

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, not only at first creation, so each
        // visit counts as a separate screen view.
        EasyTracker easyTracker = EasyTracker.getInstance(getApplicationContext());
        easyTracker.set("&cd", "DailyContest Screen");
        easyTracker.send(MapBuilder.createAppView().build());

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_contest);
        FrameLayout ll = (FrameLayout) findViewById(R.id.main_container);
        tf = Typeface.createFromAsset(
                getApplicationContext().getAssets(), "OpenSansRegular.ttf");
		// initializing toolbar
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// An empty title hides the default toolbar text, so only the custom toolbarTitle TextView
		// is seen.
		toolbar.setTitle("");
		title = (TextView) toolbar.findViewById(R.id.toolbarTitle);
		title.setText("DailyContest");
        title.setTypeface(tf);
		// setSupportActionBar must come before getSupportActionBar, which returns null until a
		// toolbar is installed.
		setSupportActionBar(toolbar);
		// noinspection ConstantConditions
		getSupportActionBar().setDisplayHomeAsUpEnabled(
				true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
        thumbNail = (NetworkImageView) findViewById(R.id.offerImage);
        // The image is fetched and cached through the shared loader held by AppController, so the
        // shown picture depends only on the URL stored in GlobalUtil.
        thumbNail.setImageUrl(GlobalUtil.url_daily_deals,AppController.getInstance().getImageLoader());
        contestBtn = (Button) findViewById(R.id.contestBtn);
        contestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No flags are set here, so MainActivity is stacked on top of this screen, and
                // Back returns to it.
                Intent in = new Intent(DailyContest.this,MainActivity.class);
                startActivity(in);
            }
        });
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case android.R.id.home: {
			Intent i = new Intent(
					getApplicationContext(), MainActivity.class);
			// CLEAR_TOP makes an existing MainActivity in the task come to the front and finishes
			// the screens above it, rather than stacking another copy.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		}

		default:
			return super.onOptionsItemSelected(item);
		}
	}


}
