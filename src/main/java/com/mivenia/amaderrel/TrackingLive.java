/*
 * Shows a list of train locations from a local database, lets the user filter it by typing, and
 * refreshes it from a web service when a network is present. onCreate fills the list from the
 * database, filtered when the launching intent carries a searchKey. With a network it then shows a
 * progress dialog and starts trainLocationShareData, whose background task fetches JSON, writes
 * rows through dbAdapter and reports SUCCESS or FAILURE to updateHandler on the main thread.
 * updateHandler dismisses the dialog, closes dbAdapter and, on success, reloads the list. Tapping
 * a row opens the details screen with that train's fields, and the floating buttons open the
 * news-adding screen only once both location permissions are granted.
 */
package com.mivenia.amaderrel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one shared trains list that the ListView adapter, all three row click listeners and the
 * background refresh read or replace; whenever trains is reassigned the adapter is rebuilt from
 * it, so row positions match.
 */
public class TrackingLive extends AppCompatActivity {

    private ListView lsTrain;
    private CustomAdapter adapter;
    /**
     * Rows currently shown in lsTrain; click listeners index into it by position at click time, so
     * it must be reassigned together with a new CustomAdapter built on the same list.
     */
    private ArrayList<Train> trains;
    /**
     * bengaliTypeface styles the row and note text, and iconTypeface styles only the tvName1 view
     * in each row; both must be loaded before any adapter is built, since getView reads them.
     */
    Typeface bengaliTypeface,iconTypeface;

    private TextView txNote;
    /**
     * Latest dialog built by the button handler; its close button dismisses whatever this field
     * holds when clicked.
     */
    AlertDialog dialog;
    private ArrayList<Advertisement> ads;
    private DataAdapter dbAdapter;
    private EditText etName;
    /**
     * searchKey starts as the intent extra, is overwritten on each text change and is passed on to
     * the details screen; emailId is read from preferences on each row click for the analytics
     * event.
     */
    String searchKey,emailId;
    TextView noResultView;
    Button button;
    NativeAdLayout adContainer;

    NativeAds nativeAds;
    InstantAds instantAds;

    /**
     * Sent as the time query parameter by trainLocationShareData; the %20 in place of a space
     * matches the format getCurrentTime produces.
     */
    String lastUpdateTime = "2016-04-07%2010:46:06";

    /**
     * Request code that onRequestPermissionsResult checks to pick out the answer to requestPerms.
     */
    private static final int PERMS_REQUEST_CODE = 123;




    /**
     * Shown in onCreate just before the refresh starts; updateHandler dismisses it on either
     * outcome.
     */
    private ProgressDialog pd;
    private Boolean dlCancel = false;
    boolean isLoaded = false;

    /**
     * Message codes the background task sends to updateHandler; any value other than SUCCESS is
     * handled as failure.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;

    /**
     * Formats the device's current local time with a pattern whose %20 contains no pattern letters
     * and so is copied literally, giving year-month-day, then %20, then hour:minute:second on a
     * 24-hour clock, ready to drop into a URL query.
     */
    public static String getCurrentTime() {
        final Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd%20HH:mm:ss");
        return df.format(c.getTime());
    }

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                // On SUCCESS the UI work waits 500 ms on a second main-thread Handler before it
                // dismisses the dialog and reloads the list.
                new android.os.Handler().postDelayed(new Runnable() {
                    public void run() {

                        // pd is non-null here because messages come only from
                        // trainLocationShareData, which onCreate starts only after creating pd.
                        pd.dismiss();
                        // This closes the connection that trainLocationShareData opened for the
                        // background inserts. The list is then read through a fresh open/close pair.
                        dbAdapter.close();
                        // The same AmaderRel preferences file is read for email_id on row clicks;
                        // here the refresh time is stored under lastAdUpdate.
                        SharedPreferences settings = getSharedPreferences(
                                "AmaderRel", Context.MODE_PRIVATE);

                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString("lastAdUpdate", getCurrentTime());
                        // commit writes synchronously on the main thread and returns whether the
                        // write succeeded.
                        editor.commit();
                        // Reloads with getTrainLocation rather than the search query, so a
                        // filtered list shown before the refresh is replaced by that full result.
                        dbAdapter.open();
                        trains = dbAdapter.getTrainLocation();
                        dbAdapter.close();
                        lsTrain.setVisibility(View.VISIBLE);
                        txNote.setVisibility(View.GONE);
                        // A new adapter over the new list keeps the positions that the click
                        // listeners read from trains aligned with the rows shown.
                        adapter = new CustomAdapter(TrackingLive.this, R.layout.train_location, R.id.tvName, trains);
                        lsTrain.setAdapter(adapter);
                    }
                }, 500);
            } else {
                // Failure keeps the list already on screen, and no delay is applied here.
                pd.dismiss();
                dbAdapter.close();
            }
        }

    };

    /**
     * True when the system reports any active network, whether or not the service can be reached;
     * onCreate uses it to decide on the no-result view, the refresh and the native ad.
     */
    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // the progress dialog only exists when loading started with a network
        if (pd != null) {
            pd.dismiss();
        }
        finish();
    }


    /**
     * Fetches train-location changes newer than lastUpdateTime and writes them to the database off
     * the main thread, reporting each outcome to updateHandler; callers must create pd first,
     * because the handler dismisses it.
     */
    @SuppressLint("HandlerLeak")
    private void trainLocationShareData() {
        // Opened on the main thread before the task starts, because doInBackground writes through
        // this adapter. updateHandler closes it on SUCCESS and on FAILURE.
        dbAdapter.open();
        // The task takes no parameters and returns nothing; results travel only through the
        // database writes and updateHandler messages.
        new AsyncTask<String, Void, Void>() {
            protected Void doInBackground(String... params) {
                HttpURLConnection urlConnection;
                try {
                    // The base URL comes from AmaderRel.shareurls(); any spaces left in the built
                    // string are encoded as %20, so the request carries no raw spaces.
                    String tempUrl = AmaderRel.shareurls() + "&time=" + lastUpdateTime;
                    tempUrl = tempUrl.replace(" ", "%20");
                    URL url = new URL(tempUrl);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // getResponseCode performs the request; any status other than 200 sends
                    // FAILURE without reading the body.
                    int statusCode = urlConnection.getResponseCode();
                    Log.i("object", " object" + urlConnection);

                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                        String line;
                        // The body is read line by line and each line must be a complete JSON
                        // object; each line that parses sends its own SUCCESS or FAILURE message.
                        while ((line = br.readLine()) != null) {
                            JSONObject resultObject = new JSONObject(line);
                            Log.d("ecollectionlogin", "ecollectionlogin: " + resultObject);
                            // getInt throws JSONException when success is missing, which ends in
                            // FAILURE; any value other than 1 also sends FAILURE.
                            int success = resultObject.getInt("success");
                            if (success == 1) {
                                //insert
                                String insertText = resultObject.getString("insert");


                                // When insert holds the placeholder object with one empty key and
                                // an empty value there is nothing to store, and getJSONArray would
                                // throw on an object, so parsing is skipped and SUCCESS is still
                                // sent.
                                if (!insertText.equals("{\"\":\"\"}")) {
                                    //array
                                    JSONArray insert = resultObject.getJSONArray("insert");
                                    int insertCount = insert.length();
                                    if (insertCount > 0) {
                                        Log.d("SIZE", "" + insertCount);

                                        // Each element is one train row; every listed field must
                                        // exist, or getString throws and the refresh ends in
                                        // FAILURE, with rows written before it left in the
                                        // database.
                                        for (int i = 0; i < insertCount; i++) {
                                            JSONObject objJson = insert.getJSONObject(i);
                                            String id = objJson.getString("_id");
                                            String train_id = objJson.getString("train_id");
                                            String _form = objJson.getString("_from");
                                            String _to = objJson.getString("_to");
                                            String current_station_id = objJson.getString("current_station_id");
                                            String delay_hour = objJson.getString("delay_hour");
                                            String delay_min = objJson.getString("delay_min");
                                            String time = objJson.getString("time");
                                            String note = objJson.getString("note");
                                            Log.i("amaderRel", "update trainlocation row " + i);
                                            // Writes the train row first, then its history rows
                                            // under the same _id and train_id.
                                            dbAdapter.Train_Location(id, train_id, _form, _to, current_station_id, delay_hour, delay_min, time, note);

                                            // history must be an array on every element; an empty
                                            // one gives length 0 and skips the inner loop.
                                            JSONArray history = objJson.getJSONArray("history");
                                            int historySize = history.length();
                                            Log.d("SIZE", "" + historySize);

                                            for (int j = 0; j < historySize; j++) {
                                                JSONObject historyJson = history.getJSONObject(j);

                                                String station_id = historyJson.getString("station_id");

                                                String time1 = historyJson.getString("time");
                                                String note1 = historyJson.getString("note");
                                                Log.i("amaderRel", "update trainlocation row1 " + j);
                                                dbAdapter.Train_history(id, train_id, station_id, time1, note1);

                                            }

                                        }

                                    }

                                }

                                // Sent only after every row of this line is written, so the reload
                                // in updateHandler sees them.
                                updateHandler.sendEmptyMessage(SUCCESS);



                            } else {
                                updateHandler.sendEmptyMessage(FAILURE);
                            }


                        }

                    } else {
                        updateHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (JSONException e) {
                    // Every caught failure sends FAILURE, which dismisses the progress dialog,
                    // closes the adapter and leaves the list as it was.
                    e.printStackTrace();
                    updateHandler.sendEmptyMessage(FAILURE);
                } catch (MalformedURLException e) {
                    updateHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (IOException e) {
                    updateHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                }

                return null;
            }


        }.execute();

    }

    /**
     * Order matters: views and dbAdapter are set up before the list is filled, the list and text
     * watcher are in place before the refresh starts, and pd is created before
     * trainLocationShareData because updateHandler dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking_live);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Loaded before any CustomAdapter is built, because getView applies it to tvName1.
        iconTypeface = Typeface.createFromAsset(getAssets(),"fonts/fontawesome-webfont.ttf");

        // Records a screen view for this screen on the app tracker.
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("লাইভ ট্র্যাকিং  " );
        t.send(new HitBuilders.AppViewBuilder().build());

        nativeAds = new NativeAds(this.getApplicationContext());
        instantAds = new InstantAds(this.getApplicationContext());


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("লাইভ ট্র্যাকিং  ");
        dbAdapter = new DataAdapter(this);
        trains = new ArrayList<>();
        Intent i = getIntent();
        // Null when the screen is opened without a searchKey extra; null and empty both lead to
        // the full list below.
        searchKey = i.getStringExtra("searchKey");
        bengaliTypeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        lsTrain = (ListView)findViewById(R.id.listView);
        etName = (EditText)findViewById(R.id.etTrainName);
        txNote= (TextView) findViewById(R.id.txNote);
        noResultView=(TextView)findViewById(R.id.tvNoResult1);
        txNote.setTypeface(bengaliTypeface);
        button=(Button)findViewById(R.id.button);
        // Opens a dialog that offers the same add-news action as the main floating button, plus a
        // close button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LayoutInflater inflater = getLayoutInflater();
                // Inflated with a null parent because the dialog supplies its own container.
                View dialogLayout = inflater.inflate(R.layout.doctor_activity2, null);
                Button btnClose = (Button)dialogLayout.findViewById(R.id.button2);
                TextView dialogNoResult = (TextView)dialogLayout.findViewById(R.id.tvNoResult);
                AlertDialog.Builder builder = new AlertDialog.Builder(TrackingLive.this);
                builder.setView(dialogLayout);
                dialog=builder.create();
                dialogNoResult.setTypeface(bengaliTypeface);

                FloatingActionButton dialogFab = (FloatingActionButton) dialogLayout.findViewById(R.id.fab);
                dialogFab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Both location permissions are required before AddNews opens; otherwise
                        // they are requested, and onRequestPermissionsResult opens AddNews if they
                        // are granted.
                        if (hasPermissions()) {

                            Intent intent = new Intent(TrackingLive.this, AddNews.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.right_in, R.anim.right_out);
                            // finish removes this screen from the back stack once AddNews is
                            // started.
                            finish();

                        } else {
                            requestPerms();
                        }

                    }
                });

                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasPermissions()) {

                    Intent intent = new Intent(TrackingLive.this, AddNews.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    finish();

                } else {
                    requestPerms();
                }

            }
        });

        // The no-result view appears only when no active network is reported; the list is still
        // filled from the database either way.
        if (isNetwork()) {
            noResultView.setVisibility(View.GONE);
        }else{
            noResultView.setVisibility(View.VISIBLE);
        }
        ads = new ArrayList<>();
        // With a searchKey from the intent the list starts filtered and the field shows the key;
        // the text watcher is not attached yet, so this setText does not trigger a second query.
        if(searchKey!=null&&!searchKey.isEmpty()) {
            etName.setText(searchKey);
            dbAdapter.open();
            // The adapter is opened only around the query and closed right after, so it is not
            // left open while the screen is idle.
            trains= dbAdapter.serachTrainLocation(searchKey);
            adapter = new CustomAdapter(this, R.layout.train_location, R.id.tvName, trains);
            lsTrain.setAdapter(adapter);
            dbAdapter.close();
            // The listener reads trains at click time, so it indexes whatever list the text
            // watcher or updateHandler last assigned.
            lsTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(TrackingLive.this, TrackingLiveDetails.class);
                    intent.putExtra("searchKey",searchKey);
                    // Copies the tapped row's fields into extras under the keys shown.
                    intent.putExtra("id",trains.get(position).getId());
                    intent.putExtra("train_code", trains.get(position).getTrain_code());
                    intent.putExtra("train_name",trains.get(position).getTrain_name());
                    intent.putExtra("train_form",trains.get(position).getTrain_from());
                    intent.putExtra("train_to",trains.get(position).getTrain_to());
                    intent.putExtra("presentStation",trains.get(position).getPresentStation());
                    intent.putExtra("delay_hour",trains.get(position).getDelay_hour());
                    intent.putExtra("delay_min",trains.get(position).getDelay_min());
                    intent.putExtra("time",trains.get(position).getTime());
                    intent.putExtra("note",trains.get(position).getNote());
                    SharedPreferences prefs = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                    // Falls back to the current emailId, which is null on the first click, when no
                    // email_id is stored.
                    emailId = prefs.getString("email_id", emailId);
                    Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
                    // The label joins the screen title, email, train name and present station,
                    // each value wrapped in double quotes and separated by commas.
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("লাইভ ট্র্যাকিং ")
                            .setAction(emailId)
                            .setLabel("লাইভ ট্র্যাকিং ," + "\"" + emailId + "\"," + "\"" + trains.get(position).getTrain_name() + "\"," + "\"" + trains.get(position).getPresentStation() + "\"")
                            .build());

                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    finish();
                }
            });

        }else {

            // Without a searchKey, every stored train location is shown and the no-match note is
            // hidden.
            dbAdapter.open();
            trains = dbAdapter.getTrainLocation();
            dbAdapter.close();
            lsTrain.setVisibility(View.VISIBLE);
            txNote.setVisibility(View.GONE);
            adapter = new CustomAdapter(this, R.layout.train_location, R.id.tvName, trains);
            lsTrain.setAdapter(adapter);
            lsTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent(TrackingLive.this, TrackingLiveDetails.class);
                    intent.putExtra("searchKey",searchKey);
                    intent.putExtra("id", trains.get(position).getId());
                    intent.putExtra("train_code", trains.get(position).getTrain_code());
                    intent.putExtra("train_name", trains.get(position).getTrain_name());
                    intent.putExtra("train_form", trains.get(position).getTrain_from());
                    intent.putExtra("train_to", trains.get(position).getTrain_to());
                    intent.putExtra("presentStation", trains.get(position).getPresentStation());
                    intent.putExtra("delay_hour", trains.get(position).getDelay_hour());
                    intent.putExtra("delay_min", trains.get(position).getDelay_min());
                    intent.putExtra("time", trains.get(position).getTime());
                    intent.putExtra("note", trains.get(position).getNote());

                    SharedPreferences prefs = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                    emailId = prefs.getString("email_id", emailId);
                    Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("লাইভ ট্র্যাকিং ")
                            .setAction(emailId)
                            .setLabel("লাইভ ট্র্যাকিং ," + "\"" + emailId + "\"," + "\"" + trains.get(position).getTrain_name() + "\"," + "\"" + trains.get(position).getPresentStation() + "\"")
                            .build());
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                    finish();
                }
            });
        }
        // Each edit re-runs the search; an empty field does nothing, so clearing the text leaves
        // the last results on screen.
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKey=s.toString();
                // Empty text is skipped; equalsIgnoreCase against an empty string matches only an
                // empty string.
                if(!searchKey.equalsIgnoreCase("")){
                    dbAdapter.open();
                    trains= dbAdapter.serachTrainLocation(searchKey);
                    // On matches the list is shown and rebuilt, and on none the note replaces the
                    // list; dbAdapter is closed in both branches.
                    if(trains.size()>0)
                    {
                        lsTrain.setVisibility(View.VISIBLE);
                        txNote.setVisibility(View.GONE);
                        adapter = new CustomAdapter(TrackingLive.this, R.layout.train_location, R.id.tvName, trains);
                        lsTrain.setAdapter(adapter);
                        dbAdapter.close();
                        // The listener is attached again on each matching search; it replaces the
                        // earlier one and behaves the same way.
                        lsTrain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(TrackingLive.this, TrackingLiveDetails.class);
                                intent.putExtra("searchKey",searchKey);
                                intent.putExtra("id",trains.get(position).getId());
                                intent.putExtra("train_code", trains.get(position).getTrain_code());
                                intent.putExtra("train_name",trains.get(position).getTrain_name());
                                intent.putExtra("train_form",trains.get(position).getTrain_from());
                                intent.putExtra("train_to",trains.get(position).getTrain_to());
                                intent.putExtra("presentStation", trains.get(position).getPresentStation());
                                intent.putExtra("delay_hour", trains.get(position).getDelay_hour());
                                intent.putExtra("delay_min", trains.get(position).getDelay_min());
                                intent.putExtra("time", trains.get(position).getTime());
                                intent.putExtra("note", trains.get(position).getNote());

                                SharedPreferences prefs = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                                emailId = prefs.getString("email_id", emailId);
                                Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
                                t.send(new HitBuilders.EventBuilder()
                                        .setCategory("লাইভ ট্র্যাকিং ")
                                        .setAction(emailId)
                                        .setLabel("লাইভ ট্র্যাকিং ," + "\"" + emailId + "\"," + "\"" + trains.get(position).getTrain_name() + "\"," + "\"" + trains.get(position).getPresentStation() + "\"")
                                        .build());
                                startActivity(intent);
                                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                                finish();

                            }
                        });


                    }else{
                        // The note is shown and the list hidden, while trains now holds the empty
                        // result.
                        dbAdapter.close();
                        txNote.setVisibility(View.VISIBLE);
                        lsTrain.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // pd must exist before the task starts, since updateHandler dismisses it on both outcomes.
        if(isNetwork()) {
            pd = ProgressDialog.show(this, "", "Loading new train information");
            trainLocationShareData();
        }
        adContainer=(NativeAdLayout)findViewById(R.id.native_ad_container);
        // Without a network the ad container is hidden instead of being left empty.
        if (isNetwork()) {
            nativeAds.showNativeAd1(adContainer);
        }else{
            adContainer.setVisibility(View.GONE);
        }


    }


    /**
     * Returns true only if both fine and coarse location are granted, stopping at the first one
     * that is not; checkCallingOrSelfPermission also counts this app's own grants.
     */
    private boolean hasPermissions() {
        int res = 0;
        String[] permis = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        for (String perms : permis) {
            res = checkCallingOrSelfPermission(perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Releases both ad objects before the activity is torn down; the null checks cover a destroy
     * that happens before onCreate set them.
     */
    @Override
    protected void onDestroy() {
        if (instantAds != null) {
            instantAds.destroyAd();
        }

        if (nativeAds != null) {
            nativeAds.destroyAd();
        }

        super.onDestroy();
    }


    /**
     * Asks for both location permissions at runtime; below Android M nothing is requested, because
     * permissions are granted at install time there, and no callback follows.
     */
    private void requestPerms() {
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, PERMS_REQUEST_CODE);
        }
    }


    /**
     * The back key returns to MainActivity, with FLAG_ACTIVITY_CLEAR_TOP bringing an existing
     * instance to the front and removing activities above it; with no break or return, the call
     * still reaches super.onKeyDown, and other keys go straight there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();

        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * The toolbar's up arrow does the same as the back key: it goes to MainActivity with CLEAR_TOP
     * and closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                // Returns false after handling home; other items go to the superclass.
                return false;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens AddNews only when every result for PERMS_REQUEST_CODE is granted; any other request
     * code leaves granted false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        boolean granted = false;

        if (requestCode == PERMS_REQUEST_CODE) {

            // A cancelled request comes back with no results and counts as denied.
            granted = grantResults.length > 0;

            for (int res : grantResults) {
                granted = granted && (res == PackageManager.PERMISSION_GRANTED);
            }
        }

        if (granted) {
            startActivity(new Intent(this, AddNews.class));
            finish();
        } else {

            // On denial, a dialog explaining why location is needed appears only when the system
            // says a rationale should be shown; otherwise nothing happens and the screen stays as
            // it is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            this);
                    builder.setTitle(R.string.app_name);
                    builder.setMessage("লাইভ ট্র্যাকিং এ সঠিক তথ্য দেয়ার জন্য আপনার লোকেশন পারমিশন দেয়া প্রয়োজন");
                    builder.setPositiveButton("ওকে ",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog, int which) {
                                    // OK starts a fresh instance of this screen and finishes the
                                    // current one.
                                    Intent intent = new Intent(TrackingLive.this, TrackingLive.class);
                                    startActivity(intent);
                                    finish();
                                }

                            });

                    builder.show();
                }
            }


        }
    }

    /**
     * Array adapter whose rows use the train_location layout, each filled by getView from the
     * Train at its position.
     */
    class CustomAdapter extends ArrayAdapter<Train>{

        ArrayList<Train> trainList;
        Context context;
        /**
         * Keeps the same list it passes to the superclass, so getView and the superclass's row
         * count look at the same rows.
         */
        public CustomAdapter(Context context, int resource, int textViewResourceId,ArrayList<Train> trainList) {
            super(context, resource, textViewResourceId, trainList);
            this.trainList=trainList;

            this.context=context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

           // Reuses a recycled row view when one is given and inflates a new row only otherwise;
           // because of reuse, the delay views get their visibility set in both branches below.
           if(convertView==null){
               LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
               convertView = inflater.inflate(R.layout.train_location,parent,false);
           }
            TextView tvName,tvFrom,tvTo,txtTvStat,txStation,txStationName;
            TextView tvName1;
            TextView txLate,txLateTime;

            tvName=(TextView)convertView.findViewById(R.id.tvName);
            tvFrom=(TextView)convertView.findViewById(R.id.tvFrom);

            txtTvStat=(TextView)convertView.findViewById(R.id.TextView02);
            tvTo=(TextView)convertView.findViewById(R.id.tvTo);
            txLate=(TextView)convertView.findViewById(R.id.txLate);
            txLateTime=(TextView)convertView.findViewById(R.id.txLateTime);
            txStation=(TextView)convertView.findViewById(R.id.txStation);
            txStationName=(TextView)convertView.findViewById(R.id.txStationName);
            tvName1=(TextView)convertView.findViewById(R.id.tvName1);




            Train train = trainList.get(position);
            tvName.setText(train.getTrain_name());
            // Delay views are hidden only when both hour and minute are null or empty; for
            // example, hour "1" with minute "" shows both views with the text "1 ".
            if((trains.get(position).getDelay_hour()==null||trains.get(position).getDelay_hour().isEmpty())&&(trains.get(position).getDelay_min()==null||trains.get(position).getDelay_min().isEmpty())){
                txLateTime.setVisibility(View.GONE);
                txLate.setVisibility(View.GONE);
            }else {
                txLateTime.setVisibility(View.VISIBLE);
                txLate.setVisibility(View.VISIBLE);
                // Hour and minute are joined by one space, so "2" and "15" give "2 15".
                txLateTime.setText(train.getDelay_hour() + " " + train.getDelay_min());
            }

            tvFrom.setText(train.getTrain_from());
            tvTo.setText(train.getTrain_to());
            txStationName.setText(train.getPresentStation());
            // tvName1 alone uses the icon font; the other text views use bengaliTypeface.
            tvName1.setTypeface(iconTypeface);
            tvName.setTypeface(bengaliTypeface);
            tvFrom.setTypeface(bengaliTypeface);
            tvTo.setTypeface(bengaliTypeface);
            txLateTime.setTypeface(bengaliTypeface);
            txtTvStat.setTypeface(bengaliTypeface);
            txLate.setTypeface(bengaliTypeface);
            txStationName.setTypeface(bengaliTypeface);
            txStation.setTypeface(bengaliTypeface);


            return convertView;
        }
    }

}
