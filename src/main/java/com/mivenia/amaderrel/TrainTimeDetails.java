/*
 * Shows one train's schedule (name, origin, destination, departure, arrival and off day) using
 * strings passed in as intent extras, and moves the user on or back from there. onCreate reads
 * every extra into fields once, fills and styles the views, and wires three buttons. The details
 * and ticket-price buttons forward those fields to another screen and finish this one. The share
 * button builds a plain-text message from the same fields. The key extra decides where back and
 * the toolbar home button return to, and a banner, a native ad and analytics hits fill in around
 * this flow.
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
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class TrainTimeDetails extends AppCompatActivity {

    /**
     * Labels filled directly from the intent extras in onCreate; txshare is only used as the share
     * button and never receives text.
     */
    private TextView txName, txFrom, txTo, txStart, txEnd, txOff, txshare;
    TextView bannerText;
    /**
     * Copies of the launching intent's extras, read once in onCreate and not reassigned
     * afterwards. Only key steers navigation; the search, station and name fields are just passed
     * on to whichever screen is opened next.
     */
    private String key, name, from, to, start, end, off, searchtype, searchKey, searchKey1, train_from, train_to, b_name, e_name, e_station, b_station;
    private DataAdapter dbAdapter;
    /**
     * Rows loaded from the local database in onCreate; only the first row is ever used, as the
     * scrolling banner text and its link.
     */
    private ArrayList<Advertisement> ads;
    private String areaId;
    private Button btnTicketPrice, txDetails;
    private boolean search = false;
    private InstantAds instantAds;
    private NativeAds nativeAds;
    /**
     * Assigned near the end of onCreate, after the share listener that hides it is registered;
     * this works because that listener can only run after onCreate has returned.
     */
    private NativeAdLayout nativeAdContainer;

    /**
     * Only textView12 to textView16 are looked up, and only so they get the custom font.
     */
    private TextView textView12,textView13,textView14,textView15,textView16,textView22,textView23;


    /**
     * Loaded from assets once in onCreate and applied to every displayed label and both buttons.
     */
    Typeface typeface;

    /**
     * Returns true whenever the system reports any active network; getActiveNetworkInfo returns
     * null when there is none, giving false. Whether that network is actually connected is not
     * checked.
     */
    private boolean isNetwork() {
        ConnectivityManager connManager =
                (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_train_time_details);

        // Both ad helpers are created before any listener that uses them, and onDestroy releases
        // both.
        nativeAds = new NativeAds(getApplicationContext());

        instantAds = new InstantAds(getApplicationContext());

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);

        // Runs on every onCreate, so a re-created activity, for example after rotation, sends
        // another screen-view hit.
        mTracker.setScreenName("\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09af\u09bc\u09b8\u09c2\u099a\u09c0\u09b0  \u09ac\u09bf\u09ac\u09b0\u09a3");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow shown here arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");


        typeface = Typeface.createFromAsset(getAssets(), "fonts/siyamrupali.ttf");
        dbAdapter = new DataAdapter(this);

        // Any extra missing from the intent comes back as null.
        Intent get = getIntent();
        searchtype = get.getStringExtra("searchtype");
        areaId = get.getStringExtra("a");
        searchKey = get.getStringExtra("searchKey");
        searchKey1 = get.getStringExtra("searchKey1");
        train_from = get.getStringExtra("train_from");
        train_to = get.getStringExtra("train_to");

        searchtype = get.getStringExtra("searchtype");

        // key is later compared against "1", "2", "3" and the literal text "null" by calling
        // equals on it, so the launching intent is expected to carry this extra.
        key = get.getStringExtra("key");

        name = get.getStringExtra("name");
        from = get.getStringExtra("from");
        to = get.getStringExtra("to");
        start = get.getStringExtra("start");
        end = get.getStringExtra("end");
        off = get.getStringExtra("off");

        // These four are not displayed; they are only forwarded to StationList or Search when
        // leaving through back or home.
        e_station = get.getStringExtra("e_station");
        b_station = get.getStringExtra("b_station");
        b_name = get.getStringExtra("b_name");
        e_name = get.getStringExtra("e_name");


        txName = (TextView) findViewById(R.id.txName);
        txFrom = (TextView) findViewById(R.id.txFrom);
        txTo = (TextView) findViewById(R.id.txTo);
        txStart = (TextView) findViewById(R.id.txStart);
        txEnd = (TextView) findViewById(R.id.txEnd);
        txOff = (TextView) findViewById(R.id.txOff);
        txshare = (TextView) findViewById(R.id.txshare);

        txDetails = (Button)findViewById(R.id.txDetails);

        textView12 = (TextView)findViewById(R.id.textView12);
        textView13 = (TextView)findViewById(R.id.textView13);
        textView14 = (TextView)findViewById(R.id.textView14);
        textView15 = (TextView)findViewById(R.id.textView15);
        textView16 = (TextView)findViewById(R.id.textView16);

        btnTicketPrice = (Button)findViewById(R.id.btnTicketPrice);

        // A null extra passed to setText leaves that label empty.
        txName.setText(name);
        txFrom.setText(from);
        txTo.setText(to);
        txStart.setText(start);
        txEnd.setText(end);
        txOff.setText(off);

        txName.setTypeface(typeface);
        txFrom.setTypeface(typeface);
        txTo.setTypeface(typeface);
        txStart.setTypeface(typeface);
        txEnd.setTypeface(typeface);
        txOff.setTypeface(typeface);
        txDetails.setTypeface(typeface);

        textView12.setTypeface(typeface);
        textView13.setTypeface(typeface);
        textView14.setTypeface(typeface);
        textView15.setTypeface(typeface);
        textView16.setTypeface(typeface);

        btnTicketPrice.setTypeface(typeface);


        // putExtras(getIntent()) first copies every incoming extra, so extras this screen never
        // forwards by name, such as b_station or a, still reach DetailsStation. The explicit puts
        // then write back the same values read in onCreate.
        txDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(TrainTimeDetails.this, DetailsStation.class);
                edit.putExtras(getIntent());
                edit.putExtra("name", name);
                edit.putExtra("key", key);
                edit.putExtra("from", from);
                edit.putExtra("to", to);
                edit.putExtra("start", start);
                edit.putExtra("end", end);
                edit.putExtra("off", off);
                edit.putExtra("searchtype", searchtype);
                edit.putExtra("searchKey", searchKey);
                edit.putExtra("train_from", train_from);
                edit.putExtra("train_to", train_to);
                edit.putExtra("searchKey1", searchKey1);

                startActivity(edit);
                // overridePendingTransition must follow startActivity directly to apply to this
                // transition, and finish removes this screen from the back stack.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

                finish();


            }
        });


        txshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing is only offered with an active network; otherwise a long toast is shown
                // and nothing is sent.
                if(isNetwork()){

                    // Hides the native ad before instantAds.showIni is called. Nothing in this
                    // class makes the container visible again, so it stays hidden for the rest of
                    // this screen's life.
                    nativeAdContainer.setVisibility(View.GONE);
                    instantAds.showIni();

                    SharedPreferences sharedpreferences = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
                    MyApplication application = (MyApplication) getApplication();
                    Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                    // The label joins fixed text, the stored email_id (empty string if none was
                    // saved) and the train name. For example, email a@b and name X give
                    // "ShareRelInfo", "a@b"X.
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("ShareRelInfo")
                            .setAction("ShareRelInfo")
                            .setLabel("\"ShareRelInfo\", \"" + sharedpreferences.getString("email_id", "") + "\"" + name)
                            .build());

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);

                    sendIntent.setType("text/plain");
                    String shareBody;

                    // The body is a header line, a blank line, six labelled lines in the order
                    // name, from, to, start, end, off, and then a download-link line. A null field
                    // is written as the text null by string concatenation.
                    shareBody = "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09c7\u09b2 \u0985\u09cd\u09af\u09be\u09aa \u09a5\u09c7\u0995\u09c7 \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09df\u09b8\u09c2\u099a\u09c0\n\n"+
                            "\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09a8\u09be\u09ae : "+ name +"\n"+
                            "\u099f\u09cd\u09b0\u09c7\u09a8 \u099b\u09be\u09dc\u09be\u09b0 \u09b8\u09cd\u09a5\u09be\u09a8 : " + from + "\n" +
                            "\u099f\u09cd\u09b0\u09c7\u09a8 \u09aa\u09cb\u0981\u099b\u09be\u09a8\u09cb\u09b0  \u09b8\u09cd\u09a5\u09be\u09a8  : " + to + "\n" +
                            "\u099f\u09cd\u09b0\u09c7\u09a8 \u099b\u09be\u09dc\u09be\u09b0 \u09b8\u09ae\u09df : " + start + "\n" +
                            "\u099f\u09cd\u09b0\u09c7\u09a8 \u09aa\u09cb\u0981\u099b\u09be\u09a8\u09cb\u09b0  \u09b8\u09ae\u09df : " + end + "\n" +
                            "\u099f\u09cd\u09b0\u09c7\u09a8 \u09ac\u09a8\u09cd\u09a7\u09c7\u09b0  \u09a6\u09bf\u09a8  : " + off + "\n" +
                            "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09c7\u09b2 \u09a1\u09be\u0989\u09a8\u09b2\u09cb\u09a1 \u09b2\u09bf\u0999\u09cd\u0995 : https://play.google.com/store/apps/details?id=com.decodelab.amaderrel";

                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09c7\u09b2 \u0985\u09cd\u09af\u09be\u09aa \u09a5\u09c7\u0995\u09c7 \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09df\u09b8\u09c2\u099a\u09c0");
                    sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

                    // createChooser makes the system show an app picker on every share instead of
                    // going straight to a default app.
                    startActivity(Intent.createChooser(sendIntent, "\u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09c7\u09b2 \u0985\u09cd\u09af\u09be\u09aa \u09a5\u09c7\u0995\u09c7 \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09df\u09b8\u09c2\u099a\u09c0"));
                }
                else{
                    Toast.makeText(getApplicationContext(), "\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09df\u09b8\u09c2\u099a\u09bf \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u0995\u09c7 \u0987\u09a8\u09cd\u099f\u09be\u09b0\u09a8\u09c7\u099f \u09b8\u0982\u09af\u09cb\u0997 \u0995\u09b0\u09a4\u09c7 \u09b9\u09ac\u09c7 ", Toast.LENGTH_LONG).show();
                }


            }
        });



        // Same forwarding as the details button, but the target is TicketPrice; this screen
        // finishes after starting it.
        btnTicketPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(TrainTimeDetails.this, TicketPrice.class);
                edit.putExtras(getIntent());
                edit.putExtra("name", name);
                edit.putExtra("key", key);
                edit.putExtra("from", from);
                edit.putExtra("to", to);
                edit.putExtra("start", start);
                edit.putExtra("end", end);
                edit.putExtra("off", off);
                edit.putExtra("searchtype", searchtype);
                edit.putExtra("searchKey", searchKey);
                edit.putExtra("train_from", train_from);
                edit.putExtra("train_to", train_to);
                edit.putExtra("searchKey1", searchKey1);

                startActivity(edit);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

                finish();


            }
        });



        //Advertisement
        ads = new ArrayList<>();
        bannerText = (TextView) findViewById(R.id.ivBanner);

        //Get data from database

        dbAdapter.open();
        // The database is opened just for this single read and closed at once, before any listener
        // can run.
        ads = dbAdapter.getAdvertisement();
        dbAdapter.close();
        if (ads.size() > 0) {
            // Captured as final so the click listener below can open the first row's link after
            // onCreate has returned.
            final String adLink = ads.get(0).getImage_link();
            if (ads.size() > 0) {
                bannerText.setText(ads.get(0).getName());
                bannerText.setVisibility(View.VISIBLE);
                // The move animation is started every time onCreate shows the banner.
                Animation translate = AnimationUtils.loadAnimation(this, R.anim.move);
                bannerText.startAnimation(translate);

                bannerText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link with whatever app handles ACTION_VIEW for that URI.
                        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(adLink));

                        //Tracker
                        SharedPreferences sharedpreferences = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
                        MyApplication application = (MyApplication) getApplication();
                        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                        // The event action is the stored email_id itself, and the label wraps it
                        // in quotes after the fixed text, e.g. "ClickAds", "a@b".
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("ClickAds")
                                .setAction(sharedpreferences.getString("email_id", ""))
                                .setLabel("\"ClickAds\", \"" + sharedpreferences.getString("email_id", "") + "\"")
                                .build());
                        startActivity(browse);
                    }
                });
            }
        } else
            bannerText.setVisibility(View.GONE);


        // The native ad is requested only when isNetwork reports a network; otherwise its space is
        // collapsed with GONE.
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        if(isNetwork()){
            nativeAds.showNativeAd1(nativeAdContainer);
        }
        else{
            nativeAdContainer.setVisibility(View.GONE);
        }




    }


    @Override
    protected void onDestroy() {

        // Both ad helpers are released before super.onDestroy.
        if (instantAds!= null) {
            instantAds.destroyAd();
        }

        if (nativeAds!= null) {
            nativeAds.destroyAd();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity in the default case; finish is called
        // again afterwards.
        super.onBackPressed();
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled by key: "1" returns to Time, "2" to StationList with only the two
        // station extras, "3" to Search, and any other value, including "null", falls through to
        // Time with the same extras as "1".
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            Intent edit;
            if (key.equals("1")) {
                edit = new Intent(this, Time.class);
                edit.putExtra("last", true);
                edit.putExtra("searchtype", searchtype);
                edit.putExtra("searchKey", searchKey);
                edit.putExtra("searchKey1", searchKey1);
                edit.putExtra("train_from", train_from);
                edit.putExtra("train_to", train_to);
                edit.putExtra("from", from);
                edit.putExtra("to", to);
            } else if (key.equals("2")) {
                edit = new Intent(this, StationList.class);
                edit.putExtra("b_station", b_station);
                edit.putExtra("e_station", e_station);
            } else if (key.equals("3")) {
                // Search also gets the b_name and e_name extras, plus the area id extra "a"
                // as it arrived at this screen.
                edit = new Intent(this, Search.class);
                edit.putExtra("searchtype", searchtype);
                edit.putExtra("searchKey", searchKey);
                edit.putExtra("train_from", train_from);
                edit.putExtra("train_to", train_to);
                edit.putExtra("b_station", b_station);
                edit.putExtra("e_station", e_station);
                edit.putExtra("b_name", b_name);
                edit.putExtra("e_name", e_name);
                edit.putExtra("a", areaId);
                edit.putExtra("last", true);
            } else {
                edit = new Intent(this, Time.class);
                edit.putExtra("last", true);
                edit.putExtra("searchtype", searchtype);
                edit.putExtra("searchKey", searchKey);
                edit.putExtra("searchKey1", searchKey1);
                edit.putExtra("train_from", train_from);
                edit.putExtra("train_to", train_to);
                edit.putExtra("from", from);
                edit.putExtra("to", to);
            }

            // Whichever screen was chosen is started with the left-slide transition, and this
            // screen finishes.
            startActivity(edit);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();

        }
        // The key event is still passed to super after the custom handling, and for other keys
        // only super runs.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home-button routing mirrors onKeyDown but adds an explicit "null" case. It differs in
        // that an unrecognised key leaves the user on this screen, and every handled case returns
        // false rather than true.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent edit;
                // This matches the four-letter text null, not a missing extra.
                if (key.equals("null")) {
                    edit = new Intent(this, Time.class);
                    edit.putExtra("last", true);
                    edit.putExtra("searchtype", searchtype);
                    edit.putExtra("searchKey", searchKey);
                    edit.putExtra("searchKey1", searchKey1);
                    edit.putExtra("train_from", train_from);
                    edit.putExtra("train_to", train_to);
                    edit.putExtra("from", from);
                    edit.putExtra("to", to);
                } else if (key.equals("1")) {
                    edit = new Intent(this, Time.class);
                    edit.putExtra("last", true);
                    edit.putExtra("searchtype", searchtype);
                    edit.putExtra("searchKey", searchKey);
                    edit.putExtra("searchKey1", searchKey1);
                    edit.putExtra("train_from", train_from);
                    edit.putExtra("train_to", train_to);
                    edit.putExtra("from", from);
                    edit.putExtra("to", to);
                } else if (key.equals("2")) {
                    edit = new Intent(this, StationList.class);
                    edit.putExtra("b_station", b_station);
                    edit.putExtra("e_station", e_station);
                } else if (key.equals("3")) {
                    edit = new Intent(this, Search.class);
                    edit.putExtra("searchtype", searchtype);
                    edit.putExtra("searchKey", searchKey);
                    edit.putExtra("train_from", train_from);
                    edit.putExtra("train_to", train_to);
                    edit.putExtra("b_station", b_station);
                    edit.putExtra("e_station", e_station);
                    edit.putExtra("b_name", b_name);
                    edit.putExtra("e_name", e_name);
                    edit.putExtra("a", areaId);
                    edit.putExtra("last", true);

                    // The "3" branch starts Search, finishes and returns inside the branch, so it
                    // never reaches the shared start below.
                    startActivity(edit);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                    return false;
                } else {
                    // For any other key, pressing home does nothing and the screen stays open.
                    return false;
                }

                // Shared exit for the "null", "1" and "2" cases.
                startActivity(edit);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;

        }

        // Other menu items are left to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStop() {
        // One event is sent each time the activity stops, not only when it is destroyed. The label
        // is fixed text followed by name, from and to joined with commas; for example, X, A and B
        // give the text then ,X,A,B, and a missing extra shows as null.
        super.onStop();

        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.send(new HitBuilders.EventBuilder().setCategory("\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09af\u09bc\u09b8\u09c2\u099a\u09c0 \u09ac\u09bf\u09ac\u09b0\u09a3").setAction(name).setLabel("\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09af\u09bc\u09b8\u09c2\u099a\u09c0 \u09ac\u09bf\u09ac\u09b0\u09a3," + name + "," + from + "," + to).build());

    }
}
