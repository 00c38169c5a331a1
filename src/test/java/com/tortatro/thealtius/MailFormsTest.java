/*
 * Checks that the booking, guest-list, song and feedback forms only send mail once every field is
 * filled. The forms check their fields when submitted and show "Incomplete" when something is
 * missing. A complete form hands an ACTION_SEND intent to a chooser, and mail() unwraps it. The
 * member details stored by member() are used for the sender lines, and the booking test clears
 * them to book as a guest. Dates and counts are entered through a date picker and a seek-bar popup
 * opened by touch, while the other fields are typed directly.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MailFormsTest extends AppTest {

	@Before
	public void member() {
		RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0).edit().putString("mid", "1001")
				.putString("FName", "Asha").putString("Email", "asha@mail.example").putString("Phone", "5550123").commit();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((EditText) screen.findViewById(id)).getText().toString();
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static void touch(android.app.Activity screen, int id) {
		// Sends a single ACTION_DOWN, because these fields open their pickers on touch rather than
		// on click.
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Picks the date in the date picker that the field opens. */
	private static void pick(android.app.Activity screen, int id, int year, int month, int day) {
		// The picker's month is zero-based, so month 0 is January. The idle runs the date
		// listener's main-thread work before the field is read.
		touch(screen, id);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The mail that the screen hands to the chooser. */
	private static Intent mail(android.app.Activity screen) {
		// The screen starts a chooser that wraps ACTION_SEND in EXTRA_INTENT. Both actions are
		// checked and the inner intent is returned.
		Intent chooser = next(screen);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		return mail;
	}

	@Test
	public void guestsRoomBookingIsMailedWithTheTypedDetailsDatesAndCounts() throws Exception {
		// Clearing the preferences undoes member(), so this booking is made as a guest who types
		// their own details.
		RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0).edit().clear().commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.roomclick).performClick();
		main.findViewById(R.id.room_packages).performClick();
		// Booking a package and the rooms panel's book-now button both start RoomsBooking.
		main.findViewById(R.id.Book_romance_pkg).performClick();
		assertEquals(RoomsBooking.class.getName(), next(main).getComponent().getClassName());
		main.findViewById(R.id.book_now).performClick();
		Intent intent = next(main);
		assertEquals(RoomsBooking.class.getName(), intent.getComponent().getClassName());

		RoomsBooking booking = Robolectric.buildActivity(RoomsBooking.class, intent).setup().get();
		// A check-in date in the past shows this alert and leaves the field empty.
		pick(booking, R.id.enter_checkin, 2001, 0, 1);
		waitForDialog("Checkout date should not be in past");
		assertEquals("", text(booking, R.id.enter_checkin));
		pick(booking, R.id.enter_checkin, 2100, 0, 10);
		// An accepted date is written as year-month-day with zero padding and a trailing space, so
		// month 0 appears as 01.
		assertEquals("2100-01-10 ", text(booking, R.id.enter_checkin));
		pick(booking, R.id.enter_checkin, 2001, 0, 1);
		// A later rejected pick keeps the earlier accepted value.
		assertEquals("2100-01-10 ", text(booking, R.id.enter_checkin));
		// A checkout earlier than the check-in is rejected in the same way.
		pick(booking, R.id.enter_checkout, 2050, 0, 1);
		waitForDialog("checkout date should not be in past");
		assertEquals("", text(booking, R.id.enter_checkout));
		pick(booking, R.id.enter_checkout, 2100, 0, 12);
		assertEquals("2100-01-12 ", text(booking, R.id.enter_checkout));

		// Touching adults shows the seek-bar popup. OK copies the bar's progress into the field as
		// text and hides the popup.
		touch(booking, R.id.enter_adults);
		assertEquals(View.VISIBLE, booking.findViewById(R.id.seekbarpopup).getVisibility());
		((SeekBar) booking.findViewById(R.id.seekBar1)).setProgress(3);
		booking.findViewById(R.id.okbtn).performClick();
		assertEquals("3", text(booking, R.id.enter_adults));
		assertEquals(View.GONE, booking.findViewById(R.id.seekbarpopup).getVisibility());

		// Submitting with the children, name, email and phone fields empty shows "Incomplete".
		booking.findViewById(R.id.submit).performClick();
		waitForDialog("Incomplete").dismiss();
		touch(booking, R.id.enter_children);
		// Cancelling the children popup writes 0.
		booking.findViewById(R.id.cancelbtn).performClick();
		assertEquals("0", text(booking, R.id.enter_children));
		type(booking, R.id.enter_fname, "Ravi Kumar");
		type(booking, R.id.enter_email, "ravi@mail.example");
		booking.findViewById(R.id.submit).performClick();
		waitForDialog("Incomplete");
		// With the phone still empty, submitting shows the alert again and starts no chooser.
		assertNull(next(booking));
		type(booking, R.id.enter_phone, "5550199");
		booking.findViewById(R.id.submit).performClick();
		Intent mail = mail(booking);
		assertEquals("info@hotel.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// The body is "Label : value" lines joined by newlines, in form order. The dates keep
		// their trailing space.
		assertEquals("Name : Ravi Kumar\nEmail : ravi@mail.example\nPhone Number : 5550199\nRoom Type : Deluxe room\n"
				+ "Check In : 2100-01-10 \nCheck Out : 2100-01-12 \nNumber of Adults : 3\nNumber of Children : 0",
				mail.getStringExtra(Intent.EXTRA_TEXT));

		booking.findViewById(R.id.home).performClick();
		// Home finishes the booking with result 121.
		assertEquals(121, shadowOf(booking).getResultCode());
		assertTrue(booking.isFinishing());
	}

	@Test
	public void signedInGuestsRoomBookingCarriesTheStoredDetails() throws Exception {
		// With no "mid" but logoutcheck set to "1", book-now starts RoomsBookingLogin. That screen
		// takes name, email and phone from the stored preferences, not from typed fields.
		RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0).edit().remove("mid")
				.putString("logoutcheck", "1").commit();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.roomclick).performClick();
		main.findViewById(R.id.book_now).performClick();
		Intent intent = next(main);
		assertEquals(RoomsBookingLogin.class.getName(), intent.getComponent().getClassName());
		RoomsBookingLogin booking = Robolectric.buildActivity(RoomsBookingLogin.class, intent).setup().get();
		type(booking, R.id.enter_checkin, "2100-01-10 ");
		type(booking, R.id.enter_checkout, "2100-01-12 ");
		type(booking, R.id.enter_adults, "2");
		type(booking, R.id.enter_children, "1");
		booking.findViewById(R.id.submit).performClick();
		assertTrue(mail(booking).getStringExtra(Intent.EXTRA_TEXT)
				.startsWith("Name : Asha\nEmail : asha@mail.example\nPhone Number : 5550123\nRoom Type : "));
	}

	@Test
	public void guestListIsMailedWithTheMembersDetails() throws Exception {
		Guest_list guests = Robolectric.buildActivity(Guest_list.class).setup().get();
		// With four of the five guest fields filled, submitting shows "Incomplete"; all five are
		// required.
		int[] names = { R.id.Guest1, R.id.Guest2, R.id.Guest3, R.id.Guest4, R.id.Guest5 };
		for (int i = 0; i < 4; i++)
			type(guests, names[i], "Guest " + (char) ('A' + i));
		type(guests, R.id.Date, "2100/1/10");
		guests.findViewById(R.id.submit).performClick();
		waitForDialog("Incomplete");
		type(guests, R.id.Guest5, "Guest E");
		guests.findViewById(R.id.submit).performClick();
		// The member's details come first, then the date, then Guest 1 to Guest 5.
		assertEquals("Name : Asha\nEmail : asha@mail.example\nPhone Number : 5550123\nDate : 2100/1/10"
				+ "\nGuest 1 : Guest A\nGuest 2 : Guest B\nGuest 3 : Guest C\nGuest 4 : Guest D\nGuest 5 : Guest E",
				mail(guests).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void songRequestIsMailedToTheLounge() throws Exception {
		RequestaSong song = Robolectric.buildActivity(RequestaSong.class).setup().get();
		type(song, R.id.enter_song, "Moon River");
		type(song, R.id.enter_dedicated_to, "Ravi");
		type(song, R.id.enter_ocassion, "Birthday");
		type(song, R.id.enter_time, "9 pm");
		song.findViewById(R.id.submit).performClick();
		waitForDialog("Incomplete");
		// This field opens its picker on click. The month index 1 appears as 2, written
		// year/month/day without padding.
		song.findViewById(R.id.enter_date).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2100, 1, 3);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		song.findViewById(R.id.submit).performClick();
		Intent mail = mail(song);
		// The song request goes to a fixed lounge address, not to the address used for bookings.
		assertEquals("lounge@members-club.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Name : Asha\nEmail : asha@mail.example\nPhone Number : 5550123\nSong : Moon River"
				+ "\nDedicated to : Ravi\nOccasion : Birthday\nDate : 2100/2/3\nTime : 9 pm",
				mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void feedbackFromTheConciergeIsMailed() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The concierge panel holds the feedback button.
		main.findViewById(R.id.contactclick).performClick();
		main.findViewById(R.id.feedback).performClick();
		Intent intent = next(main);
		assertEquals(Feedback.class.getName(), intent.getComponent().getClassName());
		Feedback feedback = Robolectric.buildActivity(Feedback.class, intent).setup().get();
		type(feedback, R.id.edit_name, "Ravi");
		type(feedback, R.id.edit_email, "ravi@mail.example");
		feedback.findViewById(R.id.submit).performClick();
		// With the feedback text still empty, the form is incomplete.
		waitForDialog("Incomplete");
		type(feedback, R.id.edit_feedback, "Lovely stay.");
		feedback.findViewById(R.id.submit).performClick();
		assertEquals("Name : Ravi\nEmail : ravi@mail.example\nFeedback : Lovely stay.",
				mail(feedback).getStringExtra(Intent.EXTRA_TEXT));
	}
}
