/*
 * Prefills an editable field with the "Altius" extra. On tweet, it opens Twitter's tweet address
 * with the edited text as its text parameter. Either button closes the screen.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * Tweets the message (extra "Altius"), as the guest edits it, through Twitter's share address.
 */
public class TwitterClass extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_class);
		final EditText text = (EditText) findViewById(R.id.text);
		text.setText(getIntent().getStringExtra("Altius"));
		Button tweet = (Button) findViewById(R.id.btn_tweet);
		tweet.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Uri.encode turns spaces, line breaks and "&" into escapes, so a multi-line
				// message arrives whole instead of being cut at the first "&".
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://twitter.com/intent/tweet?text="
								+ Uri.encode(text.getText().toString()))));
				finish();
			}
		});
		Button notweet = (Button) findViewById(R.id.notweet);
		notweet.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
	}
}
