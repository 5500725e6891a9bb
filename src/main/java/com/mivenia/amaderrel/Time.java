/*
 * Lists the trains that run between two stations and lets the user change either station or open
 * one train's details. onCreate reads the current endpoints, their ids and the last search texts
 * from the launching Intent. It then queries DataAdapter for matching trains and fills the list
 * through CustomAdapter. Tapping either station field opens a picker dialog whose list
 * (StationAdapter) is loaded from the database and filtered as the user types. Picking a station
 * restarts this same activity with the new endpoint, carrying the other endpoint, its id and both
 * search texts forward. Tapping a train opens TrainTimeDetails, and the Back key and Up button go
 * to MainActivity.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class Time extends AppCompatActivity {
    /**
     * Station names and ids arrive as Intent extras; the ids are only forwarded into the next
     * Intent, so a restart started from one picker keeps the other endpoint's id.
     */
    public String train_from, train_to, train_id1, train_id2;
    /**
     * searchKey holds the text last typed in the start-station picker and searchKey1 the text
     * typed in the end-station picker; both are sent along with every Intent this screen starts.
     */
    public String searchKey, searchKey1;
    private Boolean last = false;
    private Boolean finish = false;
    private Boolean search = false;
    private Button btnGo;
    /**
     * These hold the list the open picker is currently showing. The item click handlers index into
     * them by position, so they are reassigned every time a picker's adapter is replaced, keeping
     * position and data in step.
     */
    ArrayList<IdName> fromStations, toStations;
    private DataAdapter dbAdapter;
    private NativeAdLayout nativeAdContainer;
    private NativeAds nativeAds;
    private InstantAds instantAds;
    private ArrayList<Train> trains;
    private ArrayList<Advertisement> ads;
    private EditText etFrom, etTo;
    /**
     * banglaTypeface is applied to the text views in both inner adapters' rows, and iconTypeface
     * to the icon glyph views.
     */
    Typeface banglaTypeface, iconTypeface;
    private TextView textView11, textView12, tvNoResult;
    private ListView lvTrain;
    private CustomAdapter adapter;
    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null result, meaning some network is
     * active; it does not ask whether that network is connected.
     */
    private boolean isNetwork() {
        ConnectivityManager cm =
                (ConnectivityManager)getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);

        // Sends one screen-view hit to Google Analytics through the application's shared tracker,
        // using a fixed Unicode screen name.
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName("\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09af\u09bc\u09b8\u09c2\u099a\u09c0");
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow in the toolbar; taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("\u099f\u09cd\u09b0\u09c7\u09a8\u09c7\u09b0 \u09b8\u09ae\u09af\u09bc\u09b8\u09c2\u099a\u09c0| Sample Studio");

        // Both ad helpers are built with the application context and are released in onDestroy.
        nativeAds=new NativeAds(getApplicationContext());
        instantAds=new InstantAds(getApplicationContext());
        banglaTypeface = Typeface.createFromAsset(getAssets(),
                "fonts/NotoSansBengali-Regular.ttf");



        iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");
        textView11 = (TextView) findViewById(R.id.textView11);
        textView12 = (TextView) findViewById(R.id.textView12);
        Intent i = getIntent();
        last = i.getBooleanExtra("last", false);

        // On a launch without these extras, getStringExtra returns null, and the null values are
        // used as they are by the field text and the train query below.
        searchKey = i.getStringExtra("searchKey");
        searchKey1 = i.getStringExtra("searchKey1");
        train_from = i.getStringExtra("train_from");
        train_to = i.getStringExtra("train_to");
        train_id1 = i.getStringExtra("train_id1");
        train_id2 = i.getStringExtra("train_id2");
        dbAdapter = new DataAdapter(this);
        fromStations = new ArrayList<IdName>();
        toStations = new ArrayList<IdName>();
        trains = new ArrayList<Train>();
        etFrom = (EditText) findViewById(R.id.etFrom);
        etTo = (EditText) findViewById(R.id.etTo);
        lvTrain = (ListView) findViewById(R.id.listView);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);
        etFrom.setText(train_from);
        etTo.setText(train_to);

        ads = new ArrayList<Advertisement>();
        textView12.setTypeface(iconTypeface);
        textView11.setTypeface(iconTypeface);
        // Making the field non-focusable stops the keyboard from opening, so a tap only fires the
        // click listener that shows the station picker.
        etFrom.setFocusable(false);
        etFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A fresh dialog view is inflated on each tap with no parent, because the
                // AlertDialog supplies the container once setView is called.
                View myView = getLayoutInflater().inflate(R.layout.doctor_activity1, null);


                final EditText etSearch = (EditText) myView.findViewById(R.id.etSearch);
                final TextView tvNoResult = (TextView) myView.findViewById(R.id.tvNoResult);
                final ListView listView = (ListView) myView.findViewById(R.id.listView);


                AlertDialog.Builder builder = new AlertDialog.Builder(Time.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("\u09af\u09be\u09a4\u09cd\u09b0\u09be  \u09b6\u09c1\u09b0\u09c1\u09b0 \u09b8\u09cd\u099f\u09c7\u09b6\u09a8 ");


                builder.setView(myView);
                // The dialog is kept in a field so the item click handler can dismiss it. Each tap
                // builds a new dialog and overwrites the field.
                stationDialog = builder.create();
                // The picker first shows getFrom(train_to), loaded from the current destination.
                // The database is opened just for this query and closed straight after.
                dbAdapter.open();
                fromStations = dbAdapter.getFrom(train_to);
                dbAdapter.close();
                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, fromStations);
                listView.setAdapter(stationAdapter);
                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Empty text is skipped, so clearing the search box leaves whatever list
                        // was last shown rather than reloading the initial one.
                        searchKey = charSequence.toString();
                        if (!(searchKey.equalsIgnoreCase(""))) {

                            dbAdapter.open();
                            // Each keystroke runs a new database query and replaces both the list
                            // and its adapter; the database is closed in both branches below,
                            // whatever the result.
                            fromStations = dbAdapter.getFromKey(searchKey);
                            if (fromStations.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                tvNoResult.setVisibility(View.GONE);
                                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, fromStations);
                                listView.setAdapter(stationAdapter);
                                dbAdapter.close();
                            } else {
                                dbAdapter.close();
                                // This is the dialog's own tvNoResult, which shadows the activity
                                // field of the same name; the dialog's list is hidden so a stale
                                // list cannot be tapped.
                                tvNoResult.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }

                        }


                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position,
                                            long id) {

                        // Choosing row 2, for example, reads fromStations.get(2) for the new start
                        // id and name. A new Time is started with that start and the unchanged
                        // destination, and finish() removes this one, so only one Time screen
                        // stays on the back stack.
                        stationDialog.dismiss();
                        Intent i = new Intent(Time.this, Time.class);
                        i.putExtra("train_id1", fromStations.get(position).getId());
                        i.putExtra("train_from", fromStations.get(position).getName());
                        i.putExtra("searchKey", searchKey);
                        i.putExtra("train_to", train_to);
                        i.putExtra("train_id2",train_id2);
                        i.putExtra("searchKey1",searchKey1);

                        startActivity(i);
                        finish();
                    }
                });
                stationDialog.show();
            }
        });


        etTo.setFocusable(false);
        etTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                View myView = getLayoutInflater().inflate(R.layout.doctor_activity1, null);


                final EditText etSearch = (EditText) myView.findViewById(R.id.etSearch);
                final TextView tvNoResult = (TextView) myView.findViewById(R.id.tvNoResult);
                final ListView listView = (ListView) myView.findViewById(R.id.listView);


                AlertDialog.Builder builder = new AlertDialog.Builder(Time.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("\u09af\u09be\u09a4\u09cd\u09b0\u09be  \u09b6\u09c7\u09b7\u09c7\u09b0  \u09b8\u09cd\u099f\u09c7\u09b6\u09a8 ");


                builder.setView(myView);
                stationDialog = builder.create();
                dbAdapter.open();
                // The end-station picker starts from getTo(train_from), the stations reachable
                // from the current start.
                toStations = dbAdapter.getTo(train_from);
                dbAdapter.close();
                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, toStations);
                listView.setAdapter(stationAdapter);
                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        searchKey1 = charSequence.toString();
                        if (!(searchKey1.equalsIgnoreCase(""))) {

                            dbAdapter.open();
                            // Filtering in this picker uses getFromKey, the same keyword lookup as
                            // the start-station picker.
                            toStations = dbAdapter.getFromKey(searchKey1);
                            if (toStations.size() > 0) {
                                listView.setVisibility(View.VISIBLE);
                                tvNoResult.setVisibility(View.GONE);
                                stationAdapter = new StationAdapter(getApplicationContext(), R.layout.list, R.id.textView1, toStations);
                                listView.setAdapter(stationAdapter);
                                dbAdapter.close();
                            } else {
                                dbAdapter.close();
                                tvNoResult.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position,
                                            long id) {

                        stationDialog.dismiss();

                        Intent i = new Intent(Time.this, Time.class);
                        // This mirrors the start picker: the chosen row replaces the destination
                        // id and name, while the current start, its id and both search texts are
                        // forwarded unchanged.
                        i.putExtra("train_id2", toStations.get(position).getId());
                        i.putExtra("train_to", toStations.get(position).getName());
                        i.putExtra("searchKey1", searchKey1);
                        i.putExtra("train_from", train_from);
                        i.putExtra("train_id1", train_id1);
                        i.putExtra("searchKey", searchKey);
                        startActivity(i);
                        finish();


                    }
                });
                stationDialog.show();
            }
        });
        trains = new ArrayList<Train>();
        dbAdapter.open();
        // The query uses the endpoint names from the Intent. Its result decides whether the train
        // list or the activity's no-result text is shown.
        trains = dbAdapter.searchTraintime(train_from, train_to);
        dbAdapter.close();
        if (trains.size() > 0) {
            adapter = new CustomAdapter(this, R.layout.train_list, R.id.tvName, trains);
            lvTrain.setAdapter(adapter);
            lvTrain.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
        } else {
            lvTrain.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        }
        // A row tap hands the chosen train's name, endpoints, times and off value to
        // TrainTimeDetails. It also sends the current endpoints and search texts, so that screen
        // can rebuild this search.
        lvTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {

                Intent i = new Intent();
                // With FLAG_ACTIVITY_CLEAR_TOP, if TrainTimeDetails is already in the task, the
                // activities above it are closed instead of another copy being stacked.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("key", "1");
                i.putExtra("train_from",train_from);
                i.putExtra("train_to",train_to);
                i.putExtra("searchKey",searchKey);
                i.putExtra("searchKey1",searchKey1);

                i.putExtra("name", trains.get(position).getTrain_name());
                i.putExtra("from", trains.get(position).getTrain_from());
                i.putExtra("to", trains.get(position).getTrain_to());
                i.putExtra("start", trains.get(position).getTrain_start());
                i.putExtra("end", trains.get(position).getTrain_end());
                i.putExtra("off", trains.get(position).getTrain_off());
                startActivity(i.setClass(Time.this, TrainTimeDetails.class));
                // overridePendingTransition must follow startActivity to set the slide animation
                // for this transition.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
        nativeAdContainer=(NativeAdLayout)findViewById(R.id.native_ad_container);

        // The native ad is requested only when isNetwork reports an active network; otherwise its
        // container is hidden so it takes no space.
        if (isNetwork()) {
            nativeAds.showNativeAd1(nativeAdContainer);
        }else {
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    /**
     * This adapter and dialog are shared by both station pickers; only the picker opened last is
     * held here.
     */
    private StationAdapter stationAdapter;
    AlertDialog stationDialog;



    /**
     * Ad resources are released before super.onDestroy; the null checks cover a teardown that
     * happens before onCreate assigned the helpers.
     */
    @Override
    protected void onDestroy() {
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
        // The Back key starts MainActivity with CLEAR_TOP and a left slide, then finishes this
        // screen. The event is still passed on to super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent i = new Intent(Time.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow behaves like the Back key: it returns to MainActivity with CLEAR_TOP and
        // finishes this screen. Returning false marks the item as not handled here.
        if (id == android.R.id.home) {
            Intent i = new Intent(Time.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();

            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows station names in picker rows. It keeps a reference to the list it was given, so each
     * picker query builds a new adapter rather than changing this one.
     */
    class StationAdapter extends ArrayAdapter<IdName> {

        ArrayList<IdName> items;
        Context context;

        public StationAdapter(Context context, int resource, int textViewResourceId, ArrayList<IdName> objects) {
            super(context, resource, textViewResourceId, objects);
            this.items = objects;

            this.context = context;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and new ones are inflated from R.layout.list only
            // when the ListView has none to offer.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list, parent, false);

            }

            TextView tv1 = (TextView) convertView.findViewById(R.id.textView1);

            tv1.setText(items.get(position).getName());

            // The typeface is set on every bind because recycled rows come back from other
            // positions.
            tv1.setTypeface(banglaTypeface);


            return convertView;
        }

    }

    /**
     * Binds Train rows for the main list. Because getView is overridden, rows come from
     * R.layout.train_list2, not the train_list layout passed to the constructor.
     */
    class CustomAdapter extends ArrayAdapter<Train> {

        ArrayList<Train> trains;
        Context context;

        public CustomAdapter(Context context, int resource, int textViewResourceId, ArrayList<Train> objects) {
            super(context, resource, textViewResourceId, objects);
            this.trains = objects;

            this.context = context;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.train_list2, parent, false);

            }

            TextView tv1 = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvf = (TextView) convertView.findViewById(R.id.tvFrom);
            TextView trainno = (TextView) convertView.findViewById(R.id.txTrainNo);
            TextView trainno2 = (TextView) convertView.findViewById(R.id.txTrainNo1);
            TextView txtview2 = (TextView) convertView.findViewById(R.id.TextView02);
            TextView icon_txt = (TextView) convertView.findViewById(R.id.tvName1);
            TextView tv2 = (TextView) convertView.findViewById(R.id.tvTo);
            TextView tv4 = (TextView) convertView.findViewById(R.id.tvStation);
            TextView tv3 = (TextView) convertView.findViewById(R.id.tvStation1);
            // The row text is filled from the Train at this position. trainno shows getArea_id,
            // while tv4, txtview2 and trainno2 get only the typeface and no text here.
            Train t = trains.get(position);
            tv1.setText(t.getTrain_name());

            tvf.setText(t.getTrain_from());
            tv2.setText(t.getTrain_to());
            tv3.setText(t.getTrain_start());
            trainno.setText(t.getArea_id());

            tv1.setTypeface(banglaTypeface);
            tvf.setTypeface(banglaTypeface);
            tv2.setTypeface(banglaTypeface);
            txtview2.setTypeface(banglaTypeface);
            tv4.setTypeface(banglaTypeface);
            tv3.setTypeface(banglaTypeface);
            trainno.setTypeface(banglaTypeface);
            trainno2.setTypeface(banglaTypeface);
            // The icon view uses iconTypeface so its character draws as a glyph, while the other
            // views use the Bengali font.
            icon_txt.setTypeface(iconTypeface);


            return convertView;
        }

    }
}
