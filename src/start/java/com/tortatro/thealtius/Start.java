/*
 * Launches the app the way the home screen would, then follows it to the screen that opens after
 * the splash. That screen is left to work for a while, its class name is printed, and its window
 * is drawn into a PNG file. StandInServer is started first, using the file named by the
 * standin.content system property, so the screens' network calls get content. The steps must run
 * in this order: the second screen can only be built from the intent that the first screen
 * started.
 */
package com.tortatro.thealtius;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * Starts the app as Android's launcher does, with the stand-ins: the host's part and no more. It
 * prints the screen shown after the splash and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The standin.content property must be set; without it new File(null) throws
		// NullPointerException.
		StandInServer.start(new File(System.getProperty("standin.content")));
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the manifest's launcher activity. Class.forName on that name
		// builds the same class the home screen would start.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		Intent next = null;
		// This polls at most 100 times with 10 ms of looper time each, so one second of simulated
		// time. If nothing starts, next stays null and building the next screen throws
		// NullPointerException.
		for (int i = 0; i < 100 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			next = shadowOf(screen).getNextStartedActivity();
		}
		screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		// Each round advances the looper 20 ms and also sleeps 20 ms of real time. Over about two
		// seconds, background threads can finish and their posted results run on the main thread.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		System.out.println("Screen shown: " + screen.getClass().getName());
		View decor = screen.getWindow().getDecorView();
		// This uses the decor view's size after setup. A zero width or height makes createBitmap
		// throw IllegalArgumentException.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target directory must already
		// exist.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of it: target/screen.png");
	}
}
