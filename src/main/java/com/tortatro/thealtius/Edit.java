/*
 * Lets a signed-in user edit their profile. onCreate fills the form from the JSON cached in shared
 * preferences "TheAltius" under "response", and wires the two date fields to date-picker dialogs
 * that write d/M/yyyy text back. The save listener checks connectivity, required fields and e-mail
 * format, then runs Register on a worker thread. Register sends every field plus the device IMEI
 * and the stored id to the service, overwrites the cached response with the reply, and then either
 * finishes or warns that the e-mail exists. A Handler dismisses the progress dialog when the
 * worker ends.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit extends Activity {
	private EditText fname, lname, email, city, phone, dob, aniversary;
	private ConnectivityManager conMgr;
	/**
	 * Taken from the cached "info" object and sent back as the "id" parameter of the edit request.
	 */
	private String _id;
	ProgressDialog dialog;
	static final int DATE_DIALOG_ID = 0;

	static final int DATE_DIALOG_ID_A = 1;
	private Button save;
	/**
	 * The save listener writes this after removing spaces, and the worker thread reads it when
	 * building the request.
	 */
	protected String Number_String;
	public final Pattern Emailpattern = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	TelephonyManager tm;
	String email_String;
	/**
	 * Both pickers share these three fields: they seed a dialog when it is created and hold
	 * whichever date was picked last. onCreate starts them at today.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit);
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
		save = (Button) findViewById(R.id.save);
		save.setOnClickListener(saveclick);
		dob.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the field still handles it. The
				// id decides which listener onCreateDialog attaches.
				showDialog(DATE_DIALOG_ID);
				return false;
			}
		});
		aniversary.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				showDialog(DATE_DIALOG_ID_A);
				return false;
			}
		});
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Register overwrites this cached reply after every save. All values are read before any
		// is shown, so a missing key leaves the whole form empty.
		SharedPreferences pref = getSharedPreferences("TheAltius", 0);
		String response = pref.getString("response", "");
		try {
			JSONObject jsonObject = new JSONObject(response);
			JSONObject infoObj = jsonObject.getJSONObject("info");
			_id = infoObj.getString("id");
			String _email = infoObj.getString("Email_id");
			String _fname = infoObj.getString("fname");
			String _lname = infoObj.getString("lname");
			String _city = infoObj.getString("city");
			String _phone = infoObj.getString("Phone");
			String _dob = infoObj.getString("Dob");
			String _aniv = infoObj.getString("anniversary");
			fname.setText(_fname);
			lname.setText(_lname);
			email.setText(_email);
			city.setText(_city);
			phone.setText(_phone);
			// These two values mark an unset date and show as blank. Any other value is
			// reformatted, so "1990-07-15" becomes "15/07/1990".
			if (_dob.equals("1970-01-01") || _dob.equals("0000-00-00")) {
				dob.setText("");
			} else {
				dob.setText(changeDateFormat(_dob));
			}
			if (_aniv.equals("1970-01-01") || _aniv.equals("0000-00-00")) {
				aniversary.setText("");
			} else {
				aniversary.setText(changeDateFormat(_aniv));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ImageButton home = (ImageButton) findViewById(R.id.close);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Converts yyyy-MM-dd to dd/MM/yyyy by parsing, then re-formatting with the same
	 * SimpleDateFormat after applyPattern.
	 */
	public String changeDateFormat(String datestring) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Date OldDate = null;
		try {
			OldDate = sdf.parse(datestring);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		sdf.applyPattern("dd/MM/yyyy");
		String NewDateString = sdf.format(OldDate);
		return NewDateString;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			// Formatting now as yyyy/MM/dd and parsing it back gives today at midnight. A date
			// picked for today therefore compares equal and is accepted.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");

			Date currDate = new Date();
			Date todayWithZeroTime = null;
			try {
				todayWithZeroTime = sdf1.parse(sdf1.format(currDate));
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
				// monthOfYear is 0-based, hence the +1 before parsing.
				Date selectedDate = sdf.parse(year + "/" + (monthOfYear + 1)
						+ "/" + dayOfMonth);

				if (selectedDate.compareTo(todayWithZeroTime) <= 0) {
					mDay = dayOfMonth;
					mMonth = monthOfYear;
					mYear = year;
					updateDisplay();
				} else {
					// A future date leaves the field text unchanged.
					new AlertDialog.Builder(Edit.this)
							.setMessage("Birthdate should not be in future")
							.setNeutralButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int whichButton) {

										}
									}).show();
				}

			} catch (Exception e) {
				e.getMessage();

			}
		}
	};
	private DatePickerDialog.OnDateSetListener mAniSetListener = new DatePickerDialog.OnDateSetListener() {

		// Unlike the birth-date picker, this one accepts any date, future ones included.
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDisplayani();
		}
	};

	/**
	 * Day and month are not zero-padded, so 5 March 1990 shows as "5/3/1990", unlike the
	 * "05/03/1990" that changeDateFormat produces.
	 */
	private void updateDisplay() {
		dob.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mDay).append("/").append(mMonth + 1).append("/")
				.append(mYear).append(""));
	}

	private void updateDisplayani() {
		aniversary.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mDay).append("/").append(mMonth + 1).append("/")
				.append(mYear)

				.append(""));
	}

	/**
	 * showDialog calls this the first time each id is used, and the Activity keeps the created
	 * dialog for that id. The stored date therefore seeds only a dialog's first appearance.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);
		case DATE_DIALOG_ID_A:
			return new DatePickerDialog(this, mAniSetListener, mYear, mMonth,
					mDay);

		}
		return null;
	}

	private boolean checkEmail(String id) {
		return Emailpattern.matcher(id).matches();

	}

	private View.OnClickListener saveclick = new View.OnClickListener() {
		private String FName_String;
		private String LName_String;
		private String Email_String;
		private String City_string;

		@Override
		public void onClick(View v) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {
				FName_String = fname.getText().toString();
				LName_String = lname.getText().toString();
				Number_String = phone.getText().toString();
				Email_String = email.getText().toString();
				City_string = city.getText().toString();
				String dob_string = dob.getText().toString();
				String aniv_string = aniversary.getText().toString();
				// Spaces are removed, so "98 76 54" is sent as "987654".
				if (Number_String.contains(" ")) {
					Number_String = Number_String.replaceAll(" ", "");
				}
				System.out.println("number" + Number_String);
				// All seven fields are required. This check runs before the e-mail check, so an
				// empty e-mail gets the "Incomplete" alert.
				if (FName_String.equals("") || Email_String.equals("")
						|| Number_String.equals("") || LName_String.equals("")
						|| City_string.equals("") || dob_string.equals("")
						|| aniv_string.equals("")) {

					AlertDialog builder = new AlertDialog.Builder(Edit.this)
							.create();
					builder.setTitle("Incomplete");
					builder.setMessage("Kindly fill the required fields");
					builder.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { 
							builder.dismiss();
						}
					});
					builder.show();
				}

				else if (!checkEmail(Email_String)) {
					AlertDialog builder = new AlertDialog.Builder(Edit.this)
							.create();
					builder.setTitle("Invalid e-mail Address");
					builder.setMessage("Kindly fill a valid Email Address");
					builder.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { 
							builder.dismiss();
						}
					});
					builder.show();
				} else {

					// Kept in the field so the handler created below can dismiss it once the
					// worker finishes.
					dialog = ProgressDialog.show(Edit.this, "Please Wait",
							"Loading ....", true);
					final Handler handler = new Handler() {
						@Override
						public void handleMessage(Message msg) {

							dialog.dismiss();

						}
					};
					Thread checkUpdate = new Thread() {
						@Override
						public void run() {
							Register();
							// This is sent whatever Register did, so the progress dialog always
							// closes. The finish or alert that Register posted runs separately on
							// the UI thread.
							handler.sendEmptyMessage(0);
						}

						private void Register() {
							// Connectivity is checked again because the worker runs after the
							// click-time check.
							ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
							if (conMgr.getActiveNetworkInfo() != null
									&& conMgr.getActiveNetworkInfo()
											.isAvailable()
									&& conMgr.getActiveNetworkInfo()
											.isConnected()) {
								JSONObject jsonObject;

								try {
									HttpClient httpclient = new DefaultHttpClient();
									// Names, phone, e-mail and city pass through Uri.encode. The
									// dates go exactly as shown in the fields, e.g. "15/07/1990",
									// and the IMEI and _id are appended as they are.
									HttpPost httppost = new HttpPost(
											"http://test.dev.example/app/service.php"
													+ "?method=edit_info" + "&"
													+

													"fname" + "="
													+ Uri.encode(FName_String) + "&"
													+

													"lname" + "="
													+ Uri.encode(LName_String) + "&"
													+

													"phone" + "="
													+ Uri.encode(Number_String) + "&"
													+

													"email" + "="
													+ Uri.encode(Email_String) + "&"
													+

													"city" + "=" + Uri.encode(City_string)
													+ "&" +

													"DOB" + "=" + dob_string
													+ "&" +

													"anniversary" + "="
													+ aniv_string + "&" +

													"IMEI_ID" + "="
													+ tm.getDeviceId().toString() + "&" +

													"id" + "=" + _id);

									HttpResponse response = httpclient
											.execute(httppost);
									String responseStr = EntityUtils
											.toString(response.getEntity());
									jsonObject = new JSONObject(responseStr);
									String error = jsonObject
											.getString("error");

									// The reply replaces the cached response whatever its error
									// code, so the next onCreate fills the form from it.
									SharedPreferences pref = getSharedPreferences(
											"TheAltius", 0);
									SharedPreferences.Editor ed = pref.edit();
									ed.putString("response", responseStr);
									ed.commit();
									System.out.println(" error" + error);
									// "0" closes the screen and "1" means the e-mail is taken. Any
									// other code only lets the handler dismiss the progress
									// dialog.
									if (error.equals("0")) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												finish();
											}
										});
									} else if (error.equals("1")) {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												AlertDialog builder = new AlertDialog.Builder(
														Edit.this).create();
												builder.setTitle("Email Already Exist");
												builder.setMessage("Email You have enter is alredy exists");
												builder.setButton("OK",new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) { 
														builder.dismiss();
													}
												});
												builder.show();
											}
										});
									}

								} catch (Exception e) {
									e.printStackTrace();

								}
							}
						}

					};
					checkUpdate.setPriority(Thread.MAX_PRIORITY);
					checkUpdate.start();
				}
			} else {
				AlertDialog builder = new AlertDialog.Builder(Edit.this).create();
				builder.setTitle("No Internet connection");
				builder.setMessage("Kindly check your internet connection and try again.");
				builder.setButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
						dialog.dismiss();
					}
				});
				builder.show();
			}
		}
	};

	/**
	 * Walks the view tree depth-first and gives every TextView, including Buttons and EditTexts,
	 * the font. A null container or font does nothing.
	 */
	public static final void setAppFont(ViewGroup mContainer, Typeface mFont) {
		if (mContainer == null || mFont == null)
			return;

		final int mCount = mContainer.getChildCount();

		// Loop through all of the children.
		for (int i = 0; i < mCount; ++i) {
			final View mChild = mContainer.getChildAt(i);
			if (mChild instanceof TextView) {
				// Set the font if it is a TextView.
				((TextView) mChild).setTypeface(mFont);
			} else if (mChild instanceof ViewGroup) {
				// Recursively attempt another ViewGroup.
				setAppFont((ViewGroup) mChild, mFont);
			}
		}
	}
}
