/*
 * Shows an online ticket page in a WebView after fetching its link from a server, along with a
 * scrolling ad banner and native and interstitial ads. onCreate first checks connectivity. With a
 * network, it shows a blocking progress dialog and calls fetchTicketLink, whose background task
 * parses the JSON reply, stores ticketId and ticketUrl in fields and posts SUCCESS or FAILURE to
 * handler. On the main thread, handler dismisses the dialog and, on SUCCESS, configures and loads
 * the WebView. Back and home lead to MainActivity, and onDestroy clears pending handler work and
 * releases both ad objects.
 */
package com.mivenia.amaderrel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckOnlineTicket extends AppCompatActivity {
    /**
     * Built in onCreate with 90-second connect, read and write timeouts, and used by the
     * background fetch for its single GET request.
     */
    private OkHttpClient client;
    private ArrayList<Advertisement> ads;
    private WebView wvList;
    private DataAdapter dbAdapter;
    private  String content,c_id,url1,c_name,title;
    private TextView txTitle,bannerView;
    ProgressDialog progressDialog;
    private NativeAds nativeAds;
    private NativeAdLayout nativeAdContainer;
    private InstantAds instantAds;
    /**
     * Written by the background task in fetchTicketLink and read on the main thread by handler;
     * ticketUrl is only read after SUCCESS, which is sent after both fields are written.
     */
    String ticketId,ticketUrl;
    /**
     * Message codes for handler; no other what values are sent, and any other value would match
     * neither branch and be ignored.
     */
    private static final int SUCCESS=1;
    private static final int FAILURE=0;
    /**
     * Runs on the main thread and receives the result from fetchTicketLink. Messages only come
     * after onCreate has created progressDialog, so dismiss() has a dialog to close.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SUCCESS) {

                // The WebView is set up and loaded 500 ms after SUCCESS arrives, and the dialog is
                // dismissed in the same step, so the spinner stays up until loading starts.
                // Posted on this handler, so onDestroy can drop it while it is pending.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        //webview properties---------

                        wvList.getSettings().setLoadsImagesAutomatically(true);
                        // JavaScript and automatic image loading are turned on for the ticket
                        // page; MyBrowser then keeps every followed link inside this WebView.
                        wvList.getSettings().setJavaScriptEnabled(true);
                        wvList.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                        wvList.loadUrl(ticketUrl);
                        wvList.setWebViewClient(new MyBrowser());


                        progressDialog.dismiss();
                    }
                }, 500);

            }
            else if (msg.what == FAILURE){
                progressDialog.dismiss();

            }

        }};

    // Fetches the ticket link in the background and reports the result to the handler
    private void fetchTicketLink(final String url){


        // The URL passed to execute arrives as strings[0]; the task returns nothing and reports
        // only through the two fields and the handler messages.
        new AsyncTask<String,String,Void>() {
            @Override
            protected Void doInBackground(String... strings) {


                try {
                    String response = ApiCall.GET(client, strings[0]);
                    Log.i("day_off_response", "day_off" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    Log.i("day_off_json", "day_off" + jsonObject);
                    // Only a success value of "1" counts as success; any other value sends
                    // FAILURE, and a missing success or ticket key throws JSONException, which
                    // also sends FAILURE.
                    if (jsonObject.getString("success").equals("1")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("ticket");
                        int size = jsonArray.length();
                        if (size > 0) {
                            Log.d("SIZE", "" + size);
                            // Each element overwrites both fields, so the last entry wins; for
                            // entries whose url_link values are A then B, ticketUrl ends as B.
                            for (int i = 0; i < size; i++) {
                                JSONObject linkJson= jsonArray.getJSONObject(i);




                               ticketId=linkJson.getString("id");
                               ticketUrl=linkJson.getString("url_link");


                            }

                        }
                        // SUCCESS is sent even when the ticket array is empty, and in that case
                        // ticketId and ticketUrl keep whatever values they held before.
                        handler.sendEmptyMessage(SUCCESS);

                    } else {
                        handler.sendEmptyMessage(FAILURE);

                    }


                } catch (IOException e) {
                    handler.sendEmptyMessage(FAILURE);

                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(FAILURE);

                }


                return null;
            }
        }.execute(url);

    }



    /**
     * Returns true only for an active network that reports both available and connected; with no
     * active network it returns false.
     */
    private boolean isNetworkAvaailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo!=null && networkInfo.isAvailable() && networkInfo.isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_online_ticket);
        client = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();
        Intent i=getIntent();
        c_id=i.getStringExtra("c_id");
        c_name=i.getStringExtra("c_name");
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title joins the c_name extra with a fixed suffix; if the extra is missing, string
        // concatenation shows the word null.
        getSupportActionBar().setTitle(c_name+" | Example Apps");
        MyApplication application=(MyApplication)getApplication();
        // Sends one screen-view hit, named after c_name, each time the activity is created.
        Tracker mTracker=application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(c_name);
        mTracker.send(new HitBuilders.AppViewBuilder().build());
        nativeAds=new NativeAds(getApplicationContext());
        instantAds=new InstantAds(getApplicationContext());
        dbAdapter=new DataAdapter(this);
        txTitle=(TextView)findViewById(R.id.txTitle);
        wvList=(WebView)findViewById(R.id.wvList);

        txTitle.setText(c_name);





        // When offline, only this dialog is shown and progressDialog stays null, so no fetch
        // starts; onDestroy checks for null before dismissing.
        if (!isNetworkAvaailable()){


            AlertDialog.Builder dialog_alert = new AlertDialog.Builder(CheckOnlineTicket.this);

            dialog_alert.setTitle("No Internet Connection");
            dialog_alert.setMessage("Please Connect  INTERNET .");

            dialog_alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                    // Cancel goes to MainActivity, clearing any activities above it in the task,
                    // and finishes this screen.
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                    finish();


                }
            });
            dialog_alert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {

                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));


                }
            });

            dialog_alert.show();

        }
        else {

            // Made non-cancelable so the back key cannot close it; only a SUCCESS or FAILURE
            // message, or onDestroy, dismisses it.
            progressDialog = new ProgressDialog(CheckOnlineTicket.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);

            progressDialog.setMessage("অনুগ্রহপূর্বক অপেক্ষা করুন .....");
            progressDialog.show();

            progressDialog.setCancelable(false);

            fetchTicketLink(AmaderRel.newURL());



        }

        ads=new ArrayList<Advertisement>();
        bannerView=(TextView)findViewById(R.id.ivBanner);

        dbAdapter.open();
        // Advertisement rows are read synchronously on the main thread between open and close, and
        // only the first row is used.
        ads=dbAdapter.getAdvertisement();
        dbAdapter.close();
        if (ads.size()>0){
            final String imageLink=ads.get(0).getImage_link();


            if (ads.size()>0){

                bannerView.setText(ads.get(0).getName());
                bannerView.setVisibility(View.VISIBLE);

                // The move animation scrolls the banner text. Clicking the banner opens the first
                // ad's image_link and logs a ClickAds event whose action is the saved email_id, or
                // an empty string if none is saved.
                final Animation animation = AnimationUtils.loadAnimation(this,R.anim.move);

                bannerView.startAnimation(animation);

                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
                        SharedPreferences preferences = getSharedPreferences("AmaderRel", MODE_PRIVATE);

                        MyApplication application=(MyApplication)getApplication();
                        Tracker mTracker=application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("ClickAds")
                                .setAction(preferences.getString("email_id",""))
                                .setLabel("\"ClickAds\", \""+preferences.getString("email_id","")+"\"")
                                .build());
                        startActivity(i);

                    }
                });
            }

        }
        else {
            bannerView.setVisibility(View.GONE);

        }

        nativeAdContainer=(NativeAdLayout)findViewById(R.id.native_ad_container);

        if (isNetworkAvaailable()){
            nativeAds.showNativeAd1(nativeAdContainer);

            // After 2000 ms the interstitial is shown and the native container is hidden. This
            // runs on a new Handler, so onDestroy's removeCallbacksAndMessages on the field
            // handler does not cancel it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    instantAds.showIni();
                    nativeAdContainer.setVisibility(View.GONE);
                }

            }, 2000);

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

        // Drops the pending 500 ms WebView setup and any queued result, so neither runs after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }





        super.onDestroy();



    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first steps through the WebView history. Only when there is no history does it
        // leave for MainActivity, setting the adds extra to "1" and showing an interstitial.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvList.canGoBack()) {
            wvList.goBack();
            overridePendingTransition(R.anim.left_in,R.anim.left_out);
            return true;
        }
        else if(keyCode == KeyEvent.KEYCODE_BACK)
        {

            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("adds","1");

            instantAds.showIni();
            startActivity(intent);
            overridePendingTransition(R.anim.left_in,R.anim.left_out);
            finish();


        }

        // Keys other than back still get the default handling, and the branch that leaves for
        // MainActivity also falls through to this call after finish.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){

            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("adds","1");

                instantAds.showIni();
                startActivity(intent);
                overridePendingTransition(R.anim.left_in,R.anim.left_out);
                finish();
                // The up button behaves like the back key with no WebView history, then returns
                // false.
                return false;


        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Because shouldOverrideUrlLoading calls loadUrl and returns true, every link the page follows
     * loads in the same WebView.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }

}
