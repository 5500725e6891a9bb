/*
 * Fetches the news feed on a background thread, stores it in notice_board through DataAdapter, and
 * lists the table's rows. onCreate either starts NewsThread behind a progress dialog or, with no
 * active network, lists the stored rows at once. NewsThread reports back only through newsHandler,
 * with SUCCESS or FAILURE. The handler runs on the main thread, closes the dialog and lists
 * notice_board whatever the outcome.
 */
package com.mivenia.amaderrel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * News posts from AmaderRel.newsURL(). A good reply replaces the rows of notice_board; the list
 * always shows what notice_board holds, so without a network it shows the rows of an earlier
 * fetch in this session (MainActivity's exit clears them).
 */
public class NewsList extends AppCompatActivity {

    /**
     * These are the only two message codes newsHandler receives; anything but SUCCESS is logged as
     * a failed fetch.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;

    private ListView lvNews;
    private ArrayList<News> newsList;
    private DataAdapter dbAdapter;
    /**
     * Created only when a fetch starts. The handler dismisses it, and only NewsThread sends to the
     * handler, so it is never null there.
     */
    ProgressDialog progressDialog;

    private boolean isNetwork() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as online, even one that cannot reach the server. A fetch that
        // cannot reach it ends in FAILURE, and the stored rows are listed.
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("সংবাদ | Sample Studio");

        lvNews = (ListView) findViewById(R.id.listView);
        dbAdapter = new DataAdapter(this);

        if (isNetwork()) {
            progressDialog = new ProgressDialog(NewsList.this, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9\u09aa\u09c2\u09b0\u09cd\u09ac\u0995 \u0985\u09aa\u09c7\u0995\u09cd\u09b7\u09be \u0995\u09b0\u09c1\u09a8 .....");
            progressDialog.show();
            // The network work runs off the main thread, where Android does not allow it; the
            // result comes back through newsHandler.
            new NewsThread().start();
        } else {
            showNews();
        }
    }

    /**
     * Lists the stored rows of notice_board.
     */
    private void showNews() {
        dbAdapter.open();
        // Reads whatever notice_board holds at this moment. It is empty if no fetch has ever
        // succeeded, and then nothing is listed.
        newsList = dbAdapter.getCategoryNews();
        dbAdapter.close();
        lvNews.setAdapter(new AdapterPostList(NewsList.this, newsList));
    }

    class NewsThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(AmaderRel.newsURL());
                connection = (HttpURLConnection) url.openConnection();

                // Any status other than 200 counts as a failure, before the body is read.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    newsHandler.sendEmptyMessage(FAILURE);
                    return;
                }

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String line;
                // The reply is scanned line by line, and only the first line containing
                // "status":"ok" is parsed, so the whole JSON object must sit on that one line. A
                // reply without such a line ends in FAILURE after the loop.
                while ((line = reader.readLine()) != null) {
                    if (line.contains("\"status\":\"ok\"")) {
                        JSONObject data = new JSONObject(line);
                        // posts is required; without it a JSONException is thrown, reported as
                        // FAILURE, and the stored rows stay untouched.
                        JSONArray jsArray = data.getJSONArray("posts");

                        // The whole reply is read before notice_board is touched, so a bad post
                        // leaves the stored rows as they were.
                        ArrayList<String[]> rows = new ArrayList<>();
                        for (int i = 0; i < jsArray.length(); i++) {
                            JSONObject jsonObject = jsArray.getJSONObject(i);
                            String title = jsonObject.getString("title");
                            String content = jsonObject.getString("content");
                            String date = jsonObject.getString("date");
                            // Read as CategoryActivity reads it: thumbnail_images.full.url, or
                            // no image when it is null or empty.
                            String imageLink = "";
                            // isNull covers both a missing key and a JSON null. With
                            // {"full":{"url":"a.jpg"}}, the object is read back as text, parsed
                            // again, and full.url gives "a.jpg". A missing full or url throws and
                            // fails the whole fetch.
                            if (!jsonObject.isNull("thumbnail_images")) {
                                String thumb = jsonObject.getString("thumbnail_images");
                                if (!thumb.isEmpty()) {
                                    JSONObject jsImage = new JSONObject(thumb);
                                    JSONObject jsURL = new JSONObject(jsImage.getString("full"));
                                    imageLink = jsURL.getString("url");
                                }
                            }
                            rows.add(new String[]{title, content, date, imageLink});
                        }

                        dbAdapter.open();
                        // Delete and the inserts run under one open, so the table ends up holding
                        // only this reply's posts, inserted in reply order. An empty posts array
                        // leaves notice_board empty.
                        dbAdapter.Delete_News();
                        for (String[] row : rows) {
                            dbAdapter.Insert_News(row[0], row[1], row[2], row[3]);
                        }
                        dbAdapter.close();

                        // Sent after close, so showNews on the main thread opens the adapter only
                        // once this thread is done with it.
                        newsHandler.sendEmptyMessage(SUCCESS);
                        return;
                    }
                }
                newsHandler.sendEmptyMessage(FAILURE);
            } catch (MalformedURLException e) {
                newsHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (IOException e) {
                newsHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } catch (JSONException e) {
                newsHandler.sendEmptyMessage(FAILURE);
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early returns; errors while closing are only
                // printed.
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
     * Created on the main thread as a field initialiser, so the no-argument Handler binds to the
     * main looper and handleMessage may touch the views.
     */
    Handler newsHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            progressDialog.dismiss();
            if (msg.what != SUCCESS) {
                Log.d("NewsList", "news fetch failed");
            }
            // On failure the rows of an earlier fetch, if any, are listed.
            showNews();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key and the up arrow behave the same: they return to an existing
            // MainActivity with CLEAR_TOP and the slide animation, then finish this screen.
            Intent intent = new Intent(NewsList.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(NewsList.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }
}
