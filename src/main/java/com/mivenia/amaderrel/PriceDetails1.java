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

public class PriceDetails1 extends AppCompatActivity {
    /**
     * Views filled in onCreate; the views in each fare's label/value pair are shown or hidden
     * together, depending on whether that fare arrived.
     */
    private TextView tvStart, txName, txshare, txE, txF, txG, txH, txI, txJ, txK, tvEnd, textView02, textView8, textView16, textView22, textView23, textView24, textView25, textView26, textView27, textView28, textView37, textView38, textView39, textView40, textView77, txL, txa;
    /**
     * Strings copied from the launching Intent's extras in onCreate; any extra that was not sent
     * stays null, and the display and share code treat null and "" alike.
     */
    private String searchKey, searchKey1, train_from, train_to, name, id, shuvon, shuvon_chair, snigdha, first_chair, first_berth, ac_seat, ac_berth, from, to, kumutur,distance;
    Typeface typeface;
    private DataAdapter dbAdapter;

    private ArrayList<Advertisement> ads;
    private NativeAdLayout nativeAdContainer;
    TextView banner;
    private NativeAds nativeAds;
    private InstantAds instantAds;

    /**
     * Reports a network only from whether an active NetworkInfo exists; the ad and share paths
     * below use it to decide whether to try anything online.
     */
    private boolean isNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Calls finish after super; the back key normally reaches onKeyDown first, which opens
     * WastTrain instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_details1);

        // One screen-view hit is sent on every creation, including recreation after a
        // configuration change.
        Tracker mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("টিকেটের  মূল্য বিবরণ");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        nativeAds=new NativeAds(getApplicationContext());
        instantAds=new InstantAds(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        // Every value shown or shared on this screen comes from these extras; nothing here reads
        // fares from the database.
        Intent intent = getIntent();
        searchKey = intent.getStringExtra("searchKey");
        searchKey1 = intent.getStringExtra("searchKey1");
        train_from = intent.getStringExtra("train_from");
        train_to = intent.getStringExtra("train_to");
        name = intent.getStringExtra("name");
        id = intent.getStringExtra("id");
        shuvon = intent.getStringExtra("shuvon");
        shuvon_chair = intent.getStringExtra("shuvon_chair");
        snigdha = intent.getStringExtra("snigdha");
        first_chair = intent.getStringExtra("first_chair");
        first_berth = intent.getStringExtra("first_berth");
        distance=intent.getStringExtra("distance");
        ac_seat = intent.getStringExtra("ac_seat");
        ac_berth = intent.getStringExtra("ac_berth");
        from = intent.getStringExtra("from");
        to = intent.getStringExtra("to");
        kumutur = intent.getStringExtra("kumutur");
        // The adapter is opened, read and closed straight away, so the returned list is the only
        // thing kept; an empty list leads to the banner being hidden in the else branch.
        dbAdapter=new DataAdapter(this);
        ads=new ArrayList<>();
        banner = findViewById(R.id.ivBanner);
        dbAdapter.open();
        ads= dbAdapter.getAdvertisement();
        dbAdapter.close();
        // Only the first advertisement is used. Its link is copied into a final local so that the
        // click listener can read it after onCreate returns.
        if(ads.size()>0) {
            final String imageLink=ads.get(0).getImage_link();
            if (ads.size() > 0) {


                banner.setText(ads.get(0).getName());
                banner.setVisibility(View.VISIBLE);
                Animation slide = AnimationUtils.loadAnimation(this, R.anim.move);
                banner.startAnimation(slide);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored link is handed to any app that handles ACTION_VIEW for that
                        // Uri.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
                        SharedPreferences pref = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                        MyApplication application = (MyApplication) getApplication();
                        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                        // When no email id has been stored in the "AmaderRel" preferences, the
                        // action is "" and the label ends with an empty quoted value.
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("ClickAds").setAction(pref.getString("email_id", "")).setLabel("\"ClickAds\", " + "\"" + pref.getString("email_id", "") + "\"").build());

                        startActivity(intent);
                    }
                });
            }
        }else {
            banner.setVisibility(View.GONE);
        }
        typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        tvStart = findViewById(R.id.tvStart);

        tvEnd = findViewById(R.id.tvEnd);
        txName = findViewById(R.id.txName);
        txshare = findViewById(R.id.txshare);
        txE = findViewById(R.id.txE);
        txF = findViewById(R.id.txF);
        txG = findViewById(R.id.txG);
        txH = findViewById(R.id.txH);
        txI = findViewById(R.id.txI);
        txJ = findViewById(R.id.txJ);
        txK = findViewById(R.id.txK);
        textView02 = findViewById(R.id.TextView02);
        textView16 = findViewById(R.id.textView16);
        textView22 = findViewById(R.id.textView22);
        textView23 = findViewById(R.id.textView23);
        textView24 = findViewById(R.id.textView24);
        textView25 = findViewById(R.id.textView25);
        textView26 = findViewById(R.id.textView26);
        textView27 = findViewById(R.id.textView27);
        textView77 = findViewById(R.id.textView77);
        textView28 = findViewById(R.id.textView28);
        txL = findViewById(R.id.txL);
        textView8=findViewById(R.id.textView8);
        txa= findViewById(R.id.txa);
        tvStart.setText(from);
        tvEnd.setText(to);
        txName.setText(name);

        // Each fare follows one pattern: a non-empty value gets a "টাকা" suffix, while null or ""
        // hides both the value view and its label view. For example, shuvon "265" shows as "265
        // টাকা".
        if (shuvon != null && !shuvon.equals("")) {
            txE.setText(shuvon + " " + "টাকা");
        } else {
            textView16.setVisibility(View.GONE);
            txE.setVisibility(View.GONE);
        }
        if (shuvon_chair != null && !shuvon_chair.equals("")) {
            txF.setText(shuvon_chair + " " +  "টাকা");
        } else {
            textView22.setVisibility(View.GONE);
            txF.setVisibility(View.GONE);
        }
        if (first_chair != null && !first_chair.equals("")) {
            txG.setText(first_chair + " " +  "টাকা");
        } else {
            textView23.setVisibility(View.GONE);
            txG.setVisibility(View.GONE);
        }
        if (first_berth != null && !first_berth.equals("")) {
            txH.setText(first_berth+ " " + "টাকা");
        } else {
            textView24.setVisibility(View.GONE);
            txH.setVisibility(View.GONE);
        }
        // Snigdha, AC seat and AC berth also get a note adding fifteen percent VAT, which the
        // other classes lack; the shared text built by fareLine leaves this note out.
        if (snigdha != null && !snigdha.equals("")) {
            txI.setText(snigdha + " " + "টাকা" + " + ১৫ % ভ্যাট ");
        } else {
            textView25.setVisibility(View.GONE);
            txI.setVisibility(View.GONE);
        }
        if (ac_seat != null && !ac_seat.equals("")) {
            txJ.setText(ac_seat + " " +  "টাকা"   + " " + " + ১৫ % ভ্যাট ");
        } else {
            txJ.setVisibility(View.GONE);
            textView26.setVisibility(View.GONE);
        }
        if (ac_berth != null && !ac_berth.equals("")) {
            txK.setText(ac_berth + " " + "টাকা" + " + ১৫ % ভ্যাট ");
        } else {
            textView27.setVisibility(View.GONE);
            txK.setVisibility(View.GONE);
        } if (distance != null && !distance.equals("")) {
            txa.setText(distance + " " + "কিঃ মিঃ ");
        } else {
            textView8.setVisibility(View.GONE);
            txa.setVisibility(View.GONE);
        }  if (kumutur != null && !kumutur.equals("")) {
            txL.setText(kumutur + " " + "টাকা");
        } else {
            textView28.setVisibility(View.GONE);
            txL.setVisibility(View.GONE);
        }

        // Applies the Bengali font loaded from assets above; views not listed here keep the
        // layout's font.
        tvStart.setTypeface(typeface);
        tvEnd.setTypeface(typeface);
        txName.setTypeface(typeface);
        txE.setTypeface(typeface);
        txF.setTypeface(typeface);
        txG.setTypeface(typeface);
        txH.setTypeface(typeface);
        txI.setTypeface(typeface);
        txJ.setTypeface(typeface);
        txK.setTypeface(typeface);
        textView02.setTypeface(typeface);
        textView16.setTypeface(typeface);
        textView22.setTypeface(typeface);
        textView23.setTypeface(typeface);
        textView24.setTypeface(typeface);
        textView25.setTypeface(typeface);
        textView26.setTypeface(typeface);
        textView27.setTypeface(typeface);
        textView77.setTypeface(typeface);
        // Sharing needs a network. While online, a click hides the native ad and calls
        // instantAds.showIni, logs an event, and opens a plain-text share chooser.
        // nativeAdContainer is assigned further down, but clicks can only arrive after onCreate
        // returns, so it is set by then.
        txshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNetwork()){
                // The native ad is hidden, not destroyed; onDestroy is what releases it.
                nativeAdContainer.setVisibility(View.GONE);
                instantAds.showIni();
                SharedPreferences pref = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                MyApplication application = (MyApplication) getApplication();
                Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                mTracker.send(new HitBuilders.EventBuilder().setCategory("ShareRelPriceInfo").setAction("ShareRelPriceInfo")
                        .setLabel("\"ShareRelPriceInfo\", " + "\"" + pref.getString("email_id", "") + "\"" + name).build());

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // As on the screen, a fare that is null or empty is left out. Distance is not
                // included.
                String message = "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য \n\n" +
                        "ট্রেনের নাম : " + name + "\n" +
                        from + "  হতে  " + to + "\n" +
                        fareLine("কমিউটার শ্রেণীর ভাড়া  : ", kumutur) +
                        fareLine("শোভন  : ", shuvon) +
                        fareLine("শোভন  চেয়ার : ", shuvon_chair) +
                        fareLine("১ম চেয়ার / সিট : ", first_chair) +
                        fareLine("১ম বার্থ : ", first_berth) +
                        fareLine("স্নিগ্ধা : ", snigdha) +
                        fareLine("এসি  সিট : ", ac_seat) +
                        fareLine("এসি  বার্থ  : ", ac_berth) +
                        "আমাদের রেল ডাউনলোড লিঙ্ক : https://play.google.com/store/apps/details?id=com.mivenia.amaderrel";

                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য");
                sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                // The chooser title repeats the subject text, so the user picks a target app on
                // each share.
                startActivity(Intent.createChooser(sendIntent, "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য"));
            }else{
                    // Offline, the share does not happen and no event is logged; only this message
                    // is shown.
                    Toast.makeText(getApplicationContext(), "ট্রেনের টিকেট মূল্য  শেয়ার করার জন্য আপনাকে ইন্টারনেট সংযোগ করতে হবে ", Toast.LENGTH_LONG).show();
                }


            }
        });

        // Looked up after the share listener is set, but before any click can use it.
        nativeAdContainer=findViewById(R.id.native_ad_container);
        // The native ad is requested only with a network; without one its container is hidden so
        // that no empty space is left.
        if(isNetwork()){
            nativeAds.showNativeAd1(nativeAdContainer);
        }else{
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Both ad helpers are released before super.onDestroy. The null checks cover destruction
     * before onCreate finished creating them.
     */
    @Override
    protected void onDestroy() {
        if(instantAds!=null) {
            instantAds.destroyAd();
        }
        if(nativeAds!=null) {
            nativeAds.destroyAd();
        }
        super.onDestroy();
    }

    /**
     * Instead of simply going back, the back key opens WastTrain with CLEAR_TOP and passes the
     * route and train identifiers on, so that the earlier screen can rebuild its list; this
     * activity then finishes with a left-slide transition.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent(this, WastTrain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("id", id);
            intent.putExtra("name", name);
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("train_from", train_from);
            intent.putExtra("train_to", train_to);

            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }

        // Runs for every key, including back after the redirect above, so the framework's default
        // handling still follows.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar up arrow goes to WastTrain like the back key, but sends only id, name,
     * train_from and train_to, not from and to.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, WastTrain.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("id", id);
                intent.putExtra("name", name);
                intent.putExtra("train_from", train_from);
                intent.putExtra("train_to", train_to);

                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                // Returns false even though the item was handled. The activity has already
                // finished, so the result only matters to callers of this method.
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An event is sent every time the screen stops, including when it goes to the background for
     * the share chooser. Any null name, from or to is concatenated into the label as "null".
     */
    @Override
    protected void onStop() {
        super.onStop();

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.send(
                new HitBuilders.EventBuilder().setCategory("টিকেটের  মূল্য বিবরণ").setAction(name)
                        .setLabel("টিকেটের  মূল্য বিবরণ," + name + "," + from+","+to).build());
    }

    /**
     * One line of the shared fare text, or nothing for a fare the train lacks, as the screen
     * hides it.
     */
    static String fareLine(String label, String fare) {
        // For example, label "শোভন  : " with fare "265" gives "শোভন  : 265 টাকা \n". Each kept
        // line ends in a newline, so the download line that follows starts on its own line.
        return fare == null || fare.isEmpty() ? "" : label + fare + " টাকা \n";
    }
}
