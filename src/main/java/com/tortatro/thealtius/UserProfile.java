/*
 * Shows a profile from the JSON in the "info" extra. Its qrimage URL is loaded into the image view
 * through ImageLoader, and the name, e-mail, phone, anniversary and birth date fields are filled.
 */
package com.tortatro.thealtius;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends android.app.Activity {

	EditText name, cell, email, birth, ani;
	ImageView qr;
	public ImageLoader imageLoader;
	String info;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.userprofile);

		name = (EditText) findViewById(R.id.name);
		email = (EditText) findViewById(R.id.email);
		cell = (EditText) findViewById(R.id.phone);
		ani = (EditText) findViewById(R.id.aniver);
		birth = (EditText) findViewById(R.id.dob);		
		info = getIntent().getStringExtra("info");
		System.out.println("info---" + info);
		qr = (ImageView) findViewById(R.id.qrcode);
		imageLoader = new ImageLoader(UserProfile.this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// Runs on every start, refilling the fields from info. The keys are read in order in one
		// try, so a missing key stops there and leaves the later fields unset.
		try {
			JSONObject obj = new JSONObject(info);
			obj.get("qrimage");
			System.out.println("image url" + obj.get("qrimage").toString());

			imageLoader.DisplayImage(obj.get("qrimage").toString(), qr);
			name.setText("" + obj.get("Name"));
			email.setText("" + obj.get("Email_id"));
			cell.setText("" + obj.get("Phone"));
			ani.setText("" + obj.get("anniversary"));
			birth.setText("" + obj.get("Dob"));
			
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
