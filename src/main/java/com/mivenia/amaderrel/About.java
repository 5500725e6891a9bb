/*
 * Shows the app name from resources and the installed version name under a toolbar with a fixed
 * Bengali title. Both the back key and the toolbar's up arrow start MainActivity with
 * FLAG_ACTIVITY_CLEAR_TOP, play the left_in/left_out slide and finish this screen.
 */
package com.mivenia.amaderrel;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * About page: the app's name and its version name. Back and up go to MainActivity.
 */
public class About extends AppCompatActivity {

    private TextView txAppName, txVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar installed just above, so setSupportActionBar
        // must run first.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setTitle("আমাদের সম্পর্কে | Sample Studio");

        txAppName = (TextView) findViewById(R.id.txAppName);
        txVersion = (TextView) findViewById(R.id.txVersion);

        txAppName.setText(R.string.app_name);

        // Stays empty if the package lookup fails, so the label then reads just "Version ".
        String versionName = "";
        try {
            // Reads the versionName of this app's own installed package; flags 0 asks for no extra
            // package details.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txVersion.setText("Version " + versionName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(About.this, MainActivity.class);
            // CLEAR_TOP removes any screens that sit above an existing MainActivity in the task
            // before it is shown.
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
                Intent intent = new Intent(About.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();
                return false;
        }

        return super.onOptionsItemSelected(item);
    }
}
