/*
 * Shows a list of club texts fetched from a web service. onCreate shows a progress dialog and
 * starts a worker thread that runs clubrulesService, which posts to the service and appends each
 * entry of the returned JSON array to club_obj. When the worker ends, it messages a Handler
 * created on the UI thread, which puts club_obj into the text view and dismisses the dialog.
 * layout() and list() are the hooks a subclass overrides to reuse this flow.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ClubRules extends Activity {
	/**
	 * Only the worker thread fills this, and the handler reads it after the worker's message. It
	 * stays empty when offline or when the request fails before any entry is appended.
	 */
	String club_obj = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout());
		final TextView tds_text = (TextView) findViewById(R.id.tds_lauge_text);
		Display mDisplay = getWindowManager().getDefaultDisplay();
		int width = mDisplay.getWidth();

		// The text size becomes 22 only when the display is exactly 600 wide and 976 high; any
		// other size keeps the layout's own text size.
		if (width == 600 & mDisplay.getHeight() == 976)
			tds_text.setTextSize(22);
		ImageButton home = (ImageButton) findViewById(R.id.close);

		home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");
		ViewGroup mContainer = (ViewGroup) findViewById(
				android.R.id.content).getRootView();

		MainActivity.setAppFont(mContainer, font);
		final ProgressDialog dialog = ProgressDialog.show(
				ClubRules.this, "Please Wait", "Loading ....", true);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				tds_text.setText(club_obj);

				dialog.dismiss();

			}
		};
		Thread checkUpdate = new Thread() {
			@Override
			public void run() {
				clubrulesService();
				// This is sent whether or not the fetch succeeded, so the progress dialog is
				// always dismissed.
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.setPriority(Thread.MAX_PRIORITY);
		checkUpdate.start();

	}

	/** The screen's layout; GoldMemberShipPrevileges has its own. */
	protected int layout() {
		return R.layout.club_rules;
	}

	/** The list the hotel's service gives: method get_<list> answers {"<list>": [...]}. */
	protected String list() {
		return "rules";
	}

	void clubrulesService() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			try {
				JSONObject loginObj = new JSONObject();
				loginObj.put("method", "get_rules");
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://www.club.example/app/service.php?method=get_" + list());

				HttpResponse response = httpclient.execute(httppost);

				String reg_response = EntityUtils
						.toString(response.getEntity());

				JSONObject newobject = new JSONObject(reg_response);
				JSONArray arr = newobject.getJSONArray(list());
				// Each entry is followed by a blank line, so {"rules":["A","B"]} yields
				// "A\n\nB\n\n".
				for (int i = 0; i < arr.length(); i++) {
					club_obj += arr.getString(i) + "\n\n";
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// This method runs on the worker thread, so the alert has to be posted to the UI
			// thread.
			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog builder = new AlertDialog.Builder(
							ClubRules.this).create();
					builder.setTitle("No Internet connection");
					builder.setMessage("Kindly check your internet connection and try again.");
					builder.setButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { 
							dialog.dismiss();
						}
					});
					builder.show();
				}
			});
		}
	}
}
