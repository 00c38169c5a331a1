/*
 * Passes a geo address holding the hotel's coordinates to the device's map app and finishes at
 * once, never showing a layout of its own.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows the hotel's place in the device's map app.
 */
public class LocationMap extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("geo:30.7005758,76.7922684?q=30.7005758,76.7922684")));
		finish();
	}
}
