/*
 * Activity for looking up stations (areas) and names in the local database, and then the train
 * rows for a chosen one. onCreate loads full area and name lists through DataAdapter into listView
 * and listView1, and the txStation and txName tabs switch which one shows; typing in etStation or
 * etName replaces those lists with search results. Tapping an area or name row starts a fresh
 * Search carrying b_/e_ extras and finishes this one, and on that launch onCreate uses the extras
 * to load Train rows into listView3. Tapping a train opens TrainTimeDetails. The click listeners
 * read the list fields at click time, so those fields must stay in step with the adapter each list
 * view holds.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class Search extends AppCompatActivity{

    /**
     * Name rows for listView1: first the full list from getName1, then replaced by each non-empty
     * etName search. listView1's click listener indexes this field by position.
     */
    private ArrayList<IdName> trainNames;
    private ArrayList<IdName> eName;
    /**
     * Area rows for listView, with the same life cycle as trainNames but filled by getArea and
     * searchArea.
     */
    private ArrayList<IdName> areas;
    /**
     * Train rows for the selected station or name. They are shown in listView3 and read by its
     * click listener.
     */
    private ArrayList<Train> trains;
    private ArrayList<Train> train_name;

    private AreaAdapter areaAdapter;
    private TrainNameAdapter nameAdapter;
    private CustomAdapter adapter;

    /**
     * Starts from the searchKey extra, which is null when absent. Both text watchers then
     * overwrite it with the current field text.
     */
    public String searchKey = "";

    /**
     * listView holds areas, listView1 holds names and listView3 holds Train results. Each branch
     * below shows one of them or tvNoResult and hides the rest.
     */
    private ListView listView,listView1,listView3;
    private EditText etName,etStation;
    private TextView txStation,txName;

    private LinearLayout name_layout,station_layout;
    private TextView tvNoResult;

    private NativeAds nativeAds;
    private InstantAds instantAds;
    private NativeAdLayout nativeAdContainer;
    Typeface image_font,bengaliTypeface;

    public String searchtype,item,id;
    String beginStation,endStation,beginName,endName;
    private DataAdapter dbAdapter;

    public String itemid="0";


    /**
     * Returns true whenever getActiveNetworkInfo reports an active network. onCreate uses this to
     * choose between requesting a native ad and hiding the ad container.
     */
    private boolean isNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // A screen-view hit is sent on every creation, including each relaunch after a row tap.
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName(" খোঁজ  ");
        t.send(new HitBuilders.AppViewBuilder().build());

        bengaliTypeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        image_font = Typeface.createFromAsset(this.getAssets(), "fonts/fontawesome-webfont.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());

        Intent it = getIntent();

        // Which extras are set depends on how this instance was started: b_station/e_station after
        // an area tap, b_name/e_name after a name tap, and neither pair on a plain launch.
        searchtype = it.getStringExtra("searchtype");
        searchKey = it.getStringExtra("searchKey");

        beginStation = it.getStringExtra("b_station");
        endStation = it.getStringExtra("e_station");

        beginName = it.getStringExtra("b_name");
        endName = it.getStringExtra("e_name");

        // The title prefers the station, then the name, then a fixed default. For example,
        // b_station "X" gives "খোঁজ  : X".
        if(beginStation!=null && !beginStation.isEmpty()){
            getSupportActionBar().setTitle("খোঁজ  : " + beginStation);
        }else if(beginName!=null && !beginName.isEmpty()){
            getSupportActionBar().setTitle("খোঁজ  : " + beginName);
        }else {
            getSupportActionBar().setTitle("খোঁজ  | Sample Studio");
        }


        trains = new ArrayList<Train>();
        train_name = new ArrayList<Train>();

        trainNames = new ArrayList<IdName>();

        // Each query below is wrapped in open and close on this one DataAdapter.
        dbAdapter = new DataAdapter(this);

        listView = (ListView) findViewById(R.id.listView);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);
        listView1 = (ListView) findViewById(R.id.listView1);
        listView3 = (ListView) findViewById(R.id.listView3);

        txName = (TextView) findViewById(R.id.txName);
        txStation = (TextView) findViewById(R.id.txStation);

        etName = (EditText) findViewById(R.id.etName);
        etStation = (EditText) findViewById(R.id.etStation);

        tvNoResult.setTypeface(bengaliTypeface);

        name_layout = (LinearLayout) findViewById(R.id.name_layout);
        station_layout = (LinearLayout) findViewById(R.id.station_layout);

        // Name tab: shows the name search box and listView1 and hides the station side. This tab
        // gets the highlighted drawable and the station tab gets the flat dark colour; the station
        // tab's handler below mirrors this.
        txName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                station_layout.setVisibility(View.GONE);
                name_layout.setVisibility(View.VISIBLE);

                listView1.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);

                txName.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.center_border1));
                txName.setTextColor(Color.parseColor("#ffffff"));

                txStation.setBackgroundColor(Color.parseColor("#013642"));
                txStation.setTextColor(Color.parseColor("#ffffff"));
            }
        });

        txStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                station_layout.setVisibility(View.VISIBLE);
                name_layout.setVisibility(View.GONE);

                listView.setVisibility(View.VISIBLE);
                listView1.setVisibility(View.GONE);

                txStation.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.center_border1));
                txStation.setTextColor(Color.parseColor("#ffffff"));

                txName.setBackgroundColor(Color.parseColor("#013642"));
                txName.setTextColor(Color.parseColor("#ffffff"));

            }
        });


        areas = new ArrayList<IdName>();
        // Loads the full area list into listView before anything is typed. The query result
        // replaces the empty list assigned just above.
        dbAdapter.open();
        areas = dbAdapter.getArea();
        dbAdapter.close();
        areaAdapter = new AreaAdapter(this, R.layout.area_list, R.id.txName,areas);
        listView.setAdapter(areaAdapter);


        dbAdapter.open();
        trainNames = dbAdapter.getName1();
        dbAdapter.close();
        nameAdapter = new TrainNameAdapter(this, R.layout.area_list1, R.id.txName,trainNames);
        listView1.setAdapter(nameAdapter);

        // A row tap relaunches this activity with the row's two names as b_station/e_station, then
        // finishes the current instance so only the new Search remains.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // areas is read at click time, so position matches whatever filtered list the
                // adapter was last given.
                Intent it = new Intent(Search.this,Search.class);
                it.putExtra("b_station",areas.get(position).getB_name());
                it.putExtra("e_station",areas.get(position).getE_name());
                startActivity(it);
                finish();
            }
        });
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // trainNames is reassigned by the name watcher, so position refers to the list last
                // shown in listView1.
                Intent it = new Intent(Search.this,Search.class);
                it.putExtra("b_name", trainNames.get(position).getB_name());
                it.putExtra("e_name", trainNames.get(position).getE_name());
                startActivity(it);
                finish();
            }
        });

        // The watchers are attached before the extras branches below call setText, so that setText
        // also runs a search. The branches then set visibility again afterwards to override what
        // the watcher showed.
        etStation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so clearing the field keeps the last results or the
                // no-result message instead of restoring the full list.
                searchKey = s.toString();
                if (!searchKey.equalsIgnoreCase("")) {
                    dbAdapter.open();
                    areas = dbAdapter.searchArea(searchKey);
                    if (areas.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.GONE);
                        // Each search builds a new AreaAdapter on the new list. The old adapter
                        // still holds the previous list, and the click listener reads areas, so
                        // reusing it would let tapped positions index a different list than the
                        // one on screen.
                        areaAdapter = new AreaAdapter(Search.this, R.layout.area_list, R.id.txName, areas);
                        listView.setAdapter(areaAdapter);
                        // close runs in both branches, so the database is released whether or not
                        // any rows matched.
                        dbAdapter.close();
                    } else {
                        dbAdapter.close();
                        tvNoResult.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Works like the station watcher, but over names and listView1. Both watchers
                // write searchKey and toggle the same tvNoResult.
                searchKey = s.toString();
                if (!searchKey.equalsIgnoreCase("")) {
                    dbAdapter.open();
                    trainNames = dbAdapter.searchName(searchKey);
                    if (trainNames.size() > 0) {
                        listView1.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.GONE);
                        nameAdapter = new TrainNameAdapter(Search.this, R.layout.area_list1, R.id.txName, trainNames);
                        listView1.setAdapter(nameAdapter);
                        dbAdapter.close();
                    } else {
                        dbAdapter.close();
                        tvNoResult.setVisibility(View.VISIBLE);
                        listView1.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Station path, entered after an area tap. The search box is filled with b_station, while
        // searchAreaDetails is keyed on e_station.
        if(endStation!=null && !endStation.isEmpty()){
            etStation.setText(beginStation);
            station_layout.setVisibility(View.VISIBLE);
            name_layout.setVisibility(View.GONE);

            txStation.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.center_border1));
            txStation.setTextColor(Color.parseColor("#ffffff"));

            txName.setBackgroundColor(Color.parseColor("#013642"));
            txName.setTextColor(Color.parseColor("#ffffff"));

            dbAdapter.open();
            // trains is replaced with the rows for this station. An empty result hides every list
            // and shows tvNoResult instead.
            trains = dbAdapter.searchAreaDetails(endStation);
            dbAdapter.close();


            Log.d("bbbbb", "onCreate: " + trains);
            adapter = new CustomAdapter(getApplicationContext(), R.layout.train_list2, R.id.tvName, trains);
            listView3.setAdapter(adapter);

            // Both outcomes hide listView and listView1, because the setText above made the
            // watcher show its filtered area list.
            if (trains.size() <= 0) {
                listView.setVisibility(View.GONE);
                listView1.setVisibility(View.GONE);
                listView3.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.VISIBLE);
            } else {

                listView.setVisibility(View.GONE);
                listView1.setVisibility(View.GONE);
                listView3.setVisibility(View.VISIBLE);
                tvNoResult.setVisibility(View.GONE);

            }
        }
        // Name path, entered after a name tap. If both pairs of extras were present, this branch
        // would run second and its trains would be the ones shown and clicked.
        if(beginName!=null && !beginName.isEmpty()){
            station_layout.setVisibility(View.GONE);
            name_layout.setVisibility(View.VISIBLE);

            txName.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.center_border1));
            txName.setTextColor(Color.parseColor("#ffffff"));

            txStation.setBackgroundColor(Color.parseColor("#013642"));
            txStation.setTextColor(Color.parseColor("#ffffff"));

            // setText fires the etName watcher, which loads matching names into listView1 before
            // the lines below hide it again.
            etName.setText(beginName);

            dbAdapter.open();
            trains = dbAdapter.searchNameDetails(beginName);
            dbAdapter.close();

            Log.d("bbbbb", "onCreate: " + trains);
            adapter = new CustomAdapter(getApplicationContext(), R.layout.train_list2, R.id.tvName, trains);
            listView3.setAdapter(adapter);

            if (trains.size() <= 0) {
                listView.setVisibility(View.GONE);
                listView1.setVisibility(View.GONE);
                listView3.setVisibility(View.GONE);
                tvNoResult.setVisibility(View.VISIBLE);
            } else {

                listView.setVisibility(View.GONE);
                listView1.setVisibility(View.GONE);
                listView3.setVisibility(View.VISIBLE);
                tvNoResult.setVisibility(View.GONE);

            }
        }

        // trains is the list loaded by whichever branch ran last, so position indexes that list.
        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Builds the detail request: key "3", both pairs of b_/e_ extras (the pair not
                // used to reach this screen is null), and the tapped train's name, from, to,
                // start, end, off and area id.
                Intent intent = new Intent();
                // CLEAR_TOP together with finish() keeps this Search from staying beneath the
                // details screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key", "3");

                intent.putExtra("b_station", beginStation);
                intent.putExtra("e_station", endStation);

                intent.putExtra("b_name", beginName);
                intent.putExtra("e_name", endName);

                intent.putExtra("name", trains.get(position).getTrain_name());
                intent.putExtra("from", trains.get(position).getTrain_from());
                intent.putExtra("to", trains.get(position).getTrain_to());
                intent.putExtra("start", trains.get(position).getTrain_start());
                intent.putExtra("end", trains.get(position).getTrain_end());
                intent.putExtra("off", trains.get(position).getTrain_off());
                intent.putExtra("a", trains.get(position).getArea_id());
                intent.setClass(Search.this, TrainTimeDetails.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
                // The analytics event is built after finish(). finish only schedules teardown, so
                // the tracker call still runs. The label joins name, from and to with commas, e.g.
                // "খোঁজ,N,A,B".
                Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

                t.send(new HitBuilders.EventBuilder()
                        .setCategory("খোঁজ," + item)
                        .setAction(trains.get(position).getTrain_name())
                        .setLabel("খোঁজ," +trains.get(position).getTrain_name() + "," + trains.get(position).getTrain_from()+ "," + trains.get(position).getTrain_to())
                        .build());
            }
        });


        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);


        // The native ad is requested only when a network is reported. Otherwise the container is
        // removed from the layout.
        if (isNetwork()) {
            nativeAds.showNativeAd1(nativeAdContainer);
        } else {

            nativeAdContainer.setVisibility(View.GONE);
        }


    }

    @Override
    protected void onDestroy()
    {
        // Both ad helpers are destroyed before super.onDestroy. The null checks cover the case
        // where onCreate ended before creating them.
        if (instantAds!=null)
        {
            instantAds.destroyAd();
        }
        if (nativeAds!=null)
        {
            nativeAds.destroyAd();
        }

        super.onDestroy();
    }

    /**
     * Back always goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP rather than to the previous
     * screen, and the key counts as handled. Other keys go to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ( keyCode == KeyEvent.KEYCODE_BACK )
        {


            Intent it = new Intent(Search.this,MainActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(it);
            overridePendingTransition(R.anim.left_in,R.anim.left_out);

            finish();
            return true;

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The toolbar up arrow does what the back key does: it opens MainActivity with
            // CLEAR_TOP and a left-slide transition, then finishes.
            case android.R.id.home:

                Intent it = new Intent(Search.this,MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(it);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);

                finish();

                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row adapter for areas. It shows the Bengali name in tvName, sets txEnglish's text but hides
     * it, and gives tvName1 the icon font.
     */
    class AreaAdapter extends ArrayAdapter<IdName> {
        ArrayList<IdName> items;
        Context context;

        public AreaAdapter(Context context, int resource, int textViewResourceId,
                             ArrayList<IdName> objects) {
            super(context, resource, textViewResourceId, objects);
            // items is the same list passed to super, so getCount and the positions getView reads
            // agree.
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // A row is inflated only when no recycled view is passed in. Recycled rows are rebound
            // with the current item on every call.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.area_list, parent, false);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView txEnglish = (TextView) view.findViewById(R.id.txEnglish);
            TextView tvName1 = (TextView) view.findViewById(R.id.tvName1);

            IdName item = items.get(position);

            tvName.setText(item.getB_name());
            txEnglish.setText(item.getE_name());

            tvName1.setTypeface(image_font);
            txEnglish.setVisibility(View.GONE);

            tvName.setTypeface(bengaliTypeface);
            txEnglish.setTypeface(bengaliTypeface);

            return view;
        }
    }


    /**
     * Adapter for name rows; same pattern as AreaAdapter, but always inflates
     * R.layout.area_list1.
     */
    class TrainNameAdapter extends ArrayAdapter<IdName> {
        ArrayList<IdName> items;
        Context context;

        public TrainNameAdapter(Context context, int resource, int textViewResourceId,
                              ArrayList<IdName> objects) {
            super(context, resource, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.area_list1, parent, false);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView txEnglish = (TextView) view.findViewById(R.id.txEnglish);
            TextView tvName1 = (TextView) view.findViewById(R.id.tvName1);

            IdName item = items.get(position);

            tvName.setText(item.getB_name());
            txEnglish.setText(item.getE_name());

            tvName.setTypeface(bengaliTypeface);
            tvName1.setTypeface(image_font);
            txEnglish.setVisibility(View.GONE);

            return view;
        }
    }


    /**
     * Row adapter for Train results, inflated from train_list2. It binds name, from, to, start and
     * area id, uses the Bengali font for text fields and the icon font for tvName1.
     */
    class CustomAdapter extends ArrayAdapter<Train> {
        ArrayList<Train> items;
        Context context;

        public CustomAdapter(Context context, int resource, int textViewResourceId,
                             ArrayList<Train> objects) {
            super(context, resource, textViewResourceId, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.train_list2, parent, false);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvFrom = (TextView) view.findViewById(R.id.tvFrom);
            TextView txTrainNo = (TextView) view.findViewById(R.id.txTrainNo);
            TextView txTrainNo1 = (TextView) view.findViewById(R.id.txTrainNo1);
            TextView textView02 = (TextView) view.findViewById(R.id.TextView02);
            TextView tvName1 = (TextView) view.findViewById(R.id.tvName1);
            TextView tvTo = (TextView) view.findViewById(R.id.tvTo);
            TextView tvStation = (TextView) view.findViewById(R.id.tvStation);
            TextView tvStation1 = (TextView) view.findViewById(R.id.tvStation1);

            // items is the list handed in by onCreate, so positions here match those used by
            // listView3's click listener.
            Train item = items.get(position);

            tvName.setText(item.getTrain_name());
            tvFrom.setText(item.getTrain_from());
            tvTo.setText(item.getTrain_to());
            tvStation1.setText(item.getTrain_start());
            // txTrainNo shows the item's area id; txTrainNo1 and textView02 only get the Bengali
            // font here.
            txTrainNo.setText(item.getArea_id());

            tvName.setTypeface(bengaliTypeface);
            tvFrom.setTypeface(bengaliTypeface);
            tvTo.setTypeface(bengaliTypeface);
            textView02.setTypeface(bengaliTypeface);
            tvStation.setTypeface(bengaliTypeface);
            tvStation1.setTypeface(bengaliTypeface);

            txTrainNo.setTypeface(bengaliTypeface);
            txTrainNo1.setTypeface(bengaliTypeface);

            tvName1.setTypeface(image_font);


            return view;
        }
    }
}
