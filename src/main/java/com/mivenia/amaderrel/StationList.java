/*
 * Reads the b_station and e_station extras and asks DataAdapter for the trains of that area by
 * e_station. It lists them with a custom row adapter, or shows a no-result text instead when the
 * list is empty. The database is open only around the single searchAreaDetails call. Picking a row
 * passes the train's name, ends, times and off text plus both station extras to TrainTimeDetails
 * and finishes this screen. Back and up return to StationMap without any extras.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

/**
 * Lists the trains of the station area picked on StationMap (extras b_station and e_station).
 * A pick opens TrainTimeDetails with key "2", which comes back here with the same two extras.
 */
public class StationList extends AppCompatActivity {

    /**
     * Filled once in onCreate and shared by the adapter and the click listener, so a clicked
     * position indexes the same list the row was drawn from.
     */
    private ArrayList<Train> train;
    private ListView listView;
    private TextView tvNoResult;
    private DataAdapter dbAdapter;
    private String beginStation, endStation;
    /**
     * Package-private so the inner adapter can use them. Both are loaded in onCreate before the
     * adapter is set, because getView applies them to every row.
     */
    Typeface image_font, bengaliTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_list);
        // Every visit reports one screen view under this name through the application's
        // APP_TRACKER.
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("স্টেশনের ট্রেন");
        t.send(new HitBuilders.AppViewBuilder().build());

        bengaliTypeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        image_font = Typeface.createFromAsset(getAssets(), "fonts/fontawesome-webfont.ttf");

        Intent it = getIntent();
        beginStation = it.getStringExtra("b_station");
        endStation = it.getStringExtra("e_station");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title shows b_station, while the lookup below uses e_station, so the two extras play
        // different parts for the same area.
        getSupportActionBar().setTitle(beginStation);

        listView = (ListView) findViewById(R.id.listView);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);
        tvNoResult.setTypeface(bengaliTypeface);

        // Looked up by e_station, the same way Search does for a picked station.
        dbAdapter = new DataAdapter(this);
        dbAdapter.open();
        train = dbAdapter.searchAreaDetails(endStation);
        dbAdapter.close();

        listView.setAdapter(new CustomAdapter(this, R.layout.train_list2, R.id.tvName, train));
        // Only the empty case changes visibility; when there are trains, both views keep whatever
        // visibility the layout gives them.
        if (train.size() <= 0) {
            listView.setVisibility(View.GONE);
            tvNoResult.setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(StationList.this, TrainTimeDetails.class);
                intent.putExtra("key", "2");
                // The two station extras are passed along so that TrainTimeDetails can hand them
                // back on its way to this screen.
                intent.putExtra("b_station", beginStation);
                intent.putExtra("e_station", endStation);
                // position is the adapter index, and it matches train because the adapter was
                // built from that same list with no filtering.
                intent.putExtra("name", train.get(position).getTrain_name());
                intent.putExtra("from", train.get(position).getTrain_from());
                intent.putExtra("to", train.get(position).getTrain_to());
                intent.putExtra("start", train.get(position).getTrain_start());
                intent.putExtra("end", train.get(position).getTrain_end());
                intent.putExtra("off", train.get(position).getTrain_off());
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No extras are passed: StationMap reloads all locations from the database on its own.
            Intent it = new Intent(StationList.this, StationMap.class);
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
                Intent it = new Intent(StationList.this, StationMap.class);
                startActivity(it);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Train rows in R.layout.train_list2, filled as Search fills them; the train number is kept
     * in area_id by searchAreaDetails.
     */
    class CustomAdapter extends ArrayAdapter<Train> {
        /**
         * This is the same list instance passed to super, so the rows drawn and ArrayAdapter's
         * count always agree.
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
            // Recycled rows are reused as they come. Each text view written below is overwritten
            // for every row, so no value from an earlier row is left in those views.
            View view = convertView;
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.train_list2, parent, false);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvFrom = (TextView) view.findViewById(R.id.tvFrom);
            TextView tvTo = (TextView) view.findViewById(R.id.tvTo);
            TextView txTrainNo = (TextView) view.findViewById(R.id.txTrainNo);
            TextView tvStation1 = (TextView) view.findViewById(R.id.tvStation1);
            TextView tvName1 = (TextView) view.findViewById(R.id.tvName1);

            Train item = items.get(position);
            tvName.setText(item.getTrain_name());
            tvFrom.setText(item.getTrain_from());
            tvTo.setText(item.getTrain_to());
            // Only the start time is shown; train_end and train_off are not shown in the row and
            // only travel to TrainTimeDetails on click.
            tvStation1.setText(item.getTrain_start());
            txTrainNo.setText(item.getArea_id());

            tvName.setTypeface(bengaliTypeface);
            tvFrom.setTypeface(bengaliTypeface);
            tvTo.setTypeface(bengaliTypeface);
            // tvName1 uses the Font Awesome font, so its layout text is drawn as an icon glyph
            // rather than as letters.
            tvName1.setTypeface(image_font);

            return view;
        }
    }
}
