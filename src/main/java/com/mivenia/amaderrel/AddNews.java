/*
 * Lets a user report a train's current station and whether it is late, then sends that report to a
 * server as an HTTP GET request. Each picker choice (train, current station, delay hour or delay
 * minute) restarts this activity with the form's values as intent extras, and onCreate reads them
 * back into the fields. The extras therefore carry the form's state from one screen to the next.
 * Location permission and provider checks run first; a location fix is geocoded into the
 * current-station field, and without one that field opens a station picker. Save reads the fields
 * and the stored user profile and starts ReportThread, and resultHandler shows the outcome on the
 * UI thread.
 */
package com.mivenia.amaderrel;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNews extends AppCompatActivity {
    private TextView txTrainName, textView31, textView23, textView311, textView33, textView317, textView316;
    public static EditText etTrainName, etFrom, etTo,etPresentTime,etPresentStation,etMinit, etHour,etNote;
    private Button btnSave;
    private Button btnConvert;
    private RadioGroup radioCondition;
    private RadioButton radioYes, radioNo;
    /**
     * SUCCESS and FAILURE are the message codes ReportThread sends to resultHandler, which
     * branches on msg.what.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;
    CardView delayCard;
    /**
     * Position of the checked radio button within radioCondition, or -1 when nothing is checked; 0
     * means delayed.
     */
    int conditionIndex;
    NativeAds nativeAds;

    private ProgressDialog progressDialog;
    private DataAdapter dbAdapter;
    /**
     * Shared by the station, hour and minute pickers; each dialog overwrites it before building
     * its adapter, and each picker's item click indexes into it, so only the list of the last
     * dialog opened is valid.
     */
    private ArrayList<Train> pickerItems;
    /**
     * Rows of the train picker: the full list first, then the result of each non-empty search.
     */
    private ArrayList<Train> trains;
    Typeface  typeface;

    String trainName;
    String trainFrom;
    String trainTo;
    public static final int LOCATION_UPDATE_MIN_DISTANCE = 10;
    public static final int LOCATION_UPDATE_MIN_TIME = 5000;
    private LocationManager mLocationManager;

    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;


    /**
     * Train code from the "id1" extra; the station picker opens only when it is non-null and
     * non-empty, and ReportThread sends it as train_id.
     */
    String trainId;
    private Double latitude, longitude;

    String stationSearchText;
    String trainSearchText;
    String lateMinit;
    String lateHour;
    String note;
    /**
     * Last address line produced by getAddress, which also writes it into etPresentStation.
     */
    String address;
    AlertDialog dialog;
    StationAdapter stationAdapter;
    DelayAdapter lateAdapter;
    TrainAdapter trainAdapter;

    /**
     * currentTime comes from formatTime12Hour and is sent as the "time" parameter; presentTime
     * uses SimpleDateFormat and is only shown in etPresentTime.
     */
    int currentMinute, currentHour;
    String currentTime;
    Calendar calendar;
    SimpleDateFormat timeFormat;
    String presentTime,currentDate,presentStation;

    /**
     * The four user fields are filled from SharedPreferences when Save is pressed and read by
     * ReportThread.
     */
    String userName;
    String userEmail;
    String userDistrict;
    String userPhone;
    /**
     * Travels between launches in the "po" extra and is sent as is_delay, with 1 for true and 0
     * for false.
     */
    Boolean isDelayed= false;
    NativeAdLayout adContainer;

    int initialState=1;
    /**
     * locationService, gpsEnabled and lastLocation are set only in onCreate, after the permission
     * check passes.
     */
    LocationManager locationService;
    boolean gpsEnabled ;
    Location lastLocation ;
    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult to recognise this
     * request's result.
     */
    private static final int PERMS_REQUEST_CODE = 123;
    /**
     * Both fine and coarse location must be granted; a single missing permission makes this false.
     */
    private boolean hasPermissions(){
        int res = 0;
        //string array of permissions,
        //which you need to ask the user for
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};

        // Returns false at the first permission that is not granted, so the coarse check runs only
        // when fine is granted.
        for (String perms : permissions){
            res = checkCallingOrSelfPermission(perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)){
                return false;
            }
        }
        return true;
    }


    /**
     * Receives updates registered by getCurrentLocation from the network provider, the GPS
     * provider, or both.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            // The first non-null fix is geocoded and then all updates for this listener are
            // removed, so the address is filled at most once from updates.
            if (location != null) {
                Log.d("ss",String.format("%f, %f", location.getLatitude(),location.getLongitude()));
                updateAddress(location);
                mLocationManager.removeUpdates(mLocationListener);
            }else{
                Log.d("ss1","Location is null");
            }
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };
    /**
     * Passes a fix's coordinates to getAddress, which writes the resolved address into
     * etPresentStation.
     */
    private void updateAddress(Location location) {
        getAddress(location.getLatitude(),location.getLongitude());
    }
    /**
     * Registers for location updates on each enabled provider and geocodes any last-known fix
     * right away; with no provider enabled it shows the GPS dialog instead.
     */
    private void getCurrentLocation(){
        Location currentLocation = null;
        boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if(isNetworkEnabled || isGPSEnabled) {

            if (isNetworkEnabled) {
                // Without either location permission this returns before registering anything, so
                // neither the GPS branch nor the geocoding below runs.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Updates come at most every LOCATION_UPDATE_MIN_TIME (5000 ms) and only after
                // LOCATION_UPDATE_MIN_DISTANCE (10 m) of movement.
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, LOCATION_UPDATE_MIN_TIME, LOCATION_UPDATE_MIN_DISTANCE, mLocationListener);
                currentLocation = mLocationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // When both providers are on, this replaces the network result, with null if the GPS
            // provider has no last fix.
            if (isGPSEnabled) {
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, LOCATION_UPDATE_MIN_TIME, LOCATION_UPDATE_MIN_DISTANCE, mLocationListener);
                currentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
        }
        else{
            showDialogGPS();
        }

        // Last-known fixes can be absent; in that case the address arrives later through
        // mLocationListener.
        if(currentLocation != null){
            getAddress(currentLocation.getLatitude(),currentLocation.getLongitude());
            updateAddress(currentLocation);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_news);
        // This Bengali font is applied to the labels here and to every row drawn by the three
        // adapters.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        MyApplication application = (MyApplication) getApplication();
        // Records a screen view with the application's analytics tracker each time the activity is
        // created.
        Tracker  tracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        tracker.setScreenName("ট্রেনের তথ্য অ্যাড ");
        tracker.send(new HitBuilders.AppViewBuilder().build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("ট্রেনের তথ্য | Sample Studio");
        // The ad is loaded at the end of onCreate, and only when a network is available.
        nativeAds = new NativeAds(getApplicationContext());
        txTrainName = (TextView) findViewById(R.id.txTrainName);
        textView31 = (TextView) findViewById(R.id.textView31);
        textView23 = (TextView) findViewById(R.id.textView23);
        textView311 = (TextView) findViewById(R.id.textView311);
        textView33 = (TextView) findViewById(R.id.textView33);
        textView317 = (TextView) findViewById(R.id.textView317);
        textView316 = (TextView) findViewById(R.id.textView316);
        delayCard = (CardView) findViewById(R.id.card_view5);

        txTrainName.setTypeface(typeface);
        textView31.setTypeface(typeface);
        textView23.setTypeface(typeface);
        textView311.setTypeface(typeface);
        textView33.setTypeface(typeface);
        textView317.setTypeface(typeface);
        textView316.setTypeface(typeface);



        etTrainName = (EditText) findViewById(R.id.etTrainName);
        etFrom = (EditText) findViewById(R.id.etFrom);
        etTo = (EditText) findViewById(R.id.etTo);
        etPresentTime = (EditText) findViewById(R.id.etPresentTime);
        etPresentStation = (EditText) findViewById(R.id.etPresentStation);
        etMinit = (EditText) findViewById(R.id.etMinit);
        etHour = (EditText) findViewById(R.id.etHour);
        etNote = (EditText) findViewById(R.id.etNote);
        btnSave = (Button) findViewById(R.id.btnSave);
        radioCondition = (RadioGroup) findViewById(R.id.radioCondition);
        radioYes = (RadioButton) findViewById(R.id.radioYes);

        radioNo = (RadioButton) findViewById(R.id.radioNo);
        // The train name is chosen only through the picker dialog set up below, so the field takes
        // no keyboard focus.
        etTrainName.setFocusable(false);
        dbAdapter = new DataAdapter(this);
        trains = new ArrayList<>();
        pickerItems = new ArrayList<>();
        // The permission request is asynchronous, so on first run the check below still fails and
        // onCreate returns; onRequestPermissionsResult relaunches the activity once the
        // permissions are granted.
        if (!hasPermissions()) {
            requestPerms();
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Returning here skips reading the extras and attaching every click and save listener,
            // so the form stays inert until the permissions are granted.
            return;
        }
        locationService = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Only the GPS provider decides whether the GPS dialog appears; getCurrentLocation still
        // uses the network provider as well.
        gpsEnabled = locationService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gpsEnabled) {
            showDialogGPS();
        }
        else{

            // mLocationManager is assigned only on this path, which is why onDestroy checks it for
            // null before removing updates.
            mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // The network provider's last fix only decides whether the station field becomes a
            // picker; its coordinates are not used here.
            lastLocation = locationService.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            getCurrentLocation();
            // With no last network fix, tapping the station field opens a picker of this train's
            // stations instead of waiting for a geocoded address.
            if (lastLocation==null){
                etPresentStation.setFocusable(false);
                etPresentStation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // trainId is read when the user taps, not when the listener is created, so
                        // the value set from the intent further down in onCreate applies.
                        if (trainId != null && !trainId.isEmpty()) {
                            LayoutInflater inflater = getLayoutInflater();
                            View dialogView = inflater.inflate(R.layout.doctor_activity6, null);
                            final EditText etSearch = (EditText) dialogView.findViewById(R.id.etSearch);
                            TextView txTitle = (TextView) dialogView.findViewById(R.id.tvNoResult);
                            final Button btnRetry = (Button) dialogView.findViewById(R.id.button5);
                            final ListView lv = (ListView) dialogView.findViewById(R.id.listView);
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddNews.this);
                            builder.setIcon(R.mipmap.ic_launcher);
                            builder.setTitle("বর্তমান স্টেশন নির্বাচন করুণ ");
                            builder.setView(dialogView);
                            dialog = builder.create();
                            txTitle.setTypeface(typeface);

                            dbAdapter.open();
                            // Loads the stations stored for the selected train, and StationAdapter
                            // shows each one's from field.
                            pickerItems = dbAdapter.presentStation(trainId);
                            dbAdapter.close();
                            stationAdapter = new StationAdapter(AddNews.this, R.layout.list, R.id.textView1, pickerItems);
                            lv.setAdapter(stationAdapter);
                            etSearch.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    stationSearchText = charSequence.toString();
                                    // An empty query leaves the list showing its previous results
                                    // instead of reloading every station.
                                    if(!stationSearchText.equalsIgnoreCase("")){
                                        dbAdapter.open();
                                        pickerItems = dbAdapter.searchPresentStation(trainId, stationSearchText);
                                        if(pickerItems.size()>0){
                                            lv.setVisibility(View.VISIBLE);
                                            txTitle.setVisibility(View.GONE);
                                            btnRetry.setVisibility(View.GONE);
                                            stationAdapter= new StationAdapter(AddNews.this,R.layout.list,R.id.textView1,pickerItems);
                                            lv.setAdapter(stationAdapter);
                                            dbAdapter.close();
                                        } else{
                                            dbAdapter.close();
                                            txTitle.setVisibility(View.VISIBLE);
                                            lv.setVisibility(View.GONE);
                                            btnRetry.setVisibility(View.VISIBLE);
                                            // When no station matches, Retry relaunches the form
                                            // with the typed search text as the present station,
                                            // so a name missing from the list can still be
                                            // reported.
                                            btnRetry.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent intent = new Intent(AddNews.this, AddNews.class);
                                                    intent.putExtra("id1", trainId);
                                                    intent.putExtra("train_name", trainName);
                                                    intent.putExtra("train_from", etFrom.getText().toString());
                                                    intent.putExtra("train_to", etTo.getText().toString());
                                                    intent.putExtra("presentstation", etSearch.getText().toString());
                                                    intent.putExtra("po", isDelayed);
                                                    intent.putExtra("late_minit", lateMinit);
                                                    intent.putExtra("late_hour", lateHour);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                                    finish();
                                                }

                                            });
                                        }
                                    }

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                }
                            });

                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                    // Picking a station restarts the activity with every current
                                    // value plus the chosen station, and the new instance refills
                                    // the form from these extras.
                                    dialog.dismiss();

                                    Intent intent = new Intent(AddNews.this, AddNews.class);
                                    intent.putExtra("id1",trainId);
                                    intent.putExtra("train_name", trainName);
                                    intent.putExtra("train_from", etFrom.getText().toString());
                                    intent.putExtra("train_to", etTo.getText().toString());
                                    // pickerItems is reassigned on each search and each new adapter
                                    // wraps it, so position i indexes the list being shown.
                                    intent.putExtra("presentstation", pickerItems.get(i).getTrain_from());
                                    intent.putExtra("po", isDelayed);
                                    intent.putExtra("late_minit", lateMinit);
                                    intent.putExtra("late_hour", lateHour);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                    finish();
                                }
                            });

                            dialog.show();
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "ট্রেন এর নাম নির্বাচন করুণ " , Toast.LENGTH_LONG).show();
                        }

                    }

                });
            }

        }


        // Every extra may be absent, as on a plain launch; the text fields then get null and the
        // current-station field keeps whatever the geocoder wrote.
        Intent i=getIntent();
        trainId=i.getStringExtra("id1");

        trainName=i.getStringExtra("train_name");
        trainFrom=i.getStringExtra("train_from");
        trainTo=i.getStringExtra("train_to");
        presentStation=i.getStringExtra("presentstation");
        lateMinit=i.getStringExtra("late_minit");
        lateHour=i.getStringExtra("late_hour");
        // Falls back to the field's current value, false, when no "po" extra is present.
        isDelayed=i.getBooleanExtra("po",isDelayed);
        // This runs before the radio listener is attached, so the listener does not fire; the
        // delay card's visibility is set separately below.
        radioYes.setChecked(isDelayed);
        etTrainName.setText(trainName);
        etFrom.setText(trainFrom);
        etTo.setText(trainTo);
        if(presentStation !=null && !presentStation.isEmpty()){
            etPresentStation.setText(presentStation);

        }
        etMinit.setText(lateMinit);
        etHour.setText(lateHour);
        // Origin and destination come only from the chosen train's extras, so they cannot be
        // edited.
        etTrainName.setFocusable(false);
        etFrom.setFocusable(false);
        etTo.setFocusable(false);
        calendar = Calendar.getInstance();
        currentMinute = calendar.get(Calendar.MINUTE);
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentTime = formatTime12Hour(currentHour, currentMinute);
        // Gives a 12-hour clock with seconds and zero padding, such as 03:07:09 PM, unlike
        // currentTime's unpadded 3:7 PM.
        timeFormat = new SimpleDateFormat("hh:mm:ss a");
        presentTime = timeFormat.format(calendar.getTime());
        // Calendar.MONTH counts from zero, hence the +1; the fourth day of March gives 4/3/
        // followed by the year.
        currentDate = calendar.get(Calendar.DATE)+"/" + (calendar.get(Calendar.MONTH)+1) +"/" + calendar.get(Calendar.YEAR);

        if(isDelayed){
            delayCard.setVisibility(View.VISIBLE);
        }
        etPresentTime.setText(presentTime +" ("+currentDate+") ");
        etTrainName.setFocusable(false);
        // Train picker: lists every train, filters as the user types, and on a pick restarts the
        // form with that train's code, name and endpoints.
        etTrainName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.doctor_activity1, null);
                final EditText etSearch = (EditText) dialogView.findViewById(R.id.etSearch);

                TextView txTitle = (TextView) dialogView.findViewById(R.id.tvNoResult);

                final ListView lv = (ListView) dialogView.findViewById(R.id.listView);
                AlertDialog.Builder builder = new AlertDialog.Builder(AddNews.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle("ট্রেনের নামের তালিকা ");
                builder.setView(dialogView);
                dialog = builder.create();

                dbAdapter.open();
                // The full train list is shown until the user types a non-empty query.
                trains = dbAdapter.searchTrain();
                dbAdapter.close();
                trainAdapter = new TrainAdapter(AddNews.this, R.layout.list2, R.id.textView1, trains);
                lv.setAdapter(trainAdapter);
                etSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        trainSearchText = charSequence.toString();

                        // As in the station search, clearing the query keeps the last results on
                        // screen.
                        if(!trainSearchText.equalsIgnoreCase("")){
                            dbAdapter.open();
                            trains = dbAdapter.searchTrainKey(trainSearchText);
                            if(trains.size()>0){
                                lv.setVisibility(View.VISIBLE);
                                txTitle.setVisibility(View.GONE);
                                trainAdapter = new TrainAdapter(AddNews.this, R.layout.list2, R.id.textView1, trains);
                                lv.setAdapter(trainAdapter);
                                dbAdapter.close();
                            } else{
                                dbAdapter.close();
                                txTitle.setVisibility(View.VISIBLE);
                                lv.setVisibility(View.GONE);

                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        dialog.dismiss();

                        Intent intent = new Intent(AddNews.this, AddNews.class);
                        // The Train's to field goes into "train_from" and its from field into
                        // "train_to". This is the same pairing TrainAdapter uses for the row's
                        // start and end labels.
                        intent.putExtra("id1",trains.get(i).getTrain_code());
                        intent.putExtra("train_name", trains.get(i).getTrain_name());
                        intent.putExtra("train_from", trains.get(i).getTrain_to());
                        intent.putExtra("train_to", trains.get(i).getTrain_from());
                        // Carries the station received in the launch intent, not the field's text,
                        // so an address that the geocoder wrote into the field is not passed on.
                        intent.putExtra("presentstation", presentStation);

                        intent.putExtra("po", isDelayed);
                        intent.putExtra("late_minit", lateMinit);
                        intent.putExtra("late_hour", lateHour);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        finish();
                    }
                });
                dialog.show();
            }
        });
        // Applies whether or not the picker listener was attached, so the station can only come
        // from the geocoder, the picker or the intent.
        etPresentStation.setFocusable(false);


        radioCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Child order matters: index 0 marks the report delayed and shows the delay card,
                // and index 1 hides it. When the group is cleared, i is -1, findViewById returns
                // null, indexOfChild gives -1, and neither branch runs.
                conditionIndex = radioCondition.indexOfChild(findViewById(i));
                // isDelayed follows the selection and is read by every relaunch and by
                // ReportThread.
                isDelayed = conditionIndex == 0;
                if (conditionIndex == 0) {
                    delayCard.setVisibility(View.VISIBLE);



                }
                if (conditionIndex == 1) {
                    delayCard.setVisibility(View.GONE);

                }

            }
        });
        // Hour picker: choosing a value restarts the form with "po" forced to true, because giving
        // a delay time marks the report as delayed.
        etHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.doctor_activity, null);
                TextView txTitle = (TextView) dialogView.findViewById(R.id.tvNoResult);
                final ListView lv = (ListView) dialogView.findViewById(R.id.listView);
                AlertDialog.Builder builder = new AlertDialog.Builder(AddNews.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(" ট্রেন বিলম্বের সময় ");
                builder.setView(dialogView);
                dialog = builder.create();
                dbAdapter.open();
                // Delay values are read from the database as Train rows whose name field holds the
                // value shown.
                pickerItems = dbAdapter.lateHour();
                dbAdapter.close();
                lateAdapter = new DelayAdapter(AddNews.this, R.layout.list, R.id.textView1, pickerItems);
                lv.setAdapter(lateAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {



                        Intent intent = new Intent(AddNews.this, AddNews.class);
                        intent.putExtra("train_name",trainName);
                        intent.putExtra("id1",trainId);
                        intent.putExtra("train_from",etFrom.getText().toString());
                        intent.putExtra("train_to", etTo.getText().toString());
                        intent.putExtra("presentstation", presentStation);
                        intent.putExtra("po", true);
                        intent.putExtra("late_minit", lateMinit);
                        // The picked hour comes from the row's name field, and the previously
                        // chosen minute is kept from lateMinit.
                        intent.putExtra("late_hour",pickerItems.get(i).getTrain_name());
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        finish();
                    }
                });
                dialog.show();
            }
        });
        // Minute picker: mirrors the hour picker, keeping lateHour and replacing only late_minit.
        etMinit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.doctor_activity, null);
                TextView txTitle = (TextView) dialogView.findViewById(R.id.tvNoResult);
                final ListView lv = (ListView) dialogView.findViewById(R.id.listView);
                AlertDialog.Builder builder = new AlertDialog.Builder(AddNews.this);
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(" ট্রেন বিলম্বের সময় ");
                builder.setView(dialogView);
                dialog = builder.create();
                dbAdapter.open();
                pickerItems = dbAdapter.lateMinit();
                dbAdapter.close();
                lateAdapter = new DelayAdapter(AddNews.this, R.layout.list, R.id.textView1, pickerItems);
                lv.setAdapter(lateAdapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        Intent intent = new Intent(AddNews.this, AddNews.class);
                        intent.putExtra("train_name",trainName);
                        intent.putExtra("id1",trainId);
                        intent.putExtra("train_from",etFrom.getText().toString());
                        intent.putExtra("train_to", etTo.getText().toString());
                        intent.putExtra("presentstation", presentStation);
                        intent.putExtra("po", true);
                        intent.putExtra("late_hour", lateHour);
                        // The picked minute comes from the row's name field, and "po" is set to
                        // true just as the hour picker sets it.
                        intent.putExtra("late_minit",pickerItems.get(i).getTrain_name());
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        finish();
                    }
                });
                dialog.show();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Offline presses open the dialog in the else branch and nothing is sent.
                if(isNetwork()){
                    // The values are re-read from the fields rather than the intent, so an address
                    // written by the geocoder is what gets sent as the station.
                    trainName = etTrainName.getText().toString().trim();
                    trainTo = etTo.getText().toString().trim();
                    trainFrom = etFrom.getText().toString().trim();
                    presentStation = etPresentStation.getText().toString().trim();
                    lateHour = etHour.getText().toString().trim();
                    lateMinit = etMinit.getText().toString().trim();
                    note = etNote.getText().toString().trim();
                    // getText never yields null and presentTime is always set in onCreate, so in
                    // practice only an empty train name or station blocks sending.
                    if(trainName != null && !trainName.isEmpty()&& presentStation != null && !presentStation.isEmpty() && presentTime != null && !presentTime.isEmpty()) {
                        // Profile values saved under "AmaderRel" default to empty strings when
                        // missing, and ReportThread encodes them as they are.
                        SharedPreferences sharedPreferences = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
                        userName = sharedPreferences.getString("name", "");
                        userEmail = sharedPreferences.getString("email_id", "");
                        userPhone = sharedPreferences.getString("phone", "");
                        userDistrict = sharedPreferences.getString("district", "");
                        MyApplication application = (MyApplication) getApplication();
                        Tracker  tracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                        // Logs an analytics event labelled with the email, train name and station
                        // before the request is made.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("ট্রেনের তথ্য অ্যাড")
                                .setAction(userEmail)
                                .setLabel("ট্রেনের তথ্য অ্যাড,"+ "\""+userEmail+"\""+","+"\""+trainName+"\""+","+"\""+presentStation+"\"")
                                .build());
                        // The progress dialog stays up until resultHandler handles ReportThread's
                        // first message and dismisses it.
                        progressDialog = ProgressDialog.show(AddNews.this, "", "data insert processing...");
                        // The request runs on its own thread, because Android forbids network
                        // calls on the main thread.
                        new ReportThread().start();
                    }
                    else{
                        Toast.makeText(getApplicationContext(), "অনুগ্রহ করে সঠিক তথ্য দিয়ে শেভ করুন " , Toast.LENGTH_LONG).show();
                    }
                }
                else{

                    // Uses the framework AlertDialog, not the support one used elsewhere; Settings
                    // opens the wireless settings screen.
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(AddNews.this);
                    builder.setTitle("No Internet Connection");
                    builder.setMessage("Please Connect to INTERNET ");
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    });
                    builder.show();
                }

            }
        });


        adContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        // Without a network the ad container is hidden instead of left empty.
        if (isNetwork()) {
            nativeAds.showNativeAd1(adContainer);

        } else {
            adContainer.setVisibility(View.GONE);
        }



    }
    /**
     * Draws train picker rows from the list it was built with; each search builds a new adapter
     * over the new list.
     */
    class TrainAdapter extends ArrayAdapter<Train> {

        ArrayList<Train> items;
        Context context;

        public TrainAdapter(Context context, int resource, int textViewResourceId, ArrayList<Train> objects){
            super(context,resource,textViewResourceId,objects);
            items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the ListView offers one, and inflates list2 only
            // when it does not.
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list2, parent, false);
            }
            // get the TextView for our layout file
            TextView name = (TextView) convertView.findViewById(R.id.textView1);
            TextView tvtrainFrom = (TextView) convertView.findViewById(R.id.tvStart);
            TextView tvtrainTo = (TextView) convertView.findViewById(R.id.tvEnd);
            // set the data item of each rows
            Train item = items.get(position);
            // A train named X with code 701 shows as X(701).
            name.setText(item.getTrain_name()+"("+item.getTrain_code()+")");
            // The from field goes into the end label and the to field into the start label,
            // matching the swapped extras the train picker sends.
            tvtrainTo.setText(item.getTrain_from());
            tvtrainFrom.setText(item.getTrain_to());
            tvtrainTo.setTypeface(typeface);
            tvtrainFrom.setTypeface(typeface);
            name.setTypeface(typeface);
            return convertView;
        }
    }
    /**
     * Converts a 24-hour hour to 12-hour text. Hour 0 becomes 12 AM, 12 stays 12 PM, 13 to 23 lose
     * 12 and become PM, and 1 to 11 are AM; for example 15 and 7 give "3:7 PM".
     */
    public static String formatTime12Hour(int hourOfDay, int minute) {
        String am_pm = "";

        switch (hourOfDay) {
            case 0:
                hourOfDay += 12;
                am_pm = "AM";
                break;
            case 12:
                am_pm = "PM";
                break;
            default:
                if (hourOfDay > 12) {
                    hourOfDay -= 12;
                    am_pm = "PM";
                } else {
                    am_pm = "AM";
                }
        }
      // Neither the hour nor the minute is zero-padded, so 9 and 5 give "9:5 AM".
      return hourOfDay + ":" + minute + " " + am_pm ;
    }
    /**
     * Draws station picker rows; each row shows the Train's from field, which holds the station
     * name, followed by a fixed suffix.
     */
    class StationAdapter extends ArrayAdapter<Train> {

        ArrayList<Train> items;
        Context context;

        public StationAdapter(Context context, int resource, int textViewResourceId, ArrayList<Train> objects){
            super(context,resource,textViewResourceId,objects);
            items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list, parent, false);
            }
            // get the TextView for our layout file
            TextView name = (TextView) convertView.findViewById(R.id.textView1);
            // set the data item of each rows
            Train item = items.get(position);
            name.setText(item.getTrain_from()+" ট্রেন স্টেশন ");
            name.setTypeface(typeface);
            return convertView;
        }
    }
    /**
     * Draws the hour and minute picker rows, showing each Train's name field, which holds the
     * delay value.
     */
    class DelayAdapter extends ArrayAdapter<Train> {

        ArrayList<Train> items;
        Context context;

        public DelayAdapter(Context context, int resource, int textViewResourceId, ArrayList<Train> objects){
            super(context,resource,textViewResourceId,objects);
            items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list, parent, false);
            }
            // get the TextView for our layout file
            TextView name = (TextView) convertView.findViewById(R.id.textView1);
            // set the data item of each rows
            Train item = items.get(position);
            name.setText(item.getTrain_name());
            name.setTypeface(typeface);
            return convertView;
        }
    }
    /**
     * On versions below M, location permissions are granted at install, so no request is made and
     * hasPermissions already returns true.
     */
    private void requestPerms(){
        String[] permissions = new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION};

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions,PERMS_REQUEST_CODE);
        }
    }
    /**
     * Asks the user to turn on location; OK opens the location source settings.
     */
    private void showDialogGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("সঠিক তথ্য দিতে আপনার GPS  অন  করুন ")
                .setPositiveButton("OK", new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        dialog.dismiss();
                    }
                })
        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() { @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel restarts the activity with no extras, which clears the form and runs the
            // permission and provider checks again.
            Intent intent = new Intent(AddNews.this, AddNews.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
            dialog.cancel();
        }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reverse-geocodes one result and writes its first address line into the current-station
     * field; no result leaves the field unchanged.
     */
    public void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // getFromLocation blocks the calling thread until the lookup finishes, and here that
            // is the main thread.
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            // the geocoder may find no address for this position
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            Address obj = addresses.get(0);
            address = obj.getAddressLine(0);
            Log.v("IGA", "Address" + obj);
            etPresentStation.setText(address);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Sends the report and posts one or more SUCCESS or FAILURE messages to resultHandler; it
     * reads the activity's fields, which Save filled before starting it.
     */
    class ReportThread extends  Thread{
        public void run(){
            String url=null;
            try {
                // The user_email value packs email, name, phone and district joined by literal
                // commas, each part encoded separately.
                url = AmaderRel.regURL()+"user_email="+URLEncoder.encode(userEmail, "UTF-8")
                        +
                        ","+URLEncoder.encode(userName, "UTF-8") +
                        ","+URLEncoder.encode(userPhone, "UTF-8") +
                        ","+URLEncoder.encode(userDistrict, "UTF-8")+
                        "&" + URLEncoder.encode("train_id", "UTF-8") + "=" + URLEncoder.encode(trainId, "UTF-8") +
                        "&"+ "from" + "=" + URLEncoder.encode(trainFrom, "UTF-8") +
                        "&"+ "to"+ "=" + URLEncoder.encode(trainTo, "UTF-8") +
                        "&"+ "current_station_id" + "=" + URLEncoder.encode(presentStation, "UTF-8")+
                        "&"+ "is_delay" + "=" + URLEncoder.encode(String.valueOf(isDelayed ? 1 : 0), "UTF-8")+
                        "&"+ "delay_hour" + "=" + URLEncoder.encode(lateHour, "UTF-8") +
                        "&"+ "delay_min" + "=" + URLEncoder.encode(lateMinit, "UTF-8") +
                        "&"+ "time" + "=" + URLEncoder.encode(currentTime, "UTF-8")+
                        "&"+ "note" + "=" + URLEncoder.encode(note, "UTF-8");

                Log.d("value123","value123"+ url);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // URLEncoder already turns spaces into +, so this replacement only changes spaces in
            // the base URL from regURL.
            url = url.replace(" ","%20");
            Log.d("value123","value123"+ url);
            HttpURLConnection urlc = null;
            BufferedReader bf = null;
            try {
                URL u = new URL(url);
                Log.d("value12","value12"+u);
                urlc = (HttpURLConnection) u.openConnection();
                // Any status other than 200 is reported as FAILURE without reading the body.
                if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    bf = new BufferedReader(new InputStreamReader(urlc.getInputStream()));
                    String line;
                    // Every response line posts its own message, so a body of several lines sends
                    // several messages to the handler.
                    while ((line = bf.readLine()) != null) {
                        if (line.contains("\"success\":1")) {
                            // The line is parsed before SUCCESS is sent, so a line that contains
                            // the marker but is not valid JSON leads to FAILURE through the catch.
                            JSONObject json = new JSONObject(line);
                            resultHandler.sendEmptyMessage(SUCCESS);
                        } else {
                            resultHandler.sendEmptyMessage(FAILURE);
                        }
                    }
                } else {
                    resultHandler.sendEmptyMessage(FAILURE);
                }

            } catch (MalformedURLException e) {
                resultHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (IOException e) {
                resultHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (JSONException e) {
                resultHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } finally {
                // The connection and reader are released whether the request succeeded or threw.
                if (urlc != null) urlc.disconnect();
                if (bf != null) {
                    try {
                        bf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Created while the activity's fields are initialised, so the handler is bound to the main
     * thread's looper. Its dialogs run on the UI thread even though the messages come from
     * ReportThread.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses the progress dialog that Save showed before starting ReportThread.
            progressDialog.dismiss();
            AlertDialog.Builder alertDialog;
            if (msg.what == AddNews.SUCCESS) {
                alertDialog = new AlertDialog.Builder(AddNews.this);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("ট্রেন এর তথ্য দেওয়ার জন্য আপনাকে ধন্যবাদ । ");
                alertDialog.setPositiveButton("ওকে ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After a successful report the stored location tables are cleared before
                        // returning to TrackingLive.
                        dbAdapter.open();
                        dbAdapter.delete_location_table();
                        dbAdapter.delete_location_history();
                        dbAdapter.close();
                        Intent intent = new Intent(AddNews.this, TrackingLive.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        finish();

                    }
                });
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.show();
            } else {
                alertDialog = new AlertDialog.Builder(AddNews.this);
                alertDialog.setTitle(getString(R.string.app_name));
                alertDialog.setMessage("আপনার ট্রেনের তথ্য দেওয়া ঠিক হয় নি , আপনি এবার চেষ্টা করুণ । ");
                alertDialog.setPositiveButton("ওকে ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A failed report restarts this activity without extras, so the user fills
                        // in the form again.
                        Intent intent = new Intent(AddNews.this, AddNews.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.right_out);
                        finish();
                    }
                });
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.show();
            }
        }
    };

    /**
     * Removes the listener's updates so they stop after the activity is destroyed;
     * mLocationManager is null when GPS was off in onCreate.
     */
    @Override
    protected void onDestroy() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
        super.onDestroy();
    }

    /**
     * Back always goes to TrackingLive, clearing activities above it, and finishes this one before
     * the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent upIntent = new Intent(AddNews.this, TrackingLive.class);
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
            overridePendingTransition(R.anim.left_in,R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The toolbar's up arrow does the same as Back, opening TrackingLive with CLEAR_TOP.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent upIntent = new Intent(AddNews.this, TrackingLive.class);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(upIntent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                finish();
                // Returns false after navigating away instead of passing the item on.
                return false;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * True whenever an active network is reported; the network's connected state is not checked.
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return true;
        }
        return false;

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        boolean permissionsGranted = false;
        switch(permsRequestCode){
            case PERMS_REQUEST_CODE:
                // every requested permission must have been granted
                permissionsGranted = true;
                // With an empty result array, as when the request is interrupted, the flag stays
                // true and the activity relaunches.
                for (int grantResult : grantResults) {
                    permissionsGranted = permissionsGranted
                            && grantResult == PackageManager.PERMISSION_GRANTED;
                }
                break;
        }

        if(permissionsGranted){
            // Relaunching lets onCreate pass the permission check and set up location and the form
            // listeners.
            startActivity(new Intent(AddNews.this, AddNews.class));
            finish();
        } else {
            // You don't have permission to show user location

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The explanation dialog appears only while the system still allows asking;
                // otherwise a refusal leaves the form inert with no message.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                {
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(AddNews.this);
                    alertDialog.setTitle(R.string.app_name);
                    alertDialog.setMessage("লাইভ ট্র্যাকিং এ সঠিক তথ্য দেয়ার জন্য আপনার লোকেশন পারমিশন দেয়া প্রয়োজন");
                    alertDialog.setPositiveButton("ওকে ", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // After the explanation, OK leaves for MainActivity instead of asking
                            // again.
                            Intent intent = new Intent(AddNews.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                    alertDialog.show();
                }
            }
        }
    }
}
