/*
 * Splash screen. It reads the cleanData preference, waits 2000 ms through a Handler, then opens
 * WelcomeActivity with a slide-in transition and finishes itself. onDestroy cancels the pending
 * step if the screen closes first.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {
    Context context;
    /**
     * Created during construction on the main thread, so its posted runnable runs on the UI
     * thread.
     */
    Handler handler = new Handler();
    String cleanDataValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        context = this;

        // The "cleanData" value defaults to "0" when the key has never been written.
        SharedPreferences prefs = this.getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);

        // Getting a value from SharedPreferences
        cleanDataValue = prefs.getString("cleanData", "0");

        handler.postDelayed(new Runnable() {
            public void run() {
                Intent it = new Intent(context, WelcomeActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash drops the pending launch of the welcome screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
