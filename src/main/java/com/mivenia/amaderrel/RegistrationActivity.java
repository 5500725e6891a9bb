/*
 * Collects a name, an email value, a phone number and a district, stores them in the "AmaderRel"
 * SharedPreferences with a "register" flag, and then opens MainActivity. If the flag is already
 * set when the screen is created, it schedules the repeating alarm and goes straight to
 * MainActivity. The district field cannot be typed into: tapping it opens a dialog listing
 * districts loaded from DataAdapter, and tapping a row copies that name into the field. The skip
 * button is hidden for launch mode "a" and shown for "b"; it sets the flag without storing any
 * details. Both skip and save call scheduleAlarm, which registers a half-day broadcast to
 * MyAlarmReceiver.
 */
package com.mivenia.amaderrel;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class RegistrationActivity extends AppCompatActivity {

	private ProgressDialog pd;
	DataAdapter dataAdapter;
	private ArrayList<IdName> districtlist;
	private ArrayList<String> sizelist;
	private EditText txName1, txEmail1, txPhone1, txDistrict1;
	private TextView txName, txEmail, txPhone, txDistrict,textView315,textView316;
	Typeface bengaliTypeface;
	Button saveButton,skipButton;
	AlarmManager alarmManager;
	String userName, email, phoneNumber, district,districtName;
	private static final int SUCCESS = 1;
	private static final int FAILURE = 0;
	String launchMode;
	Dialog districtDialog;
	CustomSpinnerAdapter districtAdapter;
	/**
	 * Cached "register" preference read in onCreate; it stays false when the key has never been
	 * written.
	 */
	private Boolean register=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);

		// Same preferences file that the skip and save handlers write, so a user who saved or
		// skipped earlier never sees this form again.
		SharedPreferences sharedPreferences = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
		if (sharedPreferences != null){
			register=sharedPreferences.getBoolean("register", false);
			if(register){
				scheduleAlarm();
				Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in , R.anim.right_out);
				finish();
			}
		}

		// Used for the labels below and for every row of the district list.
		bengaliTypeface = Typeface.createFromAsset(getAssets(), "fonts/NotoSansBengali-Regular.ttf");

		txName1 = (EditText)findViewById(R.id.txName1);//get from editText
		// The email and district fields are bound to the layout ids txJerseySize1 and txTeamName1.
		txEmail1 = (EditText)findViewById(R.id.txJerseySize1);//get from editText
		txPhone1 = (EditText)findViewById(R.id.txPhone1);
		txDistrict1 = (EditText)findViewById(R.id.txTeamName1);

		txName = (TextView)findViewById(R.id.txName);
		txEmail = (TextView)findViewById(R.id.txJerseySize);
		txPhone = (TextView)findViewById(R.id.txPhone);
		txDistrict = (TextView)findViewById(R.id.txTeamName);
		textView315=(TextView)findViewById(R.id.textView315);
		textView316=(TextView) findViewById(R.id.textView316);

		saveButton=(Button)findViewById(R.id.btnSave);
		skipButton=(Button)findViewById(R.id.btnSave1);

		dataAdapter=new DataAdapter(this);

		districtlist=new ArrayList<>();

		// The "a" extra selects the mode: "a" hides the skip button and "b" shows it; any other
		// value leaves the layout's own visibility.
		launchMode=getIntent().getStringExtra("a");
		if(launchMode.equals("a")){
			skipButton.setVisibility(View.GONE);
		}else if(launchMode.equals("b")){
			skipButton.setVisibility(View.VISIBLE);
		}

		// The district list is read once here and reused by the dialog on every tap.
		dataAdapter.open();
		districtlist = dataAdapter.getDistrict();
		dataAdapter.close();


		// Not focusable, so no keyboard appears and the text can only come from a dialog
		// selection.
		txDistrict1.setFocusable(false);
		txDistrict1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A new adapter and dialog are built on each tap, all over the same districtlist.
				districtAdapter = new CustomSpinnerAdapter(RegistrationActivity.this, R.layout.list, R.id.textView1, districtlist);

				districtDialog = new Dialog(RegistrationActivity.this);
				districtDialog.setTitle("Select Your District");
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View dialogView = inflater.inflate(R.layout.listlistview, null, false);
				districtDialog.setContentView(dialogView);
				districtDialog.setCancelable(true);

				ListView lv = (ListView) districtDialog.findViewById(R.id.listView);
				lv.setAdapter(districtAdapter);

				districtDialog.show();

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The position indexes districtlist directly because the adapter is backed
						// by that same list; tapping the third row reads districtlist.get(2).
						districtName = districtlist.get(position).getName();
						txDistrict1.setText(districtName);

						districtDialog.dismiss();
					}
				});

			}
		});

		txName.setTypeface(bengaliTypeface);
		txEmail.setTypeface(bengaliTypeface);
		txPhone.setTypeface(bengaliTypeface);
		txDistrict.setTypeface(bengaliTypeface);
		textView315.setTypeface(bengaliTypeface);
		textView316.setTypeface(bengaliTypeface);


		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(RegistrationActivity.this,MainActivity.class);

				// Only the flag is written here; no name, phone or district is stored on this
				// path.
				SharedPreferences settings = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("register", true);
				editor.commit();

				startActivity(intent);scheduleAlarm();
				overridePendingTransition(R.anim.right_in, R.anim.right_out);
				finish();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Each value is trimmed, so input made only of spaces reads as empty.
				userName = txName1.getText().toString().trim();
				email = txEmail1.getText().toString().trim();
				phoneNumber = txPhone1.getText().toString().trim();
				district = txDistrict1.getText().toString().trim();


				// Only name, district and phone are required. The txEmail1 value may be
				// empty. trim() makes whitespace-only input count as empty.
				if (userName == null || userName.isEmpty() || district == null || district.isEmpty() || phoneNumber == null || phoneNumber.isEmpty()) {


					// The alert offers only Cancel; nothing is stored and the form stays open for
					// correction.
					AlertDialog.Builder builder = new AlertDialog.Builder(RegistrationActivity.this);

					builder.setTitle(R.string.app_name);

					builder.setMessage("অনুগ্রহ করে আপনার সঠিক তথ্য দিন");

					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});

					builder.show();


				}else {

					// Store SharedPreferences
					SharedPreferences settings = getSharedPreferences("AmaderRel", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("name", userName);
					editor.putString("phone", phoneNumber);
					// The same txEmail1 value is stored under both "email" and "email_id".
					editor.putString("email", email);
					editor.putString("email_id", email);
					editor.putString("district", district);
					editor.putBoolean("register", true);
					// commit() writes synchronously, so the flag is stored before the alarm is set
					// and this screen finishes.
					editor.commit();
					scheduleAlarm();


					// Sends an analytics event whose action is the email; for a name A"B, email x,
					// district D and phone 1 the label is UserInfo,"A""B","x","D","1".
					Tracker t = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);

					// The label is a quoted, comma-separated record:
					// UserInfo,"<name>","<email>","<district>","<phone>". A quote inside a value is
					// doubled, as CSV escapes it.
					t.send(new HitBuilders.EventBuilder()
							.setCategory("UserInfo")
							.setAction(email)
							.setLabel("UserInfo,\"" + userName.replace("\"", "\"\"") + "\",\"" + email.replace("\"", "\"\"")
									+ "\",\"" + district.replace("\"", "\"\"") + "\",\"" + phoneNumber.replace("\"", "\"\"") + "\"").build());

					Intent intent = new Intent(RegistrationActivity.this, MainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in , R.anim.right_out);
					finish();

				}
			}
		});


	}

	/**
	 * Reusing the same request code and receiver intent with FLAG_UPDATE_CURRENT yields the same
	 * PendingIntent each time, so AlarmManager replaces any earlier alarm instead of adding a
	 * second. The first delivery is due at the current time.
	 */
	public void scheduleAlarm() {

		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, MyAlarmReceiver.REQUEST_CODE,
				new Intent(getApplicationContext(), MyAlarmReceiver.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		long firstMillis = System.currentTimeMillis();
		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// Every 12 hours. Inexact repeating lets the system shift and batch deliveries.
		// RTC_WAKEUP wakes the device.
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis,
				AlarmManager.INTERVAL_HALF_DAY, pendingIntent);

	}

	/**
	 * List adapter that draws each district name in the Bengali font; it is an inner class so it
	 * can read bengaliTypeface.
	 */
	class CustomSpinnerAdapter extends ArrayAdapter<IdName> {

		ArrayList<IdName> items;

		Context context;

		public CustomSpinnerAdapter(Context context, int resource, int textViewResourceId,
									ArrayList<IdName> objects) {

			super(context, resource, textViewResourceId, objects);

			this.items = objects;

			this.context = context;
		}

		@Override

		public View getView(int position, View convertView, ViewGroup parent) {

			// A recycled row is reused and a new one is inflated only when convertView is null.
			View v = convertView;

			if (v == null) {

				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = inflater.inflate(R.layout.list, parent, false);

			}

			TextView tvItem = (TextView) v.findViewById(R.id.textView1);
			// items is the same list handed to super, so positions match the dialog's row order.
			tvItem.setText(items.get(position).getName());
			tvItem.setTypeface(bengaliTypeface);

			return v;
		}
	}

}
