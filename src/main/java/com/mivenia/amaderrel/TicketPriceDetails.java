/*
 * Shows the fare breakdown for one train route, taken entirely from Intent extras. Each fare class
 * arrives as a string: a non-empty one fills a value view with a currency suffix, and a missing
 * one hides both its value view and its label view. onCreate also applies a Bengali font, shows
 * the first stored advertisement as an animated, clickable banner, loads a native ad when a
 * network is present, and wires a share button that sends the fares as plain text. The back key
 * and the toolbar up button both return to TicketPrice and pass the received extras back, so that
 * screen gets the state it sent. Analytics hits go out on creation, ad clicks, shares and every
 * onStop.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

public class TicketPriceDetails extends AppCompatActivity {
    /**
     * Value views pair with label views and each pair is hidden together: txA with textView12, txB
     * with 13, txC with 14, txD with 15, txE with 16, txF with 22, txG with 23, txH with 24, txI
     * with 25, txJ with 26, txK with 27, and txa (distance) with textView8.
     */
    private TextView txName, tvStart, tvEnd, txA, txB, txC, txD, txE, txF, txG, txH, txI, txJ, txK, TextView02, textView12, textView13, textView14, textView15, textView16, textView22, textView23, textView24, textView25, textView26, textView27, textView77, textView8, textView9;
    private TextView textView32, textView33, textView34, textView35, textView36, textView37, textView38, textView39, textView40, textView41, textView42;
    private TextView txshare, txa, bannerView;
    /**
     * Route and search context read from the launching Intent. Most of these are not displayed;
     * they are written back into the return Intent so TicketPrice receives the same values it
     * passed in.
     */
    private String from, to, name, train_from, train_to, searchKey, searchKey1, searchtype, key, start, end, off, areaId;
    /**
     * Fare strings, one per class, shown exactly as received with no parsing or arithmetic. A null
     * or empty value means that class gets no row on this screen.
     */
    private String shuvon, shuvon_chair, second_sadaron, first_chair, first_berth, ac_berth, ac_seat, snigdha, second_mail, comiutar, sulov;
    private DataAdapter dbAdapter;
    private ArrayList<Advertisement> ads;
    Typeface bengaliFont;
    private String distance;
    private boolean search = false;
    private InstantAds instantAds;
    private NativeAds nativeAds;
private NativeAdLayout nativeAdContainer;

    /**
     * Returns true only when getActiveNetworkInfo reports a non-null network. The share action and
     * the native ad load both depend on this check.
     */
    private boolean isNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_price_details);

        // Get tracker.
        Tracker t = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        // Set screen name.

        t.setScreenName("টিকেটের  মূল্য বিবরণ");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enables the up arrow, which onOptionsItemSelected turns into the same return as the back
        // key. The title is blanked so no activity title text appears in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        // Both ad helpers are built with the application context rather than the activity, and
        // both are released in onDestroy.
        nativeAds= new NativeAds(getApplicationContext());
        instantAds= new InstantAds(getApplicationContext());

        // The font is loaded from assets once and applied to the views listed further down.
        // txName, txshare and the banner are not given it.
        bengaliFont = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        Intent intent = getIntent();

        searchtype=intent.getStringExtra("searchtype");
        areaId =  intent.getStringExtra("a");
        searchKey= intent.getStringExtra("searchKey");
        searchKey1=intent.getStringExtra("searchKey1");
        train_from = intent.getStringExtra("train_from");
        train_to = intent.getStringExtra("train_to");
        searchtype=intent.getStringExtra("searchtype");
        // search becomes true whenever the caller supplied any searchtype, even an empty string.
        if(searchtype!=null){
            search=true;
        }
        name = intent.getStringExtra("name");
        from = intent.getStringExtra("from");
        to = intent.getStringExtra("to");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        off = intent.getStringExtra("off");

        distance= intent.getStringExtra("distance");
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
        key= intent.getStringExtra("key");

        txshare = (TextView) findViewById(R.id.txshare);
        txName = (TextView) findViewById(R.id.txName);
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
        TextView02 = (TextView) findViewById(R.id.TextView02);
        textView12 = (TextView) findViewById(R.id.textView12);
        textView13 = (TextView) findViewById(R.id.textView13);
        textView14 = (TextView) findViewById(R.id.textView14);
        textView15 = (TextView) findViewById(R.id.textView15);
        textView16 = (TextView) findViewById(R.id.textView16);
        textView22 = (TextView) findViewById(R.id.textView22);
        textView23 = (TextView) findViewById(R.id.textView23);
        textView24 = (TextView) findViewById(R.id.textView24);
        textView25 = (TextView) findViewById(R.id.textView25);
        textView26 = (TextView) findViewById(R.id.textView26);
        textView27 = (TextView) findViewById(R.id.textView27);
        textView77 = (TextView) findViewById(R.id.textView77);
        textView8 = (TextView) findViewById(R.id.textView8);
        textView9 = (TextView) findViewById(R.id.textView9);
        txa = (TextView) findViewById(R.id.txa);

        // TextView shows empty text for a null value, so a missing name, from or to leaves the
        // field blank rather than failing.
        txName.setText(name);
        tvStart.setText(from);
        tvEnd.setText(to);


        // Every fare block follows the same rule. A non-empty value is shown with the taka suffix,
        // so second_sadaron "45" becomes "45 টাকা". A null or "" value sets both the value and its
        // label to GONE, so the row takes no space in the layout.
        if (second_sadaron != null && !second_sadaron.equals("")) {
            txA.setText(second_sadaron + " টাকা");
        } else {
            textView12.setVisibility(View.GONE);
            txA.setVisibility(View.GONE);
        }

        if (second_mail != null && !second_mail.equals("")) {
            txB.setText(second_mail + " টাকা");
        } else {
            textView13.setVisibility(View.GONE);
            txB.setVisibility(View.GONE);
        }

        if (comiutar != null && !comiutar.equals("")) {
            txC.setText(comiutar + " টাকা");
        } else {
            textView14.setVisibility(View.GONE);
            txC.setVisibility(View.GONE);
        }

        if (sulov != null && !sulov.equals("")) {
            txD.setText(sulov + " টাকা");
        } else {
            textView15.setVisibility(View.GONE);
            txD.setVisibility(View.GONE);
        }

        if (shuvon != null && !shuvon.equals("")) {
            txE.setText(shuvon + " টাকা");
        } else {
            textView16.setVisibility(View.GONE);
            txE.setVisibility(View.GONE);
        }

        if (shuvon_chair != null && !shuvon_chair.equals("")) {
            txF.setText(shuvon_chair + " টাকা");
        } else {
            textView22.setVisibility(View.GONE);
            txF.setVisibility(View.GONE);
        }

        if (first_chair != null && !first_chair.equals("")) {
            txG.setText(first_chair + " টাকা");
        } else {
            textView23.setVisibility(View.GONE);
            txG.setVisibility(View.GONE);
        }

        if (first_berth != null && !first_berth.equals("")) {
            txH.setText(first_berth + " টাকা");
        } else {
            textView24.setVisibility(View.GONE);
            txH.setVisibility(View.GONE);
        }

        // Snigdha, ac_seat and ac_berth also get a note of plus 15 percent VAT. The number itself
        // is not changed, so "500" is displayed as 500 taka followed by the VAT note.
        if (snigdha != null && !snigdha.equals("")) {
            txI.setText(snigdha + " টাকা + ১৫ % ভ্যাট ");
        } else {
            textView25.setVisibility(View.GONE);
            txI.setVisibility(View.GONE);
        }

        if (ac_seat != null && !ac_seat.equals("")) {
            txJ.setText(ac_seat + " টাকা  + ১৫ % ভ্যাট ");
        } else {
            txJ.setVisibility(View.GONE);
            textView26.setVisibility(View.GONE);
        }

        if (ac_berth != null && !ac_berth.equals("")) {
            txK.setText(ac_berth + " টাকা + ১৫ % ভ্যাট ");
        } else {
            textView27.setVisibility(View.GONE);
            txK.setVisibility(View.GONE);
        }


        // Distance uses the same show-or-hide rule with a kilometre suffix, so "120" becomes "120
        // কিঃ মিঃ ".
        if (distance != null && !distance.equals("")) {
            txa.setText(distance + " কিঃ মিঃ ");
        } else {
            textView8.setVisibility(View.GONE);
            txa.setVisibility(View.GONE);
        }


        tvStart.setTypeface(bengaliFont);
        tvEnd.setTypeface(bengaliFont);
        txA.setTypeface(bengaliFont);
        txB.setTypeface(bengaliFont);
        txC.setTypeface(bengaliFont);
        txD.setTypeface(bengaliFont);
        txE.setTypeface(bengaliFont);
        txF.setTypeface(bengaliFont);
        txG.setTypeface(bengaliFont);
        txH.setTypeface(bengaliFont);
        txI.setTypeface(bengaliFont);
        txJ.setTypeface(bengaliFont);
        txK.setTypeface(bengaliFont);
        textView77.setTypeface(bengaliFont);
        textView12.setTypeface(bengaliFont);
        TextView02.setTypeface(bengaliFont);
        textView13.setTypeface(bengaliFont);
        textView14.setTypeface(bengaliFont);
        textView15.setTypeface(bengaliFont);
        textView16.setTypeface(bengaliFont);
        textView22.setTypeface(bengaliFont);
        textView23.setTypeface(bengaliFont);
        textView24.setTypeface(bengaliFont);
        textView25.setTypeface(bengaliFont);
        textView26.setTypeface(bengaliFont);
        textView27.setTypeface(bengaliFont);
        textView8.setTypeface(bengaliFont);
        textView9.setTypeface(bengaliFont);
        txa.setTypeface(bengaliFont);
        // The adapter is opened only for this single read and closed straight after, so no
        // database handle stays open while the screen is showing.
        dbAdapter = new DataAdapter(this);
        ads = new ArrayList<>();
        bannerView = (TextView) findViewById(R.id.ivBanner);


        dbAdapter.open();
        ads = dbAdapter.getAdvertisement();
        dbAdapter.close();

        // Only the first advertisement in the list is used. With an empty list the banner is
        // hidden and gets no click listener.
        if (ads.size() > 0) {
            // imageLink is final so the anonymous listener can capture it. It is the address
            // opened with ACTION_VIEW when the banner is tapped; nothing is loaded from it here.
            final String imageLink = ads.get(0).getImage_link();
            if (ads.size() > 0) {
                bannerView.setText(ads.get(0).getName());
                bannerView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.move);
                bannerView.startAnimation(animation);
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
                        // email_id defaults to "" when it was never stored, so the click event is
                        // still sent, just with an empty action.
                        SharedPreferences settings = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                        // Get tracker.
                        Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
                        // Build and send an Event.
                        t.send(new HitBuilders.EventBuilder().setCategory("ClickAds").setAction(settings.getString("email_id", "")).setLabel("\"ClickAds\", \"" + settings.getString("email_id", "") + "\"").build());
                        startActivity(intent);
                    }
                });

            }
        } else {
            bannerView.setVisibility(View.GONE);
        }

        txshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the share is refused and a toast asks the user to connect. No
                // analytics event is sent in that case.
                if (isNetwork()) {
                    // The native ad is hidden before instantAds.showIni() runs, and then the share
                    // event and the share Intent follow.
                    nativeAdContainer.setVisibility(View.GONE);
                    instantAds.showIni();
                    SharedPreferences settings = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                    // Get tracker.
                    Tracker t = ((MyApplication) getApplication()).getTracker( MyApplication.TrackerName.APP_TRACKER);
                    // Build and send an Event.
                    t.send(new HitBuilders.EventBuilder().setCategory("ShareRelPriceInfo").setAction("ShareRelPriceInfo").setLabel("\"ShareRelPriceInfo\", \"" + settings.getString("email_id", "") + "\"" + name).build());

                    // A plain-text ACTION_SEND goes through a chooser, so any app that accepts
                    // text can receive it. The subject and the chooser title use the same heading.
                    Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The message is built from the raw extras. As in the on-screen table, a
                    // fare class without a value is left out.
                    String text = "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য \n\nট্রেনের নাম : " +
                            name + "\n" + from + "  হতে  " + to + "\n" +
                            PriceDetails1.fareLine("২য়  সাধারন : ", second_sadaron) +
                            PriceDetails1.fareLine("২য় মেইল : ", second_mail) +
                            PriceDetails1.fareLine("কমিউটার শ্রেণীর ভাড়া  : ", comiutar) +
                            PriceDetails1.fareLine("সুলভ : ", sulov) +
                            PriceDetails1.fareLine("শোভন  : ", shuvon) +
                            PriceDetails1.fareLine("শোভন  চেয়ার : ", shuvon_chair) +
                            PriceDetails1.fareLine("১ম চেয়ার / সিট : ", first_chair) +
                            PriceDetails1.fareLine("১ম বার্থ : ", first_berth) +
                            PriceDetails1.fareLine("স্নিগ্ধা : ", snigdha) +
                            PriceDetails1.fareLine("এসি  সিট : ", ac_seat) +
                            PriceDetails1.fareLine("এসি  বার্থ  : ", ac_berth) +
                            "আমাদের রেল ডাউনলোড লিঙ্ক : https://play.google.com/store/apps/details?id=com.example.trainapp";


                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                    startActivity(Intent.createChooser(sendIntent, "আমাদের রেল অ্যাপ থেকে ট্রেনের টিকেট মূল্য"));
                } else {
                    Toast.makeText(getApplicationContext(), "ট্রেনের টিকেট মূল্য  শেয়ার করার জন্য আপনাকে ইন্টারনেট সংযোগ করতে হবে ", Toast.LENGTH_LONG).show();
                }
            }

        });
        // The share listener above reads nativeAdContainer. Clicks are delivered only after
        // onCreate returns, so the field is already assigned when the listener uses it.
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // The native ad is requested only when isNetwork reports a network; otherwise the
        // container is hidden so it leaves no empty gap.
        if (isNetwork()) {
            nativeAds.showNativeAd1(nativeAdContainer);
        }else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        // Releases both ad helpers before super.onDestroy. The null checks cover a teardown that
        // happens before onCreate assigned them.
        if (instantAds != null) {
            instantAds.destroyAd();
        }
        if (nativeAds!=null){
            nativeAds.destroyAd();
        }
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // putExtras copies every extra this screen received, including the fare values. The
            // explicit puts then overwrite the listed keys with the fields, which were read from
            // those same extras. CLEAR_TOP brings an existing TicketPrice in the task to the front
            // and removes the activities above it.
            Intent intent =  new Intent(TicketPriceDetails.this,TicketPrice.class);
            intent.putExtras(getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("name", name);
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("start", start);
            intent.putExtra("key",key);
            intent.putExtra("end", end);
            intent.putExtra("off", off);
            intent.putExtra("searchtype", searchtype);
            intent.putExtra("searchKey", searchKey);
            intent.putExtra("train_from", train_from);
            intent.putExtra("train_to", train_to);
            intent.putExtra("searchKey1", searchKey1);
            startActivity(intent);
            // After the slide animation, finish removes this screen from the stack.
            // super.onKeyDown still runs for the back key afterwards, and every other key goes
            // straight to it.
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow performs the same return as the back key, with the same extras
            // and flags. It returns false after starting TicketPrice; any other item falls through
            // to the superclass.
            case android.R.id.home:
                Intent intent =  new Intent(TicketPriceDetails.this,TicketPrice.class);
                intent.putExtras(getIntent());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("name", name);
                intent.putExtra("from", from);
                intent.putExtra("key", key);
                intent.putExtra("to", to);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                intent.putExtra("off", off);
                intent.putExtra("searchtype", searchtype);
                intent.putExtra("searchKey", searchKey);
                intent.putExtra("train_from", train_from);
                intent.putExtra("train_to", train_to);
                intent.putExtra("searchKey1", searchKey1);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onStop() {
        super.onStop();

        // Sends an event on every stop, including when the user leaves for the share chooser or an
        // ad link. The category is the screen name, the action is the origin, and the label joins
        // screen name, from and to with commas. For example, from "A" and to "B" give a label
        // ending in ",A,B".
        Tracker t = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory("টিকেটের  মূল্য বিবরণ").setAction(from).setLabel("টিকেটের  মূল্য বিবরণ," + from + "," + to).build());
    }
}
