/*
 * Lists the train groups returned by dbAdapter.getTrainPrice11() and opens WastTrain for the
 * tapped one. It passes that row's id and name, which WastTrain uses as its query key and header
 * text. Back and the up button return to Price. A native ad is shown when isNetwork finds an
 * active network, and its container is hidden otherwise.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class WestFragment extends AppCompatActivity {
    Typeface bengaliFont, iconFont;
    private ListView lvTrain;
    private  CustomAdapter adapter;
    private DataAdapter dbAdapter;
    /**
     * Rows shown in lvTrain. The click handler reads from this list by position, so it must stay
     * the list given to the adapter.
     */
    private ArrayList<PriceEvant> price;
    private NativeAds nativeAds;
    private InstantAds instantAds;
    private com.facebook.ads.NativeAdLayout nativeAdContainer;

    /**
     * Returns true when any active network entry exists; null means no default network and hides
     * the ad container.
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_west);

        Tracker t = ((MyApplication) getApplication())
                .getTracker(MyApplication.TrackerName.APP_TRACKER);

        // Set screen name.
        t.setScreenName("পশ্চিমাঞ্চলের ট্রেন");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("পশ্চিমাঞ্চলের ট্রেন| Example Apps");

        dbAdapter = new DataAdapter(this);
        price = new ArrayList<>();
        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());
        lvTrain = (ListView) findViewById(R.id.listView);
        bengaliFont = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        iconFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        // The rows are loaded once per onCreate, with the database opened only around this single
        // query.
        dbAdapter.open();
        price = dbAdapter.getTrainPrice11();
        dbAdapter.close();
        Log.d("train", "train" + price);
        // The adapter gets the application context only for inflating rows. Its fonts come from
        // this activity's fields, set just above.
        adapter = new CustomAdapter(getApplicationContext(), R.layout.list1, R.id.textView1, price);
        lvTrain.setAdapter(adapter);
        lvTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("id", price.get(position).getId());
                i.putExtra("name", price.get(position).getName());

                startActivity(i.setClass(WestFragment.this, WastTrain.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                WestFragment.this.finish();

            }
        });

        nativeAdContainer = (com.facebook.ads.NativeAdLayout) findViewById(R.id.native_ad_container);
        if (isNetwork()) {
            nativeAds.showNativeAd1(nativeAdContainer);

        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        if (instantAds != null) instantAds.destroyAd();
        if (nativeAds != null) nativeAds.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens Price with CLEAR_TOP and a left slide, then finishes this screen. Returning
        // true stops default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, Price.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow performs the same navigation as the back key.
            case android.R.id.home:

                Intent i = new Intent(this, Price.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                this.finish();
                return false;

        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Renders a group row as its name in the Bengali font plus an icon glyph. It always inflates
     * list1 whatever resource the constructor receives.
     */
    class CustomAdapter extends ArrayAdapter<PriceEvant> {

        ArrayList<PriceEvant> priceItems;
        Context context;

        public CustomAdapter(Context context, int resource, int textViewResourceId,
                             ArrayList<PriceEvant> objects) {
            super(context, resource, textViewResourceId, objects);
            this.priceItems = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates list1 only when no recycled view is supplied.
            if (convertView == null) {
                LayoutInflater l = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = l.inflate(R.layout.list1, parent, false);

            }
            TextView tv = (TextView) convertView.findViewById(R.id.textView1);
            TextView tvIcon = (TextView) convertView.findViewById(R.id.tvName1);

            PriceEvant row = priceItems.get(position);
            tv.setText(row.getName());
            tv.setTypeface(bengaliFont);
            // tvName1 carries only the icon-font glyph; the row name goes in textView1.
            tvIcon.setTypeface(iconFont);

            return convertView;

        }
    }
}
