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

/**
 * Lists the privileges of a gold member, as the hotel's service holds them.
 */
public class GoldMemberShipPrevileges extends Activity {
	String previleges = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_member_previleges);
		final TextView text = (TextView) findViewById(R.id.tds_lauge_text);
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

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
				GoldMemberShipPrevileges.this, "Please Wait", "Loading ....", true);
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				text.setText(previleges);
				dialog.dismiss();
			}
		};
		Thread checkUpdate = new Thread() {
			@Override
			public void run() {
				previlegesService();
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.setPriority(Thread.MAX_PRIORITY);
		checkUpdate.start();
	}

	void previlegesService() {
		ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"http://www.club.example/app/service.php?method=get_previleges");
				HttpResponse response = httpclient.execute(httppost);
				String responseStr = EntityUtils.toString(response.getEntity());
				JSONArray arr = new JSONObject(responseStr)
						.getJSONArray("previleges");
				for (int i = 0; i < arr.length(); i++) {
					previleges += arr.getString(i) + "\n\n";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					AlertDialog builder = new AlertDialog.Builder(
							GoldMemberShipPrevileges.this).create();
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
