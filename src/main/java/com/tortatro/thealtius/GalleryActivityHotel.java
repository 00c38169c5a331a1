/*
 * Adds one ImageView per drawable named prefix followed by 1 up to pictures. A tap opens Bigimage
 * with that name in the "image" extra. Subclasses set prefix and pictures in an instance
 * initializer, which runs before onCreate reads them.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Shows the hotel's pictures h1 to h7 in a scrolling list; a tap opens the picture full size.
 * GalleryActivityRooms and GalleryActivityDining show their own pictures the same way.
 */
public class GalleryActivityHotel extends Activity {
	protected String prefix = "h";
	protected int pictures = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		for (int i = 1; i <= pictures; i++) {
			ImageView image = new ImageView(this);
			// The name is looked up at run time: prefix "r" and i 3 give r3.
			image.setImageResource(getResources().getIdentifier(prefix + i,
					"drawable", getPackageName()));
			image.setAdjustViewBounds(true);
			// The tag carries the name into the listener, which reads it back from the tapped
			// view.
			image.setTag(prefix + i);
			image.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(), Bigimage.class);
					i.putExtra("image", v.getTag().toString());
					startActivity(i);
				}
			});
			ll.addView(image);
		}
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}
}
