/*
 * Shows the train entries for one group picked on the previous screen and lets the user narrow
 * them by a start and an end station. All screen state arrives as intent extras. Picking a station
 * in either dialog restarts this same activity with the new choice plus the other side's current
 * value, and onCreate then queries dbAdapter with whichever stations are set. Tapping a result
 * sends that row's fields to PriceDetails1, while back and the up button return to WestFragment. A
 * native ad is shown only when isNetwork finds an active network.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class WastTrain extends AppCompatActivity {
    Typeface bengaliFont;
    /**
     * Station rows offered by the start and end dialogs. The dialogs' item clicks index into these
     * lists, so each must be reassigned whenever its dialog's adapter is rebuilt from a new query.
     */
    ArrayList<IdName> fromList;
    ArrayList<IdName> toList;
    private ListView lvTrain;
    private CustomAdapter adapter;
    private StationAdapter stationAdapter;
    private DataAdapter dbAdapter;
    /**
     * Rows shown in lvTrain. The result click handler reads from this list by position, so it must
     * stay the same list that was handed to the adapter.
     */
    private ArrayList<PriceEvant> price;
    private TextView textView1;
    private String id;
    private String name;
    /**
     * Filled from the launching intent. train_from and train_to are the chosen stations, null or
     * empty when unset. searchKey and searchKey1 hold the last text typed in the start and end
     * dialogs and are passed along on every restart.
     */
    private String from, to, searchKey, searchKey1, train_from, train_to;
    private TextView tvNoResult;
    private EditText etFrom, etTo;
    /**
     * Holds whichever station dialog was built last; each tap on a station field creates a new
     * one.
     */
    AlertDialog stationDialog;
    Typeface iconFont;
    private TextView textView11;
    private TextView textView12;
    private NativeAds nativeAds;
    private InstantAds instantAds;
    private com.facebook.ads.NativeAdLayout nativeAdContainer;

    WebView infoWebView;
    LinearLayout contentLayout;

    /**
     * Returns true when the connectivity service reports any active network entry. A null entry
     * means there is no default network, and onCreate then hides the ad container.
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        return netInfo != null;
    }

    /**
     * Closes the soft keyboard for the focused view's window. HIDE_NOT_ALWAYS keeps it open if it
     * was shown with the forced flag.
     */
    private void hideKeyboard() {
        // Only when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wast_train);
        // Both ad helpers use the application context and are released in onDestroy.
        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());
        Tracker t = ((MyApplication) getApplication())
                .getTracker(MyApplication.TrackerName.APP_TRACKER);
        // Set screen name.
        t.setScreenName("পশ্চিমাঞ্চালের  ট্রেন ");

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Enabling the up arrow routes its tap to the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("পশ্চিমাঞ্চালের  ট্রেন | Example Apps");


        // The database is opened and closed around each query in this class rather than held open
        // for the activity's lifetime.
        dbAdapter = new DataAdapter(this);
        price = new ArrayList<>();
        fromList = new ArrayList<>();
        toList = new ArrayList<>();
        textView1 = (TextView) findViewById(R.id.textView1);


        lvTrain = (ListView) findViewById(R.id.listView);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);

        etFrom = (EditText) findViewById(R.id.etFrom);
        etTo = (EditText) findViewById(R.id.etTo);

        infoWebView = (WebView) findViewById(R.id.webView);
        textView11 = (TextView) findViewById(R.id.textView11);
        textView12 = (TextView) findViewById(R.id.textView12);
        contentLayout = (LinearLayout) findViewById(R.id.et1);

        iconFont = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        textView12.setTypeface(iconFont);
        textView11.setTypeface(iconFont);
        // The id extra must be present, because it is compared directly below and passed to every
        // query. The name extra is only shown as header text.
        Intent i = getIntent();
        id = i.getStringExtra("id");
        name = i.getStringExtra("name");
        from = i.getStringExtra("from");
        to = i.getStringExtra("to");
        searchKey = i.getStringExtra("searchKey");
        searchKey1 = i.getStringExtra("searchKey1");
        train_from = i.getStringExtra("train_from");
        train_to = i.getStringExtra("train_to");
        // Shows the chosen stations in the two fields. A null extra leaves a field empty.
        etFrom.setText(train_from);
        etTo.setText(train_to);
        bengaliFont = Typeface.createFromAsset(getAssets(),
                "fonts/NotoSansBengali-Regular.ttf");

        // When id equals "18", ignoring case, the screen switches to the bundled maitree.html page
        // in a WebView and hides the station fields and result list. The result query further down
        // still runs.
        if (id.equalsIgnoreCase("18")) {
            infoWebView.getSettings().setJavaScriptEnabled(true);
            infoWebView.getSettings().setBuiltInZoomControls(true);
            infoWebView.setWebViewClient(new WebViewClient());
            infoWebView.loadUrl("file:///android_asset/maitree.html");
            infoWebView.canGoBack();

            infoWebView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            lvTrain.setVisibility(View.GONE);
        }

        hideKeyboard();

        // Not focusable, so a tap arrives as a click that opens the picker dialog instead of
        // placing a cursor and raising the keyboard.
        etFrom.setFocusable(false);
        etFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh dialog on every tap from the doctor_activity1 layout, which
                // supplies the search box, the no-result label and the list. The first list shown
                // comes from searchPrice1From(id).
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.doctor_activity1, null);
                final EditText etSearch = (EditText) dialogLayout.findViewById(R.id.etSearch);
                final TextView tvNoResult = (TextView) dialogLayout.findViewById(R.id.tvNoResult);
                final ListView lvCat = (ListView) dialogLayout.findViewById(R.id.listView);
                AlertDialog.Builder builder = new AlertDialog.Builder(WastTrain.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("ট্রেনের শুরুর স্টেশন ");
                builder.setView(dialogLayout);
                stationDialog = builder.create();
                dbAdapter.open();
                fromList = dbAdapter.searchPrice1From(id);
                dbAdapter.close();
                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, fromList);
                lvCat.setAdapter(stationAdapter);
                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke re-queries with the whole current text. An empty string
                        // skips the query, so clearing the box keeps the last filtered list and
                        // visibility. For example, typing "ra" and then deleting it still shows
                        // the "ra" matches.
                        searchKey = s.toString();
                        if (!searchKey.equalsIgnoreCase("")) {
                            dbAdapter.open();
                            fromList = dbAdapter.searchPrice1FromKey(id,searchKey);
                            // With no match, the list is hidden instead of emptied. fromList is
                            // then empty while the old adapter rows remain, but hidden rows cannot
                            // be clicked.
                            if (fromList.size() > 0) {
                                lvCat.setVisibility(View.VISIBLE);
                                tvNoResult.setVisibility(View.GONE);
                                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, fromList);
                                lvCat.setAdapter(stationAdapter);
                                dbAdapter.close();
                            } else {
                                dbAdapter.close();
                                tvNoResult.setVisibility(View.VISIBLE);
                                lvCat.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                lvCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(WastTrain.this, WastTrain.class);
                        i.putExtra("train_from", fromList.get(position).getName());
                        i.putExtra("searchKey", searchKey);
                        i.putExtra("train_to", train_to);
                        i.putExtra("searchKey1", searchKey1);
                        i.putExtra("id", WastTrain.this.id);
                        i.putExtra("name", name);
                        startActivity(i);
                        WastTrain.this.finish();

                    }
                });
                stationDialog.show();
            }
        });


        // Same picker as the start field, but it fills toList from searchPrice1To and
        // searchPrice1ToKey and stores the typed text in searchKey1.
        etTo.setFocusable(false);
        etTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.doctor_activity1, null);
                final EditText etSearch = (EditText) dialogLayout.findViewById(R.id.etSearch);
                final TextView tvNoResult = (TextView) dialogLayout.findViewById(R.id.tvNoResult);
                final ListView lvCat = (ListView) dialogLayout.findViewById(R.id.listView);
                AlertDialog.Builder builder = new AlertDialog.Builder(WastTrain.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("ট্রেনের শেষ স্টেশন ");
                builder.setView(dialogLayout);
                stationDialog = builder.create();
                dbAdapter.open();
                toList = dbAdapter.searchPrice1To(id);
                dbAdapter.close();
                Log.d("train","train"+price);
                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, toList);
                lvCat.setAdapter(stationAdapter);
                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        searchKey1 = s.toString();
                        // As in the start dialog, empty text skips the query and leaves the last
                        // filtered list in place.
                        if (!searchKey1.equalsIgnoreCase("")) {
                            dbAdapter.open();
                            toList = dbAdapter.searchPrice1ToKey( id,searchKey1);
                            // The database is closed on both branches once the result has been
                            // read.
                            if (toList.size() > 0) {
                                lvCat.setVisibility(View.VISIBLE);
                                tvNoResult.setVisibility(View.GONE);
                                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, toList);
                                lvCat.setAdapter(stationAdapter);
                                dbAdapter.close();
                            } else {
                                dbAdapter.close();
                                tvNoResult.setVisibility(View.VISIBLE);
                                lvCat.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                lvCat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent(WastTrain.this, WastTrain.class);
                        i.putExtra("train_to", toList.get(position).getName());
                        i.putExtra("searchKey1", searchKey1);
                        i.putExtra("train_from", train_from);
                        i.putExtra("searchKey", searchKey);
                        i.putExtra("id", WastTrain.this.id);
                        i.putExtra("name", name);
                        startActivity(i);
                        WastTrain.this.finish();

                    }
                });
                stationDialog.show();
            }
        });

        textView1.setText(name);
        textView1.setTypeface(bengaliFont);

        // With no station set on either side, every row for this id is loaded. If at least one
        // side is set, both values go to getTrainPrice1To, so a start of X with no end passes X
        // and null.
        if ((train_from == null || train_from.isEmpty()) && (train_to == null || train_to.isEmpty())) {
            dbAdapter.open();
            price = dbAdapter.getTrainPrice1(id);
            dbAdapter.close();
            Log.d("train","train"+price);


            // The layout argument differs between the two branches, but CustomAdapter.getView
            // always inflates price_list, so both branches render rows the same way.
            adapter = new CustomAdapter(this, R.layout.train_list, R.id.tvName, price);
        } else {
            dbAdapter.open();
            price = dbAdapter.getTrainPrice1To(id, train_from, train_to);
            dbAdapter.close();
            Log.d("train","train"+price);
            adapter = new CustomAdapter(this, R.layout.price_list, R.id.tvName, price);
        }
        lvTrain.setAdapter(adapter);

        lvTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent();
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("searchKey", searchKey);
                i.putExtra("searchKey1", searchKey1);
                i.putExtra("train_from", train_from);
                i.putExtra("train_to", train_to);
                i.putExtra("id", price.get(position).getId());
                i.putExtra("distance", price.get(position).getDistance());
                i.putExtra("name", price.get(position).getName());
                i.putExtra("from", price.get(position).getFrom());
                i.putExtra("to", price.get(position).getTo());
                i.putExtra("shuvon", price.get(position).getShuvon());
                i.putExtra("shuvon_chair", price.get(position).getShuvon_chair());
                i.putExtra("snigdha", price.get(position).getSnigdha());
                i.putExtra("first_chair", price.get(position).getFirst_chair());
                i.putExtra("first_berth", price.get(position).getFirst_berth());
                i.putExtra("kumutur", price.get(position).getKumutur());
                i.putExtra("ac_seat", price.get(position).getAc_seat());
                i.putExtra("ac_berth", price.get(position).getAc_berth());

                startActivity(i.setClass(WastTrain.this, PriceDetails1.class));
                // Slide-in from the right, then this screen finishes so it is not kept underneath.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                WastTrain.this.finish();

            }
        });


        // The container is hidden offline so it takes no space when no ad can load.
        nativeAdContainer = (com.facebook.ads.NativeAdLayout) findViewById(R.id.native_ad_container);
        if (isNetwork()) {
            nativeAds.showNativeAd1(nativeAdContainer);

        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // Ads are released before the superclass tears the activity down.
        if (instantAds != null) instantAds.destroyAd();
        if (nativeAds != null) nativeAds.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. It opens WestFragment with CLEAR_TOP and a left slide, finishes
        // this screen, and returns true so the default back handling does not also run. Other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent i = new Intent(this, WestFragment.class);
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
            // The up arrow navigates exactly as the back key does.
            case android.R.id.home:

                Intent i = new Intent(this, WestFragment.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                this.finish();
                return false;

        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Renders each station row's name in the Bengali font. It keeps its own reference to the given
     * list, so getView reads rows by position from the same list the click handlers index.
     */
    class StationAdapter extends ArrayAdapter<IdName> {

        ArrayList<IdName> items;
        Context context;

        public StationAdapter(Context context, int resource, int textViewResourceId,
                              ArrayList<IdName> objects) {
            super(context, resource, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates list only when there is
            // none.
            if (convertView == null) {
                LayoutInflater l = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = l.inflate(R.layout.list, parent, false);

            }
            IdName row = items.get(position);
            if (row != null) {
                TextView tv = (TextView) convertView
                        .findViewById(R.id.textView1);

                if (tv != null) {
                    tv.setText(row.getName());
                }
                // bengaliFont is the outer activity's field, loaded in onCreate before any dialog
                // can open.
                tv.setTypeface(bengaliFont);
            }

            return convertView;

        }
    }

    /**
     * Renders a result row as start and end station text plus an icon glyph. It always uses
     * price_list, whatever resource the constructor receives.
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
            if (convertView == null) {
                LayoutInflater l = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = l.inflate(R.layout.price_list, parent, false);

            }
            TextView tvStart = (TextView) convertView.findViewById(R.id.tvStart);
            TextView tvEnd = (TextView) convertView.findViewById(R.id.tvEnd);
            TextView tvIcon = (TextView) convertView.findViewById(R.id.tvName1);

            PriceEvant row = priceItems.get(position);
            tvStart.setText(row.getFrom());
            // tvName1 shows a glyph from the icon font rather than text from the row.
            tvIcon.setTypeface(iconFont);
            tvEnd.setText(row.getTo());
            tvStart.setTypeface(bengaliFont);
            tvEnd.setTypeface(bengaliFont);

            return convertView;

        }
    }
}
