/*
 * Collects a visit date and five guest names. It sends them, together with the member's name,
 * email and phone from the "TheAltius" preferences, to a mail app through an ACTION_SEND chooser.
 * Tapping the date field opens a DatePickerDialog through showDialog and onCreateDialog; onCreate
 * seeds the picker with today. The chosen values are held in mYear, mMonth and mDay, and
 * updateDisplay writes them back to the field. Submission is refused with an alert until every
 * field is filled.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Calendar;

public class Guest_list extends Activity {
	/**
	 * The id passed to showDialog and matched in onCreateDialog.
	 */
	protected static final int DATE_DIALOG_ID_A = 0;
	private EditText date;
	private EditText guest1, guest2, guest3, guest4, guest5;

	/**
	 * Picker state; mMonth is zero-based, as Calendar and DatePicker use it.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplay();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guest_list);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");

		// The window's root view goes to MainActivity.setAppFont along with the Antipasto font.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		MainActivity.setAppFont(mContainer, font);

		TextView welcome_text = (TextView) findViewById(R.id.welcome_user);

		date = (EditText) findViewById(R.id.Date);
		guest1 = (EditText) findViewById(R.id.Guest1);
		guest2 = (EditText) findViewById(R.id.Guest2);
		guest3 = (EditText) findViewById(R.id.Guest3);
		guest4 = (EditText) findViewById(R.id.Guest4);
		guest5 = (EditText) findViewById(R.id.Guest5);
		ImageButton Submit = (ImageButton) findViewById(R.id.submit);
		Submit.setOnClickListener(submitlistener);
		// Seeds the picker with today's date so the first dialog opens there.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		ImageButton home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Home finishes this screen and starts MainActivity afresh, while close below only
				// finishes.
				finish();
				Intent i = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(i);

			}
		});

		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

		date.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
				// After the first call the Activity keeps the dialog, so onCreateDialog runs only
				// once.
				showDialog(DATE_DIALOG_ID_A);
			}
		});

	}

	View.OnClickListener submitlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A field counts as empty only when its text is exactly empty, so spaces alone pass
			// the check.
			if (date.getText().toString().equals("") || guest1.getText().toString().equals("") || 
					guest2.getText().toString().equals("") || guest3.getText().toString().equals("")
					|| guest4.getText().toString().equals("") || guest5.getText().toString().equals("")) {
				final AlertDialog builder1 = new AlertDialog.Builder(
						Guest_list.this).create();

				builder1.setTitle("Incomplete");
				builder1.setMessage("Kindly fill in date and guest names in order to submit your guest list.");
				builder1.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						builder1.dismiss();
					}
				});
				builder1.show();
			} else {
				SharedPreferences pref = getSharedPreferences("TheAltius", 0);
				String name = "Name : " + pref.getString("FName", "");
				String email = "\nEmail : " + pref.getString("Email", "");
				String phone = "\nPhone Number : " + pref.getString("Phone", "");
				String datef = "\nDate : " + date.getText().toString();
				String guest_name1 = "\nGuest 1 : " + guest1.getText().toString();
				String guest_name2 = "\nGuest 2 : " + guest2.getText().toString();
				String guest_name3 = "\nGuest 3 : " + guest3.getText().toString();
				String guest_name4 = "\nGuest 4 : " + guest4.getText().toString();
				String guest_name5 = "\nGuest 5 : " + guest5.getText().toString();
				
				// Gives lines such as "Name : …", "Email : …", and so on through "Guest 5 : …",
				// separated by newlines; only the first line has no leading newline.
				String total = name + email + phone + datef + guest_name1 + guest_name2 + guest_name3 + guest_name4 +
						guest_name5;
				// Recipients go in as String arrays under EXTRA_EMAIL and EXTRA_CC. The chooser
				// lets the user pick which app sends the message.
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(
						android.content.Intent.EXTRA_EMAIL,
						new String[] { 
								"info@members-club.example" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Guest List");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,total);
				emailIntent
						.putExtra(
								android.content.Intent.EXTRA_CC,
								new String[] { "pr@members-club.example"," lounge@members-club.example",
										"fandbmgr@members-club.example" });

				startActivity(Intent.createChooser(emailIntent,
						"Send email..."));
			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case DATE_DIALOG_ID_A:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		// Any id other than DATE_DIALOG_ID_A gets no dialog.
		return null;
	}

	private void updateDisplay() {

		// Adds 1 to turn the zero-based month into a calendar month, so month index 2 and day 5
		// appear as "…/3/5", without zero padding.
		date.setText(new StringBuilder().append(mYear).append("/")

		.append(mMonth + 1).append("/").append(mDay).append(""));

	}

	/**
	 * Left-pads values below 10 with one zero, so 7 becomes "07" and 12 stays "12".
	 */
	private static String pad(int c) {

		if (c >= 10)

			return String.valueOf(c);

		else

			return "0" + String.valueOf(c);

	}

}
