/*
 * Shows the member's card: the membership id and QR image come from the "TheAltius" preferences,
 * and buttons lead to privileges, profile editing, re-registration or logout. Opening the screen
 * sets "logoutcheck" to "1". A successful server logout clears the stored member fields, sets the
 * flag back to "0" and opens Register. The logout request runs on a worker thread: dialogs are
 * posted back with runOnUiThread, and a Handler closes the progress dialog once the request ends.
 * Privileges and logout are only attempted when ConnectivityManager reports an active, connected
 * network.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Every click handler is an instance field, so each one is built before onCreate runs and attached
 * there.
 */
public class Gold_MemberShip extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldmembership);

		// The script font is applied only to the heading; the Antipasto font loaded below styles
		// the membership id.
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Snell Roundhand Black Script.ttf");
		final ImageButton home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent();
				// Before finishing, the screen returns result code 123 with an empty intent, so a
				// caller that started it for a result can tell that the home button closed it.
				setResult(123, i);
				finish();
			}
		});
		TextView gold_text = (TextView) findViewById(R.id.Gold_member);
		ImageView qr_code = (ImageView) findViewById(R.id.qr_code);
		TextView mid = (TextView) findViewById(R.id.set_memeber_ship_id);
		Button edit = (Button) findViewById(R.id.edit_button);
		Button change = (Button) findViewById(R.id.change_button);
		Button logout = (Button) findViewById(R.id.logout_button);
		ImageButton gold_member = (ImageButton) findViewById(R.id.myprevileges);
		gold_member.setOnClickListener(rooms_gold_listener);

		gold_text.setTypeface(font);

		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");
		edit.setOnClickListener(editlistener);

		change.setOnClickListener(changelistener);
		logout.setOnClickListener(logoutlistener);

		// Mode 0 is Context.MODE_PRIVATE. "qr" holds the location given to ImageLoader and "mid"
		// holds the membership id.
		SharedPreferences pref = getSharedPreferences("TheAltius", 0);
		String qr_image = pref.getString("qr", "");
		mid.setText(pref.getString("mid", ""));
		mid.setTypeface(font1);
		ImageLoader imageLoader = new ImageLoader(this);
		imageLoader.DisplayImage(qr_image, qr_code);
		// Marks the session as logged in; only the success path of logout writes "0" back.
		SharedPreferences.Editor ed = pref.edit();
		ed.putString("logoutcheck", "1");
		ed.commit();

	}

	View.OnClickListener rooms_gold_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when there is no network, so the null test must
			// come before the other two calls.
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {

				Intent i = new Intent(getApplicationContext(),
						GoldMemberShipPrevileges.class);
				startActivity(i);
			}

			else {

				AlertDialog builder = new AlertDialog.Builder(
						Gold_MemberShip.this).create();
				builder.setTitle("No Internet connection");
				builder.setMessage("Kindly check your internet connection and try again.");
				builder.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();

			}
		}
	};

	View.OnClickListener editlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent i = new Intent(getApplicationContext(), Edit.class);
			startActivity(i);

		}
	};

	View.OnClickListener changelistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Removes only the cached QR entry before Register opens; the membership id and
			// contact fields stay stored.
			SharedPreferences pref = getSharedPreferences("TheAltius", 0);
			if (pref.contains("qr")) {
				SharedPreferences.Editor ed = pref.edit();
				ed.remove("qr");
				ed.commit();
			}
			Intent i = new Intent(getApplicationContext(), Register.class);
			startActivity(i);

		}
	};

	View.OnClickListener logoutlistener = new View.OnClickListener() {
		// Kept in the listener so the Handler built later can dismiss this same dialog; each tap
		// replaces it.
		private ProgressDialog dialog;

		@Override
		public void onClick(View arg0) {
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null
					&& conMgr.getActiveNetworkInfo().isAvailable()
					&& conMgr.getActiveNetworkInfo().isConnected()) {

				dialog = ProgressDialog.show(Gold_MemberShip.this,
						"Please Wait", "Loading ....", true);
				// Created on the UI thread inside the click, so handleMessage runs there and can
				// safely touch the dialog.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();

					}
				};

				Thread checkUpdate = new Thread() {
					public void run() {

						// Register blocks for the whole HTTP round trip. The message is sent only
						// after it returns, whatever the outcome, because every exception is
						// caught inside.
						Register();
						handler.sendEmptyMessage(0);

					}

					// Any failure (no device ID, a network error, or a reply that is not JSON)
					// lands in the empty catch. In that case no alert appears and only the
					// progress dialog closes.
					private void Register() {
						try {
							HttpClient httpclient = new DefaultHttpClient();

							SharedPreferences pref = getSharedPreferences(
									"TheAltius", 0);

							TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

							System.out.println(" tm"
									+ tm.getDeviceId().toString());
							System.out.println(" mid"
									+ pref.getString("mid", ""));

							// The device ID from TelephonyManager and the stored membership id go
							// as query parameters of a POST with no body.
							HttpPost httppost = new HttpPost(
									"http://www.members-club.example/app/service.php?method=logout&IMEI_ID="
											+ tm.getDeviceId().toString()
											+ "&mid=" + pref.getString("mid", ""));

							HttpResponse response = httpclient
									.execute(httppost);
							String responseStr = EntityUtils.toString(response
									.getEntity());
							System.out.println("response>>>" + responseStr);
							// The reply must be a JSON object with an "error" string. "0" means
							// logged out and "1" means already logged out. Any other value shows
							// no alert.
							JSONObject Obj = new JSONObject(responseStr);
							String error = Obj.getString("error");
							if (error.equals("0")) {
								// Dialogs must be built on the UI thread, and this code runs on
								// the worker, hence runOnUiThread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										final AlertDialog builder = new AlertDialog.Builder(
												Gold_MemberShip.this).create();

										builder.setTitle("Logout successful");
										builder.setMessage("You have been successfully logged out");
										builder.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// Clears the member's id, QR and contact fields and
														// resets logoutcheck, which reverses what onCreate
														// wrote.
														finish();
														SharedPreferences pref2 = getSharedPreferences(
																"TheAltius", 0);
														SharedPreferences.Editor ed = pref2
																.edit();
														ed.remove("mid");
														ed.remove("qr");
														ed.remove("FName");
														ed.remove("Phone");
														ed.remove("Email");

														ed.putString(
																"logoutcheck",
																"0");

														ed.commit();
														builder.dismiss();
														Intent i = new Intent(
																getApplicationContext(),
																Register.class);
														startActivityForResult(
																i, 223);
													}
												});
										builder.show();
									}
								});

							} else if (error.equals("1")) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {

										final AlertDialog builder = new AlertDialog.Builder(
												Gold_MemberShip.this).create();
										builder.setTitle("Already Logged out");
										builder.setMessage("You are already logout. ");

										builder.setButton("OK",
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														// The already-logged-out path opens Register without
														// touching the stored preferences.
														finish();
														builder.dismiss();
														Intent i = new Intent(
																getApplicationContext(),
																Register.class);
														startActivity(i);
													}
												});
										builder.show();
									}
								});

							}
						} catch (Exception e) {
						}
					}
				};
				checkUpdate.setPriority(Thread.MAX_PRIORITY);
				checkUpdate.start();

			} else {
				No_InternetMethod();

			}
		}

	};

	/**
	 * Shown when logout is tapped with no connection; the privileges button uses its own alert
	 * instead.
	 */
	private void No_InternetMethod() {
		AlertDialog.Builder alert = new AlertDialog.Builder(Gold_MemberShip.this);
		alert.setTitle("No Internet Connection");
		alert.setMessage("You are not connected to the internet. Please try again later.");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.show();

	}
}
