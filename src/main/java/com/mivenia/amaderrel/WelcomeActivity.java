/*
 * Shows the welcome layout only for the instant before handing control to registration, and keeps
 * no state of its own.
 */
package com.mivenia.amaderrel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // Hands straight on to RegistrationActivity, which itself forwards a registered user to
        // MainActivity. Extra "a" = "b" shows the skip button there. finish() keeps back
        // navigation from returning here.
        Intent intent = new Intent(WelcomeActivity.this, RegistrationActivity.class);
        intent.putExtra("a", "b");
        startActivity(intent);
        // Called right after startActivity so the slide animation applies to this transition and
        // not to a later one.
        overridePendingTransition(R.anim.right_in, R.anim.right_out);
        finish();
    }
}
