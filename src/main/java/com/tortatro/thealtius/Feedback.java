/*
 * Collects a name, e-mail and feedback text. On submit it either warns that a field is empty or
 * builds a plain-text mail to the hotel and hands it to a chooser of mail apps. Before any of
 * this, MainActivity.setAppFont applies the asset font to the whole view tree.
 */
package com.tortatro.thealtius;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

/**
 * Sends a guest's feedback to the hotel by mail.
 */
public class Feedback extends Activity {
	private EditText name, email, feedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		Typeface font = Typeface.createFromAsset(getAssets(),
				"fonts/Antipasto.ttf");
		// Taking the root view lets setAppFont reach every view of the window, not just the
		// content layout.
		ViewGroup mContainer = (ViewGroup) findViewById(android.R.id.content)
				.getRootView();
		MainActivity.setAppFont(mContainer, font);

		name = (EditText) findViewById(R.id.edit_name);
		email = (EditText) findViewById(R.id.edit_email);
		feedback = (EditText) findViewById(R.id.edit_feedback);
		ImageButton submit = (ImageButton) findViewById(R.id.submit);
		submit.setOnClickListener(submitlistener);
		ImageButton close = (ImageButton) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});
	}

	View.OnClickListener submitlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only exactly empty strings are caught, so a field holding only spaces passes.
			if (name.getText().toString().equals("")
					|| email.getText().toString().equals("")
					|| feedback.getText().toString().equals("")) {
				final AlertDialog builder1 = new AlertDialog.Builder(
						Feedback.this).create();
				builder1.setTitle("Incomplete");
				builder1.setMessage("Kindly fill in your name, e-mail and feedback in order to submit it.");
				builder1.setButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						builder1.dismiss();
					}
				});
				builder1.show();
			} else {
				// With name Ann, e-mail E and feedback Nice, the body is three lines: "Name :
				// Ann", "Email : E", "Feedback : Nice".
				String total = "Name : " + name.getText().toString()
						+ "\nEmail : " + email.getText().toString()
						+ "\nFeedback : " + feedback.getText().toString();
				Intent emailIntent = new Intent(Intent.ACTION_SEND);
				emailIntent.setType("text/plain");
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "info@hotel.example" });
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback");
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, total);
				// Sending is left to the mail app the guest picks, and this screen stays open
				// afterwards.
				startActivity(Intent.createChooser(emailIntent, "Send email..."));
			}
		}
	};
}
