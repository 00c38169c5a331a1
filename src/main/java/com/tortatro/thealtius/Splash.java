package com.tortatro.thealtius;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * Splash screen that flips the background through frames s1 to s13 on a Handler, then opens
 * MainActivity.
 */
public class Splash extends Activity
{
	RelativeLayout mainlay;
	Animation disappearAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		mainlay = (RelativeLayout) findViewById(R.id.TheSplashLayout);

		
	}

	/**
	 * Id of the next frame message. Each Splash has its own, so every launch begins at the first
	 * frame.
	 */
	public int CHANGE_BGCOLOR = 1;

	/** Runs the frame chain; onStop holds it, and onStart goes on from the next frame. */
	Handler handler;

	@Override
	public void onStart()
	{
		super.onStart();

		/*
		 * Steps the background through the splash frames s1 to s13, one
		 * every 10 ms, then fades out and opens MainActivity.
		 */
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String nextColor="";
				if (msg.what == 1) {
					
					// show the next frame and send the handler
					// message again with a delay

					mainlay.setBackgroundResource(R.drawable.s1);
					// Each step stores the next id in the field and posts it after 10 ms.
					CHANGE_BGCOLOR = 2;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				
				else if (msg.what == 2) {

					mainlay.setBackgroundResource(R.drawable.s2);
					CHANGE_BGCOLOR = 3;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				else if (msg.what == 3) {

					mainlay.setBackgroundResource(R.drawable.s3);
					CHANGE_BGCOLOR = 4;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				else if (msg.what == 4) {

					mainlay.setBackgroundResource(R.drawable.s4);
					CHANGE_BGCOLOR = 5;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				else if (msg.what == 5) {

					mainlay.setBackgroundResource(R.drawable.s5);
					CHANGE_BGCOLOR = 6;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				else if (msg.what == 6) {

					mainlay.setBackgroundResource(R.drawable.s6);
					CHANGE_BGCOLOR = 7;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				else if (msg.what == 7) {

					mainlay.setBackgroundResource(R.drawable.s7);
					CHANGE_BGCOLOR = 8;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);
				
				}
				else if (msg.what == 8) {

					mainlay.setBackgroundResource(R.drawable.s8);
					CHANGE_BGCOLOR = 9;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);

				}
				else if(msg.what == 9)
				{
					mainlay.setBackgroundResource(R.drawable.s9);
					CHANGE_BGCOLOR = 10;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);
				}
				else if(msg.what == 10)
				{
					
					mainlay.setBackgroundResource(R.drawable.s10);
					CHANGE_BGCOLOR = 11;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);
				}
				else if(msg.what == 11)
				{
					
					mainlay.setBackgroundResource(R.drawable.s11);
					CHANGE_BGCOLOR = 12;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);
				}
				else if(msg.what == 12)
				{
					
					mainlay.setBackgroundResource(R.drawable.s12);
					CHANGE_BGCOLOR = 13;
					Message m = obtainMessage(CHANGE_BGCOLOR, nextColor);
					sendMessageDelayed(m, 10);
				}
				else if (msg.what == 13) {
					// last frame: fade out and move on to the main screen
					disappearAnimation = AnimationUtils.loadAnimation(
							Splash.this, R.anim.disappear);

					mainlay.setBackgroundResource(R.drawable.s13);
					
					mainlay.startAnimation(disappearAnimation);

					 Intent intent = new Intent();
					 intent.setClass(getApplicationContext(), MainActivity.class);
					 startActivity(intent);
					 // Only the incoming screen gets the appear animation; 0 means no exit
					 // animation for the splash.
					 overridePendingTransition(R.anim.appear, 0);
				// The splash is finished so that Back from MainActivity does not return to it.
				finish();

				}

			}
		};

		String nextColor ="";
		// This starts the chain. Each handled message posts the next id, so the 13 frames take at
		// least about 130 ms. The Handler is created here on the main thread and runs there.
		Message m = handler.obtainMessage(CHANGE_BGCOLOR, nextColor);
		handler.sendMessageDelayed(m, 10);

	}

	@Override
	public void onStop() {
		super.onStop();
		handler.removeCallbacksAndMessages(null);
	}

	
}
