/*
 * Shows a screen with two image buttons: one opens CheckOnlineTicket with a title and a "last"
 * flag and then closes this screen, the other opens a dialog whose floating button fills the phone
 * dialer with a fixed code. On creation it sends an analytics screen view and requests ads only
 * when a network is reported; the ad helpers are released in onDestroy. The back key and the
 * toolbar home button both return to MainActivity with CLEAR_TOP and a left-slide animation.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class SMSSystem extends AppCompatActivity {

	private static final int PERMS_REQUEST_CODE = 123;
	private ImageView btnRules, btnSystem;

	private NativeAds nativeAds;
	private InstantAds instantAds;
	private NativeAdLayout nativeAdContainer;
	AlertDialog smsDialog;
	Typeface typeface;

	/**
	 * Returns true as soon as the system reports an active network entry.
	 */
	private boolean isNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null;
	}

	/**
	 * Builds a fresh dialog on every call. smsDialog always points at the latest one.
	 */
	private void showSmsTicketDialog() {

		LayoutInflater inflater = getLayoutInflater();
		final View dialogView = inflater.inflate(R.layout.doctor_activity3, null);

		// The title is a TextView that is looked up under the id button3.
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.button3);
		Button btnClose = (Button) dialogView.findViewById(R.id.button2);

		TextView tvInstructions = (TextView) dialogView.findViewById(R.id.tvNoResult);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(dialogView);

		smsDialog = builder.create();

		tvInstructions.setTypeface(typeface);
		tvTitle.setTypeface(typeface);

		FloatingActionButton fabDial = (FloatingActionButton) dialogView.findViewById(R.id.fab);
		fabDial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The # is percent-encoded, since a bare # in a tel: URI would start a fragment
				// and be dropped from the number.
				String code = "*131" + Uri.encode("#");
				String uri = "tel:" + code;
				// ACTION_DIAL only fills in the dialer; the user must still place the call, so no
				// call permission is needed.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(uri));
				startActivity(intent);
			}
		});

		btnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Dismisses whichever dialog smsDialog holds, which is the one built in the same
				// call.
				smsDialog.dismiss();

			}
		});

		smsDialog.show();

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smssystem);

		typeface= Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");

		// The screen name is set before the hit is sent, so the view hit carries it.
		Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
		t.setScreenName("এস এম এস সিস্টেম ");
		t.send(new HitBuilders.AppViewBuilder().build());

		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowHomeEnabled(true);

		actionbar.setTitle("এস এম এস সিস্টেম| Sample Studio");

		// The ad helpers receive the application context rather than this activity.
		nativeAds = new NativeAds(this.getApplicationContext());
		instantAds = new InstantAds(this.getApplicationContext());

		btnRules = (ImageView) findViewById(R.id.btnRules);
		btnSystem = (ImageView) findViewById(R.id.btnSystem);

		btnRules.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Opens the online ticket page with "last" set to true and closes this screen.
				Intent intent = new Intent(SMSSystem.this,CheckOnlineTicket.class);
				intent.putExtra("c_name", "\u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u099f\u09bf\u0995\u09c7\u099f \u0995\u09be\u099f\u09be\u09b0 \u09a8\u09bf\u09df\u09ae");
				intent.putExtra("last", true);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();

			}
		});

		btnSystem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showSmsTicketDialog();

			}
		});


		nativeAdContainer = (NativeAdLayout)findViewById(R.id.native_ad_container);
		// The container is hidden in both branches; native and interstitial ads are requested only
		// when isNetwork is true.
		if(isNetwork()) {
			nativeAds.showNativeAd1(nativeAdContainer);
			nativeAdContainer.setVisibility(View.GONE);
			instantAds.showIni();
		}else {
			nativeAdContainer.setVisibility(View.GONE);
		}


	}

	@Override
	protected void onDestroy() {

		// Ad resources are released before super.onDestroy; the null checks cover a destroy before
		// onCreate set these fields.
		if(instantAds!=null) {
			instantAds.destroyAd();
		}
		if(nativeAds!=null) {
			nativeAds.destroyAd();
		}
		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if ((keyCode == android.view.KeyEvent.KEYCODE_BACK)) {
			Intent intent = new Intent(SMSSystem.this, MainActivity.class);
			// CLEAR_TOP removes any activities above an existing MainActivity in the task, so
			// returning does not stack a second copy on top of this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow takes the same route as the back key.
			case android.R.id.home: {
				Intent intent = new Intent(SMSSystem.this, MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				overridePendingTransition(R.anim.left_in, R.anim.left_out);
				finish();
				return false;
			}

		}

		return true;
	}
}
