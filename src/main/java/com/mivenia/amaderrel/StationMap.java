/*
 * Loads every station location once in onCreate, then requests the map asynchronously; onMapReady
 * turns each location into a marker. The list is filled before getMapAsync is called, so it is
 * ready when onMapReady walks through it. Tapping a marker's info window hands the marker's title
 * and snippet to StationList as b_station and e_station, then finishes this screen. Back and up go
 * to MainActivity and clear the activities above it.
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Shows every located station area as a map marker titled with its b_station and carrying its
 * e_station as snippet. A marker's info window opens StationList for that area.
 */
public class StationMap extends AppCompatActivity implements OnMapReadyCallback {

    private DataAdapter dbAdapter;
    /**
     * Kept from onCreate until onMapReady; it is not reloaded when the map becomes ready.
     */
    private ArrayList<T_Location> locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_map);
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("স্টেশন ম্যাপ");
        t.send(new HitBuilders.AppViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("স্টেশন ম্যাপ");

        dbAdapter = new DataAdapter(this);
        dbAdapter.open();
        locations = dbAdapter.getLocation();
        dbAdapter.close();

        // The map fragment is found in the layout by id. getMapAsync calls onMapReady on this
        // activity once the map can be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        for (T_Location location : locations) {
            // Latitude and longitude are stored as text and parsed here. Double.parseDouble throws
            // on null or non-numeric text, and that would end the loop before any later markers
            // were added.
            googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude())))
                    .title(location.getB_station())
                    .snippet(location.getE_station()));
        }

        // StationList looks its trains up by e_station and shows b_station as its title.
        googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Intent intent = new Intent(StationMap.this, StationList.class);
                intent.putExtra("b_station", marker.getTitle());
                intent.putExtra("e_station", marker.getSnippet());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(StationMap.this, MainActivity.class);
            // CLEAR_TOP reuses a MainActivity already in the task instead of stacking a new one
            // over this screen.
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent it = new Intent(StationMap.this, MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
