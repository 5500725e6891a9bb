/*
 * Shows one category's news post. It reads a category id and name from the launching Intent,
 * fetches that category's posts as JSON on a background NewsThread, and posts the outcome to
 * newsHandler on the main thread, which styles the post HTML and loads it into the WebView. Title
 * and content pass from the thread to the handler through shared fields, so the handler reads them
 * only after a SUCCESS message. A scrolling banner from the local advertisement table and
 * network-gated native and interstitial ads are set up alongside. Back navigation, by key or
 * toolbar, sends category "6" to category "5" and every other category to MainActivity.
 */
package com.mivenia.amaderrel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryActivity extends AppCompatActivity {

    /**
     * Both are read from Intent extras in onCreate; c_id is appended to the feed URL and tested by
     * both back handlers.
     */
    private String c_id, c_name;
    private NativeAds nativeAds;
    private InstantAds instantAds;
    /**
     * The msg.what codes NewsThread sends to newsHandler.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;
    ProgressDialog progressDialog;
    private TextView txTitle;
    TextView bannerView;
    /**
     * Written by NewsThread and read by newsHandler; after a parsed response they hold the values
     * of the last post in the array.
     */
    private String thumbnailUrl, title, content;
    private WebView wvList;
    private ArrayList<Advertisement> ads;
    private NativeAdLayout nativeAdContainer;
    private DataAdapter dbAdapter;

    /**
     * Used twice in onCreate: once to decide whether to fetch news, once to decide whether to show
     * ads.
     */
    private boolean isNetworkAvaailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        return networkInfo != null && networkInfo.isAvailable() &&
                networkInfo.isConnected();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        // The extras are read first because the toolbar title, the tracker screen name and the
        // fetch URL all depend on them.
        Intent intent = getIntent();
        c_id = intent.getStringExtra("c_id");
        c_name = intent.getStringExtra("c_name");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is the category name plus a fixed suffix; a missing c_name extra would show as
        // "null".
        getSupportActionBar().setTitle(c_name + " | Sample Studio");

        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        // The screen view is recorded under the category name.
        mTracker.setScreenName(c_name);
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        nativeAds = new NativeAds(getApplicationContext());
        instantAds = new InstantAds(getApplicationContext());

        dbAdapter = new DataAdapter(CategoryActivity.this);

        txTitle = (TextView) findViewById(R.id.txTitle);
        wvList = (WebView) findViewById(R.id.wvList);
        // When offline, no fetch starts and progressDialog stays null. The dialog offers a return
        // to MainActivity or a trip to Wi-Fi settings.
        if (!isNetworkAvaailable()) { // if the network isn't available

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("No Internet Connection");
            builder.setMessage("Please Connect  INTERNET  to view  news");

            builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing MainActivity in the task
                    // instead of stacking a new one, and finish removes this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                    finish();
                }
            });
            builder.setPositiveButton("Settings",new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This button only opens Wi-Fi settings; this activity stays open and does not
                    // refetch when the user returns.
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }
            });
            builder.show();

        } else {
            // The dialog is shown before the thread starts; newsHandler dismisses it on both
            // SUCCESS and FAILURE.
            progressDialog = new ProgressDialog(CategoryActivity.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9\u09aa\u09c2\u09b0\u09cd\u09ac\u0995 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8 .....");
            progressDialog.show();
            // The request runs off the main thread because Android rejects network calls on the UI
            // thread.
            new NewsThread().start();

        }
        ads = new ArrayList<>();
        bannerView = (TextView) findViewById(R.id.ivBanner);
        // The advertisement table is read synchronously between open and close, and only its first
        // row is used.
        dbAdapter.open();
        ads = dbAdapter.getAdvertisement();
        dbAdapter.close();

        if (ads.size() > 0) {
            // Held in a final local so the click listener can open it later.
            final String imageLink = ads.get(0).getImage_link();

            if (ads.size() > 0) {
                bannerView.setText(ads.get(0).getName());
                bannerView.setVisibility(View.VISIBLE);

                Animation animation = AnimationUtils.loadAnimation(this, R.anim.move);
                bannerView.startAnimation(animation);
                // A click sends an analytics event whose action and label carry the stored
                // "email_id" (empty if none is stored), then opens the link with ACTION_VIEW.
                bannerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
                        SharedPreferences sharedpreferences = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);

                        MyApplication application = (MyApplication)getApplication();
                        Tracker mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("ClickAds")
                                .setAction(sharedpreferences.getString("email_id",""))
                                .setLabel("\"ClickAds\", \"" + sharedpreferences.getString("email_id","") +"\"")
                                .build());

                        startActivity(i);
                    }
                });
            }
        } else {
            bannerView.setVisibility(View.GONE);
        }

        nativeAdContainer = (NativeAdLayout) findViewById(R.id.native_ad_container);

        // The native ad appears at once. After 4000 ms the interstitial is shown and the native
        // container is hidden, so the native ad stays visible for about four seconds.
        if (isNetworkAvaailable()) {
            nativeAds.showNativeAd1(nativeAdContainer);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    instantAds.showIni();
                    nativeAdContainer.setVisibility(View.GONE);
                }
            }, 4000);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        // progressDialog is null on the offline path. It is dismissed here so it does not outlive
        // the activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (instantAds!=null){
            instantAds.destroyAd();
        }
        if (nativeAds!=null){
            nativeAds.destroyAd();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first steps through the WebView's history and leaves the screen only when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wvList.canGoBack()) {
            wvList.goBack();
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Category "6" goes back to a fresh category "5" screen with a fixed name; every other
            // category returns to MainActivity with "adds" set to "1". onOptionsItemSelected
            // repeats this logic, so both places must change together.
            if (c_id.equals("6")) {
                Intent intent = new Intent(CategoryActivity.this, CategoryActivity.class);
                intent.putExtra("c_id", "5");
                intent.putExtra("c_name", "\u098f\u09b8 \u098f\u09ae \u098f\u09b8 \u098f\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u099f\u09bf\u0995\u09c7\u099f \u0995\u09be\u099f\u09be\u09b0 \u09a8\u09bf\u09df\u09ae");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            } else {
                Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("adds", "1");
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);

            }
            // implements here back button functionality

            finish();
        }
        // Even after finish, the back event is still passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow mirrors the back-key routing, without the WebView history
                // step.
                if (c_id.equals("6")) {
                    Intent intent = new Intent(CategoryActivity.this, CategoryActivity.class);
                    intent.putExtra("c_id", "5");
                    intent.putExtra("c_name", "\u098f\u09b8 \u098f\u09ae \u098f\u09b8 \u098f\u09b0 \u09ae\u09be\u09a7\u09cd\u09af\u09ae\u09c7 \u099f\u09bf\u0995\u09c7\u099f \u0995\u09be\u099f\u09be\u09b0 \u09a8\u09bf\u09df\u09ae");
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.right_out);
                } else {
                    Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("adds", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);

                }
                // implements here back button functionality

                finish();
                // Returns false after handling the up arrow and finishing.
                return false;
            default:
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Installed after the content loads. It intercepts one fixed article URL and opens category
     * "6" in a new CategoryActivity, finishing this one; all other URLs get the default handling.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.d("boss", "shouldOverrideUrlLoading: " + url);
            if (url.equals("http://news.example/wp/2017/11/30/list-of-destination-stations/")) {
                Intent intent = new Intent(CategoryActivity.this, CategoryActivity.class);
                intent.putExtra("c_id", "6");
                intent.putExtra("c_name", "\u0985\u09a8\u09b2\u09be\u0987\u09a8\u09c7 \u099f\u09bf\u0995\u09c7\u099f \u0995\u09be\u099f\u09be\u09b0 \u09a8\u09bf\u09df\u09ae");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }

    /**
     * Makes one GET per fetch to AmaderRel.newsURL1() with c_id appended, and reports the result
     * only through newsHandler messages.
     */
    class NewsThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {

                final String baseURL = AmaderRel.newsURL1() + c_id;
                Log.d("value333", "run: " + baseURL);

                URL url = new URL(baseURL);
                Log.d("value333", "run: " + baseURL);

                connection = (HttpURLConnection) url
                        .openConnection();

                int responseCode=connection.getResponseCode();
                Log.d("value3333", "run: " +responseCode+connection);

                // A non-200 status sends FAILURE, and the reader is never opened.
                if (responseCode!= HttpURLConnection.HTTP_OK) {
                    newsHandler.sendEmptyMessage(FAILURE);
                }

                else{
                reader = new BufferedReader(new InputStreamReader(
                        connection.getInputStream()));
                // Each response line is checked on its own. A line containing "status":"ok" is
                // parsed whole as a JSON object and sends SUCCESS; every other line sends FAILURE.
                // A multi-line body therefore sends several messages, which the handler processes
                // in order.
                while (true) {
                    String line = reader.readLine();
                    if (line == null)
                        break;
                    if (line.contains("\"status\":\"ok\"")) {
                        JSONObject data = new JSONObject(line);

                        Log.d("value", "run: " + data);
                        JSONArray jsArray = data.getJSONArray("posts");
                        int lenghthofArray = jsArray.length();

                        if (lenghthofArray > 0) {
                            // Each iteration overwrites title, content and thumbnailUrl, so with
                            // three posts the fields end up with index 2's values. An empty array
                            // leaves the earlier values (null on the first fetch) and still sends
                            // SUCCESS.
                            for (int i = 0; i < lenghthofArray; i++) {
                                JSONObject jsonObject = jsArray.getJSONObject(i);
                                title = jsonObject.getString("title");
                                content = jsonObject.getString("content");
                                jsonObject.getString("date");
                                // A JSON null or empty "thumbnail_images" gives thumbnailUrl "".
                                // Otherwise its text is parsed as an object whose "full" entry is
                                // itself an object holding "url".
                                if (jsonObject.isNull("thumbnail_images")) {
                                    thumbnailUrl = "";
                                } else {
                                    String thumb = jsonObject.getString("thumbnail_images");
                                    if (thumb == null || thumb.isEmpty()) {
                                        thumbnailUrl = "";
                                    } else {
                                        JSONObject jsImage = new JSONObject(thumb);
                                        String full = jsImage.getString("full");

                                        JSONObject jsURL = new JSONObject(full);

                                        thumbnailUrl = jsURL.getString("url");
                                    }
                                }

                            }
                        }


                        newsHandler.sendEmptyMessage(SUCCESS);
                    } else {
                        newsHandler.sendEmptyMessage(FAILURE);
                    }

                }}
            } catch (MalformedURLException e) {
                // Every failure path sends FAILURE so that the handler dismisses the progress
                // dialog.
                newsHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (IOException e) {
                newsHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (JSONException e) {
                newsHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } finally {

                // Runs on success and failure alike, releasing the connection and the reader.
                if (connection != null)
                    connection.disconnect();
                if (reader != null) {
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
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * activity, which is the main thread, so the view updates below run on the UI thread.
     */
    Handler newsHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == SUCCESS) {
                // On SUCCESS, the title goes to the header and the post HTML goes to the WebView.
                progressDialog.dismiss();
                txTitle.setText(title);

             // A fixed stylesheet is put in front of the post HTML. It sets body, heading,
             // paragraph and table styles and limits images to the page width.
             String data =

                             " <style>/*\n" +
                             " *Font \n" +
                             " * */\n" +
                             " @font-face {\n" +
                             "  font-family: 'Roboto-Regular';\n" +
                             "  src: url('Roboto-Regular');\n" +
                             "}\n" +
                             " \n" +
                             " \n" +
                             " /*\n" +
                             " *Header Style \n" +
                             " * */\n" +
                             "body{font-size: 18px;font-family: 'Roboto-Regular';padding-bottom: 20px;background-color:#F1F2F2} \n" +
                             "\n" +
                             "h1{\n" +
                             "\tfont-size: 24px;\n" +
                             "\tfont-weight: bolder;\n" +
                             "\tcolor: #AB6CAD;\n" +
                             "}\n" +
                             "\n" +
                             "h2{\n" +
                             "\tfont-size: 20px;\n" +
                             "\tfont-weight: bolder;\n" +
                             "\tcolor: #AB6CAD;\n" +
                             "}\n" +
                             "\n" +
                             "h3{\n" +
                             "\tfont-size: 18px;\n" +
                             "\tfont-weight: bolder;\n" +
                             "\tcolor: #AB6CAD;\n" +
                             "}\n" +
                             "\n" +
                             "h4{\n" +
                             "\tfont-size: 22px;\n" +
                             "\tfont-weight: bolder;\n" +
                             "\tcolor: #AB6CAD;\n" +
                             "\t\n" +
                             "}\n" +
                             "\n" +
                             "p{\n" +
                             "\tfont-size: 16px;\n" +
                             "\tfont-weight: bolder;\n" +
                             "\tcolor: #000000;\n" +
                             "\n" +
                             "}\n" +
                             "\n" +
                             "img{\n" +
                             "\tmax-width: 100%;\n" +
                             "\theight:auto;\n" +
                             "        display: block;\n" +
                             "        margin: 0 auto;\n" +
                             "}" +
                             "table {  border-collapse: collapse;margin:20px auto;}" +
                             "/* Zebra striping */" +
                             "tr:nth-of-type(odd) {background: #eee;}" +
                             "th {background: #AB6CAD;color: white;font-weight: bold;}" +
                             "td, th {padding: 5px;    border: 1px solid #ccc;text-align: left;font-size: 12px;}" +
                             "</style>" +
                             content;
                // Default clients are set before loading. MyWebViewClient replaces the view client
                // afterwards, so taps on links in the loaded page pass through its URL check.
                wvList.setWebViewClient(new WebViewClient());

                wvList.setBackgroundColor(Color.TRANSPARENT);

                wvList.setWebChromeClient(new WebChromeClient());
                // Sent as base64, so the '#' of the colour codes cannot end the page early.
                wvList.loadData(Base64.encodeToString(data.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP), "text/html; charset=UTF-8", "base64");
                wvList.setWebViewClient(new MyWebViewClient());
                // The settings are re-applied on every touch. Returning true for ACTION_MOVE
                // consumes move events so the WebView does not receive them; all other actions
                // pass through.
                wvList.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        wvList.getSettings().setJavaScriptEnabled(true);
                        wvList.getSettings().setBuiltInZoomControls(true);
                        wvList.getSettings().setDisplayZoomControls(true);
                        wvList.getSettings().setSupportZoom(true);

                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        return false;
                    }
                });

            } else {
                // FAILURE only dismisses the dialog: the title and page stay empty and no message
                // is shown.
                progressDialog.dismiss();

            }
        }

    };

}
