/*
 * Collects a subscription payment form, sends it to a remote endpoint, and on success records the
 * payment details locally and moves on to AdsOffActivity. The name and contact fields are
 * prefilled from the "AmaderRel" preferences, and a spinner supplies the subscription duration.
 * Pressing save checks the inputs, shows a blocking progress dialog and calls Day_Off_Data, which
 * runs the HTTP GET on an AsyncTask thread. That thread reports back only through resultHandler
 * with SUCCESS or FAILURE, and the handler dismisses the dialog on the UI thread. Both back paths
 * return to AdsOffActivity and finish this screen.
 */
package com.mivenia.amaderrel;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionRequestActivity extends AppCompatActivity {
    private Context context;
    private Button btnSave;
    private EditText  txAddress1, txAmount1, txNumber1, txTaxID1, txContact1,txName1,txDuration1;
    private String name,address,amount,bkash_number,bkash_tid,email;
    private String duration, phone, uId;
    /**
     * Built in onCreate with long timeouts and used by the background request, so Day_Off_Data
     * must not run before onCreate has set it.
     */
    private OkHttpClient client;
    /**
     * Message codes passed from the background task to resultHandler; only these two values are
     * sent.
     */
    private static final int SUCCESS = 1;
    private static final int FAILURE = 0;
    /**
     * Created again on each valid save click and dismissed by resultHandler, so a message must
     * never arrive before a click has created it.
     */
    ProgressDialog progressDialog;
    SharedPreferences prefs;

    Spinner durationSpinner;

    ArrayAdapter<String> courseadapter;


    /**
     * Starts a single-use AsyncTask whose doInBackground delegates to requestDayOff, so the
     * network call and JSON parsing stay off the UI thread; the outcome goes only to
     * resultHandler.
     */
    private void Day_Off_Data(String url){
        new AsyncTask<String, Void, Void>() {
            protected Void requestDayOff(String... arg0) {
                try {
                    // Blocking call on the worker thread; an IOException from it is caught below
                    // and becomes FAILURE.
                    String response = ApiCall.GET(client, arg0[0]);

                    Log.i("day_off_response", "day_off" + response);
                    JSONObject mainObject = new JSONObject(response);
                    Log.i("day_off_json", "day_off" + mainObject);
                    // getString throws JSONException when the "success" key is missing, so a reply
                    // without it ends in FAILURE through the catch below, just like any value
                    // other than "1".
                    if (mainObject.getString("success").equals("1")) {
                        resultHandler.sendEmptyMessage(SUCCESS);
                    }  else {
                        resultHandler.sendEmptyMessage(FAILURE);
                    }
                } catch (IOException e) {
                    resultHandler.sendEmptyMessage(FAILURE);
                    e.printStackTrace();
                } catch (JSONException je) {
                    je.printStackTrace();
                    resultHandler.sendEmptyMessage(FAILURE);
                }

                // Nothing is returned to the AsyncTask, because both outcomes have already been
                // posted to the handler.
                return null;
            }

            @Override
            protected Void doInBackground(String... arg0) {

                return requestDayOff(arg0);
            }
        }.execute(url);

    }


    @SuppressLint("HandlerLeak")
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            if (message.what == SUCCESS) {

                // After a 500 ms delay the dialog is dismissed, the preferences are saved and the
                // next screen opens.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();

                        // Stores the values captured at the last save click, not values read again
                        // from the fields.
                        SharedPreferences settings1 = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
                        SharedPreferences.Editor aEditor1 = settings1.edit();
                        aEditor1.putString("subscription_status", "1");
                        aEditor1.putString("bkash_number", bkash_number);
                        aEditor1.putString("bkash_tid", bkash_tid);
                        aEditor1.putString("amount", amount);
                        aEditor1.putString("subscription_request", "1");
                        // commit writes synchronously, so the flags are stored before
                        // AdsOffActivity starts.
                        aEditor1.commit();

                        Intent ii = new Intent(context, AdsOffActivity.class);
                        startActivity(ii);
                        finish();
                    }
                }, 500);



            } else if (message.what == FAILURE) {

                // On failure only the dialog is closed; the form keeps its text so the user can
                // press save again.
                progressDialog.dismiss();

            }

        }
    };


    /*---------------------- Get Current Date Start--------------------- */
    public static String getCurrentTime() {
        // Returns today's date in the device's default time zone as a four-digit year, two-digit
        // month and two-digit day joined by hyphens; it is sent as subscription_timeline.
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = sdfDate.format(calendar.getTime());

        return strDate;
    }
    /*---------------------- Get Current Date End--------------------- */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_request);
        // Kept for the progress dialog and for the intents started from callbacks.
        context = this;

        // init okhttp
        client = new OkHttpClient.Builder()
                .connectTimeout(90, TimeUnit.SECONDS)
                .readTimeout(90,TimeUnit.SECONDS)
                .writeTimeout(90, TimeUnit.SECONDS)
                .build();

        //----------------------------Action Bar Start---------------------------------
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Show up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("Subscribe Form | Example Studio");
        //---------------------------Action Bar End---------------------------------


        prefs = getSharedPreferences("AmaderRel", MODE_PRIVATE);

        name = prefs.getString("name", "");
        phone = prefs.getString("phone", "");
        email = prefs.getString("email", "");


        txName1 = (EditText)findViewById(R.id.txName1);
        txAddress1 = (EditText)findViewById(R.id.txAddress1);
        txAmount1 = (EditText)findViewById(R.id.txAmount1);
        txNumber1 = (EditText)findViewById(R.id.txNumber1);
        txTaxID1 = (EditText)findViewById(R.id.txTaxID1);
        txContact1 = (EditText)findViewById(R.id.txContact1);
        btnSave = (Button)findViewById(R.id.btnSave);

        durationSpinner = (Spinner) findViewById(R.id.spinner);


        // The first entry is a prompt rather than a duration, and the save click rejects it by
        // exact text match.
        List<String> courses = new ArrayList<String>();
        courses.add("Select Subscribe Duration");
        courses.add("6 Months");
        courses.add("1 Year");

        courseadapter = new ArrayAdapter<String>(this, R.layout.mylist, R.id.teamName, courses);
        courseadapter.setDropDownViewResource(R.layout.mylist);
        durationSpinner.setAdapter(courseadapter);

        durationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Keeps the visible label, for example "6 Months", and the request sends that
                // label as subscribe_time.
                duration=adapterView.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Prefills only non-empty stored values, so saved details are never replaced with blank
        // text.
        if (name != null && !name.isEmpty()) {
            txName1.setText(name);
        }

        if (phone != null && !phone.isEmpty()) {
            txContact1.setText(phone);
        }


        uId = name+","+email+","+phone;


        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are read again on every click, so edits made after prefilling are what
                // get sent.
                name = txName1.getText().toString();
                address = txAddress1.getText().toString();
                amount = txAmount1.getText().toString();
                bkash_number = txNumber1.getText().toString();
                bkash_tid = txTaxID1.getText().toString();
                phone = txContact1.getText().toString();


                // The prompt label still being selected means the user has not chosen a duration,
                // so the request is not sent.
                if(duration.equals("Select Subscribe Duration")){

                    Toast.makeText(getApplicationContext(), "Please select subscribe duration", Toast.LENGTH_LONG).show();
                    return;
                }

                // check validation
                if (name == null || name.isEmpty() ||
                        amount == null || amount.isEmpty() ||
                        bkash_number == null || bkash_number.isEmpty() ||
                        bkash_tid == null || bkash_tid.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill up all required fields", Toast.LENGTH_LONG).show();
                } else {
                    // The dialog has to exist before the request starts because resultHandler
                    // dismisses it; setting it non-cancelable stops the user from closing it while
                    // the request runs.
                    progressDialog = new ProgressDialog(context, R.style.AppTheme_Dark_Dialog);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage("অপেক্ষা করুন ...");
                    progressDialog.show();
                    progressDialog.setCancelable(false);

                    //---------------------------------------Send Request Start-----------------------------

                    Day_Off_Data(AmaderRel.subscribeRequestApi() +"?name="+ Uri.encode(name)
                            +"&address="+ Uri.encode(address)
                            +"&subscribe_time="+ Uri.encode(duration)
                            +"&amount="+ Uri.encode(amount)
                            +"&bkash_numbe="+ Uri.encode(bkash_number)
                            +"&bkash_code="+ Uri.encode(bkash_tid)
                            +"&contact_number="+ Uri.encode(phone)
                            +"&subscription_status="+ 1
                            +"&subscription_device="+ 1
                            +"&subscription_timeline="+ getCurrentTime());
                    //---------------------------------------Send Request End-----------------------------

                }
            }
        });

    }


    // Handle the Navigation Bar Back button(System Back Button) and next time open the next window with fresh intent
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens AdsOffActivity with CLEAR_TOP and finishes this screen instead of
        // leaving the request form in place.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(context, AdsOffActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();

        }
        return super.onKeyDown(keyCode, event);
    }

    // action bar back button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(context, AdsOffActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                // Returns false after it has already navigated and finished.
                return false;

        }

        return super.onOptionsItemSelected(item);
    }


}
