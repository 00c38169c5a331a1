/*
 * Prefills an editable field from the "Altius" extra. On share, it opens Facebook's sharer address
 * with this app's store page as the link and the edited text as the title. Both buttons close the
 * screen.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Shares the message (extra "Altius"), as the guest edits it, through Facebook's share address.
 */
public class FaceBookClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_class);
		final EditText text = (EditText) findViewById(R.id.text);
		text.setText(getIntent().getStringExtra("Altius"));
		Button share = (Button) findViewById(R.id.FacebookShareButton);
		share.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The two values are encoded separately because the store address itself holds "?"
				// and "=". Unencoded, those would be read as parameters of the sharer address.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/sharer/sharer.php?u="
								+ Uri.encode("https://play.google.com/store/apps/details?id=" + getPackageName())
								+ "&t=" + Uri.encode(text.getText().toString()))));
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
