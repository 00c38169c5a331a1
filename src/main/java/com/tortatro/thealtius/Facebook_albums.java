/*
 * Fetches the photos of the album whose id comes in the "imagetags" extra. A worker thread gets an
 * app access token and lists the album's photos into the images and name lists. It then signals a
 * main-thread Handler, which dismisses the progress dialog and gives the lists and token to
 * GridAdapter. The lists are read only after that message, so the message orders the worker's
 * writes before the grid's reads.
 */
package com.tortatro.thealtius;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the photos of one of the page's albums (extra "imagetags", the album id) in a grid.
 */
public class Facebook_albums extends Activity {
	private ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> name = new ArrayList<String>();
	private ArrayList<String> count = new ArrayList<String>();
	private String token_response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebookalbums);
		final GridView grid = (GridView) findViewById(R.id.listview);
		final String album = getIntent().getStringExtra("imagetags");
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});

		final ProgressDialog dialog = ProgressDialog.show(this, "Please Wait",
				"Loading ....", true);
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				grid.setAdapter(new GridAdapter(Facebook_albums.this, images, name,
						count, token_response));
			}
		};
		Thread checkUpdate = new Thread() {
			public void run() {
				photos(album);
				// This message is sent even when photos() caught an exception, so the dialog
				// always closes. The grid then gets whatever was added before the failure,
				// possibly nothing.
				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.setPriority(Thread.MAX_PRIORITY);
		checkUpdate.start();
	}

	private void photos(String album) {
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(
					"https://graph.facebook.com/oauth/access_token?client_id=YOUR_APP_ID&client_secret=YOUR_APP_SECRET&grant_type=client_credentials");
			HttpResponse response = httpclient.execute(httppost);
			// The body is taken as "access_token=" followed by the token. The prefix is stripped
			// and the rest URL-encoded for use as a query value.
			token_response = URLEncoder.encode(EntityUtils.toString(
					response.getEntity()).replace("access_token=", ""), "UTF-8");

			HttpGet httpget = new HttpGet("https://graph.facebook.com/" + album
					+ "/photos?access_token=" + token_response);
			response = httpclient.execute(httpget);
			JSONArray data = new JSONObject(EntityUtils.toString(response
					.getEntity())).getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject photo = data.getJSONObject(i);
				images.add(photo.getString("id"));
				// optString gives an empty string for an unnamed photo, which keeps name aligned
				// with images.
				name.add(photo.optString("name"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
