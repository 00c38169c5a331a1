/*
 * Checks the splash timing and the main screen's panels. The splash is driven by advancing the
 * main looper in 10 ms steps, and its next intent is checked at fixed points. The panel test
 * clicks menu buttons and compares view visibilities: some panels hide the room rail while open,
 * and some buttons toggle their panel on a second tap.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

	@Test
	public void splashStepsThroughItsFramesOnEveryLaunch() {
		// The splash is run twice to check that a second launch goes through all its frames again
		// and does not jump straight ahead.
		for (int launch = 0; launch < 2; launch++) {
			Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
			// After 3 frames (30 ms) nothing has started yet. After 13 more frames (160 ms in
			// all), MainActivity has started and the splash is finishing.
			frames(3);
			assertNull(next(splash));
			frames(13);
			assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
			assertTrue(splash.isFinishing());
		}
	}

	/** Lets the splash's frames run, one every 10 ms. */
	private static void frames(int count) {
		// Each idleFor moves the looper clock forward 10 ms and runs whatever tasks are due by
		// then.
		for (int i = 0; i < count; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	@Test
	public void mainMenuPanelsOpenAndClose() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View about = main.findViewById(R.id.aboutlayout);
		// Opening the about panel hides the room rail; its cross hides the panel (GONE) and shows
		// the rail again.
		main.findViewById(R.id.aboutclick).performClick();
		assertEquals(View.VISIBLE, about.getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.room).getVisibility());
		main.findViewById(R.id.cross_abt).performClick();
		assertEquals(View.GONE, about.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.room).getVisibility());

		main.findViewById(R.id.contactclick).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.concerge_lay).getVisibility());
		android.widget.TextView text = main.findViewById(R.id.concerge_text);
		// Each concierge button replaces the shared text view's text with its own string resource.
		main.findViewById(R.id.city_guide).performClick();
		assertEquals(main.getString(R.string.city_guide), text.getText().toString());
		main.findViewById(R.id.contact_us).performClick();
		assertEquals(main.getString(R.string.contact_us), text.getText().toString());

		View galleries = main.findViewById(R.id.gallery_back);
		// The gallery and share buttons are toggles: the first tap shows the panel and the second
		// hides it (GONE).
		main.findViewById(R.id.gallery).performClick();
		assertEquals(View.VISIBLE, galleries.getVisibility());
		main.findViewById(R.id.gallery).performClick();
		assertEquals(View.GONE, galleries.getVisibility());
		View sharing = main.findViewById(R.id.social_sharing);
		main.findViewById(R.id.share).performClick();
		assertEquals(View.VISIBLE, sharing.getVisibility());
		main.findViewById(R.id.share).performClick();
		assertEquals(View.GONE, sharing.getVisibility());
	}
}
