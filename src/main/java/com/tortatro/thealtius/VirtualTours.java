/*
 * Each play button in PLAY gets a listener that derives the video's address from the button's
 * resource name and asks the device's video player to open it. Home sets result code 124 before
 * closing; close sets none.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * The virtual tours: each play button opens its tour's video from the hotel's service.
 */
public class VirtualTours extends Activity {
	/**
	 * Every id here must be named "play_" plus the tour's file name, since the listener strips
	 * that prefix.
	 */
	private static final int[] PLAY = { R.id.play_facade, R.id.play_lobby,
			R.id.play_aurus, R.id.play_deluxroom, R.id.play_executive,
			R.id.play_laungebar, R.id.play_quorum, R.id.play_suite,
			R.id.play_superdeluxroom, R.id.play_tdsfinedine, R.id.play_twinsuite };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.virtualtours);
		for (int id : PLAY) {
			ImageButton play = (ImageButton) findViewById(id);
			play.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// For R.id.play_lobby the entry name is "play_lobby", so tour is "lobby" and
					// the address ends in lobby.mp4.
					String tour = getResources().getResourceEntryName(v.getId())
							.substring("play_".length());
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("http://www.hotelservice.example/app/tours/"
							+ tour + ".mp4"), "video/*");
					startActivity(intent);
				}
			});
		}
		ImageButton home = (ImageButton) findViewById(R.id.home);
		home.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setResult(124, new Intent());
				finish();
			}
		});
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}
}
