/*
 * Prepares a train-tracking SMS from intent extras and shows the first stored advertisement as a
 * clickable banner. onCreate builds the message text once from the code extra. The Save button
 * opens a confirmation dialog, and its OK handler reads both fields at that moment and starts an
 * sms: view intent with the text in the sms_body extra, so the messaging app, not this screen,
 * does the sending. The Back key returns to Tracking with searchKey, searchKey1, train_from and
 * train_to, while Up passes only the two train fields, and both use CLEAR_TOP.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Builds a tracking SMS: etPhone holds a fixed recipient and etMessage holds "Tr " plus the train
 * code. Sending goes through a confirmation dialog and then hands off to the messaging app.
 */
public class TrackingMessage extends AppCompatActivity {

    /**
     * Bound to the etTo and etFrom layout ids; the dialog reads their text only when OK is
     * pressed.
     */
    private TextView etMessage;
    private TextView etPhone;
    private Button btnSave;
    private String code;
    private String name;
    /**
     * Built as "Tr " plus the code extra, so code "701" gives "Tr 701".
     */
    private String trainLabel;
    private TextView textView1;
    private TextView textView5;
    Typeface typeface;
    private DataAdapter dbAdapter;
    private String train_from;
    private String train_to;
    private ArrayList<Advertisement> ads;
    TextView bannerView;

    private NativeAdLayout nativeAdContainer;
    private NativeAds nativeAds;
    private InstantAds instantAds;

    /**
     * Returns true whenever getActiveNetworkInfo returns any object, without asking whether that
     * network is connected.
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private static final int PERMS_REQUEST_CODE = 123;

    /**
     * Confirms before handing off: OK turns phone p into the URI "sms:p" and opens the messaging
     * app with the body already filled in, and the user sends from there.
     */
    private void showSendSmsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TrackingMessage.this);
        alertDialogBuilder.setTitle(getString(R.string.info_title));
        alertDialogBuilder.setMessage(getString(R.string.info_description));
        alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String phone = etPhone.getText().toString();
                String message = etMessage.getText().toString();
                // Both fields are checked when OK is clicked; if either is empty, a toast appears
                // instead of the hand-off.
                if (phone.length() > 0 && message.length() > 0) {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + phone));
                    sendIntent.putExtra("sms_body", message);
                    startActivity(sendIntent);
                } else {
                    Toast.makeText(getBaseContext(), "Please enter both phone number and message.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cancel has an empty listener, so it only dismisses the dialog.
        alertDialogBuilder.setNegativeButton(getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Both keys arrive as extras and are only passed back to Tracking on the Back key path.
     */
    private String searchKey;
    private String searchKey1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_message);

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("ট্রেন ট্র্যাকিং এসএমএস");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ট্রেন ট্র্যাকিং এসএমএস" + "| Example Studio");

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        searchKey = intent.getStringExtra("searchKey");
        searchKey1 = intent.getStringExtra("searchKey1");
        train_from = intent.getStringExtra("train_from");
        train_to = intent.getStringExtra("train_to");
        name = intent.getStringExtra("name");

        textView1 = (TextView) findViewById(R.id.textView1);
        textView5 = (TextView) findViewById(R.id.textView5);

        // A different font from the detail screen, applied only to textView1 and textView5.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");

        etPhone = (TextView) findViewById(R.id.etFrom);
        etMessage = (TextView) findViewById(R.id.etTo);
        btnSave = (Button) findViewById(R.id.btnSave);

        trainLabel = "Tr " + code;
        etPhone.setText("16318");
        etMessage.setText(trainLabel);
        textView5.setText(name);

        textView1.setTypeface(typeface);
        textView5.setTypeface(typeface);

        // The button only opens the confirmation dialog; nothing is launched until its OK is
        // pressed.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSendSmsDialog();
            }
        });

        dbAdapter = new DataAdapter(this);
        ads = new ArrayList<Advertisement>();
        bannerView = (TextView) findViewById(R.id.ivBanner);

        dbAdapter.open();
        ads = dbAdapter.getAdvertisement();
        dbAdapter.close();

        // With at least one stored ad, the first one's name scrolls in the banner and a tap opens
        // its image_link; with none, the banner is removed.
        if (ads.size() > 0) {
            final String imageLink = ads.get(0).getImage_link();
            if (ads.size() > 0) {
                bannerView.setText(ads.get(0).getName());
                bannerView.setVisibility(View.VISIBLE);
                Animation animMove = AnimationUtils.loadAnimation(this,
                        R.anim.move);
                bannerView.startAnimation(animMove);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs a ClickAds event whose action is the stored email_id, or an empty
                        // string when unset, then opens the link.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
                        SharedPreferences pref = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                        MyApplication application = (MyApplication) getApplication();
                        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("ClickAds")
                                .setAction(pref.getString("email_id", ""))
                                .setLabel("\"ClickAds\", \"" + pref.getString("email_id", "") + "\"")
                                .build());
                        startActivity(intent);
                    }
                });
            }
        } else {
            bannerView.setVisibility(View.GONE);
        }

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        // Online, the instant ad is requested; offline, the native ad container is hidden.
        if (isNetwork()) {
            instantAds.showIni();
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends back every key Tracking was given, so its search and route can be restored;
            // CLEAR_TOP reuses an existing Tracking instance.
            Intent returnIntent = new Intent(this, Tracking.class);
            returnIntent.putExtra("searchKey", searchKey);
            returnIntent.putExtra("searchKey1", searchKey1);
            returnIntent.putExtra("train_from", train_from);
            returnIntent.putExtra("train_to", train_to);
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(returnIntent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        // The Back event still goes on to the default handler after this screen has finished.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Up passes only train_from and train_to, with the same flag and slide animation
                // as the Back key path.
                Intent intent = new Intent(this, Tracking.class);

                intent.putExtra("train_from", train_from);
                intent.putExtra("train_to", train_to);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
