/*
 * Checks screens that fill themselves from StandInServer on background threads and the behaviour
 * when there is no network. Because loading is asynchronous, each check waits with waitFor until
 * the view changes. The picture-of-the-day test serves content without its key and restores the
 * original in a finally block. The push test follows a message id from TestPush into the main
 * screen and then waits for the server to count it.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

public class HotelServiceTest extends AppTest {

	@Test
	public void clubRulesShowTheServicesRulesOrTheNoNetworkAlert() throws Exception {
		ClubRules rules = Robolectric.buildActivity(ClubRules.class).setup().get();
		TextView text = rules.findViewById(R.id.tds_lauge_text);
		// The rules arrive from a background load, so the test waits until the text view is no
		// longer empty. Each rule is followed by a blank line, including the last one.
		waitFor(() -> text.getText().length() > 0);
		assertEquals("Members and their guests are welcome from 6 pm.\n\nSmart casual dress is required.\n\n"
				+ "Kindly show your gold card at the entrance.\n\n", text.getText().toString());

		// With no active network info, a newly built ClubRules shows the no-connection alert
		// instead of loading.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(ClubRules.class).setup();
		waitForDialog("No Internet connection");
	}

	@Test
	public void goldPrivilegesOpenFromTheRoomsPanel() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.roomclick).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.abtlay).getVisibility());
		main.findViewById(R.id.gold_previleges).performClick();
		Intent intent = next(main);
		assertEquals(GoldMemberShipPrevileges.class.getName(), intent.getComponent().getClassName());
		GoldMemberShipPrevileges previleges = Robolectric.buildActivity(GoldMemberShipPrevileges.class, intent)
				.setup().get();
		// Uses the same text view id as ClubRules; the privileges are expected as paragraphs
		// separated by blank lines.
		TextView text = previleges.findViewById(R.id.tds_lauge_text);
		waitFor(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString().startsWith("Ten per cent off room tariffs.\n\n"));
		assertTrue(text.getText().toString().contains("Late check-out on request."));
	}

	@Test
	public void pictureOfTheDayIsLoadedIntoTheBottomView() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView bottom = main.findViewById(R.id.bottomad);
		waitFor(() -> bottom.getDrawable() != null);

		// Serves content without the "today" key, so the new main screen has no picture to load.
		content("today", null);
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			ImageView none = main.findViewById(R.id.bottomad);
			// waitFor(() -> true) returns after a single idle, so this loop is just ten idles.
			// Together with the sleep and the final idle, it gives any late load time to arrive
			// before the check that nothing was drawn.
			for (int i = 0; i < 10; i++)
				waitFor(() -> true);
			Thread.sleep(500);
			waitFor(() -> true);
			assertNull(none.getDrawable());
		} finally {
			// Restores the original content even if the check fails.
			StandInServer.start(CONTENT);
		}
	}

	@Test
	public void pushMessageShowsItsBannerAndIsCounted() throws Exception {
		// With a messageNotify extra, TestPush shows its banner with that text, and tapping the
		// banner starts MainActivity.
		TestPush push = Robolectric.buildActivity(TestPush.class,
				new Intent().putExtra("messageNotify", "Happy hour at the lounge")).setup().get();
		assertEquals(View.VISIBLE, push.findViewById(R.id.notifyView).getVisibility());
		assertEquals("Happy hour at the lounge", ((TextView) push.findViewById(R.id.notifyText)).getText().toString());
		push.findViewById(R.id.notifyView).performClick();
		assertEquals(MainActivity.class.getName(), next(push).getComponent().getClassName());

		// With only message_id, TestPush forwards the id to a new screen at once and finishes
		// itself.
		push = Robolectric.buildActivity(TestPush.class, new Intent().putExtra("message_id", "m7")).setup().get();
		Intent forward = next(push);
		assertTrue(push.isFinishing());
		assertEquals("m7", forward.getStringExtra("message_id"));
		assertNotNull(Robolectric.buildActivity(MainActivity.class, forward).setup().get());
		// Building MainActivity from the forwarded intent reports the id to the server. The wait
		// requires exactly one report for "m7".
		waitFor(() -> StandInServer.pushCount("m7") == 1);
	}
}
