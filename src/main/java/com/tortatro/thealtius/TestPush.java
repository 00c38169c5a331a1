/*
 * Handles a push message: shows the messageNotify text if present, then forwards to MainActivity
 * with message_id, Device_Id and Time. With a message_id it forwards at once and finishes;
 * otherwise a tap on the notice forwards.
 */
package com.tortatro.thealtius;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TestPush extends android.app.Activity{
	TextView notifyText;
	LinearLayout pushLay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testpush);
		pushLay=(LinearLayout)findViewById(R.id.notifyView);
		notifyText=(TextView)findViewById(R.id.notifyText);
		if(getIntent().hasExtra("messageNotify")){
			pushLay.setVisibility(View.VISIBLE);
			notifyText.setText(getIntent().getStringExtra("messageNotify"));
			}	
		
		if(getIntent().hasExtra("message_id")){
			// Device_Id is read as a string array, so a plain string under that key arrives as
			// null.
			startActivity(new Intent(TestPush.this,MainActivity.class).putExtra("message_id",getIntent().
					getStringExtra("message_id")).putExtra("Device_Id", getIntent().getStringArrayExtra("Device_Id"))
					.putExtra("Time", getIntent().getStringExtra("Time")));
			finish();
		}
		
		

		
		pushLay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TestPush.this,MainActivity.class).putExtra("message_id",getIntent().
						getStringExtra("message_id")).putExtra("Device_Id", getIntent().getStringArrayExtra("Device_Id"))
						.putExtra("Time", getIntent().getStringExtra("Time")));
				finish();
			}
		});
	}
	
}
