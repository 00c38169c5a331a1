/*
 * Taps controls at the centre of their visible rectangle through the window's decor view, unlike
 * performClick. A touch therefore reaches whatever view is really on top where the control is
 * drawn. The same walk runs at the default size and, through the Config qualifiers, at 411 dp
 * wide. It opens and closes the main menu's panels, shares from the main menu and the lounge, and
 * checks that each screen's title is whole on screen with no clickable view over it.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Touches the controls where they are drawn, on the default screen (320x470) and on a phone 411 dp wide. */
public class TouchTest extends AppTest {

	@Test
	public void controlsTakeATouchWhereTheyAreDrawnAndTitlesReadWhole() throws Exception {
		touches();
	}

	@Test
	@Config(qualifiers = "w411dp-h731dp")
	public void onAPhone411dpWideToo() throws Exception {
		touches();
	}

	private static void touches() throws Exception {
		// A GSM phone makes the SMS button start an intent rather than show the tablet toast.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main, R.id.roomclick);
		tap(main, R.id.room_packages);
		assertEquals(View.VISIBLE, main.findViewById(R.id.room_packages_layout).getVisibility());
		tap(main, R.id.cross);
		assertEquals(View.GONE, main.findViewById(R.id.room_packages_layout).getVisibility());
		// Opening and closing the room packages panel starts no screen.
		assertNull(next(main));
		tap(main, R.id.cross_rooms);
		tap(main, R.id.contact);
		tap(main, R.id.contactclick);
		tap(main, R.id.cross_con);
		assertEquals(View.GONE, main.findViewById(R.id.concerge_lay).getVisibility());
		shares(main);

		titleReadsWhole(Robolectric.buildActivity(Tds_Luange.class).setup().get());
		// The lounge's title is checked both without and with a stored mid, since the lounge is
		// built once each way.
		RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0).edit().putString("mid", "1001").commit();
		Tds_Luange lounge = Robolectric.buildActivity(Tds_Luange.class).setup().get();
		titleReadsWhole(lounge);
		shares(lounge);
		// TDSEvents is given a response extra whose data array is empty.
		titleReadsWhole(Robolectric.buildActivity(TDSEvents.class, new Intent().putExtra("response", "{\"data\":[]}")).setup().get());
		Class<?>[] titled = { ClubRules.class, GoldMemberShipPrevileges.class, Register.class, Feedback.class, VirtualTours.class };
		for (Class<?> screen : titled)
			titleReadsWhole(Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get());
	}

	/** Shares through each button of the sharing row, which the share button opens. */
	private static void shares(Activity screen) {
		int[] buttons = { R.id.sms, R.id.email, R.id.facebook, R.id.twitter };
		String[] started = { Intent.ACTION_SENDTO, Intent.ACTION_SEND, FaceBookClass.class.getName(), TwitterClass.class.getName() };
		for (int i = 0; i < buttons.length; i++) {
			tap(screen, R.id.share);
			tap(screen, buttons[i]);
			Intent intent = next(screen);
			// SMS and mail are matched by action because their intents have no component. Facebook
			// and Twitter are matched by target class.
			assertEquals(started[i], intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
		}
	}

	/** A finger's touch, down and up, at the middle of the part of the control that is on screen. */
	private static void tap(Activity screen, int id) {
		View view = screen.findViewById(id);
		Rect shown = new Rect();
		// The control has to be shown and at least partly on screen. Otherwise there is no point
		// to touch.
		assertTrue(view.isShown() && view.getGlobalVisibleRect(shown));
		View window = screen.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
		// Down and up at one point 50 ms apart make a tap, well short of a long press.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen's title is whole on screen and no control lies over it. */
	private static void titleReadsWhole(Activity screen) {
		View title = screen.findViewById(R.id.title);
		Rect shown = new Rect();
		assertTrue(title.getGlobalVisibleRect(shown));
		// getGlobalVisibleRect gives only the visible part, so equal areas mean no part of the
		// title is clipped.
		assertEquals(title.getWidth() * title.getHeight(), shown.width() * shown.height());
		assertFalse(covers(screen.getWindow().getDecorView(), shown));
	}

	private static boolean covers(View view, Rect title) {
		Rect shown = new Rect();
		// Walks the whole tree from the decor view. Any shown, clickable view whose visible
		// rectangle meets the title's counts as covering it.
		if (view.isClickable() && view.isShown() && view.getGlobalVisibleRect(shown) && Rect.intersects(shown, title))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (covers(((ViewGroup) view).getChildAt(i), title))
					return true;
		return false;
	}
}
