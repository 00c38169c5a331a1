/*
 * Checks the lounge screen, which loads albums and events from StandInServer. Several tests
 * rewrite the served "page" object through albums() or content() and restore the original content
 * in a finally block. lounge() builds a fresh screen and waits for the first rows, and shown()
 * reads the album grid back as names and row sizes. Other tests follow album tiles into the photo
 * grid, check event listing and the no-network alerts, and compare what guests and members can
 * use.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class LoungeTest extends AppTest {

	/**
	 * Album rows are added after a background load, so the screen is only returned once at least
	 * one row exists.
	 */
	private static Tds_Luange lounge() throws Exception {
		Tds_Luange lounge = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		LinearLayout rows = lounge.findViewById(R.id.ll);
		waitFor(() -> rows.getChildCount() > 0);
		return lounge;
	}

	/** The album names shown, row by row, and the rows' sizes. */
	private static List<String> shown(Tds_Luange lounge, List<Integer> sizes) {
		LinearLayout rows = lounge.findViewById(R.id.ll);
		List<String> names = new ArrayList<String>();
		for (int r = 0; r < rows.getChildCount(); r++) {
			View row = rows.getChildAt(r);
			List<View> tiles = new ArrayList<View>();
			if (((ViewGroup) row).getChildAt(0).findViewById(R.id.tv1) != null) {
				tiles.add(((ViewGroup) row).getChildAt(0));
				tiles.add(((ViewGroup) row).getChildAt(1));
			} else {
				tiles.add(row);
			}
			sizes.add(tiles.size());
			for (View tile : tiles)
				names.add(((TextView) tile.findViewById(R.id.tv1)).getText().toString());
		}
		return names;
	}

	/**
	 * Replaces page.albums with count albums, each with a single photo, with ids "album<i>" and
	 * names "Album <i>". The other page fields are kept, and the result is served through
	 * content().
	 */
	private static void albums(int count) throws Exception {
		JSONObject page = new JSONObject(new String(java.nio.file.Files.readAllBytes(CONTENT.toPath()), "UTF-8"))
				.getJSONObject("page");
		JSONArray albums = new JSONArray();
		for (int i = 1; i <= count; i++)
			albums.put(new JSONObject().put("id", "album" + i).put("name", "Album " + i)
					.put("photos", new JSONArray().put(new JSONObject().put("id", "photo" + i))));
		content("page", page.put("albums", albums));
	}

	@Test
	public void albumsShowOnceInRowsOfTwoTenABatch() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The logo opens the lounge.
		main.findViewById(R.id.logo).performClick();
		assertEquals(Tds_Luange.class.getName(), next(main).getComponent().getClassName());

		Tds_Luange lounge = lounge();
		ImageView cover = lounge.findViewById(R.id.background_image);
		waitFor(() -> cover.getDrawable() != null);
		List<Integer> sizes = new ArrayList<Integer>();
		List<String> names = shown(lounge, sizes);
		assertEquals(List.of("Album 1", "Album 2", "Album 3", "Album 4", "Album 5", "Album 6", "Album 7"), names);
		// The sample content has seven albums, which makes three full rows and one single tile.
		assertEquals(List.of(2, 2, 2, 1), sizes);
		View first = ((ViewGroup) ((ViewGroup) lounge.findViewById(R.id.ll)).getChildAt(0)).getChildAt(1);
		// The first row's second tile is Album 2. Its count reads "<n> photos" even when n is 1.
		assertEquals("3 photos", ((TextView) first.findViewById(R.id.count)).getText().toString());
		// Seven albums fit in the first batch of ten, so "load more" stays hidden.
		assertEquals(View.GONE, lounge.findViewById(R.id.loadmore).getVisibility());

		// These counts cover a single tile, one pair, an eleventh album in a second batch, and six
		// batches ending with one album.
		int[] counts = { 1, 2, 11, 51 };
		try {
			for (int count : counts) {
				albums(count);
				lounge = lounge();
				View loadmore = lounge.findViewById(R.id.loadmore);
				// While "load more" is visible, exactly batch * 10 albums are shown, and each
				// click adds the next ten. For 51, the rounds show 10, 20, 30, 40 and 50, and the
				// fifth click shows the last album and hides the button.
				for (int batch = 1; loadmore.getVisibility() == View.VISIBLE; batch++) {
					sizes.clear();
					assertEquals(batch * 10, shown(lounge, sizes).size());
					loadmore.performClick();
				}
				sizes.clear();
				names = shown(lounge, sizes);
				assertEquals(count, names.size());
				for (int i = 0; i < count; i++)
					assertEquals("Album " + (i + 1), names.get(i));
				// An odd count ends with a single tile and an even count with a pair. For 51 that
				// gives 2 - 1 = 1, and for 2 it gives 2 - 0 = 2.
				assertEquals(2 - count % 2, (int) sizes.get(sizes.size() - 1));
				ViewGroup last = (ViewGroup) ((ViewGroup) lounge.findViewById(R.id.ll)).getChildAt(sizes.size() - 1);
				// For an even count the last album is the pair's second child; for an odd count
				// the row is the tile itself.
				View tile = count % 2 == 0 ? last.getChildAt(1) : last;
				assertEquals("1 photos", ((TextView) tile.findViewById(R.id.count)).getText().toString());
				tile.performClick();
				// Tapping a tile passes its album id as "imagetags".
				assertEquals("album" + count, next(lounge).getStringExtra("imagetags"));
			}
		} finally {
			StandInServer.start(CONTENT);
		}
	}

	@Test
	public void eventsListTheComingOnes() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.eventsclick).performClick();
		// The lounge starts only after a delay, so the looper is advanced 2200 ms first.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		assertEquals(Tds_Luange.class.getName(), next(main).getComponent().getClassName());

		Tds_Luange lounge = lounge();
		lounge.findViewById(R.id.events_tds).performClick();
		Intent intent = next(lounge);
		assertEquals(TDSEvents.class.getName(), intent.getComponent().getClassName());
		TDSEvents events = Robolectric.buildActivity(TDSEvents.class, intent).setup().get();
		ListView list = events.findViewById(R.id.listview);
		// Only two events are listed. The entry at index 2, served on its own later, gives the "No
		// Events" alert.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Jazz night", ((TextView) row.findViewById(R.id.tv1)).getText().toString());
		// The expected time is the given UTC instant converted to the device's default zone and
		// formatted the same way, so the check holds in any zone.
		String local = OffsetDateTime.parse("2030-01-17T20:30:00+00:00").atZoneSameInstant(ZoneId.systemDefault())
				.format(DateTimeFormatter.ofPattern("MM/dd/yyyy 'at' h:mma"));
		assertEquals(local, ((TextView) row.findViewById(R.id.tv2)).getText().toString());
		ImageView picture = row.findViewById(R.id.iv);
		waitFor(() -> picture.getDrawable() != null);

		JSONObject page = new JSONObject(new String(java.nio.file.Files.readAllBytes(CONTENT.toPath()), "UTF-8"))
				.getJSONObject("page");
		// Serves a page whose events array holds only the entry at index 2.
		content("page", page.put("events", new JSONArray().put(page.getJSONArray("events").get(2))));
		try {
			lounge = lounge();
			lounge.findViewById(R.id.events_tds).performClick();
			events = Robolectric.buildActivity(TDSEvents.class, next(lounge)).setup().get();
			AlertDialog none = waitForDialog("No Events");
			// The positive button finishes TDSEvents. The idle runs the click's posted work before
			// checking.
			none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(events.isFinishing());
		} finally {
			StandInServer.start(CONTENT);
		}

		// With no network, the lounge shows this alert while it is being created. After it is
		// dismissed, the events button shows it again and starts nothing.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		lounge = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		waitForDialog("No Internet Connection").dismiss();
		lounge.findViewById(R.id.events_tds).performClick();
		assertTrue(waitForDialog("No Internet Connection").isShowing());
		assertEquals(null, next(lounge));
	}

	@Test
	public void albumTileOpensItsPhotos() throws Exception {
		Tds_Luange lounge = lounge();
		((ViewGroup) ((ViewGroup) lounge.findViewById(R.id.ll)).getChildAt(0)).getChildAt(1).performClick();
		Intent intent = next(lounge);
		assertEquals(Facebook_albums.class.getName(), intent.getComponent().getClassName());
		assertEquals("album2", intent.getStringExtra("imagetags"));
		// Only created, so that the grid draws no cell and this test asks for each picture first.
		Facebook_albums album = Robolectric.buildActivity(Facebook_albums.class, intent).create().get();
		GridView grid = album.findViewById(R.id.listview);
		// The adapter is set only after the photo list has loaded.
		waitFor(() -> grid.getAdapter() != null);
		android.widget.ListAdapter photos = grid.getAdapter();
		assertEquals(3, photos.getCount());
		// Position 1 is requested first, so its picture is already loaded when the cell is reused.
		ImageView second = photos.getView(1, null, grid).findViewById(R.id.iv);
		waitFor(() -> second.getDrawable() != null);
		// A reused cell: the first photo, asked first, arrives after the second, which is in memory.
		View cell = photos.getView(0, null, grid);
		photos.getView(1, cell, grid);
		ImageView picture = cell.findViewById(R.id.iv);
		ImageView first = photos.getView(0, null, grid).findViewById(R.id.iv);
		waitFor(() -> first.getDrawable() != null);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(((BitmapDrawable) second.getDrawable()).getBitmap(), ((BitmapDrawable) picture.getDrawable()).getBitmap());
		// Rebinding to position 2 clears the picture and sets the caption straight away; the photo
		// arrives afterwards.
		photos.getView(2, cell, grid);
		assertNull(picture.getDrawable());
		assertEquals("Photo 3 of album 2", ((TextView) cell.findViewById(R.id.tv1)).getText().toString());
		waitFor(() -> picture.getDrawable() != null);
	}

	@Test
	public void membersOnlyServicesAndHome() throws Exception {
		// With no "mid" stored, the lounge shows the gold-member button and hides share. The song
		// and guest-list buttons then show an alert and start nothing.
		Tds_Luange guest = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		assertEquals(View.VISIBLE, guest.findViewById(R.id.gold_member_tds).getVisibility());
		assertEquals(View.GONE, guest.findViewById(R.id.share).getVisibility());
		int[] services = { R.id.request_a_song, R.id.guest_list };
		for (int service : services) {
			guest.findViewById(service).performClick();
			// Both services use the same alert title and message resources.
			AlertDialog alert = waitForDialog(guest.getString(R.string.request_a_song_alert_title));
			assertEquals(guest.getString(R.string.request_a_song_alert), message(alert));
			alert.dismiss();
			assertEquals(null, next(guest));
		}
		guest.findViewById(R.id.gold_member_tds).performClick();
		assertEquals(GoldMemberShipPrevileges.class.getName(), next(guest).getComponent().getClassName());

		// Storing "mid" in the "TheAltius" preferences makes the next lounge screen treat the user
		// as a member.
		RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0).edit().putString("mid", "1001").commit();
		Tds_Luange member = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		assertEquals(View.GONE, member.findViewById(R.id.gold_member_tds).getVisibility());
		assertEquals(View.VISIBLE, member.findViewById(R.id.share).getVisibility());
		member.findViewById(R.id.request_a_song).performClick();
		assertEquals(RequestaSong.class.getName(), next(member).getComponent().getClassName());
		member.findViewById(R.id.guest_list).performClick();
		assertEquals(Guest_list.class.getName(), next(member).getComponent().getClassName());
		member.findViewById(R.id.club_rules).performClick();
		assertEquals(ClubRules.class.getName(), next(member).getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The events button hides the about panel at once; the lounge intent follows after 2200
		// ms.
		main.findViewById(R.id.eventsclick).performClick();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.about).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2200));
		Intent intent = next(main);
		member.findViewById(R.id.home).performClick();
		// Home finishes the member's lounge with result 122. Passing that code to the main
		// screen's result handler shows the about panel again.
		assertEquals(122, shadowOf(member).getResultCode());
		assertTrue(member.isFinishing());
		shadowOf(main).receiveResult(intent, 122, new Intent());
		assertEquals(View.VISIBLE, main.findViewById(R.id.about).getVisibility());
	}
}
