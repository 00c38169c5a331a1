/*
 * One screen serves two flows: registering validates seven fields and sends them, and logging in
 * sends the membership id. Both go through service(), which checks connectivity, shows a progress
 * dialog and runs Register() on a worker thread. Register() reads the JSON "error" code of the
 * reply and, on success, stores the member in the "TheAltius" preferences that other screens read.
 * Alerts from the worker go through alertOnUiThread, and a main-thread Handler dismisses the
 * progress dialog once the request ends, whatever its outcome.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;

import java.net.URLEncoder;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Membership: a new member registers and gets a confirmation mail; a member who already has a
 * membership id logs in with it on this device and sees the profile.
 */
public class Register extends Activity {
	private EditText fname, lname, email, phone, city, dob, aniversary, mid;
	/**
	 * Supplies the device id that is appended to both queries as IMEI_ID.
	 */
	TelephonyManager tm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");
		ViewGroup mContainer = (ViewGroup) findViewById(
				android.R.id.content).getRootView();
		MainActivity.setAppFont(mContainer, font);

		fname = (EditText) findViewById(R.id.enter_fname);
		lname = (EditText) findViewById(R.id.enter_lname);
		email = (EditText) findViewById(R.id.enter_email);
		phone = (EditText) findViewById(R.id.enter_phone);
		city = (EditText) findViewById(R.id.enter_city);
		dob = (EditText) findViewById(R.id.enter_dob);
		aniversary = (EditText) findViewById(R.id.enter_aniversary);
		mid = (EditText) findViewById(R.id.enter_mid);
		datePicker(dob);
		datePicker(aniversary);

		Button register = (Button) findViewById(R.id.submit);
		register.setOnClickListener(registerlistener);
		Button login = (Button) findViewById(R.id.okbtn);
		login.setOnClickListener(loginlistener);
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void datePicker(final EditText field) {
		field.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Calendar c = Calendar.getInstance();
				new DatePickerDialog(Register.this,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker's month is zero-based, hence the +1. The date is
								// written day first, so the 5th of the third month reads "5/3/"
								// followed by the year.
								field.setText(dayOfMonth + "/" + (monthOfYear + 1)
										+ "/" + year);
							}
						}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH)).show();
				// Returning false leaves the touch to the field as well.
				return false;
			}
		});
	}

	View.OnClickListener registerlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The order must match names below, because values[i] is sent under names[i]. Only the
			// phone loses its spaces, so "98 76" is sent as "9876".
			String[] values = { fname.getText().toString(),
					lname.getText().toString(), email.getText().toString(),
					phone.getText().toString().replaceAll(" ", ""),
					city.getText().toString(), dob.getText().toString(),
					aniversary.getText().toString() };
			for (String value : values) {
				if (value.equals("")) {
					alert("Incomplete", "Kindly fill the required fields");
					return;
				}
			}
			// values[2] is the e-mail, checked only after every field is known to be non-empty.
			if (!Patterns.EMAIL_ADDRESS.matcher(values[2]).matches()) {
				alert("Invalid e-mail Address", "Kindly fill a valid Email Address");
				return;
			}
			String[] names = { "fname", "lname", "email", "phone", "city", "DOB",
					"anniversary" };
			String query = "method=register";
			try {
				for (int i = 0; i < names.length; i++) {
					// Encoding each value keeps an "&" or "=" inside a field from splitting the
					// query: a city "A&B" is sent as "A%26B".
					query += "&" + names[i] + "=" + URLEncoder.encode(values[i], "UTF-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			service(query + "&IMEI_ID=" + tm.getDeviceId());
		}
	};

	View.OnClickListener loginlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// trim() makes an id of only spaces count as empty.
			String id = mid.getText().toString().trim();
			if (id.equals("")) {
				alert("Incomplete", "Kindly fill your membership id");
				return;
			}
			service("method=login&mid=" + Uri.encode(id) + "&IMEI_ID=" + tm.getDeviceId());
		}
	};

	private void service(final String query) {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active, available and connected network the request stops here, before any
		// dialog or thread starts.
		if (conMgr.getActiveNetworkInfo() == null
				|| !conMgr.getActiveNetworkInfo().isAvailable()
				|| !conMgr.getActiveNetworkInfo().isConnected()) {
			alert("No Internet connection",
					"Kindly check your internet connection and try again.");
			return;
		}
		final ProgressDialog dialog = ProgressDialog.show(Register.this,
				"Please Wait", "Loading ....", true);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();
			}
		};
		Thread checkUpdate = new Thread() {
			@Override
			public void run() {
				Register(query);
				// Sent after Register() returns, including when it caught an exception, so the
				// progress dialog always closes.
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.setPriority(Thread.MAX_PRIORITY);
		checkUpdate.start();
	}

	/**
	 * Runs on the worker thread. The query's first parameter picks the branch, so a register query
	 * must start with "method=register"; anything else is handled as login. Error "0" stores the
	 * member and, for login, also the QR value and the whole reply, then opens UserProfile with
	 * the info object. Error "1" shows an alert. Any other code, or a reply without "error", shows
	 * nothing.
	 */
	private void Register(String query) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"http://www.hotelservice.example/app/service.php?" + query);
			HttpResponse response = httpclient.execute(httppost);
			String responseStr = EntityUtils.toString(response.getEntity());
			JSONObject jsonObject = new JSONObject(responseStr);
			String error = jsonObject.getString("error");
			SharedPreferences.Editor ed = getSharedPreferences("TheAltius", 0).edit();
			if (query.startsWith("method=register")) {
				if (error.equals("0")) {
					ed.putString("mid", jsonObject.getString("mid"));
					// The register reply carries only the mid, so name, e-mail and phone are taken
					// from the form as typed. The phone keeps its spaces here, unlike the value
					// sent.
					ed.putString("FName", fname.getText().toString());
					ed.putString("Email", email.getText().toString());
					ed.putString("Phone", phone.getText().toString());
					ed.commit();
					// No title. With finishOnOk true, the screen closes once the guest dismisses
					// this alert.
					alertOnUiThread(null,
							"An email has been sent to you for confirmation. Kindly click on the link for login process.",
							true);
				} else if (error.equals("1")) {
					alertOnUiThread("Email Already Exist",
							"Email You have enter is alredy exists", false);
				}
			} else if (error.equals("0")) {
				JSONObject infoObj = jsonObject.getJSONObject("info");
				ed.putString("mid", infoObj.getString("id"));
				ed.putString("FName", infoObj.getString("fname"));
				ed.putString("Phone", infoObj.getString("Phone"));
				ed.putString("Email", infoObj.getString("Email_id"));
				ed.putString("qr", infoObj.getString("qrimage"));
				ed.putString("response", responseStr);
				ed.commit();
				Intent i = new Intent(getApplicationContext(), UserProfile.class);
				i.putExtra("info", infoObj.toString());
				startActivity(i);
				finish();
			} else if (error.equals("1")) {
				alertOnUiThread(null, "No user Registered", false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Dialogs can only be shown from the main thread, so the worker calls this instead of alert().
	 */
	private void alertOnUiThread(final String title, final String message,
			final boolean finishOnOk) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog builder = alert(title, message);
				if (finishOnOk) {
					builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
						public void onDismiss(DialogInterface dialog) {
							finish();
						}
					});
				}
			}
		});
	}

	/**
	 * The dialog is already showing when returned, so callers add listeners to a visible dialog.
	 */
	private AlertDialog alert(String title, String message) {
		final AlertDialog builder = new AlertDialog.Builder(Register.this).create();
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				builder.dismiss();
			}
		});
		builder.show();
		return builder;
	}
}
