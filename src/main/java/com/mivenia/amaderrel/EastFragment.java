/*
 * Shows rail fare entries between two stations and lets the user pick the start and end station
 * from searchable dialogs. Each pick starts a new instance of this activity with the chosen
 * station and the other side's current value as extras, then finishes the old one, so onCreate
 * always rebuilds the list from the intent. The DataAdapter is opened just before and closed just
 * after each query. Tapping a fare row sends all of that row's fare fields to PriceDetails, while
 * the back key and the toolbar home button both return to Price.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class EastFragment extends AppCompatActivity{
    /**
     * Rows bound to lvTrain; the row click handler reads fares from this list by position, so it
     * must stay the same list the adapter holds.
     */
    private ArrayList<PriceEvant> price;
    private ListView lvTrain;
    private TextView tvNoResult;
    private EditText etFrom, etTo;
    /**
     * Stations shown in the start picker; it is replaced on open and on each matching search.
     */
    ArrayList<IdName> fromList;
    private CustomAdapter adapter;
    private DataAdapter dbAdapter;
    private StationAdapter stationAdapter;
    /**
     * Shared by both pickers and reassigned each time one opens, so an item click dismisses
     * whichever dialog was created last.
     */
    AlertDialog dialog;
    /**
     * searchKey and searchKey1 hold the last text typed in the start and end pickers; they are
     * passed along in every intent so they survive the relaunch.
     */
    private String train_from, train_to,searchKey,searchKey1;
    private TextView textView1, textView2;
    private NativeAds nativeAds;
    private NativeAdLayout nativeAdContainer;
    /**
     * Loaded in onCreate before any list is bound; both inner adapters read these fields when
     * binding rows.
     */
    Typeface bengaliTypeface, iconTypeface;
    private InstantAds instantAds;

    /**
     * Stations shown in the end picker, with the same handling as fromList.
     */
    ArrayList<IdName> toList;
    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Only checks that an active network is reported, not whether it is connected; used to decide
     * whether to show the native ad.
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null;
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_east);

        bengaliTypeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("\u09aa\u09c2\u09b0\u09cd\u09ac\u09be\u099e\u09cd\u099a\u09b2 \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09ad\u09be\u09dc\u09be ");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("\u09aa\u09c2\u09b0\u09cd\u09ac\u09be\u099e\u09cd\u099a\u09b2 \u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09ad\u09be\u09dc\u09be" + " | Sample Studio");

        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());

        dbAdapter = new DataAdapter(this);
        price = new ArrayList<>();
        fromList = new ArrayList<>();
        toList = new ArrayList<>();
        // Every extra may be null on a first launch; the checks further down treat null and empty
        // alike.
        Intent in = getIntent();
        searchKey = in.getStringExtra("searchKey");
        searchKey1 = in.getStringExtra("searchKey1");
        train_from = in.getStringExtra("train_from");
        train_to = in.getStringExtra("train_to");
        lvTrain = (ListView) findViewById(R.id.listView);

        tvNoResult = (TextView) findViewById(R.id.tvNoResult);

        etFrom = (EditText) findViewById(R.id.etFrom);
        etTo = (EditText) findViewById(R.id.etTo);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);

        // On a relaunch these show the stations picked so far; setText with null leaves the field
        // empty.
        etFrom.setText(train_from);
        etTo.setText(train_to);

        textView1.setTypeface(iconTypeface);
        textView2.setTypeface(iconTypeface);

        // Without focus the field cannot take text input, so a tap fires the click listener that
        // opens the picker dialog.
        etFrom.setFocusable(false);
        etFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater li = getLayoutInflater();
                View dialogView = li.inflate(R.layout.doctor_activity1, null);
                final EditText etSearch = (EditText)dialogView.findViewById(R.id.etSearch);
                final TextView noResultView = (TextView)dialogView.findViewById(R.id.tvNoResult);
                final ListView listView = (ListView)dialogView.findViewById(R.id.listView);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EastFragment.this);

                dialogBuilder.setIcon(R.mipmap.ic_launcher);
                dialogBuilder.setTitle("ট্রেনের শুরুর স্টেশন ");
                dialogBuilder.setView(dialogView);

                dialog = dialogBuilder.create();

                // The adapter is opened around a single query and closed right after it; the
                // search handlers below follow the same pairing on both of their branches.
                dbAdapter.open();
                fromList = dbAdapter.searchPriceFrom();
                dbAdapter.close();

                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list,R.id.textView1, fromList);
                listView.setAdapter(stationAdapter);

                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Stored on every keystroke, including keystrokes that find nothing, so
                        // the next relaunch carries the latest text.
                        searchKey = charSequence.toString();
                        // Empty text skips the lookup, so clearing the box leaves the last results
                        // on screen.
                        if(!searchKey.equalsIgnoreCase("")){
                            dbAdapter.open();
                            fromList = dbAdapter.searchPriceFromKey(searchKey);
                            if (fromList.size() > 0) {

                                listView.setVisibility(View.VISIBLE);
                                noResultView.setVisibility(View.GONE);

                                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, fromList);
                                listView.setAdapter(stationAdapter);
                                dbAdapter.close();
                            } else {
                                dbAdapter.close();
                                noResultView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // fromList and stationAdapter are always replaced together, so position i indexes
                // the list that is on screen.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // Example: picking the third station starts a fresh EastFragment with
                        // train_from set to that station's name and train_to kept from this
                        // instance. finish() then removes this instance, so repeated picks do not
                        // stack copies.
                        Intent intent = new Intent(EastFragment.this, EastFragment.class);
                        intent.putExtra("train_from", fromList.get(i).getName());
                        intent.putExtra("searchKey", searchKey);
                        intent.putExtra("train_to", train_to);
                        intent.putExtra("searchKey1", searchKey1);

                        // The dialog belongs to this activity's window, so it is dismissed before
                        // the activity is finished.
                        dialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();
            }
        });

        // Same read-only setup as etFrom, so a tap opens the end-station picker.
        etTo.setFocusable(false);

        etTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater li = getLayoutInflater();
                View dialogView = li.inflate(R.layout.doctor_activity1, null);
                final EditText etSearch = (EditText)dialogView.findViewById(R.id.etSearch);
                final TextView noResultView = (TextView)dialogView.findViewById(R.id.tvNoResult);
                final ListView listView = (ListView)dialogView.findViewById(R.id.listView);

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(EastFragment.this);

                dialogBuilder.setIcon(R.mipmap.ic_launcher);
                dialogBuilder.setTitle("ট্রেনের শেষ স্টেশন ");
                dialogBuilder.setView(dialogView);

                // Replaces the shared dialog field, so the item listener below dismisses this
                // dialog.
                dialog = dialogBuilder.create();
                dbAdapter.open();
                toList = dbAdapter.searchPriceTo();
                dbAdapter.close();

                // Logs the fare list that onCreate loaded; nothing on this path changes price.
                Log.d("train", "train"+ price);

                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list,R.id.textView1, toList);
                listView.setAdapter(stationAdapter);

                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Mirrors the start picker but writes searchKey1 and toList instead.
                        searchKey1 = charSequence.toString();
                        if(!searchKey1.equalsIgnoreCase("")){
                            dbAdapter.open();
                            toList = dbAdapter.searchPriceTokey(searchKey1);
                            if (toList.size() > 0) {

                                listView.setVisibility(View.VISIBLE);
                                noResultView.setVisibility(View.GONE);

                                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, toList);
                                listView.setAdapter(stationAdapter);
                                dbAdapter.close();
                            } else {
                                dbAdapter.close();
                                noResultView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // Relaunches with the new end station in train_to while keeping train_from, so the
                // two pickers can be used in either order.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        Intent intent = new Intent(EastFragment.this, EastFragment.class);
                        intent.putExtra("train_to", toList.get(i).getName());
                        intent.putExtra("searchKey1", searchKey1);
                        intent.putExtra("train_from", train_from);
                        intent.putExtra("searchKey", searchKey);

                        dialog.dismiss();
                        startActivity(intent);
                        finish();
                    }
                });
                dialog.show();

            }
        });

        hideKeyboard();

        // && binds tighter than ||, so a route search runs when either station is non-empty.
        // Example: train_from "A" with train_to null still calls searchTrainPriceTo("A", null).
        // Only when both are null or empty does it load every fare through getTrainPrice.
        if(train_from != null && !train_from.isEmpty() || train_to != null && !train_to.isEmpty()){
            dbAdapter.open();
            price = dbAdapter.searchTrainPriceTo(train_from, train_to);
            dbAdapter.close();
            Log.d("train", "train"+ price);
            adapter = new CustomAdapter(getApplicationContext(), R.layout.price_list,R.id.tvName, price);
        }else{
            dbAdapter.open();
            price = dbAdapter.getTrainPrice();
            dbAdapter.close();
            Log.d("train", "train"+ price);
            adapter = new CustomAdapter(getApplicationContext(), R.layout.price_list,R.id.tvName, price);
        }
        // The adapter keeps a reference to price, the same list the row click handler reads.
        lvTrain.setAdapter(adapter);

        lvTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Besides the tapped row's fare fields, the intent carries the route and both
                // search keys, which PriceDetails receives along with the fares.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("searchKey", searchKey);
                intent.putExtra("searchKey1", searchKey1);
                intent.putExtra("train_from", train_from);
                intent.putExtra("train_to", train_to);
                intent.putExtra("distance", price.get(i).getDistance());
                intent.putExtra("second_sadaron", price.get(i).getSecond_sadaron());
                intent.putExtra("second_mail", price.get(i).getSecond_mail());
                intent.putExtra("comiutar", price.get(i).getComiutar());
                intent.putExtra("sulov", price.get(i).getSulov());
                intent.putExtra("shuvon", price.get(i).getShuvon());
                intent.putExtra("shuvon_chair", price.get(i).getShuvon_chair());
                intent.putExtra("first_chair", price.get(i).getFirst_chair());
                intent.putExtra("first_berth", price.get(i).getFirst_berth());
                intent.putExtra("snigdha", price.get(i).getSnigdha());
                intent.putExtra("ac_seat", price.get(i).getAc_seat());
                intent.putExtra("ac_berth", price.get(i).getAc_berth());
                intent.putExtra("from", price.get(i).getFrom());
                intent.putExtra("to", price.get(i).getTo());

                // The target class is set only after all extras are added; this activity then
                // finishes, so it is not left on the stack underneath.
                startActivity(intent.setClass(getApplicationContext(), PriceDetails.class));
                overridePendingTransition(R.anim.right_in, R.anim.right_out);

                finish();
            }
        });

        // With no reported network the ad container is hidden, so no space is left for an ad.
        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);
        if (isNetwork()) {
            nativeAds.showNativeAd1(nativeAdContainer);
        }else{
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad helpers are released before super.onDestroy(); the null checks cover a destroy
        // that happens before onCreate assigns them.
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
        // Back opens Price with CLEAR_TOP and finishes this screen; super.onKeyDown is still
        // called afterwards for every key, back included.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(EastFragment.this, Price.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds one fare row from the outer activity's list, reusing the recycled view when one is
     * given. Only the from and to names are written as text; the other two views only get
     * typefaces, and the layout supplies their content.
     */
    class CustomAdapter extends ArrayAdapter<PriceEvant> {
        ArrayList<PriceEvant> prices;
        Context context;

        public CustomAdapter(Context context, int resource, int textViewResourceId, ArrayList<PriceEvant> prices) {
            super(context, resource, textViewResourceId, prices);
            this.prices = prices;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            if (v == null) {
                LayoutInflater vi;
                vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.price_list, parent, false);
            }

            TextView tvStart  = (TextView) v.findViewById(R.id.tvStart);
            TextView tvIcon   = (TextView) v.findViewById(R.id.tvName1);
            TextView tvFromLabel     = (TextView) v.findViewById(R.id.TextView02);
            TextView tvEnd    = (TextView) v.findViewById(R.id.tvEnd);

            // Typefaces are set on every bind, not only on inflation, so recycled rows get the
            // same fonts as new ones.
            tvFromLabel.setTypeface(bengaliTypeface);
            tvStart.setTypeface(bengaliTypeface);
            tvEnd.setTypeface(bengaliTypeface);
            tvIcon.setTypeface(iconTypeface);

            PriceEvant tp = prices.get(position);
            tvStart.setText(tp.getFrom());
            tvEnd.setText(tp.getTo());


            return v;
        }
    }
    /**
     * Binds a station name into R.layout.list, reusing recycled views in the same way as
     * CustomAdapter. It reads the list passed to the constructor, which is why the pickers build a
     * new adapter whenever they replace fromList or toList.
     */
    class StationAdapter extends ArrayAdapter<IdName> {

        Context context;
        ArrayList<IdName> items;

        public StationAdapter(Context context, int resource, int textViewResourceId, ArrayList<IdName> stations) {
            super(context, resource, textViewResourceId, stations);
            this.items = stations;
            this.context = context;
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            if (v == null) {
                LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list, parent, false);
            }

            // A null entry returns the view unchanged, so a recycled row would keep the text it
            // showed before.
            IdName p = items.get(position);
            if (p != null) {
                TextView tt   = (TextView) v.findViewById(R.id.textView1);
                if (tt != null) {
                    tt.setText(p.getName());
                }
                tt.setTypeface(bengaliTypeface);
            }
            return v;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow does the same as the back key: it opens Price with CLEAR_TOP and
        // finishes this screen.
        switch (item.getItemId()) {

            case android.R.id.home:
                Intent intent = new Intent(EastFragment.this, Price.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
        }
        return true;
    }
}
