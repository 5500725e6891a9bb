/*
 * Lists the stopover stations of one train, looked up in the local database by the name extra and
 * shown in a Bengali typeface. The incoming intent carries the search context from the previous
 * screen. onCreate stores that context in fields, and the map link, back key and up button each
 * pass it on: the map link to DetailsStationMap, and back and up to TrainTimeDetails. Native and
 * interstitial ads are shown when a network is present and released in onDestroy.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

public class DetailsStation extends AppCompatActivity {
    private ListView listView;
    private TextView txName,txMap;
    private String name,tag,key, from, to, start, end,b_name,e_name,train_from,train_to;
    Typeface typeface;
    private StationAdapter stationAdapter;
    private ArrayList<IdName> trainStations;
    private DataAdapter dbAdapter;
    /**
     * Search context received from the previous screen; this screen keeps these values only to
     * forward them.
     */
    private  String off,searchtype,searchKey,searchKey1,e_station,b_station;
    private NativeAds nativeAds;
    private NativeAdLayout nativeAdContainer;
    private InstantAds instantAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_station);
        // Loaded once from assets and applied to the title, the map link and every list row.
        typeface=Typeface.createFromAsset(getAssets(),"fonts/NotoSansBengali-Regular.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("যাত্রা বিরতির স্টেশন");
        nativeAds=new NativeAds(getApplicationContext());
        instantAds=new InstantAds(getApplicationContext());

        trainStations=new ArrayList<IdName>();
        dbAdapter=new DataAdapter(this);
        Intent intent=getIntent();
        searchtype=intent.getStringExtra("searchtype");
        tag=intent.getStringExtra("a");
        searchKey=intent.getStringExtra("searchKey");
        searchKey1=intent.getStringExtra("searchKey1");
        train_from=intent.getStringExtra("train_from");
        train_to=intent.getStringExtra("train_to");
        searchtype=intent.getStringExtra("searchtype");

        key=intent.getStringExtra("key");
        name=intent.getStringExtra("name");
        from=intent.getStringExtra("from");
        to=intent.getStringExtra("to");
        start=intent.getStringExtra("start");
        end=intent.getStringExtra("end");
        off=intent.getStringExtra("off");
        e_station=intent.getStringExtra("e_station");
        b_station=intent.getStringExtra("b_station");
        b_name=intent.getStringExtra("b_name");
        txName=(TextView)findViewById(R.id.txName);
        txName.setText(name);
        txName.setTypeface(typeface);
        listView=(ListView)findViewById(R.id.listView);

        txMap=(TextView)findViewById(R.id.txMap);
        txMap.setTypeface(typeface);
        txMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(DetailsStation.this,DetailsStationMap.class);
                // putExtras first copies every incoming extra, including keys held in no field
                // here such as a and b_station. The explicit puts that follow then write some of
                // those same keys again with the values read in onCreate.
                i.putExtras(getIntent());
                i.putExtra("name", name);

                i.putExtra("key", key);
                i.putExtra("from", from);
                i.putExtra("to",to);
                i.putExtra("start",start);
                i.putExtra("end",end);
                i.putExtra("off",off);
                i.putExtra("searchtype",searchtype);
                i.putExtra("searchKey",searchKey);
                i.putExtra("train_from",train_from);
                i.putExtra("train_to",train_to);
                i.putExtra("searchKey1",searchKey1);
                startActivity(i);
                overridePendingTransition(R.anim.right_in,R.anim.right_out);
                // Finishing here means the map screen replaces this one instead of stacking on top
                // of it.
                finish();



            }
        });

        dbAdapter.open();
        // Station rows for the train named by the name extra are read synchronously on the main
        // thread, between open and close.
        trainStations= dbAdapter.getStationNameForTrain(name);
        dbAdapter.close();

        // The layout given to super is only the default; getView inflates station_list itself, so
        // area_list is never shown.
        stationAdapter =new StationAdapter(this,R.layout.area_list,R.id.txBangla,trainStations);

        listView.setAdapter(stationAdapter);
        nativeAdContainer=(NativeAdLayout)findViewById(R.id.native_ad_container);

        if (isNetwork()){
            nativeAds.showNativeAd1(nativeAdContainer);

            // With a 1 ms delay, the interstitial is shown and the native container hidden almost
            // as soon as onCreate returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    instantAds.showIni();
                    nativeAdContainer.setVisibility(View.GONE);
                }

            }, 1);

        }
        else {
            nativeAdContainer.setVisibility(View.GONE);
        }


    }

    @Override

    protected void onDestroy() {

        if (instantAds!=null){
            instantAds.destroyAd();}

        if (nativeAds!=null){
            nativeAds.destroyAd();}

        super.onDestroy();



    }
    /**
     * Counts any active network as present, without checking that it is available or connected.
     */
    private boolean isNetwork() {
        ConnectivityManager manager=(ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo info=manager.getActiveNetworkInfo();
        return info!=null;

    }


    /**
     * Declared as an inner class so its rows can use the outer activity's typeface.
     */
    class StationAdapter extends ArrayAdapter<IdName> {

        ArrayList<IdName> stations;
        Context context;

        public StationAdapter(Context context, int resource, int textViewResourceId, ArrayList<IdName> stations) {
            super(context, resource, textViewResourceId,stations);
            this.stations=stations;
            this.context=context;


        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows skip inflation; both text views are set again below, so a reused row
            // keeps no text from its previous station.
            if (convertView==null){
                LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView=inflater.inflate(R.layout.station_list,parent,false);

            }

            TextView txBangla=(TextView)convertView.findViewById(R.id.txBangla);
            TextView txEnglish=(TextView)convertView.findViewById(R.id.txEnglish);



            txBangla.setText(stations.get(position).getName());
            // Only the Bengali name from getName is shown, and the English line is always hidden.
            txEnglish.setVisibility(View.GONE);

            txBangla.setTypeface(typeface);
            txEnglish.setTypeface(typeface);


            return convertView;
        }
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back rebuilds the TrainTimeDetails intent with the same search context so that screen
        // can show the same search again. With CLEAR_TOP, an instance already lower in the task is
        // brought forward and the activities above it are cleared.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {

            Intent intent = new Intent(this, TrainTimeDetails.class);
            intent.putExtras(getIntent());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("name", name);

            intent.putExtra("key", key);
            intent.putExtra("from", from);
            intent.putExtra("to", to);
            intent.putExtra("start", start);
            intent.putExtra("end", end);
            intent.putExtra("off",off);
            intent.putExtra("searchtype",searchtype);
            intent.putExtra("searchKey",searchKey);
            intent.putExtra("train_from",train_from);
            intent.putExtra("train_to",train_to);
            intent.putExtra("searchKey1",searchKey1);


            startActivity(intent);
            overridePendingTransition(R.anim.left_in,R.anim.left_out);
            finish();


        }

        // super still runs for every key, including back after finish has been called.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            // The up button repeats the back-key navigation and returns false after leaving.
            case android.R.id.home:

                Intent intent = new Intent(this, TrainTimeDetails.class);
                intent.putExtras(getIntent());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("name", name);

                intent.putExtra("key", key);
                intent.putExtra("from", from);
                intent.putExtra("to", to);
                intent.putExtra("start", start);
                intent.putExtra("end", end);
                intent.putExtra("off",off);
                intent.putExtra("searchtype",searchtype);
                intent.putExtra("searchKey",searchKey);
                intent.putExtra("train_from",train_from);
                intent.putExtra("train_to",train_to);
                intent.putExtra("searchKey1",searchKey1);


                startActivity(intent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                finish();
                return false;


        }

        return super.onOptionsItemSelected(item);
    }

}
