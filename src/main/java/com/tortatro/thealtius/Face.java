/*
 * The share button passes a fixed check-in message to FaceBookClass in the "Altius" extra, which
 * prefills its editable field. Both buttons close this screen, so it is not on the back stack once
 * left.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The check-in screen shown near the hotel: share the check-in on Facebook, or not.
 */
public class Face extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_view);
		Button share = (Button) findViewById(R.id.FacebookShareButton);
		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String msg = "I just checked into GRAND VISTA Hotel using their mobile app, Check\nit out! http://play.google.com";
				Intent intent = new Intent(getApplicationContext(), FaceBookClass.class);
				intent.putExtra("Altius", msg);
				startActivity(intent);
				// Finishing here means that leaving FaceBookClass goes back to whatever opened
				// this screen, not to this screen.
				finish();
			}
		});
		Button notShare = (Button) findViewById(R.id.FacebookShareNotButton);
		notShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}
}
