/*
 * Shows the fares for one route. onCreate reads the origin, the destination, the distance and
 * eleven per-class fare strings from the launching Intent and writes them into the layout's labels
 * in a Bengali font. The same strings feed a share action that sends them as a plain-text message.
 * A stored advertisement from DataAdapter drives a scrolling banner, and native and interstitial
 * ads load only while a network is active. train_from and train_to are kept only to hand back to
 * EastFragment when the user leaves by the back key or the toolbar's up button, and screen views,
 * ad clicks, shares and each stop are reported to the application's analytics tracker.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class PriceDetails extends AppCompatActivity {
	/**
	 * tvStart, tvEnd, txa and txA through txK receive Intent values, and txshare acts as the share
	 * button. The remaining views only receive the font in onCreate.
	 */
	private TextView tvStart, tvEnd, txA, txB, txC, txD, txE, txF, txG, txH, txI, txJ, txK,
			txshare, TextView02, textView12, textView32, textView13, textView33, textView14, textView34,
			textView15, textView35, textView16, textView36, textView22, textView37, textView23, textView38,
			textView24, textView39, textView25, textView40, textView26, textView41, textView8, textView9,
			textView27, textView42, textView77, txa;
	/**
	 * Extra values are kept exactly as received. A missing extra stays null, which concatenation
	 * turns into the text "null" in the share message.
	 */
	private String from, to, searchKey, ac_seat, ac_berth,
			first_berth, first_chair, snigdha, shuvon, shuvon_chair, second_sadaron, second_mail, comiutar, sulov, distance;
	Typeface typeface;
	private InstantAds instantAds;
	private NativeAds nativeAds;
	private NativeAdLayout nativeAdContainer;
	/**
	 * Never shown on screen. train_from and train_to are only forwarded to EastFragment when this
	 * screen is left.
	 */
	private String train_from, train_to, searchKey1;
	private DataAdapter dbAdapter;
	private ArrayList<Advertisement> ads;
	TextView ivBanner;

	/**
	 * Counts any active network as connected, whether or not it can reach the internet. The result
	 * gates ad loading and sharing.
	 */
	private boolean isNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivityManager.getActiveNetworkInfo() != null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_price_details);
		// The screen view is sent once per onCreate, so it fires again on each recreation, such as
		// a rotation.
		Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

		// Set screen name.
		t.setScreenName("টিকেটের  মূল্য বিবরণ");

		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());


		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		this.getSupportActionBar().setTitle("");

		// Both ad helpers exist before either click listener or the later native-ad call can use
		// them, and onDestroy releases both.
		nativeAds = new NativeAds(getApplicationContext());
		instantAds = new InstantAds(getApplicationContext());
		typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
		Intent intent = getIntent();
		searchKey = intent.getStringExtra("searchKey");
		searchKey1 = intent.getStringExtra("searchKey1");
		train_from = intent.getStringExtra("train_from");
		train_to = intent.getStringExtra("train_to");
		distance = intent.getStringExtra("distance");
		second_sadaron = intent.getStringExtra("second_sadaron");
		second_mail = intent.getStringExtra("second_mail");
		comiutar = intent.getStringExtra("comiutar");
		sulov = intent.getStringExtra("sulov");
		shuvon = intent.getStringExtra("shuvon");
		shuvon_chair = intent.getStringExtra("shuvon_chair");
		first_chair = intent.getStringExtra("first_chair");
		first_berth = intent.getStringExtra("first_berth");
		snigdha = intent.getStringExtra("snigdha");
		ac_seat = intent.getStringExtra("ac_seat");
		ac_berth = intent.getStringExtra("ac_berth");
		from = intent.getStringExtra("from");
		to = intent.getStringExtra("to");
		dbAdapter = new DataAdapter(this);
		ads = new ArrayList<Advertisement>();
		ivBanner = (TextView) findViewById(R.id.ivBanner);


		// The database stays open only for this one query. The returned list replaces the empty
		// list created above.
		dbAdapter.open();
		ads = dbAdapter.getAdvertisement();
		dbAdapter.close();
		if (ads.size() > 0) {
			// Only the first stored advertisement is used. Its link is captured in a final local
			// so the click listener can open it later.
			final String imageLink = ads.get(0).getImage_link();
			if (ads.size() > 0) {
				ivBanner.setText(ads.get(0).getName());
				ivBanner.setVisibility(View.VISIBLE);
				Animation a = AnimationUtils.loadAnimation(PriceDetails.this, R.anim.move);
				ivBanner.startAnimation(a);
				ivBanner.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The click opens the link with any app that handles ACTION_VIEW. It also
						// logs a ClickAds event whose action is the saved email_id, or an empty
						// string if none was saved.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
						SharedPreferences SP = getSharedPreferences("AmaderRel", MODE_PRIVATE);
						Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
						t.send(new HitBuilders.EventBuilder()
								.setCategory("ClickAds")
								.setAction(SP.getString("email_id", ""))
								.setLabel("\"ClickAds\", \"" + SP.getString("email_id", "") + "\"").build());
						startActivity(browserIntent);
					}
				});
			}
		} else {
			// With no stored advertisement, the banner is removed from the layout instead of being
			// left blank.
			ivBanner.setVisibility(View.GONE);
		}
		tvStart = (TextView) findViewById(R.id.tvStart);
		tvEnd = (TextView) findViewById(R.id.tvEnd);
		txA = (TextView) findViewById(R.id.txA);
		txB = (TextView) findViewById(R.id.txB);
		txC = (TextView) findViewById(R.id.txC);
		txD = (TextView) findViewById(R.id.txD);
		txE = (TextView) findViewById(R.id.txE);
		txF = (TextView) findViewById(R.id.txF);
		txG = (TextView) findViewById(R.id.txG);
		txH = (TextView) findViewById(R.id.txH);
		txI = (TextView) findViewById(R.id.txI);
		txJ = (TextView) findViewById(R.id.txJ);
		txK = (TextView) findViewById(R.id.txK);
		txshare = (TextView) findViewById(R.id.txshare);
		TextView02 = (TextView) findViewById(R.id.TextView02);
		textView12 = (TextView) findViewById(R.id.textView12);
		textView32 = (TextView) findViewById(R.id.textView32);
		textView13 = (TextView) findViewById(R.id.textView13);
		textView33 = (TextView) findViewById(R.id.textView33);
		textView14 = (TextView) findViewById(R.id.textView14);
		textView34 = (TextView) findViewById(R.id.textView34);
		textView15 = (TextView) findViewById(R.id.textView15);
		textView35 = (TextView) findViewById(R.id.textView35);
		textView16 = (TextView) findViewById(R.id.textView16);
		textView36 = (TextView) findViewById(R.id.textView36);
		textView22 = (TextView) findViewById(R.id.textView22);
		textView37 = (TextView) findViewById(R.id.textView37);
		textView23 = (TextView) findViewById(R.id.textView23);
		textView38 = (TextView) findViewById(R.id.textView38);
		textView24 = (TextView) findViewById(R.id.textView24);
		textView39 = (TextView) findViewById(R.id.textView39);
		textView25 = (TextView) findViewById(R.id.textView25);
		textView40 = (TextView) findViewById(R.id.textView40);
		textView26 = (TextView) findViewById(R.id.textView26);
		textView41 = (TextView) findViewById(R.id.textView41);
		textView27 = (TextView) findViewById(R.id.textView27);
		textView42 = (TextView) findViewById(R.id.textView42);
		textView77= (TextView) findViewById(R.id.textView77);
		textView8 = (TextView) findViewById(R.id.textView8);
		textView9 = (TextView) findViewById(R.id.textView9);
		txa= (TextView) findViewById(R.id.txa);


		// Each fare label pairs with one extra. For example, second_sadaron goes to txA and
		// ac_berth goes to txK, the same order the share text uses.
		tvStart.setText(from);
		tvEnd.setText(to);
		txa.setText(distance);
		txA.setText(second_sadaron);
		txB.setText(second_mail);
		txC.setText(comiutar);
		txD.setText(sulov);
		txE.setText(shuvon);
		txF.setText(shuvon_chair);
		txG.setText(first_chair);
		txH.setText(first_berth);
		txI.setText(snigdha);
		txJ.setText(ac_seat);
		txK.setText(ac_berth);


		tvStart.setTypeface(typeface);
		tvEnd.setTypeface(typeface);
		txA.setTypeface(typeface);
		txB.setTypeface(typeface);
		txC.setTypeface(typeface);
		txD.setTypeface(typeface);
		txE.setTypeface(typeface);
		txF.setTypeface(typeface);
		txG.setTypeface(typeface);
		txH.setTypeface(typeface);
		txI.setTypeface(typeface);
		txJ.setTypeface(typeface);
		txK.setTypeface(typeface);

		textView77.setTypeface(typeface);
		textView12.setTypeface(typeface);
		TextView02.setTypeface(typeface);
		textView32.setTypeface(typeface);
		textView13.setTypeface(typeface);
		textView33.setTypeface(typeface);
		textView14.setTypeface(typeface);
		textView34.setTypeface(typeface);
		textView15.setTypeface(typeface);
		textView35.setTypeface(typeface);
		textView16.setTypeface(typeface);
		textView36.setTypeface(typeface);
		textView22.setTypeface(typeface);
		textView37.setTypeface(typeface);
		textView23.setTypeface(typeface);
		textView38.setTypeface(typeface);
		textView24.setTypeface(typeface);
		textView39.setTypeface(typeface);
		textView25.setTypeface(typeface);
		textView40.setTypeface(typeface);
		textView26.setTypeface(typeface);
		textView41.setTypeface(typeface);
		textView27.setTypeface(typeface);
		textView42.setTypeface(typeface);
		textView8.setTypeface(typeface);
		textView9.setTypeface(typeface);
		txa.setTypeface(typeface);


		// Sharing needs an active network. When one is present, it first shows the interstitial
		// and hides the native ad container. That field is assigned later in onCreate, but before
		// any click can be delivered.
		txshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isNetwork()) {
					instantAds.showIni();
					nativeAdContainer.setVisibility(View.GONE);

					SharedPreferences SP = getSharedPreferences("AmaderRel", MODE_PRIVATE);
					Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
					// The label joins the saved email_id with the from and to values, so each
					// share event records which route was shared.
					t.send(new HitBuilders.EventBuilder()
							.setCategory("ShareRelPriceInfo")
							.setAction("ShareRelPriceInfo")
							.setLabel("\"ShareRelPriceInfo\", \"" + SP.getString("email_id", "") + "\"" + from + "  থেকে " + to).build());
					Intent share = new Intent(Intent.ACTION_SEND);
					share.setType("text/plain");
					// One line per fare class, in the txA to txK order, each followed by the
					// currency word. For example, from "X" and to "Y" give a header line "X  হতে
					// Y" followed by eleven fare lines and the download line.
					String shareBody = "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য \n\n" + from +
							"  হতে  " + to + "\n" +
							"২য়  সাধারন : " + second_sadaron + " টাকা \n" +
							"২য় মেইল : " + second_mail + " টাকা \n" +
							"কমিউটার শ্রেণীর ভাড়া  : " + comiutar + " টাকা \n" +
							"সুলভ : " + sulov + " টাকা \n" +
							"শোভন  : " + shuvon + " টাকা \n" +
							"শোভন  চেয়ার : " + shuvon_chair + " টাকা \n" +
							"১ম চেয়ার / সিট : " + first_chair + " টাকা \n" +
							"১ম বার্থ : " + first_berth + " টাকা \n" +
							"স্নিগ্ধা : " + snigdha + " টাকা \n" +
							"এসি  সিট : " + ac_seat + " টাকা \n" +
							"এসি  বার্থ  : " + ac_berth + " টাকা \n" +
							"আমাদের রেল ডাউনলোড লিঙ্ক : https://play.google.com/store/apps/details?id=com.mivenia.amaderrel";
					share.putExtra(Intent.EXTRA_SUBJECT, "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য");
					share.putExtra(Intent.EXTRA_TEXT, shareBody);
					// Wrapping the intent in a chooser lets the user pick the receiving app each
					// time, not a saved default.
					startActivity(Intent.createChooser(share, "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য"));
				} else {
					// Offline, only this toast appears. No interstitial, no analytics event and no
					// share intent are produced.
					Toast.makeText(getApplicationContext(), "ট্রেনের টিকেট মূল্য  শেয়ার করার জন্য আপনাকে ইন্টারনেট সংযোগ করতে হবে ", Toast.LENGTH_LONG).show();

				}
			}
		});

		// The native ad is requested only when a network is active. Otherwise the container is
		// hidden so no empty space is left.
		nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
		if (isNetwork()) {
			nativeAds.showNativeAd1(nativeAdContainer);
		} else {
			nativeAdContainer.setVisibility(View.GONE);

		}
	}

	/**
	 * Ad resources are released before the superclass tears the activity down. The null checks
	 * cover an onCreate that failed before the helpers were created.
	 */
	@Override
	protected void onDestroy() {
		if (instantAds != null) {
			instantAds.destroyAd();

		}
		if (nativeAds != null) {
			nativeAds.destroyAd();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to EastFragment with the original route extras.
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing EastFragment instance in the task and closes
		// whatever sits above it. The event is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			Intent in = new Intent(PriceDetails.this, EastFragment.class);
			in.putExtra("train_from", train_from);
			in.putExtra("train_to", train_to);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		// The toolbar's up button performs the same return to EastFragment as the back key. It
		// returns false after this activity has already been finished.
		if (id == android.R.id.home) {
			Intent in = new Intent(this, EastFragment.class);
			in.putExtra("train_from", train_from);
			in.putExtra("train_to", train_to);
			in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Fires on every stop, not only when the activity closes, so one visit can log several
		// events. Each event carries from as the action and both endpoints in the label.
		Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

		// Build and send an Event.
		t.send(new HitBuilders.EventBuilder().setCategory("টিকেটের  মূল্য বিবরণ")
				.setAction(from)
				.setLabel("টিকেটের  মূল্য বিবরণ," + from + "," + to)
				.build());
	}
}
