/*
 * Runs the home screen: a drawer menu and a row of image tiles that each open another screen and
 * finish this one, a banner pager that advances on a timer, and a manual sync of eleven server
 * tables into the local database. The sync is a chain. Each table's fetch runs in an AsyncTask and
 * applies delete, insert and update rows through DataAdapter. It then sends SUCCESS or FAILURE to
 * a main-thread Handler, which stamps that table's date in the "AmaderRel" preferences and starts
 * the next table, ending at syncDoneHandler. onCreate loads those dates and other preferences, and
 * may push a pending subscription request and check the server's app version once per stored flag.
 * onResume shows the profile and retries registration until it is marked complete. Many fields are
 * shared between the background tasks, the handlers and the click listeners, including the per-row
 * scratch values and the progress dialog.
 */
package com.mivenia.amaderrel;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
                          implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Today's date as yyyy-MM-dd, set in onCreate and parsed back into toDay, so day differences
     * are counted from midnight.
     */
    public String  cDate;
    /**
     * lUpdate1 through lUpdate11 hold the last sync date of each table, in chain order:
     * contact_info, contact_number, d_advertise, station_location, trainName, train_area,
     * train_price, train_price1, train_price_combined, train_time, day_off. They are read from
     * preferences in onCreate, and lUpdate10 again in onResume. Each is sent as the time parameter
     * of its table's request. The handlers write new dates to preferences, not to these fields.
     */
    public String  lUpdate1;
    public String  lUpdate2;
    public String  lUpdate3;
    public String  lUpdate4;
    public String  lUpdate5;
    public String  lUpdate6;
    public String  lUpdate7;
    public String  lUpdate8;
    public String  lUpdate9;
    public String  lUpdate10;
    public String  lUpdate11;
    public String  sync_late;
    /**
     * Main-thread handler used only to delay the interstitial call by 30 seconds after a sync tap.
     */
    Handler adHandler = new Handler();
    private InstantAds instantAds;
    /**
     * Request code checked in onRequestPermissionsResult; a result carrying any other code counts
     * as denied.
     */
    private static final int PERMS_REQUEST_CODE = 123;
    /**
     * The sync tap opens it on the main thread before the first task, and the sync tasks then call
     * it from background threads. init opens and closes it around the banner read.
     */
    private DataAdapter dbAdapter;
    /**
     * Shared by the sync flow and the subscription flow. Each assigns a new dialog here, and the
     * handlers dismiss whatever this field holds when their message arrives.
     */
    ProgressDialog progressDialog;
    private TextView txSync, txOnline, txAdsOff;
    private ImageView btnSearch, btnTime, btnPrice, btnTracking, btnAdd, btnEtrain,btnStationMap, btnNews, btnImNumber;
    private TextView  data_date, user_name, user_email;
    private String email_id, lastaccountinfo1, distance, sync_first, order_by;
    /**
     * name is both the profile name from preferences and a scratch value that the contact_number,
     * trainName and day_off parsers overwrite for each row. For that reason onResume rereads the
     * profile name from preferences before showing it or registering. recordId is scratch for
     * every parser.
     */
    String name, phone, district, recordId;
    private String first_chair,first_berth,shuvon,shuvon_chair,snigdha,ac_seat,ac_berth,kumutur,train_from,train_from_english,train_to,train_to_english,train_id;
    private String comiutar,sulov;
    String offdayId,areaId,bName,eName ;
    private static int NUM_PAGES;
    private static int currentPage;
    /** The banner auto-slide timer of this instance, cancelled in onDestroy. */
    private Timer swipeTimer;
    private String second_sadaron,second_mail;
    /**
     * These are static, so they outlive an instance, and onCreate parses them again each time. If
     * one stored date fails to parse, parsing stops there and the later fields keep their previous
     * value, which is null in a new process. getDaysDifference counts a null as zero days, so that
     * table is not chosen as the starting point.
     */
    private static Date toDay,lastDay1,lastDay2,lastDay3,lastDay4,lastDay5,lastDay6,lastDay7,lastDay8,lastDay9,lastDay10,lastDay11;
    /**
     * Refreshed in onResume from the regComplete preference; while it is false, each resume with a
     * network starts a registration attempt.
     */
    private Boolean regComplete = false;
    private SharedPreferences shared;
    Typeface typeface;
    private NativeAds nativeAds;
    /**
     * A single OkHttp client with 90-second connect, read and write timeouts, passed to
     * ApiCall.GET by every sync task and by ActiveSubscribe.
     */
    private OkHttpClient client;
    int sdkVersion;
    /**
     * Kept as a field so that the dialog's own Cancel button can dismiss it from its listener.
     */
    Dialog updateDialog;
    String bStation,eStation,trainNo,trainNameId,startTime,endTime;
    String stationId;
    /**
     * Banner rows of type "1", loaded once in init. The list size becomes NUM_PAGES, so banners
     * synced later appear only after the next onCreate.
     */
    private ArrayList<Advertisement> adsList;
    private InterstitialAd interstitialAd;
    String lastUpdateInfo,englishName;
    /**
     * subscriptionStatus and subscriptionTimeline come from preferences in onCreate.
     * ActiveSubscribe replaces them from the server response, and subscriptionHandler writes them
     * back. subscriptionRequest decides in onCreate whether a request is pending.
     */
    String subscriptionTimeline,subscriptionStatus,subscriptionRequest,firstInsert;
    private String amount,bkash_number,bkash_tid;
    /**
     * The only two message codes the handlers act on; any other value of what is ignored.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;
    /**
     * Reassigned by init on every onCreate. The banner Runnable reads this static field when it
     * fires, so it always moves the pager that was bound last.
     */
    private static ViewPager mPager;
    private Context context;
    /**
     * Scratch values the station_location parser fills for each row before handing them to
     * DataAdapter.
     */
    String latitude,longitude;

    /**
     * Opens the database only long enough to read banners of type "1", then binds them to the
     * pager and starts the auto-slide timer. It must run after setContentView and after dbAdapter
     * is created, which onCreate does before calling it. swipeTimer keeps only the timer from the
     * latest call, and that is the one onDestroy cancels.
     */
    private void init() {
        dbAdapter.open();
        adsList = dbAdapter.getBanner("1");
        dbAdapter.close();
        mPager = (ViewPager)findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(this,adsList));
        mPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // currentPage is static, so the slide position carries over to a new instance. It wraps to
        // 0 once it reaches NUM_PAGES: with 3 banners the pager shows 0, 1, 2, 0, ... A position
        // left over from an instance with more banners wraps the same way.
        NUM_PAGES =adsList .size();
        // Created here on the main thread, so Runnables posted from the Timer thread run on the
        // main looper.
        final Handler handler = new Handler();
        final Runnable showNextBanner = new Runnable() {
            public void run() {


                if (currentPage >= NUM_PAGES) {
                    currentPage = 0;
                }
                // Post-increment: this shows slide currentPage and then points at the next one.
                // With no banners NUM_PAGES is 0, so every tick resets to 0 and asks for item 0 of
                // an empty pager.
                mPager.setCurrentItem(currentPage++, true);

            }
        };
        // java.util.Timer runs on its own thread, so it only posts showNextBanner to the
        // main-thread handler, where the ViewPager is touched. The first slide change comes after
        // 20 s, then one every 20 s.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(showNextBanner);
            }
        }, 20000, 20000);

    }
    /**
     * The drawer-open branch is the one a hardware Back reaches, because onKeyDown returns true
     * for Back whenever the drawer is closed. Closing the drawer here keeps the activity open.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Whole days from fromDate to toDate, truncated toward zero by the int division, and 0 when
     * either date is null. Example: a last-sync date three days before toDay gives 259,200,000 ms
     * / 86,400,000 = 3. The same day gives 0, and a later fromDate gives a negative count. The
     * sync only starts at a table whose count is above 0.
     */
    public static int getDaysDifference(Date fromDate,Date toDate)
    {
        if(fromDate==null||toDate==null)
            return 0;

        return (int)( (toDate.getTime() - fromDate.getTime()) / (1000 * 60 * 60 * 24));
    }
    /**
     * Today's date in the device's default time zone as yyyy-MM-dd, the same pattern onCreate uses
     * to parse the lUpdate preferences back into dates.
     */
    public static String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(c.getTime());
    }
    /**
     * Last link of the sync chain, after day_off. Like all these handlers, it is created during
     * construction on the main thread, so messages from the AsyncTask threads are handled there.
     * On SUCCESS it waits 500 ms, then shows the toast, stamps lUpdate11 with today and dismisses
     * the progress dialog. On FAILURE it only dismisses the dialog, so lUpdate11 stays old and
     * day_off is still due at the next sync.
     */
    Handler syncDoneHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "Data updated successfully", Toast.LENGTH_LONG).show();
                        shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = shared.edit();
                        editor2.putString("lUpdate11",MainActivity.getCurrentTime());
                        editor2.commit();
                        progressDialog.dismiss();

                    }
                }, 500);
            }else if(msg.what == FAILURE){
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Completes ActiveSubscribe. On SUCCESS, after 500 ms, it dismisses the dialog, saves the
     * status and timeline the task read, and sets subscription_request to "0" so onCreate does not
     * send it again. On FAILURE the request flag stays "1". However, onCreate has already set
     * lastupdateinfo1 to "1", so the request is only retried after confirming exit through the
     * Back dialog resets that flag.
     */
    Handler subscriptionHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        shared = getSharedPreferences("AmaderRel", 0);
                        SharedPreferences.Editor editor2 = shared.edit();
                        editor2.putString("subscription_status",  subscriptionStatus);
                        editor2.putString("subscription_timeline",  subscriptionTimeline);
                        editor2.putString("subscription_request",  "0");
                        editor2.commit();
                        Toast.makeText(getApplicationContext(), "\u09b8\u09be\u09ac\u09b8\u09cd\u0995\u09cd\u09b0\u09be\u0987\u09ac \u098f\u09b0 \u09a4\u09a5\u09cd\u09af \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09df\u09c7\u099b\u09c7.\u0986\u09aa\u09a8\u09bf \u098f\u0996\u09a8 \u09ac\u09bf\u099c\u09cd\u099e\u09be\u09aa\u09a8 \u09ae\u09c1\u0995\u09cd\u09a4 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09c7\u09b2 \u09ac\u09cd\u09af\u09ac\u09b9\u09be\u09b0 \u0995\u09b0\u09a4\u09c7 \u09aa\u09be\u09b0\u09ac\u09c7\u09a8\u0964  ", Toast.LENGTH_LONG).show();

                    }
                }, 500);
            }else if(msg.what == FAILURE){
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "\u09b8\u09be\u09ac\u09b8\u09cd\u0995\u09cd\u09b0\u09be\u0987\u09ac \u098f\u09b0 \u09a4\u09a5\u09cd\u09af \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09df\u09a8\u09bf. ", Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Runs after contact_info. SUCCESS stamps lUpdate1. Both outcomes go on to contact_number, so
     * a failed table does not stop the chain; its old date simply keeps it due for the next sync.
     * The request uses the lUpdate2 field loaded in onCreate.
     */
    Handler contactNumberHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                contact_numberData(AmaderRel.urls()+syncPath+syncMethodParam+contactNumberQuery+ "&time=" + lUpdate2);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate1",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                contact_numberData(AmaderRel.urls()+syncPath+syncMethodParam+contactNumberQuery+ "&time=" + lUpdate2);
            }
        }
    };

    /**
     * Runs after contact_number. SUCCESS stamps lUpdate2, and either outcome starts d_advertise
     * with lUpdate3 as its time.
     */
    Handler advertiseHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                d_advertiseData(AmaderRel.urls()+syncPath+syncMethodParam+advertiseQuery+ "&time=" + lUpdate3);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate2",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                d_advertiseData(AmaderRel.urls()+syncPath+syncMethodParam+advertiseQuery+ "&time=" + lUpdate3);
            }
        }
    };
    /**
     * Runs after d_advertise. SUCCESS stamps lUpdate3, and either outcome starts station_location
     * with lUpdate4.
     */
    Handler  stationLocationHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                station_locationData(AmaderRel.urls()+syncPath+syncMethodParam+stationLocationQuery+ "&time=" + lUpdate4);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate3",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                station_locationData(AmaderRel.urls()+syncPath+syncMethodParam+stationLocationQuery+ "&time=" + lUpdate4);

            }
        }
    };
    /**
     * Runs after station_location. SUCCESS stamps lUpdate4, and either outcome starts trainName
     * with lUpdate5.
     */
    Handler  trainNameHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                trainNameData(AmaderRel.urls()+syncPath+syncMethodParam+trainNameQuery+ "&time=" + lUpdate5);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate4",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                trainNameData(AmaderRel.urls()+syncPath+syncMethodParam+trainNameQuery+ "&time=" + lUpdate5);

            }
        }
    };
    /**
     * Runs after trainName. SUCCESS stamps lUpdate5, and either outcome starts train_area with
     * lUpdate6.
     */
    Handler  trainAreaHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                train_areaData(AmaderRel.urls()+syncPath+syncMethodParam+trainAreaQuery+ "&time=" + lUpdate6);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate5",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                train_areaData(AmaderRel.urls()+syncPath+syncMethodParam+trainAreaQuery+ "&time=" + lUpdate6);
            }
        }
    };
    /**
     * Runs after train_area. SUCCESS stamps lUpdate6, and either outcome starts train_price with
     * lUpdate7.
     */
    Handler  trainPriceHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                train_priceData(AmaderRel.urls()+syncPath+syncMethodParam+trainPriceQuery+ "&time=" + lUpdate7);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate6",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                train_priceData(AmaderRel.urls()+syncPath+syncMethodParam+trainPriceQuery+ "&time=" + lUpdate7);
            }
        }
    };
    /**
     * Runs after train_price. SUCCESS stamps lUpdate7, and either outcome starts train_price1 with
     * lUpdate8.
     */
    Handler  trainPrice1Handler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                train_price1Data(AmaderRel.urls()+syncPath+syncMethodParam+trainPrice1Query+ "&time=" + lUpdate8);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate7",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                train_price1Data(AmaderRel.urls()+syncPath+syncMethodParam+trainPrice1Query+ "&time=" + lUpdate8);
            }
        }
    };
    /**
     * Runs after train_price1. SUCCESS stamps lUpdate8, and either outcome starts
     * train_price_combined with lUpdate9.
     */
    Handler  trainPriceCombinedHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                train_price_combinedData(AmaderRel.urls()+syncPath+syncMethodParam+trainPriceCombinedQuery+ "&time=" + lUpdate9);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate8",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                train_price_combinedData(AmaderRel.urls()+syncPath+syncMethodParam+trainPriceCombinedQuery+ "&time=" + lUpdate9);
            }
        }
    };
    /**
     * Runs after train_price_combined. SUCCESS stamps lUpdate9, and either outcome starts
     * train_time. Its time value is lUpdate10, which onResume has replaced with the stored
     * preference or that preference's longer default.
     */
    Handler  trainTimeHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                train_timeData(AmaderRel.urls()+syncPath+syncMethodParam+trainTimeQuery+ "&time=" + lUpdate10);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate9",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                train_timeData(AmaderRel.urls()+syncPath+syncMethodParam+trainTimeQuery+ "&time=" + lUpdate10);
            }
        }
    };
    /**
     * Runs after train_time. SUCCESS stamps lUpdate10, and either outcome starts day_off, whose
     * result goes to syncDoneHandler.
     */
    Handler  dayOffHandler= new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                Day_Off_Data(AmaderRel.urls()+syncPath+syncMethodParam+dayOffQuery+ "&time=" + lUpdate11);
                shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
                SharedPreferences.Editor editor2 = shared.edit();
                editor2.putString("lUpdate10",  MainActivity.getCurrentTime());
                editor2.commit();
            }else if(msg.what == FAILURE){
                Day_Off_Data(AmaderRel.urls()+syncPath+syncMethodParam+dayOffQuery+ "&time=" + lUpdate11);
            }
        }
    };
    /**
     * Only SUCCESS is acted on. It sets the regComplete preference, and onResume stops starting
     * RegistrationThread once it reads that. FAILURE leaves the preference false, so the next
     * resume with a network tries again.
     */
    Handler registrationHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {
                SharedPreferences.Editor editor = getSharedPreferences("AmaderRel", MODE_PRIVATE).edit();
                editor.putBoolean("regComplete", true);
                editor.commit();
            }
        }
    };
    /**
     * True whenever the system reports an active network. isConnected is not checked, so a network
     * that is present but not yet connected also counts.
     */
    private boolean isNetwork() {
        ConnectivityManager conMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Every sync URL is AmaderRel.urls() + syncPath + syncMethodParam + one table query + "&time="
     * + that table's stored date. For example, train_time requests
     * sync/?method=getUpdateByTable&table=train_time&time= followed by the lUpdate10 value.
     */
    private String syncPath = "sync/?";
    private String syncMethodParam = "method=getUpdateByTable";

    private String contactInfoQuery = "&table=contact_info";
    private String contactNumberQuery = "&table=contact_number";
    private String advertiseQuery = "&table=d_advertise";
    private String stationLocationQuery = "&table=station_location";
    private String trainNameQuery = "&table=trainName";
    private String trainAreaQuery = "&table=train_area";
    private String trainPriceQuery = "&table=train_price";
    private String trainPrice1Query = "&table=train_price1";
    private String trainPriceCombinedQuery = "&table=train_price_combined";
    private String trainTimeQuery = "&table=train_time";
    private String dayOffQuery = "&table=day_off";

    private String lastAdUpdate3 = "2018-01-25%2000:00:00";

    /**
     * True only when both location permissions are granted; the loop returns false at the first
     * one that is not.
     */
    private boolean hasPermissions() {
        int res = 0;
        // list all needed permissions
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };

        for (String perms : permissions){
            res = checkCallingOrSelfPermission(perms);
            if (!(res == PackageManager.PERMISSION_GRANTED)){
                return false;
            }
        }
        return true;
    }
    /**
     * Below Android M nothing is requested and no result callback follows, so the live-tracking
     * drawer item has no effect there when hasPermissions returns false.
     */
    private void requestPerms(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermissions(permissions, PERMS_REQUEST_CODE);
        }
    }
    /**
     * Granted means grantResults is not empty and every entry in it is granted. When allowed,
     * AddNews opens and this activity finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        boolean allowed = true;
        switch(requestCode){
            case PERMS_REQUEST_CODE:
                // A cancelled request comes back with no results and counts as denied.
                allowed = grantResults.length > 0;
                for (int res : grantResults) {
                    // if user granted all permissions.
                    allowed = allowed && (res == PackageManager.PERMISSION_GRANTED);
                }
                break;
            default:
                // if user not granted permissions.
                allowed = false;
                break;
        }
        if (allowed){
            //user granted all permissions we can perform our task.
            Intent intent = new Intent(this, AddNews.class);
            startActivity(intent);
            finish();

        }
        else {  // explain why the location permission is needed
            // The explanation dialog appears only when the platform says a rationale should be
            // shown. After the user has chosen not to be asked again it returns false, and the
            // denial passes without any message. The OK button relaunches MainActivity and
            // finishes this instance.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.app_name);
                builder.setMessage("\u09b2\u09be\u0987\u09ad \u099f\u09cd\u09b0\u09cd\u09af\u09be\u0995\u09bf\u0982 \u098f \u09b8\u09a0\u09bf\u0995 \u09a4\u09a5\u09cd\u09af \u09a6\u09c7\u09df\u09be\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09aa\u09a8\u09be\u09b0 \u09b2\u09cb\u0995\u09c7\u09b6\u09a8 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09a8 \u09a6\u09c7\u09df\u09be \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8");
                builder.setPositiveButton("ওকে ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MainActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.show();
            }

        }
    }



    /**
     * First table in the chain. The response carries an int success flag and three sections:
     * delete, insert and update. Each section is either a JSON array of rows or the object {"":""}
     * for nothing to do. getString returns either as its JSON text, so comparing it with that
     * exact text skips empty sections, and anything else is read as an array. Sections are applied
     * in the order delete, insert, update, and the outcome goes to contactNumberHandler.
     */
    private void contact_infoData(String url) {

        // Raw AsyncTask: execute receives the String[] itself as its varargs array, so the
        // String[] cast in doInBackground succeeds and url[0] is the request URL. The task returns
        // null, and its only report is the handler message.
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    // Blocking request with the shared client, made on the task's background
                    // thread.
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("contact_info_response", "contact_infoData"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("contact_info_json", "contact_infoData"+obj);

                        // A success value other than 1 skips all database work and sends FAILURE.
                        int su = obj.getInt("success");
                        if (su == 1) {

                            String delete = obj.getString("delete");
                            String insert = obj.getString("insert");
                            String update = obj.getString("update");
                            Log.d("hhhh", "doInBackground: " + delete + "\n" + insert + "\n" + update);
                            if (delete.equals("{\"\":\"\"}")) {

                            } else {
                                JSONArray ja = obj.getJSONArray("delete");
                                int len = ja.length();
                                if (len > 0) {
                                    Log.d("SIZE", len + "");

                                    for (int i = 0; i < len; i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                        // Delete rows identify the record by key1, whereas insert
                                        // and update rows use id.
                                        recordId = jo.getString("key1");
                                        Log.i("deletecontact" , "delete contact "+i);

                                        dbAdapter.Delete_contact_info(recordId);
                                    }
                                }
                            }
                            if (insert.equals("{\"\":\"\"}")) {

                            } else {
                                JSONArray ja = obj.getJSONArray("insert");
                                int len = ja.length();
                                if (len > 0) {
                                    Log.d("SIZE", len + "");

                                    for (int i = 0; i < len; i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                        recordId = jo.getString("id");
                                        eName = jo.getString("e_name");
                                        bName = jo.getString("b_name");
                                        Log.i("insertcontact" , "Insert contact_info row "+i);
                                        dbAdapter.I_contact_info(recordId,eName,bName);

                                    }
                                }
                            }
                            if (update.equals("{\"\":\"\"}")) {

                            } else {
                                JSONArray ja = obj.getJSONArray("update");
                                int len = ja.length();
                                if (len > 0) {
                                    Log.d("SIZE", len + "");

                                    for (int i = 0; i < len; i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                        recordId = jo.getString("id");
                                        eName = jo.getString("e_name");
                                        bName = jo.getString("b_name");
                                        Log.i("updatecontact" , "Update contact_info row "+i);
                                        dbAdapter.U_contact_info(recordId,eName,bName);
                                    }
                                }
                            }
                            // Sent only after all three sections have been applied without an
                            // exception.
                            contactNumberHandler.sendEmptyMessage(SUCCESS);
                        } else {
                            contactNumberHandler.sendEmptyMessage(FAILURE);
                        }

                } catch (IOException e) {
                    contactNumberHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    contactNumberHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Second table. Rows carry id, name, phone and info_id, and the outcome goes to
     * advertiseHandler. Parsing a row overwrites the shared name and phone fields.
     */
    private void contact_numberData(String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("contact_number_response", " contact_number"+str);
                    JSONObject obj = new JSONObject(str);
                    int su = obj.getInt("success");
                    Log.i("contact_number_json", "contact_number"+obj);
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("contact_number" , "delete contact_number"+i);
                                    dbAdapter.Delete_contact_number(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            // Unlike the other sections, the insert count is logged here even when
                            // it is zero.
                            Log.d("SIZE", len + "");

                            if (len > 0) {

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("id");
                                    name = jo.getString("name");
                                    phone = jo.getString("phone");
                                    String info_id = jo.getString("info_id");
                                    Log.i("contact_number" , "Insert contact_number row "+i);
                                    dbAdapter.I_contact_number(recordId,name,phone,info_id);
                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("id");
                                    name = jo.getString("name");
                                    phone = jo.getString("phone");
                                    String info_id = jo.getString("info_id");
                                    Log.i("contact_number" , "Update contact_number row "+i);
                                    dbAdapter.U_contact_number(recordId,name,phone,info_id);
                                }
                            }
                        }
                        advertiseHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        advertiseHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    advertiseHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    advertiseHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});

    }
    /**
     * Third table. Banner rows carry id, name, image_link and type, held in locals before the
     * DataAdapter call. The outcome goes to stationLocationHandler.
     */
    private void d_advertiseData( String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("banner_ads_response", "banner_ads"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("banner_ads_json", "banner_ads"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");

                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("banner_ads" , "delete advertise row "+i);
                                    dbAdapter.Delete_d_advertise(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    String id = jo.getString("id");
                                    String name = jo.getString("name");
                                    String imag_link = jo.getString("image_link");
                                    String types = jo.getString("type");
                                    Log.i("banner_ads" , "insert advertise row "+i);
                                    dbAdapter.I_d_advertise(id,name,imag_link,types);
                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    String id = jo.getString("id");
                                    String name = jo.getString("name");
                                    String imag_link = jo.getString("image_link");
                                    String types = jo.getString("type");
                                    Log.i("banner_ads" , "update advertise row "+i);
                                    dbAdapter.U_d_advertise(id,name,imag_link,types);
                                }
                            }
                        }
                        stationLocationHandler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        stationLocationHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    stationLocationHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    stationLocationHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Fourth table. Rows carry id, latitude, longitude and station_id, and the outcome goes to
     * trainNameHandler.
     */
    private void station_locationData( String url) {

        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("station_location_res", "station_location"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("station_location_json", "station_location"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");

                        String insert = obj.getString("insert");

                        String update = obj.getString("update");
                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("station_location" , "delete map location row "+i);
                                    dbAdapter.Delete_station_location(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");
                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    latitude= jo.getString("latitude");
                                    longitude= jo.getString("longitude");
                                    stationId= jo.getString("station_id");
                                    Log.i("station_location" , "Insert I_station_location row "+i);
                                    dbAdapter.I_station_location(recordId,latitude,longitude,stationId);
                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    latitude= jo.getString("latitude");
                                    longitude= jo.getString("longitude");
                                    stationId= jo.getString("station_id");
                                    Log.i("station_location" , "Update I_station_location row "+i);
                                    dbAdapter.U_station_location(recordId,latitude,longitude,stationId);
                                }
                            }
                        }

                        trainNameHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        trainNameHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    trainNameHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    trainNameHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Fifth table. Rows carry id, name and english_name, and the outcome goes to trainAreaHandler.
     * The URL arrives as url1 and is read inside the task as url[0].
     */
    private void trainNameData( String url1) {

        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("trainName_response" , "trainName" + str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("trainName_json" , "trainName" + obj);

                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("trainName" , "delete trainName row "+i);
                                    dbAdapter.Delete_trainName(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");
                                for (int i = 0; i < len; i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    name= jo.getString("name");
                                    englishName= jo.getString("english_name");
                                    Log.i("trainName" , "Insert trainName  row "+i);
                                    dbAdapter.I_trainName(recordId,name,englishName);
                                }
                            }
                        }

                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    name= jo.getString("name");
                                    englishName= jo.getString("english_name");
                                    Log.i("trainName" , "Update trainName  row "+i);
                                    dbAdapter.U_trainName(recordId,name,englishName);
                                }
                            }
                        }

                        trainAreaHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        trainAreaHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    trainAreaHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    trainAreaHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url1});
    }
    /**
     * Sixth table. Rows carry id, name, b_station, e_station and station_order; station_order is
     * passed on through the order_by field. The outcome goes to trainPriceHandler.
     */
    private void train_areaData(String url) {

        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("train_area_response", "train_area"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("train_area_json", "train_area"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("train_area" , "delete train area row "+i);
                                    dbAdapter.Delete_train_area(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");
                                for (int i = 0; i < len; i++) {
                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    name= jo.getString("name");
                                    bStation= jo.getString("b_station");
                                    eStation= jo.getString("e_station");
                                    order_by= jo.getString("station_order");
                                    Log.i("train_area" , "Insert train_area row "+i);
                                    dbAdapter.I_train_area(recordId,name,bStation,eStation,order_by);

                                }
                            }
                        }

                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    name= jo.getString("name");
                                    bStation= jo.getString("b_station");
                                    eStation= jo.getString("e_station");
                                    order_by= jo.getString("station_order");
                                    Log.i("train_area" , "Update train_area row "+i);
                                    dbAdapter.U_train_area(recordId,name,bStation,eStation,order_by);
                                }
                            }
                        }

                        trainPriceHandler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        trainPriceHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    trainPriceHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    trainPriceHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Seventh table. Each insert or update row carries seventeen string values, from id and
     * distance through train_to_english, with no train_id. The outcome goes to trainPrice1Handler.
     */
    private void train_priceData( String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("train_price_response", "train_price"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("train_price_json", "train_price"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("train_price" , "delete train price row "+i);
                                    dbAdapter.Delete_train_price(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            Log.d("SIZE", len + "");
                            if (len > 0) {

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    distance= jo.getString("distance");
                                    second_sadaron= jo.getString("second_sadaron");
                                    second_mail= jo.getString("second_mail");
                                    comiutar= jo.getString("comiutar");
                                    sulov= jo.getString("sulov");
                                    shuvon= jo.getString("shuvon");
                                    shuvon_chair= jo.getString("shuvon_chair");
                                    first_chair= jo.getString("first_chair");
                                    first_berth= jo.getString("first_berth");
                                    snigdha= jo.getString("snigdha");
                                    ac_seat= jo.getString("ac_seat");
                                    ac_berth= jo.getString("ac_berth");
                                    train_from= jo.getString("train_from");
                                    train_from_english= jo.getString("train_from_english");
                                    train_to= jo.getString("train_to");
                                    train_to_english= jo.getString("train_to_english");
                                    Log.i("train_price" , "Insert train_price  row "+i);
                                    // The arguments are all strings, so a swapped pair would still
                                    // compile. Their order must match the parameter order of the
                                    // DataAdapter method.
                                    dbAdapter.I_train_price(recordId,distance,second_sadaron,second_mail,comiutar,sulov,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,train_from,train_from_english,train_to,train_to_english);

                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    distance= jo.getString("distance");
                                    second_sadaron= jo.getString("second_sadaron");
                                    second_mail= jo.getString("second_mail");
                                    comiutar= jo.getString("comiutar");
                                    sulov= jo.getString("sulov");
                                    shuvon= jo.getString("shuvon");
                                    shuvon_chair= jo.getString("shuvon_chair");
                                    first_chair= jo.getString("first_chair");
                                    first_berth= jo.getString("first_berth");
                                    snigdha= jo.getString("snigdha");
                                    ac_seat= jo.getString("ac_seat");
                                    ac_berth= jo.getString("ac_berth");
                                    train_from= jo.getString("train_from");
                                    train_from_english= jo.getString("train_from_english");
                                    train_to= jo.getString("train_to");
                                    train_to_english= jo.getString("train_to_english");
                                    Log.i("train_price" , "Update train_price  row "+i);
                                    dbAdapter.U_train_price(recordId,distance,second_sadaron,second_mail,comiutar,sulov,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,train_from,train_from_english,train_to,train_to_english);
                                }
                            }
                        }
                        trainPrice1Handler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        trainPrice1Handler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    trainPrice1Handler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    trainPrice1Handler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});


    }
    /**
     * Eighth table. Compared with train_price, rows lack second_sadaron, second_mail, comiutar and
     * sulov, and add kumutur and train_id, fifteen values in all. The outcome goes to
     * trainPriceCombinedHandler.
     */
    private void train_price1Data( String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("train_price1_response", "train_price1"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("train_price1_json", "train_price1"+obj);
                        int su = obj.getInt("success");
                        if (su == 1) {

                            String delete = obj.getString("delete");
                            String insert = obj.getString("insert");
                            String update = obj.getString("update");

                            if (delete.equals("{\"\":\"\"}")) {

                            } else {
                                JSONArray ja = obj.getJSONArray("delete");
                                int len = ja.length();
                                if (len > 0) {
                                    Log.d("SIZE", len + "");

                                    for (int i = 0; i < len; i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                        recordId = jo.getString("key1");
                                        Log.i("train_price1" , "delete train price1 row "+i);
                                        dbAdapter.Delete_train_price1(recordId);
                                    }
                                }
                            }
                            if (insert.equals("{\"\":\"\"}")) {

                            } else {
                                JSONArray ja = obj.getJSONArray("insert");
                                int len = ja.length();
                                if (len > 0) {
                                    Log.d("SIZE", len + "");
                                    for (int i = 0; i < len; i++) {
                                        JSONObject jo = ja.getJSONObject(i);
                                        recordId= jo.getString("id");
                                        distance= jo.getString("distance");
                                        shuvon= jo.getString("shuvon");
                                        shuvon_chair= jo.getString("shuvon_chair");
                                        first_chair= jo.getString("first_chair");
                                        first_berth= jo.getString("first_berth");
                                        snigdha= jo.getString("snigdha");
                                        ac_seat= jo.getString("ac_seat");
                                        ac_berth= jo.getString("ac_berth");
                                        kumutur= jo.getString("kumutur");
                                        train_from= jo.getString("train_from");
                                        train_from_english= jo.getString("train_from_english");
                                        train_to= jo.getString("train_to");
                                        train_to_english= jo.getString("train_to_english");
                                        train_id= jo.getString("train_id");
                                        Log.i("train_price1" , "Insert train_price1  row "+i);
                                        // Argument order follows the field reads above, with
                                        // kumutur between ac_berth and train_from and train_id
                                        // last.
                                        dbAdapter.I_train_price1(recordId,distance,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,kumutur,train_from,train_from_english,
                                        train_to,train_to_english,train_id);
                                    }


                                }
                            }
                            if (update.equals("{\"\":\"\"}")) {

                            } else {
                                JSONArray ja = obj.getJSONArray("update");
                                int len = ja.length();
                                if (len > 0) {
                                    Log.d("SIZE", len + "");

                                    for (int i = 0; i < len; i++) {

                                        JSONObject jo = ja.getJSONObject(i);
                                       recordId= jo.getString("id");
                                        distance= jo.getString("distance");
                                        shuvon= jo.getString("shuvon");
                                        shuvon_chair= jo.getString("shuvon_chair");
                                        first_chair= jo.getString("first_chair");
                                        first_berth= jo.getString("first_berth");
                                        snigdha= jo.getString("snigdha");
                                        ac_seat= jo.getString("ac_seat");
                                        ac_berth= jo.getString("ac_berth");
                                        kumutur= jo.getString("kumutur");
                                        train_from= jo.getString("train_from");
                                        train_from_english= jo.getString("train_from_english");
                                        train_to= jo.getString("train_to");
                                        train_to_english= jo.getString("train_to_english");
                                        train_id= jo.getString("train_id");
                                        Log.i("train_price1" , "Update train_price1  row "+i);
                                        dbAdapter.U_train_price1(recordId,distance,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,kumutur,train_from,train_from_english,
                                                train_to,train_to_english,train_id);
                                    }
                                }
                            }
                            trainPriceCombinedHandler.sendEmptyMessage(SUCCESS);
                        }
                        else{
                            trainPriceCombinedHandler.sendEmptyMessage(FAILURE);
                        }
                } catch (IOException e) {
                    trainPriceCombinedHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    trainPriceCombinedHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Ninth table. Rows carry the seventeen train_price values plus train_id, eighteen in all, and
     * the outcome goes to trainTimeHandler.
     */
    private void train_price_combinedData(String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("price_combined_response", "train_price_combined"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("price_combined_json", "train_price_combined"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("train_price_combined" , "delete price_combined row "+i);
                                    dbAdapter.Delete_train_price_combined(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    distance= jo.getString("distance");
                                    second_sadaron= jo.getString("second_sadaron");
                                    second_mail= jo.getString("second_mail");
                                    comiutar= jo.getString("comiutar");
                                    sulov= jo.getString("sulov");
                                    shuvon= jo.getString("shuvon");
                                    shuvon_chair= jo.getString("shuvon_chair");
                                    first_chair= jo.getString("first_chair");
                                    first_berth= jo.getString("first_berth");
                                    snigdha= jo.getString("snigdha");
                                    ac_seat= jo.getString("ac_seat");
                                    ac_berth= jo.getString("ac_berth");
                                    train_from= jo.getString("train_from");
                                    train_from_english= jo.getString("train_from_english");
                                    train_to= jo.getString("train_to");
                                    train_to_english= jo.getString("train_to_english");
                                    train_id= jo.getString("train_id");
                                    Log.i("train_price_combined" , "Insert train_price_combined  row "+i);
                                    // train_id is passed last, after train_to_english, in both the
                                    // insert and the update call.
                                    dbAdapter.I_train_price_combined(recordId,distance,second_sadaron,second_mail,comiutar,sulov,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,
                                            train_from,train_from_english,train_to,train_to_english,train_id);
                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    distance= jo.getString("distance");
                                    second_sadaron= jo.getString("second_sadaron");
                                    second_mail= jo.getString("second_mail");
                                    comiutar= jo.getString("comiutar");
                                    sulov= jo.getString("sulov");
                                    shuvon= jo.getString("shuvon");
                                    shuvon_chair= jo.getString("shuvon_chair");
                                    first_chair= jo.getString("first_chair");
                                    first_berth= jo.getString("first_berth");
                                    snigdha= jo.getString("snigdha");
                                    ac_seat= jo.getString("ac_seat");
                                    ac_berth= jo.getString("ac_berth");
                                    train_from= jo.getString("train_from");
                                    train_from_english= jo.getString("train_from_english");
                                    train_to= jo.getString("train_to");
                                    train_to_english= jo.getString("train_to_english");
                                    train_id= jo.getString("train_id");
                                    Log.i("train_price_combined" , "Update train_price_combined  row "+i);
                                    dbAdapter.U_train_price_combined(recordId,distance,second_sadaron,second_mail,comiutar,sulov,shuvon,shuvon_chair,first_chair,first_berth,snigdha,ac_seat,ac_berth,
                                            train_from,train_from_english,train_to,train_to_english,train_id);
                                }
                            }
                        }
                        trainTimeHandler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        trainTimeHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    trainTimeHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    trainTimeHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Tenth table. Rows carry id, train_no, trainname_id, train_from and its English form,
     * train_to and its English form, start_time, end_time, offday_id and area_id. The outcome goes
     * to dayOffHandler.
     */
    private void train_timeData( String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("train_time_response", "train_time"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("train_time_json", "train_time"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("train_time" , "delete train time row"+i);
                                    dbAdapter.Delete_train_time(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    trainNo= jo.getString("train_no");
                                    trainNameId= jo.getString("trainname_id");
                                    train_from= jo.getString("train_from");
                                    train_from_english= jo.getString("train_from_english");
                                    train_to= jo.getString("train_to");
                                    train_to_english= jo.getString("train_to_english");
                                    startTime= jo.getString("start_time");
                                    endTime= jo.getString("end_time");
                                    offdayId= jo.getString("offday_id");
                                    areaId= jo.getString("area_id");
                                    Log.i("train_time" , "insert train_time  row "+i);
                                    dbAdapter.I_train_time(recordId,trainNo,trainNameId,train_from,train_from_english,train_to,
                                            train_to_english,startTime,endTime,offdayId,areaId);
                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    trainNo= jo.getString("train_no");
                                    trainNameId= jo.getString("trainname_id");
                                    train_from= jo.getString("train_from");
                                    train_from_english= jo.getString("train_from_english");
                                    train_to= jo.getString("train_to");
                                    train_to_english= jo.getString("train_to_english");
                                    startTime= jo.getString("start_time");
                                    endTime= jo.getString("end_time");
                                    offdayId= jo.getString("offday_id");
                                    areaId= jo.getString("area_id");
                                    Log.i("train_time" , "Update train_time  row "+i);
                                    dbAdapter.U_train_time(recordId,trainNo,trainNameId,train_from,train_from_english,train_to,
                                            train_to_english,startTime,endTime,offdayId,areaId);
                                }
                            }
                        }

                        dayOffHandler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        dayOffHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    dayOffHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dayOffHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Last table. Rows carry only id and name. Its outcome goes to syncDoneHandler, which ends the
     * chain and dismisses the progress dialog.
     */
    private void Day_Off_Data(String url) {
        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("day_off_response", "day_off"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("day_off_json", "day_off"+obj);
                    int su = obj.getInt("success");
                    if (su == 1) {

                        String delete = obj.getString("delete");
                        String insert = obj.getString("insert");
                        String update = obj.getString("update");

                        if (delete.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("delete");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId = jo.getString("key1");
                                    Log.i("train_time" , "delete train time row"+i);
                                    dbAdapter.Delete_Day_Off(recordId);
                                }
                            }
                        }
                        if (insert.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("insert");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    name= jo.getString("name");
                                    Log.i("day_off" , "insert day_off  row "+i);
                                    dbAdapter.I_Day_Off(recordId,name);
                                }
                            }
                        }
                        if (update.equals("{\"\":\"\"}")) {

                        } else {
                            JSONArray ja = obj.getJSONArray("update");
                            int len = ja.length();
                            if (len > 0) {
                                Log.d("SIZE", len + "");

                                for (int i = 0; i < len; i++) {

                                    JSONObject jo = ja.getJSONObject(i);
                                    recordId= jo.getString("id");
                                    name= jo.getString("name");
                                    Log.i("day_off" , "Update day_off  row "+i);
                                    dbAdapter.U_Day_Off(recordId,name);
                                }
                            }
                        }
                        syncDoneHandler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        syncDoneHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    syncDoneHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    syncDoneHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Sends the stored subscription request and reads back the server's view of it. success is
     * read with getString, so both an int 1 and a string "1" pass. Each row of the subscription
     * array overwrites status and timeline, so the last row wins. An empty array leaves the values
     * loaded from preferences and still reports SUCCESS. A missing array throws JSONException and
     * reports FAILURE.
     */
    private void ActiveSubscribe( String url) {

        new AsyncTask() {
            protected Void fetchContent(String... url) {

                try {
                    String str = ApiCall.GET(client, url[0]);
                    Log.i("day_off_response", "day_off"+str);
                    JSONObject obj = new JSONObject(str);
                    Log.i("day_off_json", "day_off"+obj);
                    String su = obj.getString("success");
                    if (su.equals("1")) {

                        JSONArray ja = obj.getJSONArray("subscription");
                        int len = ja.length();
                        if (len > 0) {
                            Log.d("SIZE", len + "");

                            for (int i = 0; i < len; i++) {

                                JSONObject jo = ja.getJSONObject(i);
                                recordId = jo.getString("id");
                                subscriptionStatus = jo.getString("subscription_status");
                                subscriptionTimeline = jo.getString("subscription_timeline");
                            }
                        }

                        subscriptionHandler.sendEmptyMessage(SUCCESS);
                    }
                    else{
                        subscriptionHandler.sendEmptyMessage(FAILURE);
                    }

                } catch (IOException e) {
                    subscriptionHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    subscriptionHandler.sendEmptyMessage(FAILURE);
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] urls) {
                return fetchContent((String[]) urls);

            }
        }.execute(new String[]{url});
    }
    /**
     * Encodes one query value as UTF-8 form data; for example, "a b&c" becomes "a+b%26c". A null
     * value becomes an empty value instead of an exception. The catch returns the raw text, though
     * UTF-8 is always available on the platform.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent. The result decides
     * between opening a link in that app and opening a web page.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed ;
    }
    /**
     * Steps run in this order: layout, analytics screen hit, toolbar, HTTP client, ad helpers,
     * database adapter, font, preferences, dates, subscription push, tile listeners, version
     * check, banners and drawer. The drawer header views are bound last but still before onResume,
     * which writes into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String activityName = "আমাদের রেল";
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(activityName);
        // One app-view hit is sent each time the activity is created, under the activity name set
        // just above.
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // These timeouts apply to every sync request and to the subscription request; a stalled
        // server can hold one chain step for up to 90 seconds per phase.
        client = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        sdkVersion = Build.VERSION.SDK_INT;
        nativeAds =new NativeAds(getApplicationContext()) ;
        instantAds =new InstantAds(getApplicationContext());
        dbAdapter = new DataAdapter(this);
        // Loaded once and applied to the texts of the update dialog built in HttpControler.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");
        Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        // The same toolbar is set again here, and this second call leaves app_name as the title.
        setSupportActionBar(toolbar2);
        getSupportActionBar().setTitle(R.string.app_name);
        context = this;
        // Mode 0 is MODE_PRIVATE, the same "AmaderRel" file the handlers write to.
        shared = getSharedPreferences("AmaderRel", 0);
        lastaccountinfo1 = shared.getString("lastaccountinfo1", "0");
        lastUpdateInfo = shared.getString("lastupdateinfo1", "0");
        sync_first = shared.getString("sync_first", "0");
        subscriptionRequest = shared.getString("subscription_request", "");
        name = shared.getString("name", "");
        amount = shared.getString("amount", "");
        bkash_number = shared.getString("bkash_number", "");
        bkash_tid = shared.getString("bkash_tid", "");
        subscriptionStatus = shared.getString("subscription_status", "");
        subscriptionTimeline = shared.getString("subscription_timeline", "0");
        firstInsert = shared.getString("firstInsert1", "0");
        lUpdate1 = shared.getString("lUpdate1",  "2018-01-25");
        lUpdate2 = shared.getString("lUpdate2", "2018-01-25");
        lUpdate3 = shared.getString("lUpdate3", "2018-01-25");
        lUpdate4 = shared.getString("lUpdate4", "2018-01-25");
        lUpdate5 = shared.getString("lUpdate5", "2018-01-25");
        lUpdate6 = shared.getString("lUpdate6", "2018-01-25");
        lUpdate7 = shared.getString("lUpdate7", "2018-01-25");
        lUpdate8 = shared.getString("lUpdate8", "2018-01-25");
        lUpdate9 = shared.getString("lUpdate9", "2018-01-25");
        lUpdate10 = shared.getString("lUpdate10", "2018-01-25");
        lUpdate11 = shared.getString("lUpdate11", "2018-01-25");
        sync_late = shared.getString("sync_late", "0");
        // Exact string comparison: only a stored timeline equal to today's yyyy-MM-dd resets the
        // stored status to "0". The subscriptionStatus field keeps the value read above for the
        // rest of this run, including the subscription request below.
        if(subscriptionTimeline.equals(getCurrentTime())){
            SharedPreferences.Editor editor2 = shared.edit();
            editor2.putString("subscription_status",  "0");
            editor2.commit();
        }
        // Parsing today's string back gives midnight. The stored dates also parse to midnight, so
        // getDaysDifference sees whole days.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");//set date format
        Date date = new Date(); //get current date
        cDate = dateFormat.format(date);//today
        try {
            toDay = dateFormat.parse(cDate);
            lastDay1 = dateFormat.parse(lUpdate1);
            lastDay2 = dateFormat.parse(lUpdate2);
            lastDay3 = dateFormat.parse(lUpdate3);
            lastDay4 = dateFormat.parse(lUpdate4);
            lastDay5 = dateFormat.parse(lUpdate5);
            lastDay6 = dateFormat.parse(lUpdate6);
            lastDay7 = dateFormat.parse(lUpdate7);
            lastDay8 = dateFormat.parse(lUpdate8);
            lastDay9 = dateFormat.parse(lUpdate9);
            lastDay10 = dateFormat.parse(lUpdate10);
            lastDay11 = dateFormat.parse(lUpdate11);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Runs only while a request is pending and lastupdateinfo1 is "0". The flag is stored as
        // "1" before the request starts. The local lastUpdateInfo still holds "0", so the version
        // check further down also runs in this same onCreate.
        if(subscriptionRequest.equals("1") && lastUpdateInfo.equals("0")){
            progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("আপনার সাবস্ক্রাইব তথ্য আপডেট করা হচ্ছে ...");
            progressDialog.show();
            // Made non-cancelable after showing, so Back cannot close it; only subscriptionHandler
            // dismisses it.
            progressDialog.setCancelable(false);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("lastupdateinfo1", "1");
            editor.commit();
            // Every value is URL-encoded. name here is the profile name just read from
            // preferences, before any sync parser can overwrite the field.
            String url3 = AmaderRel.activesubscribeApi()+"?name="+encodeQueryValue(name)+"&amount="+encodeQueryValue(amount)+"&bkash_numbe="+encodeQueryValue(bkash_number)+"&bkash_code="+encodeQueryValue(bkash_tid)+"&subscription_status="+encodeQueryValue(subscriptionStatus);
            ActiveSubscribe(url3);
            Log.d("getSubscription", "onCreate: "+ url3);
        }
        txSync = (TextView) findViewById(R.id.txSync);
        btnSearch = (ImageView) findViewById(R.id.btnSearch);
        btnTime = (ImageView) findViewById(R.id.btnTime);
        btnPrice = (ImageView) findViewById(R.id.btnPrice);
        btnTracking = (ImageView) findViewById(R.id.btnTracking);
        btnAdd = (ImageView) findViewById(R.id.btnAdd);
        btnNews = (ImageView) findViewById(R.id.btnNews);
        btnEtrain = (ImageView) findViewById(R.id.btnEtrain);
        txOnline = (TextView) findViewById(R.id.txOnline);
        txAdsOff = (TextView) findViewById(R.id.txAdsOff);
        btnStationMap = (ImageView) findViewById(R.id.btnStationMap);
        btnImNumber = (ImageView) findViewById(R.id.btnImNumber);
        txOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // showIni is called before the link opens, on every tap.
                    instantAds.showIni();
                Intent intent;
                if(appInstalledOrNot("com.facebook.orca")) {
                    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("fb-messenger://user/000000000000000"));
                }
                else{
                    intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));
                }


                startActivity(intent);


            }
        });
        txAdsOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, AdsOffActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });
        txSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Online: shows the dialog and starts the chain at the first table that is due.
                // Offline: offers Wi-Fi settings instead.
                if (isNetwork()) {
                    progressDialog = new ProgressDialog(MainActivity.this, R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("তথ্য আপডেট হচ্ছে অপেক্ষা করুন ...");
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    SharedPreferences.Editor editor = getSharedPreferences("AmaderRel", MODE_PRIVATE).edit();
                    editor.putString("syncinfo", "1");
                    editor.commit();


                    // The else-if chain picks the first table, in chain order, whose date is older
                    // than today and starts there. Every later table then follows through the
                    // handlers whatever its own date. Example: tables one to three synced today
                    // and station_location yesterday means the requests run from station_location
                    // through day_off. The in-memory dates are only read in onCreate, so a second
                    // tap on the same screen starts from the same table.
                    if(getDaysDifference(lastDay1,toDay)>0) {
                        // Opened on the main thread before the task starts; the chain's background
                        // tasks then use the open adapter.
                        dbAdapter.open();
                        contact_infoData( AmaderRel.urls()+syncPath+syncMethodParam+contactInfoQuery+ "&time=" + lUpdate1);
                    }
                    else if(getDaysDifference(lastDay2,toDay)>0) {
                        dbAdapter.open();
                        contact_numberData( AmaderRel.urls()+syncPath+syncMethodParam+contactNumberQuery+ "&time=" + lUpdate2);
                    }
                    else if(getDaysDifference(lastDay3,toDay)>0) {
                        dbAdapter.open();
                        d_advertiseData( AmaderRel.urls()+syncPath+syncMethodParam+advertiseQuery+ "&time=" + lUpdate3);
                    }
                    else if(getDaysDifference(lastDay4,toDay)>0) {
                        dbAdapter.open();
                        station_locationData( AmaderRel.urls()+syncPath+syncMethodParam+stationLocationQuery+ "&time=" + lUpdate4);
                    }
                    else if(getDaysDifference(lastDay5,toDay)>0) {
                        dbAdapter.open();
                        trainNameData( AmaderRel.urls()+syncPath+syncMethodParam+trainNameQuery+ "&time=" + lUpdate5);
                    }
                    else if(getDaysDifference(lastDay6,toDay)>0) {
                        dbAdapter.open();
                        train_areaData( AmaderRel.urls()+syncPath+syncMethodParam+trainAreaQuery+ "&time=" + lUpdate6);
                    }
                    else if(getDaysDifference(lastDay7,toDay)>0) {
                        dbAdapter.open();
                        train_priceData( AmaderRel.urls()+syncPath+syncMethodParam+trainPriceQuery+ "&time=" + lUpdate7);
                    }
                    else if(getDaysDifference(lastDay8,toDay)>0) {
                        dbAdapter.open();
                        train_price1Data( AmaderRel.urls()+syncPath+syncMethodParam+trainPrice1Query+ "&time=" + lUpdate8);
                    }
                    else if(getDaysDifference(lastDay9,toDay)>0) {
                        dbAdapter.open();
                        train_price_combinedData( AmaderRel.urls()+syncPath+syncMethodParam+trainPriceCombinedQuery+ "&time=" + lUpdate9);
                    }
                    else if(getDaysDifference(lastDay10,toDay)>0) {
                        dbAdapter.open();
                        train_timeData( AmaderRel.urls()+syncPath+syncMethodParam+trainTimeQuery+ "&time=" + lUpdate10);
                    }
                    else if(getDaysDifference(lastDay11,toDay)>0) {
                        dbAdapter.open();
                        Day_Off_Data( AmaderRel.urls()+syncPath+syncMethodParam+dayOffQuery+ "&time=" + lUpdate11);
                    }

                    else
                    {
                        // Nothing is due, so no request is made and the dialog closes at once.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "আপনার অ্যাপ এ সব তথ্য আপডেট করা আছে", Toast.LENGTH_LONG).show();
                    }
                    // Posted on every online tap, including the already-up-to-date case, and fires
                    // 30 seconds later while the sync may still be running.
                    adHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            instantAds.showIni();
                        }
                    },30000);
                }
                else{

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle("No Internet Connection");
                    builder.setMessage("Please Connect  INTERNET  to data sync");
                    // Cancel only closes the dialog; Settings opens the Wi-Fi settings screen, and
                    // the sync must be tapped again afterwards.
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int which) {
                            MainActivity.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    });
                    builder.show();
                }
            }
        });
        // Each tile opens its screen with the slide-in animation and finishes this activity, so
        // the home screen is not kept underneath.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Search.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });

        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, Time.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });

        btnPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Price.class);

                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });
        btnTracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, Tracking.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TrackingLive.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });
        btnNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewsList.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });
        btnStationMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, StationMap.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });

        btnImNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ImportantNumber.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });

        btnEtrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SMSSystem.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });



        // The version check runs once per reset of lastupdateinfo1. The flag is stored as "1"
        // right after the task starts, so later launches skip the check until the exit dialog
        // stores "0" again. Offline launches leave the flag untouched, so the next online launch
        // still checks.
        if(isNetwork() && lastUpdateInfo.equals("0")) {
            SharedPreferences.Editor editor = shared.edit();
            new HttpControler().execute(new String[]{AmaderRel.server("http://app.example/api/app/getversion.php")});
            editor.putString("lastupdateinfo1", "1");
            editor.commit();
        }


        // Needs the pager from the layout set above and the dbAdapter created earlier in onCreate.
        init();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar2, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle ties the toolbar icon to the drawer, and syncState draws the icon for the
        // drawer's current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);
        // Header views come from the first header of the navigation view. onResume writes the
        // name, phone and sync date into them, so they must be bound here in onCreate.
        View headerView = navigationView.getHeaderView(0);
        user_name = (TextView) headerView.findViewById(R.id.user_name);
        user_email = (TextView) headerView.findViewById(R.id.user_email);
        data_date = (TextView) headerView.findViewById(R.id.data_date);
    }
   /**
    * Version check: fetches a JSON body in the background and, on the main thread, shows an update
    * dialog when the server's version is higher than the one built in.
    */
   private class HttpControler extends AsyncTask {
        protected void showUpdateDialog(String result) {
            try {
                JSONObject obj = new JSONObject(result);
                Integer version = obj.getInt("version");
                // Example: a server version of 13 exceeds 12 and shows the dialog, while 12 or
                // lower shows nothing. An empty body, non-JSON text or a missing version key
                // throws inside the try, and the empty catch means no dialog appears.
                Integer currentVersion = 12;
                if (version > currentVersion) {
                    final View dialogView = getLayoutInflater().inflate(R.layout.doctor_activity4, null);
                    TextView textViewHeader = (TextView) dialogView.findViewById(R.id.button3);
                    Button btnCancel = (Button) dialogView.findViewById(R.id.button2);
                    Button btnOk = (Button) dialogView.findViewById(R.id.button4);
                    TextView tvNoResult = (TextView) dialogView.findViewById(R.id.tvNoResult);
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                    dialogBuilder.setView(dialogView);
                    updateDialog = dialogBuilder.create();
                    tvNoResult.setTypeface(typeface);
                    textViewHeader.setTypeface(typeface);
                    btnCancel.setTypeface(typeface);
                    btnOk.setTypeface(typeface);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            updateDialog.dismiss();
                        }
                    });
                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the store listing for this package. The dialog stays open
                            // until Cancel is pressed.
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=com.mivenia.amaderrel"));
                            startActivity(intent);
                        }
                    });
                    updateDialog.show();
                }
            } catch (Exception e) {

            }

        }

        /**
         * Uses a plain HttpURLConnection with default timeouts rather than the shared OkHttp
         * client. Only a 200 response body is read. Lines are joined with no separator, which JSON
         * parsing tolerates. Any exception returns what was read so far, often the empty string.
         */
        protected String fetchContent(String... url) {
            URL urlToRequest = null;
            HttpURLConnection urlConnection = null;
            String result = "";
            BufferedReader reader = null;
            try {
                urlToRequest = new URL(url[0]);
                urlConnection = (HttpURLConnection) urlToRequest.openConnection();
                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    reader = new BufferedReader(new InputStreamReader(
                            urlConnection.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                }
            } catch (Exception e) {
                // a failed request leaves the result empty
            } finally {
                // Disconnect and close run on every path, including after an exception.
                if (urlConnection != null)
                    urlConnection.disconnect();
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            return result;
        }

        @Override
        protected Object doInBackground(Object[] params) {

            return fetchContent((String[]) params);
        }

        /**
         * Runs on the main thread, where the dialog can be inflated and shown.
         */
        @Override
        protected void onPostExecute(Object result) {
            showUpdateDialog((String) result);
        }
    }
    /**
     * Back is consumed here and confirmed with a dialog. A hardware Back does not reach the
     * default handling while this returns true. With the drawer open, Back goes to the default
     * handling, and onBackPressed closes the drawer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage("আপনি কি অ্যাপ থেকে বের হতে চান?");
            builder.setPositiveButton("হ্যাঁ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming exit calls showIni and resets three flags. lastupdateinfo1 goes
                    // back to "0", so the next onCreate repeats the version check and any pending
                    // subscription push. sync_first becomes "1" and sync_late "0". It then clears
                    // the news and both location tables before finishing.
                    instantAds.showIni();
                    SharedPreferences.Editor editor = getSharedPreferences("AmaderRel", 0).edit();
                    editor.putString("lastupdateinfo1", "0");
                    editor.putString("sync_first", "1");
                    editor.putString("sync_late", "0");
                    editor.commit();
                    dbAdapter.open();
                    dbAdapter.Delete_News();
                    dbAdapter.delete_location_table();
                    dbAdapter.delete_location_history();
                    dbAdapter.close();
                    finish();
                }
            });
            // No action: the dialog closes by itself and the activity stays.
            builder.setNegativeButton("না", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.setIcon(R.mipmap.ic_launcher);
            builder.show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Without this, the Timer thread would keep posting slide changes after the activity is
        // gone. cancel stops future runs, but a run already in progress still completes its post.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Refreshes the drawer header on every resume and starts a registration attempt while
        // registration is incomplete.
        super.onResume();
        SharedPreferences sh = getSharedPreferences("AmaderRel", MODE_PRIVATE);
        if(sh!=null){
            name  = sh.getString("name" , "");
            phone = sh.getString("phone" , "");
            // Overwrites the lUpdate10 field that train_time sync sends. Stored dates from
            // getCurrentTime are exactly ten characters, and the default is longer, so
            // substring(0,10) keeps only the yyyy-MM-dd part of either.
            lUpdate10 = sh.getString("lUpdate10" ,  "2018-01-25%2000:00:00");

            user_name.setText(name);
            user_email.setText(phone);
            data_date.setText("\u09b8\u09b0\u09cd\u09ac\u09b6\u09c7\u09b7 \u09a1\u09c7\u099f\u09be\u09ac\u09c7\u09b8 \u0986\u09aa\u09a1\u09c7\u099f \u09b9\u09af\u09bc\u09c7\u099b\u09c7 : \n" + lUpdate10.substring(0,10));

        }

        SharedPreferences sf = getSharedPreferences("AmaderRel", MODE_PRIVATE);
        if(sf != null){
            // The default is the current field value, which starts as false, so a missing
            // preference means not registered.
            regComplete = sf.getBoolean("regComplete", regComplete);
            if(!regComplete){
                name = sf.getString("name","");
                email_id = sf.getString("email_id", "");
                phone = sf.getString("phone", "");
                district = sf.getString("district", "");
                // A new thread is started on each resume that finds registration incomplete and a
                // network present.
                if(isNetwork()){
                    RegistrationThread regThread = new RegistrationThread();
                    regThread.start();
                }
            }
        }
    }

    /**
     * Sends the stored profile to the registration URL and reports to registrationHandler. SUCCESS
     * is reported when a response line contains "success":1 and parses as JSON. FAILURE is
     * reported on any other line, a non-200 status or an exception.
     */
    class RegistrationThread extends Thread{
        @Override
        public void run() {

            String finalURL = null;
            try {
                String urls = AmaderRel.registrationURL() + "name=" + URLEncoder.encode(name,"UTF-8") +"&phone=" + URLEncoder.encode(phone,"UTF-8") +
                        "&" + "email" + "=" + URLEncoder.encode(email_id,"UTF-8") + "&" + "district" + "=" + URLEncoder.encode(district,"UTF-8");
                Log.d("value123", "value123" + urls);
                // URLEncoder has already turned spaces in the values into '+', so this replacement
                // only affects spaces in the base URL returned by registrationURL().
                finalURL = urls.replace(" ", "%20");
                Log.d("value123", "value123" + finalURL);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            URL urlToRequest;
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                // If encoding failed, finalURL is still null, new URL throws
                // MalformedURLException, and FAILURE is reported.
                urlToRequest = new URL(finalURL);
                Log.d("value12", "value12" + urlToRequest );
                urlConnection = (HttpURLConnection) urlToRequest.openConnection();
                if(urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
                    reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line;
                    while((line = reader.readLine()) != null){
                        // Each line is checked on its own. The match needs exactly "success":1
                        // with no space after the colon, and the line must then be one complete
                        // JSON object, or JSONException reports FAILURE. A multi-line response can
                        // send several messages.
                        if(line.contains("\"success\":1")) {
                            // The parsed object is not read further; parsing only confirms the
                            // line is valid JSON.
                            JSONObject obj = new JSONObject(line);
                            registrationHandler.sendEmptyMessage(SUCCESS);
                        }else{
                            registrationHandler.sendEmptyMessage(FAILURE);
                        }
                    }
                }else{
                    registrationHandler.sendEmptyMessage(FAILURE);
                }
            } catch (MalformedURLException e) {
                registrationHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (IOException e) {
                registrationHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (JSONException e) {
                registrationHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
                if (reader!= null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Handles drawer items. Most open a screen and finish this activity. All of them end by
     * closing the drawer and returning true, which marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        String c_id,c_name;
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // CategoryActivity receives the category id in c_id and the text passed in c_name as
        // string extras; the items differ only in these two values.
        if (id == R.id.me_ticket) {
            Intent intent = new Intent(this, CategoryActivity.class);
            c_id = "4";
            c_name = "\u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u099f\u09bf\u0995\u09c7\u099f \u0995\u09be\u099f\u09be\u09b0 \u09a8\u09bf\u09df\u09ae";
            intent.putExtra("c_id", c_id);
            intent.putExtra("c_name", c_name);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        else if(id == R.id.chair){
            Intent intent = new Intent(this, CategoryActivity.class);
            c_id = "3";
            c_name = "বিভিন্ন শ্রেণীর বর্ণনা";
            intent.putExtra("c_id", c_id);
            intent.putExtra("c_name", c_name);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        else if (id == R.id.number) {
            Intent intent = new Intent(this, ImportantNumber.class);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        else if (id == R.id.winner) {
            Intent intent = new Intent(this, CategoryActivity.class);
            c_id = "8";
            c_name = "\u09ac\u09bf\u099c\u09df\u09c0\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be";
            intent.putExtra("c_id", c_id);
            intent.putExtra("c_name", c_name);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }  else if (id == R.id.trakinglive) {
            // If both location permissions are already granted, AddNews opens at once. Otherwise
            // the request result arrives in onRequestPermissionsResult, which opens AddNews only
            // when every permission is granted.
            if (!hasPermissions()){
                requestPerms();
            } else {
                Intent intent = new Intent(this, AddNews.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }

        }
        else if(id == R.id.sms){
            Intent intent =new Intent (this,CategoryActivity.class);
            c_id = "5";
            c_name = "\u098f\u09b8 \u098f\u09ae \u098f\u09b8 \u098f\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u099f\u09bf\u0995\u09c7\u099f \u0995\u09be\u099f\u09be\u09b0 \u09a8\u09bf\u09df\u09ae";
            intent.putExtra("c_id", c_id);
            intent.putExtra("c_name", c_name);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        else if(id == R.id.amader_rel){
            Intent intent =new Intent (this,CategoryActivity.class);
            c_id = "7";
            c_name = "আমাদের রেলের ব্যবহারবিধি ";
            intent.putExtra("c_id", c_id);
            intent.putExtra("c_name", c_name);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        else if (id == R.id.facebook) {
            Intent intent;
            // Opens the page in the installed app when appInstalledOrNot finds its package,
            // otherwise in a browser. This activity is not finished.
            if(appInstalledOrNot("com.facebook.katana")) {
               intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
            }
            else{
                intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage/"));
            }
            startActivity(intent);
        }
        else if (id == R.id.share) {
            shared = getSharedPreferences("AmaderRel", MODE_PRIVATE);
            MyApplication application = (MyApplication) getApplication();
            Tracker tracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
            // The analytics event label includes the email_id stored in preferences, or an empty
            // string when none is stored.
            tracker.send(new HitBuilders.EventBuilder().setCategory("ShareApp").setAction("ShareApp").setLabel("\"ShareApp\", \"" + shared.getString("email_id", "") + "\"").build());
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT," আমাদের রেল "); sharingIntent.putExtra(Intent.EXTRA_TEXT,"আমাদের রেল"+ " ,  \u099f\u09cd\u09b0\u09c7\u09a8 \u09af\u09be\u09a4\u09cd\u09b0\u09be\u09df  \u09a4\u09a5\u09cd\u09af \u09ad\u09be\u09a3\u09cd\u09a1\u09b0"  +"\n\n"+"Download "+ "আমাদের রেল(1.7.6)" + "  from google play:"+"\n\n"+" https://play.google.com/store/apps/details?id="+ "com.mivenia.amaderrel" +"");
            Intent shareIntent = Intent.createChooser(sharingIntent, "\u09b6\u09c7\u09df\u09be\u09b0 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b0\u09c7\u09b2(1.7.6)");
            startActivity(shareIntent);
        }

        else if (id == R.id.feedback) {
            // The mail path runs only when the checked package is installed; otherwise a toast is
            // shown and no intent starts.
            if(appInstalledOrNot("com.google.android.gm")) {
                Intent email = new Intent(android.content.Intent.ACTION_SEND);
                email.setType("text/html");
                MyApplication application = (MyApplication) getApplication();
                Tracker tracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                // The default is the current field value, so a missing preference keeps whatever
                // email_id holds from onResume.
                email_id = getSharedPreferences("AmaderRel", MODE_PRIVATE).getString("email_id", email_id);
                tracker.send(new HitBuilders.EventBuilder().setCategory("FeedBack(1.7.4)").setAction(email_id).setLabel("FeedBack,\"" + email_id + "\"").build());
                List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(email, 0);
                String packageName = null;
                // Takes the class name of the first activity in that package that handles a
                // text/html send and has a non-empty name, then stops searching.
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.packageName.equals("com.google.android.gm")) {
                        packageName = info.activityInfo.name;
                        if (packageName == null || packageName.isEmpty()) continue;
                        break;
                    }
                }

                // An explicit class name sends the intent straight to that app without a chooser.
                // The recipient comes from the complain_email string resource.
                email.setClassName("com.google.android.gm", packageName);
                email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.complain_email)});
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "আমাদের রেল(1.7.6) ");
                startActivity(email);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }else {
                Toast.makeText(this, "Gmail is not installed om your android", Toast.LENGTH_LONG).show();
            }
        }
        else if (id == R.id.rateus) {
            // Opens this package's store listing; the activity stays open.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.mivenia.amaderrel"));
            startActivity(intent);
        }
        else if(id == R.id.aboutus){
            Intent intent =new Intent (this,About.class);
            // About receives the boolean extra last set to true before this activity finishes.
            intent.putExtra("last",true);
            startActivity(intent);
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            finish();
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}
