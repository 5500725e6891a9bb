/*
 * Shows train fares for the from/to pair passed in the intent, read from the local database
 * through DataAdapter, or a bundled HTML page instead when the incoming name matches one
 * particular train. Tapping a fare row opens TicketPriceDetails with every incoming extra plus
 * that row's fare fields. Both back paths rebuild the search extras and go to TrainTimeDetails. A
 * native ad is loaded only when a network is reported, and both ad helpers are released in
 * onDestroy.
 */
package com.mivenia.amaderrel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled") public class TicketPrice extends AppCompatActivity {

    private NativeAds nativeAds;
    private InstantAds instantAds;

    private ListView lvTrain;
    private TextView tvNoResult;
    /**
     * Copied from the incoming intent in onCreate and passed on unchanged when this screen
     * navigates away, so the next screen can rebuild the same search.
     */
    private String key, name, from, to, start, end, off, searchKey, searchKey1, searchtype, ticketType;
    private String train_from, train_to;
    private DataAdapter dbAdapter;
    /**
     * Filled once in onCreate and shared by the adapter and the click listener, so list positions
     * and indices into this list always match.
     */
    private ArrayList<PriceEvant> trains;
    private NativeAdLayout nativeAdContainer;
    private CustomAdapter adapter;
    /**
     * Set to true when the intent carries a searchtype extra.
     */
    private boolean search = false;
    Typeface typeface;
    WebView webView;
    LinearLayout adContainer;

    /**
     * Returns true whenever getActiveNetworkInfo is non-null and does not check whether that
     * network is actually connected.
     */
    private boolean isNetwork() {
        ConnectivityManager conMgr = (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr.getActiveNetworkInfo() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Calls super first and then finish, so the activity ends whichever way the default
        // handling goes.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_price);

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("ট্রেনের টিকেটের মূল্য ");
        // Sends one screen-view hit each time the activity is created.
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        //----------------------------Action Bar Start---------------------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //---------------------------Action Bar End---------------------------------

        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());

        // Loaded from assets and applied to every row's text views in CustomAdapter.getView.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/siyamrupali.ttf");

        lvTrain = (ListView) findViewById(R.id.listView);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);

        Intent i = getIntent();
        searchtype = i.getStringExtra("searchtype");
        ticketType = i.getStringExtra("a");
        searchKey = i.getStringExtra("searchKey");
        searchKey1 = i.getStringExtra("searchKey1");
        train_from = i.getStringExtra("train_from");
        train_to = i.getStringExtra("train_to");
        searchtype = i.getStringExtra("searchtype");
        // search is true whenever searchtype is present.
        if (searchtype != null) {
            search = true;
        }
        key = i.getStringExtra("key");
        name = i.getStringExtra("name");
        from = i.getStringExtra("from");
        to = i.getStringExtra("to");
        start = i.getStringExtra("start");
        end = i.getStringExtra("end");
        off = i.getStringExtra("off");

        getSupportActionBar().setTitle(name);

        dbAdapter = new DataAdapter(this);

        trains = new ArrayList<PriceEvant>();
        // The database is opened just for this query and closed right after, so the list has to be
        // fully built before close returns.
        dbAdapter.open();
        trains = dbAdapter.getTrainPriceCombain(from, to);
        dbAdapter.close();


        webView = (WebView) findViewById(R.id.webView);
        adContainer = (LinearLayout) findViewById(R.id.ad);
        // For this one train name the fares come from the bundled HTML page with JavaScript and
        // zoom on, and both the list and the no-result text are hidden; every other name uses the
        // database list.
        if (name.equalsIgnoreCase("মৈত্রী এক্সপ্রেস")) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(true);

            // A plain WebViewClient keeps link loads inside this WebView instead of handing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());

            webView.loadUrl("file:///android_asset/maitree.html");
            if (webView.canGoBack()) {
            }
            webView.setVisibility(View.VISIBLE);
            lvTrain.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.GONE);


        } else {

            // For train list
            if (trains.size() > 0) {
                adapter = new CustomAdapter(TicketPrice.this, R.layout.train_list1, R.id.tvName, trains);
                lvTrain.setAdapter(adapter);
                lvTrain.setVisibility(View.VISIBLE);
                tvNoResult.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.GONE);
                lvTrain.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.VISIBLE);
            }

        }



        lvTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                                                Intent i = new Intent(TicketPrice.this, TicketPriceDetails.class);
                                                // Every incoming extra is copied first, so the
                                                // explicit puts below replace any key with the same
                                                // name.
                                                i.putExtras(getIntent());
                        // Clear activities above the target
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            
                        // Rows whose train id is "110" carry this screen's name forward; other
                        // rows use their own name.
                        String trainName = (trains.get(position).getTrain_id()).equals("110")?name:trains.get(position).getName();

                        i.putExtra("name", trainName);
                        i.putExtra("from", from);
                        i.putExtra("to", to);
                        i.putExtra("start", start);
                        i.putExtra("end", end);
                        i.putExtra("off", off);
                        i.putExtra("key", key);

                        i.putExtra("searchtype", searchtype);
                        i.putExtra("searchKey", searchKey);
                        i.putExtra("train_from", train_from);
                        i.putExtra("train_to", train_to);
                        i.putExtra("searchKey1", searchKey1);
                        i.putExtra("distance", trains.get(position).getDistance());

            
                        i.putExtra("second_sadaron", trains.get(position).getSecond_sadaron());
                        i.putExtra("second_mail", trains.get(position).getSecond_mail());
                        i.putExtra("comiutar", trains.get(position).getComiutar());
                        i.putExtra("sulov", trains.get(position).getSulov());
                        i.putExtra("shuvon", trains.get(position).getShuvon());
                        i.putExtra("shuvon_chair", trains.get(position).getShuvon_chair());
                        i.putExtra("first_chair", trains.get(position).getFirst_chair());
                        i.putExtra("first_berth", trains.get(position).getFirst_berth());
                        i.putExtra("snigdha", trains.get(position).getSnigdha());
                        i.putExtra("ac_seat", trains.get(position).getAc_seat());
                        i.putExtra("ac_berth", trains.get(position).getAc_berth());
            
                        // Written a second time, so the row's own from and to replace the ones put
                        // a few lines above.
                        i.putExtra("from", trains.get(position).getFrom());
                        i.putExtra("to", trains.get(position).getTo());

           
                        startActivity(i);
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        // This screen finishes after launching details, which means going back
                        // from details cannot return here through the stack.
                        finish();

            }

        });

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        // With no reported network the ad container is hidden and no ad is requested.
        if (isNetwork()){
            nativeAds.showNativeAd1(nativeAdContainer);
        }else{
            nativeAdContainer.setVisibility(View.GONE);

        }

    }


    @Override
    protected void onDestroy() {
        // Release the instant ad resources
        if (instantAds != null) {
            // Null checks protect against onDestroy running before onCreate has created the
            // helpers.
            instantAds.destroyAd();
        }

        // Release the native ad resources
        if (nativeAds != null) {
            nativeAds.destroyAd();
        }

        super.onDestroy();

    }


    // Handle the Navigation Bar Back button(System Back Button) and next time open the next window with fresh intent
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key rebuilds the same search extras on top of the incoming ones and opens
        // TrainTimeDetails with CLEAR_TOP, then finishes; super.onKeyDown still runs afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(TicketPrice.this, TrainTimeDetails.class);
            intent.putExtras(getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("name", name);
            intent.putExtra("key", key);
            intent.putExtra("from", from);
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

        }
        return super.onKeyDown(keyCode, event);
    }

    // action bar back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button follows the same route as the back key and returns false after it
                // has finished this screen.
                Intent intent = new Intent(TicketPrice.this, TrainTimeDetails.class);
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

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds PriceEvant rows to train_list1; items is the same list as the trains field, so both
     * can be indexed by the same position.
     */
    class CustomAdapter extends ArrayAdapter<PriceEvant> {

        Context context;
        ArrayList<PriceEvant> items;
        public CustomAdapter(Context context, int resource, int textViewResourceId, ArrayList<PriceEvant> objects) {
            super(context, resource, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and inflated only when convertView is null, so every text
            // field is set again on each call to overwrite stale values.
            View v = convertView;
            if (v == null) {
                LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = layoutInflater.inflate(R.layout.train_list1, parent, false);
            }
            TextView tvName = (TextView) v.findViewById(R.id.tvName);
            TextView tvFrom = (TextView) v.findViewById(R.id.tvFrom);
            TextView TextView02 = (TextView) v.findViewById(R.id.TextView02);
            TextView tvTo = (TextView) v.findViewById(R.id.tvTo);
            PriceEvant obj = items.get(position);


            // Rows with train id "110" show an empty name, which matches the click handler passing
            // the screen's name for those rows.
            String trainName = (trains.get(position).getTrain_id()).equals("110")?"":obj.getName();
            tvName.setText(trainName);
            tvFrom.setText(obj.getFrom());
            tvTo.setText(obj.getTo());

            tvName.setTypeface(typeface);
            tvFrom.setTypeface(typeface);
            tvTo.setTypeface(typeface);
            // TextView02 gets only the typeface, and its text comes from the layout.
            TextView02.setTypeface(typeface);

            return v;
        }
    }

}
