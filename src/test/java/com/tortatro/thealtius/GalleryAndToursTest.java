/*
 * Clicks the main screen's gallery, tour, location and phone buttons and checks the intents they
 * start, then builds the started screens. Gallery screens are checked for their picture counts and
 * the picture each first tap opens. Bigimage is checked for the HTML it loads, and VirtualTours
 * for its video intents and its result code back to the main screen. Some of the started screens
 * call StandInServer over real HTTP, so the server that AppTest starts must be running.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.time.Duration;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryAndToursTest extends AppTest {

	/**
	 * Clicks the button and returns the class of the activity it started. If the click started
	 * nothing, this throws NullPointerException.
	 */
	private static String started(MainActivity main, int button) {
		main.findViewById(button).performClick();
		return next(main).getComponent().getClassName();
	}

	@Test
	public void galleriesShowTheirPicturesAndOpenThemFullSize() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The galleries panel has to be open before its gallery buttons can be clicked.
		main.findViewById(R.id.gallery).performClick();
		assertEquals(GalleryActivityHotel.class.getName(), started(main, R.id.gallery_hotel));
		// Choosing a gallery closes the panel (GONE) as well as starting the gallery.
		assertEquals(View.GONE, main.findViewById(R.id.gallery_back).getVisibility());
		assertEquals(GalleryActivityRooms.class.getName(), started(main, R.id.gallery_rooms));
		assertEquals(GalleryActivityDining.class.getName(), started(main, R.id.gallery_dining));
		// roomclick and diningclick open the rooms and dining panels, which hold their own
		// view-gallery buttons.
		main.findViewById(R.id.roomclick).performClick();
		assertEquals(GalleryActivityRooms.class.getName(), started(main, R.id.view_gallery));
		main.findViewById(R.id.diningclick).performClick();
		assertEquals(GalleryActivityDining.class.getName(), started(main, R.id.view_gallery_fine));

		// These are parallel arrays indexed by g. For g = 1, GalleryActivityRooms is expected to
		// show 13 pictures, and tapping the first should send "r1".
		Class<?>[] galleries = { GalleryActivityHotel.class, GalleryActivityRooms.class, GalleryActivityDining.class };
		String[] first = { "h1", "r1", "d1" };
		int[] pictures = { 7, 13, 24 };
		for (int g = 0; g < 3; g++) {
			// asSubclass checks that each gallery class extends GalleryActivityHotel, which makes
			// the cast below valid for all three.
			GalleryActivityHotel gallery = (GalleryActivityHotel) Robolectric
					.buildActivity(galleries[g].asSubclass(GalleryActivityHotel.class)).setup().get();
			LinearLayout list = gallery.findViewById(R.id.ll);
			assertEquals(pictures[g], list.getChildCount());
			list.getChildAt(0).performClick();
			Intent intent = next(gallery);
			assertEquals(Bigimage.class.getName(), intent.getComponent().getClassName());
			assertEquals(first[g], intent.getStringExtra("image"));
		}

		// Bigimage turns its "image" extra into HTML that refers to "<name>.jpg", with the app's
		// drawable resources as the base URL. So "r4" becomes src="r4.jpg".
		Bigimage big = Robolectric.buildActivity(Bigimage.class, new Intent().putExtra("image", "r4")).setup().get();
		WebView web = big.findViewById(R.id.webview);
		assertEquals("file:///android_res/drawable/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src=\"r4.jpg\""));
		big.findViewById(R.id.cross).performClick();
		assertTrue(big.isFinishing());
	}

	@Test
	public void virtualToursPlayTheirVideosAndHomeBringsTheRailBack() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The room rail is hidden at once, but the tour screen only starts after a delay. The test
		// therefore advances the looper 2200 ms before reading the intent.
		main.findViewById(R.id.expclick).performClick();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.room).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		Intent intent = next(main);
		assertEquals(VirtualTours.class.getName(), intent.getComponent().getClassName());

		VirtualTours tours = Robolectric.buildActivity(VirtualTours.class, intent).setup().get();
		tours.findViewById(R.id.play_lobby).performClick();
		Intent video = next(tours);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/*", video.getType());
		assertEquals("http://www.hotelservice.example/app/tours/lobby.mp4", video.getDataString());
		// A real HTTP GET on the video URL. StandInServer has to serve that path with status 200.
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(video.getDataString()));
		assertEquals(200, response.getStatusLine().getStatusCode());
		tours.findViewById(R.id.play_twinsuite).performClick();
		assertTrue(next(tours).getDataString().endsWith("/twinsuite.mp4"));

		tours.findViewById(R.id.home).performClick();
		// Home finishes the tours screen with result code 124. Passing that code to the main
		// screen's result handler brings the room rail and its button back.
		assertEquals(124, shadowOf(tours).getResultCode());
		shadowOf(main).receiveResult(intent, 124, new Intent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.room).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.roomclick).getVisibility());
	}

	@Test
	public void locationShowsTheHotelInTheMapApp() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.loc).performClick();
		Intent intent = next(main);
		assertEquals(LocationMap.class.getName(), intent.getComponent().getClassName());
		// LocationMap starts the geo view intent while it is being created and finishes itself, so
		// setup alone produces both checks.
		LocationMap map = Robolectric.buildActivity(LocationMap.class, intent).setup().get();
		Intent geo = next(map);
		assertEquals(Intent.ACTION_VIEW, geo.getAction());
		assertTrue(geo.getDataString().startsWith("geo:30.7005758,76.7922684"));
		assertTrue(map.isFinishing());
	}

	@Test
	public void phoneButtonCallsTheHotel() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.phone).performClick();
		Intent call = next(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Only the intent is checked; no call is placed under Robolectric.
		assertEquals("tel:+15550100100", call.getDataString());
	}
}
