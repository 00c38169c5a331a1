/*
 * Checks the app's sharing paths: the SMS, mail, Facebook and Twitter buttons of the main menu and
 * the lounge, the check-in offer MainActivity makes near the hotel, the photo post from camera or
 * gallery, and the lounge's QR scanner. Each step is a click followed by next(...), which takes
 * the intent the screen started. That intent is then used to build the next activity, so the test
 * walks the same chain a user would. Device state that the screens depend on (phone type, GPS
 * fixes, the scanner's frame) is set through Robolectric shadows or a system property before the
 * screen is built.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dm.zbar.android.scanner.ZBarConstants;
import com.dm.zbar.android.scanner.ZBarScannerActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class SharingTest extends AppTest {
	/**
	 * The text every share path starts from, line break and link included. Tests compare either
	 * the whole string or its start.
	 */
	private static final String CHECK_IN = "I just checked into GRAND VISTA Hotel using their mobile app, Check\nit out! http://play.google.com";

	/**
	 * Returns the intent the click started, which is null when nothing was started. The tests
	 * assert this for the cancel buttons and for the tablet case.
	 */
	private static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return next(screen);
	}

	@Test
	public void sharingFromTheMainMenuAndTheLounge() {
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With a GSM phone the SMS button sends. With PHONE_TYPE_NONE the screen starts nothing
		// and shows the tablet toast instead.
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent sms = click(main, R.id.sms);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(CHECK_IN, sms.getStringExtra("sms_body"));
		Intent mail = click(main, R.id.email);
		// message/rfc822 is the MIME type of a mail message.
		assertEquals("message/rfc822", mail.getType());
		assertEquals(CHECK_IN, mail.getStringExtra(Intent.EXTRA_TEXT));
		shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertNull(click(main, R.id.sms));
		assertEquals("Sorry message cannot be sent from tablet", ShadowToast.getTextOfLatestToast());

		Intent facebook = click(main, R.id.facebook);
		assertEquals(FaceBookClass.class.getName(), facebook.getComponent().getClassName());
		FaceBookClass share = Robolectric.buildActivity(FaceBookClass.class, facebook).setup().get();
		EditText text = share.findViewById(R.id.text);
		assertEquals(CHECK_IN, text.getText().toString());
		// The edited text, not CHECK_IN, goes into the sharer link's t parameter, so what the user
		// typed is what gets shared.
		text.setText("Dinner at the Altius");
		Uri address = click(share, R.id.FacebookShareButton).getData();
		assertEquals("www.facebook.com", address.getHost());
		assertEquals("/sharer/sharer.php", address.getPath());
		assertEquals("Dinner at the Altius", address.getQueryParameter("t"));
		assertTrue(share.isFinishing());
		// A fresh FaceBookClass is built from the same intent because the first one has finished.
		share = Robolectric.buildActivity(FaceBookClass.class, facebook).setup().get();
		assertNull(click(share, R.id.FacebookShareNotButton));
		assertTrue(share.isFinishing());

		Intent twitter = click(main, R.id.twitter);
		assertEquals(TwitterClass.class.getName(), twitter.getComponent().getClassName());
		TwitterClass tweet = Robolectric.buildActivity(TwitterClass.class, twitter).setup().get();
		address = click(tweet, R.id.btn_tweet).getData();
		// Scheme, host and path are joined here to compare the whole web-intent address at once.
		assertEquals("https://twitter.com/intent/tweet", address.getScheme() + "://" + address.getHost() + address.getPath());
		assertEquals(CHECK_IN, address.getQueryParameter("text"));
		tweet = Robolectric.buildActivity(TwitterClass.class, twitter).setup().get();
		assertNull(click(tweet, R.id.notweet));
		assertTrue(tweet.isFinishing());

		// A mid is stored before the lounge is built, because its share row is used below.
		RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0).edit().putString("mid", "1001").commit();
		Tds_Luange lounge = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		// The share button is clicked first to open the row of four buttons.
		lounge.findViewById(R.id.share).performClick();
		assertTrue(click(lounge, R.id.facebook).getStringExtra("Altius").startsWith("I just checked into"));
		assertEquals(TwitterClass.class.getName(), click(lounge, R.id.twitter).getComponent().getClassName());
		assertTrue(click(lounge, R.id.email).getStringExtra(Intent.EXTRA_TEXT).startsWith("I just checked into"));
		assertEquals(Intent.ACTION_SENDTO, click(lounge, R.id.sms).getAction());
	}

	/**
	 * Sends one GPS fix through the shadow LocationManager, then idles the looper so the screen's
	 * location listener has handled it before the test checks.
	 */
	private static void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void checkInNearTheHotelOffersToShareIt() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled before the screens are built, so they can listen to it.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		MainActivity far = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 30.7100 lies 0.0091 degrees of latitude north of 30.7009 at the same longitude. At about
		// 111 km per degree that is roughly 1 km, which is far enough that no offer is made, while
		// the nearer fix opens Face.
		fix(30.7100, 76.7922684);
		assertNull(next(far));

		MainActivity near = Robolectric.buildActivity(MainActivity.class).setup().get();
		fix(30.7009, 76.7922684);
		Intent intent = next(near);
		assertEquals(Face.class.getName(), intent.getComponent().getClassName());
		Face face = Robolectric.buildActivity(Face.class, intent).setup().get();
		Intent share = click(face, R.id.FacebookShareButton);
		assertEquals(FaceBookClass.class.getName(), share.getComponent().getClassName());
		// Face passes CHECK_IN on to FaceBookClass under the "Altius" extra.
		assertEquals(CHECK_IN, share.getStringExtra("Altius"));
		face = Robolectric.buildActivity(Face.class, intent).setup().get();
		assertNull(click(face, R.id.FacebookShareNotButton));
		assertTrue(face.isFinishing());
	}

	@Test
	public void photoFromTheCameraOrTheGalleryIsShared() {
		Tds_Luange lounge = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		Intent intent = click(lounge, R.id.post_a_photo);
		assertEquals(sharepic.class.getName(), intent.getComponent().getClassName());
		// Camera and gallery go the same way. Each asks for a picture with a result, and the
		// returned uri has to end up as the shared stream.
		int[] buttons = { R.id.Camera, R.id.Gallery };
		for (int button : buttons) {
			sharepic post = Robolectric.buildActivity(sharepic.class, intent).setup().get();
			post.findViewById(button).performClick();
			ShadowActivity.IntentForResult asked = shadowOf(post).getNextStartedActivityForResult();
			// Building the uri from the button id makes it distinct per button, which proves that
			// the picture returned is the one shared.
			Uri photo = Uri.parse("content://media/external/images/media/" + button);
			// Delivers RESULT_OK with the picture to the screen, as the camera or gallery would.
			shadowOf(post).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(photo));
			Intent chooser = next(post);
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("image/*", send.getType());
			assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("I just checked into"));
		}
		sharepic post = Robolectric.buildActivity(sharepic.class, intent).setup().get();
		post.findViewById(R.id.Cancel).performClick();
		assertTrue(post.isFinishing());
	}

	/** Scans the picture at the address as the camera's frame, as the lounge's QR scanner does. */
	private static ScanCode scan(String picture) throws Exception {
		File frame = File.createTempFile("frame", ".png");
		try (FileOutputStream out = new FileOutputStream(frame)) {
			// Downloads the picture into a temp file, which the scanner activity then reads in
			// place of a camera frame.
			new DefaultHttpClient().execute(new HttpGet(picture)).getEntity().writeTo(out);
		}
		// The property has to be set before the scanner activity is built, because that activity
		// reads it in onCreate.
		System.setProperty("scanner.frame", frame.getPath());
		Tds_Luange lounge = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		ScanCode scan = Robolectric.buildActivity(ScanCode.class, click(lounge, R.id.qr_scanner)).setup().get();
		ShadowActivity.IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(ZBarScannerActivity.class.getName(), asked.intent.getComponent().getClassName());
		ZBarScannerActivity scanner = Robolectric.buildActivity(ZBarScannerActivity.class, asked.intent).setup().get();
		// The scanner finished in onCreate, so its result code and intent are ready. They are
		// handed back to ScanCode as the system would.
		shadowOf(scan).receiveResult(asked.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		return scan;
	}

	@Test
	public void qrScannerReadsAMembersCard() throws Exception {
		// Registers with a unique address so that the service issues a new mid, whose QR picture
		// is then scanned.
		String mid = service("method=register&fname=Asha&lname=Rao&email=scan" + System.nanoTime()
				+ "@mail.example&phone=5550123&city=Delhi&DOB=12/4/1990&anniversary=1/2/2015&IMEI_ID=" + DEVICE)
				.getString("mid");
		ScanCode card = scan("http://www.hotelservice.example/qr/" + mid + ".png");
		// The member's QR picture holds the mid, so the text shown is the mid.
		assertEquals(mid, ((TextView) card.findViewById(R.id.text)).getText().toString());

		// A picture with no code makes the scanner cancel. ScanCode then finishes without showing
		// a text view; SCAN_RESULT serves here only as the assertion's message.
		ScanCode nothing = scan("http://hotelservice.example/pictures/today.png");
		assertTrue(nothing.isFinishing());
		assertNull(ZBarConstants.SCAN_RESULT, nothing.findViewById(R.id.text));
	}
}
