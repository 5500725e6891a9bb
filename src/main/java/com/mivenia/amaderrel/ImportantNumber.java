/*
 * Browses contacts at two levels in one ListView: first the groups from
 * DataAdapter.getContactInfo, then the numbers of the tapped group from getContactNumber. The
 * showingNumbers flag decides both what a tap does and how CustomAdapter draws each row, so it
 * must be set before a new adapter is attached. Both lists hold ContactNumber objects, and numbers
 * is reloaded from the database on each group tap.
 */
package com.mivenia.amaderrel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

/**
 * Contact groups first; a group shows its numbers in the same list, and a number opens the
 * dialler. Back from the numbers returns to the groups, back from the groups to MainActivity.
 */
public class ImportantNumber extends AppCompatActivity {

    private ListView listView;
    private DataAdapter dbAdapter;
    /**
     * groups is loaded once in onCreate; numbers is replaced on every group tap and holds the
     * group opened last.
     */
    private ArrayList<ContactNumber> groups, numbers;
    /**
     * False means groups are shown and true means numbers are shown. The click listener, both back
     * handlers and CustomAdapter.getView read it.
     */
    private boolean showingNumbers = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_number);
        Tracker t = ((MyApplication) this.getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        t.setScreenName("গুরুত্বপূর্ণ নম্বর");
        t.send(new HitBuilders.AppViewBuilder().build());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        listView = (ListView) findViewById(R.id.listView);

        dbAdapter = new DataAdapter(this);
        dbAdapter.open();
        groups = dbAdapter.getContactInfo();
        dbAdapter.close();
        showGroups();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list behind the current adapter, which is numbers or groups
                // to match the flag.
                if (showingNumbers) {
                    // ACTION_DIAL only opens the dialler with the number filled in; placing the
                    // call is left to the user.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numbers.get(position).getPhone()));
                    startActivity(intent);
                } else {
                    showNumbers(groups.get(position));
                }
            }
        });
    }

    private void showGroups() {
        // The flag is cleared before the adapter is set, because getView reads it to choose which
        // fields to draw.
        showingNumbers = false;
        getSupportActionBar().setTitle("গুরুত্বপূর্ণ নম্বর");
        listView.setAdapter(new CustomAdapter(this, groups));
    }

    private void showNumbers(ContactNumber group) {
        dbAdapter.open();
        // Looks up the numbers by the group's id; the database is reopened for this read and
        // closed right after.
        numbers = dbAdapter.getContactNumber(group.getId());
        dbAdapter.close();
        // Set only after numbers is filled and before setAdapter, so a tap or a redraw never sees
        // the flag without its list.
        showingNumbers = true;
        getSupportActionBar().setTitle(group.getB_name());
        listView.setAdapter(new CustomAdapter(this, numbers));
    }

    private void backToMain() {
        Intent it = new Intent(ImportantNumber.this, MainActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (showingNumbers) {
                // Handled here, so the key does not go on to close this screen.
                showGroups();
                return true;
            }
            backToMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                if (showingNumbers) {
                    showGroups();
                } else {
                    backToMain();
                }
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows in R.layout.contact_list. A group (three-argument ContactNumber) shows b_name over
     * e_name; a number (four-argument ContactNumber) shows name over phone.
     */
    class CustomAdapter extends ArrayAdapter<ContactNumber> {
        ArrayList<ContactNumber> items;
        Context context;

        public CustomAdapter(Context context, ArrayList<ContactNumber> objects) {
            // R.id.tvName is the field ArrayAdapter would fill on its own; getView below inflates
            // and fills the row itself instead.
            super(context, R.layout.contact_list, R.id.tvName, objects);
            this.items = objects;
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // A recycled row is reused as it is. Both text views are set on every call, so no
            // stale text remains.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.contact_list, parent, false);
            }
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            TextView tvDetail = (TextView) view.findViewById(R.id.tvDetail);

            ContactNumber item = items.get(position);
            // Reads the activity's flag at draw time, so the fields shown follow the flag's value
            // when the row is drawn, not when the adapter was built.
            if (showingNumbers) {
                tvName.setText(item.getName());
                tvDetail.setText(item.getPhone());
            } else {
                tvName.setText(item.getB_name());
                tvDetail.setText(item.getE_name());
            }
            return view;
        }
    }
}
