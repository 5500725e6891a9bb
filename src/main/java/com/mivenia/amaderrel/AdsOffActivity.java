/*
 * Shows the subscription state stored in the "AmaderRel" shared preferences and offers a button
 * that opens the subscription request screen. The status string picks the text: "0", which is also
 * the default when unset, means none, "1" pending, "2" active with optional expiry and amount
 * lines, and any other value a false request. The button, the back key and the toolbar home item
 * each start another activity with CLEAR_TOP, play a slide animation and finish this one, so it
 * does not stay on the back stack.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AdsOffActivity extends AppCompatActivity {

    private Button btnSub;
    private Context context;
    private TextView txStatus, txAmount, txDuration;
    private String subscription_status;
    private String subscription_timeline;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_off);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Subscribe Information | Sample Apps");

        // Defaults matter here: an unset status reads as "0" (none) and an unset amount as "",
        // which hides the amount line.
        SharedPreferences preferences = getSharedPreferences("AmaderRel", MODE_PRIVATE);
        subscription_status = preferences.getString("subscription_status", "0");
        subscription_timeline = preferences.getString("subscription_timeline", "0");
        amount = preferences.getString("amount", "");

        // Kept in a field because inside the click listener this refers to the listener, not the
        // activity.
        context = this;

        btnSub = (Button) findViewById(R.id.btnSub);
        txStatus = (TextView) findViewById(R.id.txStatus);
        txDuration = (TextView) findViewById(R.id.txDuration);
        txAmount = (TextView) findViewById(R.id.txAmount);

        if (subscription_status.equals("0")) {
            txStatus.setText("Subscribe Status: None");
        } else if (subscription_status.equals("1")) {
            txStatus.setText("Subscribe Status: Request Pending");
        } else if (subscription_status.equals("2")) {
            txStatus.setText("Subscribe Status: Active");
            // The timeline default is "0", not empty, so an active status with no stored timeline
            // shows "Expire Date: 0" instead of hiding the line.
            if (subscription_timeline != null && !subscription_timeline.isEmpty())
                txDuration.setText("Expire Date: " + subscription_timeline);
            else
                txDuration.setVisibility(View.GONE);

            if (amount != null && !amount.isEmpty()) {
                txAmount.setText("You paid: " + amount + "taka");
            } else {
                txAmount.setVisibility(View.GONE);
            }
        } else {
            txStatus.setText("Subscribe Status: False Request");
        }

        btnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, SubscriptionRequestActivity.class);
                // CLEAR_TOP removes any activities above an existing instance of the target in the
                // task instead of stacking a new copy above them.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                // Called right after startActivity so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to MainActivity instead of the previous screen; super still runs after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent in = new Intent(context, MainActivity.class);
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent in = new Intent(context, MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                // Returns false after handling home here, without passing the item to super.
                return false;
        }

        return super.onOptionsItemSelected(item);

    }
}
