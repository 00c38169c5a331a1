/*
 * A member fills in the song, dedication, occasion, date and time. On submit every field must be
 * non-empty, and the request is mailed together with the name, e-mail and phone that Register
 * stored in the "TheAltius" preferences. The date field opens a managed dialog through showDialog,
 * which onCreateDialog builds from mYear, mMonth and mDay; picking a date writes those fields back
 * and fills the field.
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

import java.util.Calendar;

/**
 * A member asks the lounge for a song by mail.
 */
public class RequestaSong extends Activity {
	/**
	 * The id passed to showDialog and matched in onCreateDialog.
	 */
	protected static final int DATE_DIALOG_ID_A = 0;
	private EditText song, dedicated_to, ocassion, date, time;

	/**
	 * The picker's last chosen date, set to today in onCreate. mMonth is zero-based, as Calendar's
	 * months are.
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
			// monthOfYear counts from 0, hence the +1: month index 0 is written as 1. The date
			// reads year first, unlike Register's day-first form.
			date.setText(new StringBuilder().append(mYear).append("/")
					.append(mMonth + 1).append("/").append(mDay));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_a_song);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		MainActivity.setAppFont(mContainer, font);

		song = (EditText) findViewById(R.id.enter_song);
		dedicated_to = (EditText) findViewById(R.id.enter_dedicated_to);
		ocassion = (EditText) findViewById(R.id.enter_ocassion);
		date = (EditText) findViewById(R.id.enter_date);
		time = (EditText) findViewById(R.id.enter_time);
		ImageButton Submit = (ImageButton) findViewById(R.id.submit);
		Submit.setOnClickListener(submitlistener);
		// Seeding with today makes the first picker open on the current date.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		ImageButton home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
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
				// showDialog builds the dialog through onCreateDialog once and reuses it on later
				// calls, so mYear, mMonth and mDay only seed its first opening.
				showDialog(DATE_DIALOG_ID_A);
			}
		});
	}

	View.OnClickListener submitlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The fields are checked in this order, and the first empty one stops the loop with a
			// single alert.
			EditText[] fields = { song, dedicated_to, ocassion, date, time };
			for (EditText field : fields) {
				if (field.getText().toString().equals("")) {
					final AlertDialog builder1 = new AlertDialog.Builder(
							RequestaSong.this).create();
					builder1.setTitle("Incomplete");
					builder1.setMessage("Kindly fill in all the fields in order to request your song.");
					builder1.setButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							builder1.dismiss();
						}
					});
					builder1.show();
					return;
				}
			}
			// Values missing from the preferences, for example for a guest who never registered,
			// default to empty strings, and the mail is still built.
			SharedPreferences pref = getSharedPreferences("TheAltius", 0);
			String total = "Name : " + pref.getString("FName", "")
					+ "\nEmail : " + pref.getString("Email", "")
					+ "\nPhone Number : " + pref.getString("Phone", "")
					+ "\nSong : " + song.getText().toString()
					+ "\nDedicated to : " + dedicated_to.getText().toString()
					+ "\nOccasion : " + ocassion.getText().toString()
					+ "\nDate : " + date.getText().toString()
					+ "\nTime : " + time.getText().toString();
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
					new String[] { "lounge@members-club.example" });
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Song Request");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, total);
			// Sending is left to the chosen mail app, and this screen stays open after the
			// chooser.
			startActivity(Intent.createChooser(emailIntent, "Send email..."));
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID_A:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		}
		return null;
	}
}
