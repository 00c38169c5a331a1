/*
 * Base class for the app's Robolectric tests. Before every test it restarts StandInServer on the
 * shared content file and sets the telephony device id. content() lets a test serve an edited copy
 * of that file instead. The waiting helpers repeatedly run the main looper so that results posted
 * by background threads reach the views. service() calls the server directly, and next() reads the
 * intents that screens have started.
 */
package com.tortatro.thealtius;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

/** Helpers of the app's tests: the stand-in server, waiting for the screens' threads, dialogs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Set as the device id before each test, so any screen that reads the telephony device id sees
	 * this fixed value.
	 */
	static final String DEVICE = "356938035643809";
	/**
	 * Read once when the class loads. This is the unedited JSON content that every test starts
	 * from.
	 */
	static final File CONTENT = new File(System.getProperty("standin.content"));

	@Before
	public void startStandIn() throws Exception {
		// This runs before each test, so a test begins with the original content even if an
		// earlier test served an edited copy.
		StandInServer.start(CONTENT);
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
	}

	/** Serves the sample content changed by the edit. */
	static void content(String key, Object value) throws Exception {
		// The whole file is parsed as one UTF-8 JSON object. A null value removes the top-level
		// key; any other value adds or replaces it. For example, content("today", null) serves
		// everything except "today".
		JSONObject content = new JSONObject(new String(Files.readAllBytes(CONTENT.toPath()), "UTF-8"));
		if (value == null)
			content.remove(key);
		else
			content.put(key, value);
		// The edit goes into a new temp file and CONTENT is never written. Restarting on CONTENT
		// therefore restores the original.
		File file = File.createTempFile("content", ".json");
		Files.write(file.toPath(), content.toString().getBytes("UTF-8"));
		StandInServer.start(file);
	}

	/** Runs the main thread until the condition holds, while the screens' threads work. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// This runs up to 500 rounds of main-looper idle followed by a 20 ms sleep, about ten
		// seconds of real time, then fails with AssertionError. Idling first lets results already
		// posted by background threads reach the views before each check.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for an alert whose title is, or whose message starts with, the text. */
	static AlertDialog waitForDialog(final String text) throws Exception {
		// The title must match exactly, but the message only has to start with the text.
		// String.valueOf turns a missing title or message into the text "null", which avoids a
		// NullPointerException.
		waitFor(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			return dialog != null && dialog.isShowing()
					&& (text.equals(String.valueOf(shadowOf(dialog).getTitle()))
							|| String.valueOf(shadowOf(dialog).getMessage()).startsWith(text));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	/** Calls the hotel's service as a member's mail link or another device would. */
	static JSONObject service(String query) throws Exception {
		// The query is sent as a POST and the response body must be a JSON object; otherwise the
		// JSONObject constructor throws JSONException.
		return new JSONObject(EntityUtils.toString(new DefaultHttpClient().execute(
				new HttpPost("http://www.hotelservice.example/app/service.php?" + query)).getEntity()));
	}

	static Intent next(android.app.Activity activity) {
		// Robolectric's getNextStartedActivity removes the intent it returns. Repeated calls go
		// through started screens in order and return null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}
}
