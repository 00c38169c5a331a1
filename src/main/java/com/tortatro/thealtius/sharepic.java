/*
 * Either button starts an activity for a result. onActivityResult turns the answer into a content
 * address, shares it with the check-in text through a chooser, then closes. A cancel, or an answer
 * without a picture, returns without sharing and leaves the screen open.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

/**
 * Posts a photo from the camera or the gallery with the check-in text, through a chooser.
 */
public class sharepic extends Activity {
	/**
	 * onActivityResult never checks which code came back; both sources are handled by their
	 * returned data alone.
	 */
	private static final int CAMERA = 1, GALLERY = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atachaphoto);
		Button camera = (Button) findViewById(R.id.Camera);
		camera.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
			}
		});
		Button gallery = (Button) findViewById(R.id.Gallery);
		gallery.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
			}
		});
		Button cancel = (Button) findViewById(R.id.Cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null)
			return;
		// The gallery returns the picture's address as the data, while a camera may give only a
		// bitmap in the "data" extra.
		Uri photo = data.getData();
		if (photo == null && data.getExtras() != null) {
			// A camera that hands back only a thumbnail: keep it among the pictures first.
			String saved = MediaStore.Images.Media.insertImage(getContentResolver(),
					(Bitmap) data.getExtras().get("data"), "The Altius", null);
			// A null from insertImage means the picture could not be stored, and nothing is
			// shared.
			if (saved != null)
				photo = Uri.parse(saved);
		}
		if (photo == null)
			return;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, photo);
		share.putExtra(Intent.EXTRA_TEXT,
				"I just checked into THE GRAND EXAMPLE Hotel using their mobile app, Check\nit out! https://play.google.com/store/apps/details?id=com.tortatro.thealtius");
		startActivity(Intent.createChooser(share, "Share via"));
		// The chooser and the chosen app carry on after this screen closes.
		finish();
	}
}
