/*
 * Fills a detail screen from the launching intent's extras, shows the first stored advertisement
 * as a moving banner, and lists the train's location history from the local database through the
 * inner CustomAdapter. Each database read happens in onCreate and sits between open and close on
 * the same DataAdapter. The typeface field set in onCreate is also read by CustomAdapter, so it
 * has to be loaded before any history row is drawn. Leaving by the Back key or by Up starts
 * TrackingLive with FLAG_ACTIVITY_CLEAR_TOP and passes searchKey back, and onDestroy releases the
 * ad helpers built in onCreate.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Shows one live-tracking record, taken entirely from intent extras, plus the stored location
 * history of its train. Back and Up both reopen TrackingLive with searchKey so that screen can
 * rebuild its search.
 */
public class TrackingLiveDetails extends AppCompatActivity {

    private String id;
    private String train_name;
    private String train_form;
    private String train_to;
    private String presentStation;
    /**
     * Delay parts are shown as received, joined by one space; a fixed word replaces them only when
     * both are null or empty.
     */
    private String delay_hour;
    private String delay_min;
    private String time;
    private String note;
    private String searchKey;

    private TextView txName;
    private TextView txFrom;
    private TextView txTo;
    private TextView txStart;
    private TextView txEnd;

    ListView historyList;
    CustomAdapter historyAdapter;
    private DataAdapter dbAdapter;
    /**
     * Replaced by the list from serachLocationHistory, and that same list is handed to
     * CustomAdapter, which reads rows from it by position.
     */
    private ArrayList<Train> trains;
    /**
     * Left package-visible because the inner CustomAdapter applies it to every history row.
     */
    Typeface typeface;

    private TextView textView12;
    private TextView textView13;
    private TextView textView14;
    private TextView textView15;
    private TextView textView17;
    private TextView textView23;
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

    /**
     * Only closes this screen; the Back key itself is also intercepted in onKeyDown, which reopens
     * TrackingLive first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_live_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Built with the application context; onDestroy null-checks both before releasing them.
        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());

        dbAdapter = new DataAdapter(this);
        trains = new ArrayList<Train>();

        // Add Google Analytics
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        // The screen name is set on the shared tracker before the screen-view hit, so the hit is
        // reported under this name.
        mTracker.setScreenName("লাইভ ট্র্যাকিং এর বিবরণ  ");
        mTracker.send(new HitBuilders.AppViewBuilder().build());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("লাইভ ট্র্যাকিং এর বিবরণ | Example Studio");
        typeface = Typeface.createFromAsset(getAssets(), "fonts/siyamrupali.ttf");

        Intent intent = getIntent();
        // searchKey is never used on this screen; it is kept only to hand back to TrackingLive.
        searchKey = intent.getStringExtra("searchKey");

        // Any extra the caller left out comes back as null, so the display code below tests for
        // null or empty before setting text.
        id = intent.getStringExtra("id");
        train_name = intent.getStringExtra("train_name");
        train_form = intent.getStringExtra("train_form");
        train_to = intent.getStringExtra("train_to");
        presentStation = intent.getStringExtra("presentStation");
        delay_hour = intent.getStringExtra("delay_hour");
        delay_min = intent.getStringExtra("delay_min");
        time = intent.getStringExtra("time");
        note = intent.getStringExtra("note");

        txName = (TextView) findViewById(R.id.txName);
        // The tvStart and tvEnd ids carry the route ends, while the txStart and txEnd ids show the
        // present position and the delay.
        txFrom = (TextView) findViewById(R.id.tvStart);
        txTo = (TextView) findViewById(R.id.tvEnd);

        txStart = (TextView) findViewById(R.id.txStart);
        txEnd = (TextView) findViewById(R.id.txEnd);

        historyList = (ListView) findViewById(R.id.listView2);

        textView12 = (TextView) findViewById(R.id.TextView02);
        textView14 = (TextView) findViewById(R.id.textView14);
        textView15 = (TextView) findViewById(R.id.textView15);

        ads = new ArrayList<Advertisement>();
        bannerView = (TextView) findViewById(R.id.ivBanner);

        // Read on the main thread; only the first advertisement in the list is ever used.
        dbAdapter.open();
        ads = dbAdapter.getAdvertisement();
        dbAdapter.close();

        // With at least one ad, its name scrolls in the banner and a tap opens its image_link
        // through ACTION_VIEW; with none, the banner is removed from the layout.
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
                        // The click logs a ClickAds event whose action is the stored email_id, or
                        // an empty string when that preference is unset, and then starts the
                        // viewer.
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

        if (train_name != null && !train_name.isEmpty()) {
            txName.setText(train_name);
        }

        if (train_form != null && !train_form.isEmpty()) {
            txFrom.setText(train_form);
        }

        if (train_to != null && !train_to.isEmpty()) {
            txTo.setText(train_to);
        }

        if (presentStation != null && !presentStation.isEmpty()) {
            // time is joined without its own check: time "10:30" and station "X" give "10:30 X".
            txStart.setText(time + " " + presentStation); 
        } else {
            // When the present station is missing, both the value and its label textView14 are
            // hidden.
            txStart.setVisibility(View.GONE);
            textView14.setVisibility(View.GONE);
        }

        // Hour "1" and minute "20" show as "1 20"; hour "2" with an empty minute shows as "2 ".
        if ((delay_hour == null || delay_hour.isEmpty()) && (delay_min == null || delay_min.isEmpty())) {
            txEnd.setText(" না ");
        } else {
            txEnd.setText(delay_hour + " " + delay_min);
        }

        txName.setTypeface(typeface);
        txFrom.setTypeface(typeface);
        txTo.setTypeface(typeface);
        txStart.setTypeface(typeface);
        txEnd.setTypeface(typeface);
        textView12.setTypeface(typeface);
        textView14.setTypeface(typeface);
        textView15.setTypeface(typeface);

        dbAdapter.open();
        // History is looked up by the train number: train_history.train_name holds it.
        trains = dbAdapter.serachLocationHistory(intent.getStringExtra("train_code"));
        dbAdapter.close();

        // The txStart id is passed to the base ArrayAdapter, but getView inflates and fills each
        // row itself, so the base class's own text binding is not used.
        historyAdapter = new CustomAdapter(this, R.layout.history_list, R.id.txStart, trains);
        historyList.setAdapter(historyAdapter);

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
            // CLEAR_TOP brings an existing TrackingLive back to the top and removes the activities
            // above it, and searchKey lets it rebuild its search.
            Intent returnIntent = new Intent(this, TrackingLive.class);
            returnIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            returnIntent.putExtra("searchKey", searchKey);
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
            // Up repeats the Back key path with the same extras, flag and slide animation.
            case android.R.id.home:
                Intent intent = new Intent(this, TrackingLive.class);
                intent.putExtra("searchKey", searchKey);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each row puts a record's from and to values, joined by a space, into txStart and its train
     * code into txNote.
     */
    class CustomAdapter extends ArrayAdapter<Train> {

        ArrayList<Train> trains;
        Context context;

        public CustomAdapter(Context con, int layoutfile, int resourceId, ArrayList<Train> trains) {
            super(con, layoutfile, resourceId, trains);
            this.trains = trains;
            context = con;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // A recycled row is reused as is; a new one is inflated only when none is given, and
            // its views are looked up again on every call.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                row = inflater.inflate(R.layout.history_list, parent, false);
            }

            TextView textView14 = (TextView) row.findViewById(R.id.textView14);
            TextView textView17 = (TextView) row.findViewById(R.id.textView17);
            TextView txStart = (TextView) row.findViewById(R.id.txStart);
            TextView txNote = (TextView) row.findViewById(R.id.txNote);

            Train train = trains.get(position);
            txStart.setText(train.getTrain_from() + " " + train.getTrain_to());
            txNote.setText(train.getTrain_code());
            txStart.setTypeface(typeface);
            txNote.setTypeface(typeface);
            textView14.setTypeface(typeface);
            textView17.setTypeface(typeface);

            return row;
        }
    }
}
