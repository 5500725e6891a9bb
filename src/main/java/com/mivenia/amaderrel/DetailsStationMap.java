/*
 * Shows one train's stops on a Google map. onCreate logs an analytics screen view, copies the
 * incoming extras into fields, and loads the train's station locations through DataAdapter. Only
 * then does it request the map, and onMapReady places one marker per location.
 */
package com.mivenia.amaderrel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Shows the located stations of the train named by the "name" extra as map markers. Back and up
 * return to DetailsStation with the extras this screen received.
 */
public class DetailsStationMap extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * These are copied from the launching intent. Apart from name, which sets the title and the
     * location query, they are only carried back to DetailsStation.
     */
    private String name, key, from, to, start, end, off, searchtype, searchKey, train_from, train_to, searchKey1;
    private DataAdapter dbAdapter;
    /**
     * Filled in onCreate before getMapAsync, so it is set by the time onMapReady reads it.
     */
    private ArrayList<T_Location> locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_station_map);
        // getTracker returns the single APP_TRACKER kept by MyApplication, so every screen reports
        // through the same tracker.
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("যাত্রা বিরতির স্টেশন ম্যাপ");
        t.send(new HitBuilders.AppViewBuilder().build());

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        key = intent.getStringExtra("key");
        from = intent.getStringExtra("from");
        to = intent.getStringExtra("to");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");
        off = intent.getStringExtra("off");
        searchtype = intent.getStringExtra("searchtype");
        searchKey = intent.getStringExtra("searchKey");
        train_from = intent.getStringExtra("train_from");
        train_to = intent.getStringExtra("train_to");
        searchKey1 = intent.getStringExtra("searchKey1");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // name is also the argument of the location query below; a missing extra gives a null
        // title and a null query argument.
        getSupportActionBar().setTitle(name);

        dbAdapter = new DataAdapter(this);
        // The rows are read into the list before close, so the map works from memory and needs no
        // open database.
        dbAdapter.open();
        locations = dbAdapter.getLocationByTrainName(name);
        dbAdapter.close();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later, on the main thread, through onMapReady.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Each T_Location gives its latitude and longitude as text, and Double.parseDouble reads
        // them, so each must be a decimal number such as "23.7". b_station becomes the marker
        // title and e_station its snippet. An empty list leaves the map without markers.
        for (T_Location location : locations) {
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude())))
                    .title(location.getB_station())
                    .snippet(location.getE_station()));
        }
    }

    /**
     * DetailsStation gets back the extras it handed to this screen.
     */
    private void backToDetailsStation() {
        Intent intent = new Intent(this, DetailsStation.class);
        // putExtras copies every extra of the incoming intent, including any this screen does not
        // read. The puts after it then set the twelve named keys from the fields.
        intent.putExtras(getIntent());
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToDetailsStation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                backToDetailsStation();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
