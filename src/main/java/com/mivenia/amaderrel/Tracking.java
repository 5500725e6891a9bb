/*
 * Lists every train from DataAdapter.searchTrain. Each change of the search text reloads the list,
 * using searchTrain again for empty text and searchTrainKey otherwise, and showTrains rebuilds the
 * adapter and switches between the list and the no-result text. The text watcher is attached
 * before any returned searchKey is written into the box, so restoring that text runs the same
 * query as typing it. A picked row sends the train's number, name, ends, the current search text
 * and searchKey1 to TrackingMessage, then finishes this screen; back and up go to MainActivity.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Train list for SMS tracking, narrowed by the search box. A pick opens TrackingMessage with the
 * train number as "code"; TrackingMessage comes back here with searchKey (the search text),
 * searchKey1, train_from and train_to.
 */
public class Tracking extends AppCompatActivity {

    /**
     * Replaced, not changed in place, on every search. showTrains wraps each new list in a fresh
     * adapter, so the click listener and the visible rows always read the same list.
     */
    private ArrayList<Train> trains;
    private ListView listView;
    private EditText etSearch;
    private TextView tvNoResult;
    private DataAdapter dbAdapter;
    /**
     * searchKey restores the search box; searchKey1 is read from the extras and handed on
     * unchanged to TrackingMessage.
     */
    private String searchKey, searchKey1;
    Typeface image_font, bengaliTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("ট্রেন ট্র্যাকিং");
        t.send(new HitBuilders.AppViewBuilder().build());

        bengaliTypeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        image_font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ট্রেন ট্র্যাকিং");

        Intent it = getIntent();
        searchKey = it.getStringExtra("searchKey");
        searchKey1 = it.getStringExtra("searchKey1");

        listView = (ListView) findViewById(R.id.listView);
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);

        dbAdapter = new DataAdapter(this);
        dbAdapter.open();
        trains = dbAdapter.searchTrain();
        dbAdapter.close();
        // Must run after trains is loaded, because showTrains sizes and wraps that list.
        showTrains();

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dbAdapter.open();
                // Clearing the box goes back to the full list from searchTrain instead of calling
                // searchTrainKey with empty text.
                if (s.toString().equals("")) {
                    trains = dbAdapter.searchTrain();
                } else {
                    trains = dbAdapter.searchTrainKey(s.toString());
                }
                dbAdapter.close();
                showTrains();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Coming back from TrackingMessage restores the search text; the watcher narrows the list.
        if (searchKey != null && !searchKey.isEmpty()) {
            // This has to stay after addTextChangedListener; set any earlier, the text would
            // appear but the list would stay unfiltered.
            etSearch.setText(searchKey);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Tracking.this, TrackingMessage.class);
                intent.putExtra("code", trains.get(position).getTrain_code());
                intent.putExtra("name", trains.get(position).getTrain_name());
                // The search text is read from the box at click time, so the text shown when the
                // row is picked is what TrackingMessage hands back.
                intent.putExtra("searchKey", etSearch.getText().toString());
                intent.putExtra("searchKey1", searchKey1);
                intent.putExtra("train_from", trains.get(position).getTrain_from());
                intent.putExtra("train_to", trains.get(position).getTrain_to());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
    }

    /**
     * Builds a new adapter on every call instead of updating the old one. It sets both
     * visibilities each time because the result can switch between empty and non-empty as the text
     * changes.
     */
    private void showTrains() {
        listView.setAdapter(new CustomAdapter(this, R.layout.train_list2, R.id.tvName, trains));
        if (trains.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            tvNoResult.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent it = new Intent(Tracking.this, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity in the task rather than stacking
            // another one over this screen.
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
                Intent it = new Intent(Tracking.this, MainActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Train rows in R.layout.train_list2: name, number, from and to; searchTrain gives no start
     * time, so that line is hidden.
     */
    class CustomAdapter extends ArrayAdapter<Train> {
        /**
         * This is the same list instance given to super, so getView's position indexes the same
         * rows that ArrayAdapter counts.
         */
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
            TextView tvTo = (TextView) view.findViewById(R.id.tvTo);
            TextView txTrainNo = (TextView) view.findViewById(R.id.txTrainNo);
            TextView tvStation = (TextView) view.findViewById(R.id.tvStation);
            TextView tvStation1 = (TextView) view.findViewById(R.id.tvStation1);
            TextView tvName1 = (TextView) view.findViewById(R.id.tvName1);

            Train item = items.get(position);
            tvName.setText(item.getTrain_name());
            tvFrom.setText(item.getTrain_from());
            tvTo.setText(item.getTrain_to());
            // Here txTrainNo is filled from train_code, whereas StationList fills the same view
            // from area_id; which getter carries the number depends on the Train constructor the
            // query used.
            txTrainNo.setText(item.getTrain_code());
            tvStation.setVisibility(View.GONE);
            // Both station lines are hidden on every call, so a recycled row never shows one.
            tvStation1.setVisibility(View.GONE);

            tvName.setTypeface(bengaliTypeface);
            tvFrom.setTypeface(bengaliTypeface);
            tvTo.setTypeface(bengaliTypeface);
            tvName1.setTypeface(image_font);

            return view;
        }
    }
}
