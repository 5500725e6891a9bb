/*
 * Shows a toolbar and two buttons, one for the east zone fares and one for the west zone trains.
 * Each button starts its screen with a right-slide animation and finishes this one. Back works the
 * same way from the hardware key and from the toolbar's up arrow: it starts MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, slides left and finishes this activity.
 */
package com.mivenia.amaderrel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/**
 * Fare hub: opens the east zone fares (EastFragment) or the west zone trains (WestFragment).
 * Both come back here; back from here goes to MainActivity.
 */
public class Price extends AppCompatActivity {

    private Button btnEast, btnWest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        // getSupportActionBar gives back the bar that setSupportActionBar installed just above, so
        // the toolbar has to be set before these calls.
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("ট্রেনের ভাড়া | Sample Studio");

        btnEast = (Button) findViewById(R.id.btnEast);
        btnWest = (Button) findViewById(R.id.btnWest);

        btnEast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Price.this, EastFragment.class);
                startActivity(intent);
                // overridePendingTransition has to come right after startActivity so that it
                // replaces this launch's animation. finish() then takes the hub off the back
                // stack.
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });

        btnWest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Price.this, WestFragment.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(Price.this, MainActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if a MainActivity is already in the task, the
            // activities above it are cleared rather than a second MainActivity being stacked on
            // top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.left_in, R.anim.left_out);
            finish();
        }
        // After finish(), the back key is still handed to the default handling, and this method
        // returns whatever that handling returns.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(Price.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                // Returns false even though the up press was handled here; the navigation has
                // already started by this point.
                return false;
        }

        return super.onOptionsItemSelected(item);
    }
}
