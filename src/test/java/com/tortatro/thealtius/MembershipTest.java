/*
 * Drives the membership screens (Register, UserProfile, MainActivity's service button, Edit and
 * Gold_MemberShip) against the backend reached through service(), and checks the dialogs, stored
 * preferences and started screens that each member state produces. Members are created directly
 * through the service's register and confirm methods, each with a fresh address, so tests never
 * collide on the duplicate-address check. The preferences file "TheAltius" is the state the
 * screens and the tests share: tests write mid, response and qr into it before building a screen,
 * and read it back afterwards. Dialogs and started screens are awaited with waitFor and
 * waitForDialog rather than checked at once.
 */
package com.tortatro.thealtius;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MembershipTest extends AppTest {
	/**
	 * Counts the addresses made in this run. Together with System.nanoTime, it keeps two addresses
	 * distinct even when they share a nanosecond reading.
	 */
	private static int members;

	private static String newEmail() {
		return "guest" + System.nanoTime() + "." + (++members) + "@mail.example";
	}

	/** A member registered on the device, confirmed through the mail's link or not. */
	private static String member(String device, boolean confirmed, String email) throws Exception {
		// Registers directly through the service and skips the Register screen. The mid in the
		// answer is the id that the app and later calls use. DOB and anniversary are sent day
		// first, and the profile later shows them as 1990-04-12 and 2015-02-01.
		String mid = service("method=register&fname=Asha&lname=Rao&email=" + email
				+ "&phone=5550123&city=Delhi&DOB=12/4/1990&anniversary=1/2/2015&IMEI_ID=" + device).getString("mid");
		// Without the confirm call the member stays unconfirmed, and the service button answers
		// such a member with the "Email not confimed" dialog.
		if (confirmed)
			service("method=confirm&mid=" + mid);
		return mid;
	}

	private static SharedPreferences prefs() {
		// Opens the same preferences file, in mode 0 (private), that the app's screens read and
		// write.
		return RuntimeEnvironment.getApplication().getSharedPreferences("TheAltius", 0);
	}

	private static void type(android.app.Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Fills every Register field with a valid value. Callers then blank or replace one field so
	 * that a single check fails.
	 */
	private static void fill(Register register, String email) {
		type(register, R.id.enter_fname, "Asha");
		type(register, R.id.enter_lname, "Rao");
		type(register, R.id.enter_email, email);
		type(register, R.id.enter_phone, "555 0123");
		type(register, R.id.enter_city, "Delhi");
		type(register, R.id.enter_dob, "12/4/1990");
		type(register, R.id.enter_aniversary, "1/2/2015");
	}

	/**
	 * Idling the main looper after the click lets the button's handler run before the test goes
	 * on, whether it closes the dialog, starts a screen or opens the next dialog.
	 */
	private static void ok(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newMemberRegisters() throws Exception {
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		// The city is blanked and the address has no @. Fixing the city first shows that each
		// fault gets its own dialog, in that order.
		fill(register, "asha.mail.example");
		type(register, R.id.enter_city, "");
		register.findViewById(R.id.submit).performClick();
		ok(waitForDialog("Incomplete"), DialogInterface.BUTTON_POSITIVE);
		type(register, R.id.enter_city, "Delhi");
		register.findViewById(R.id.submit).performClick();
		ok(waitForDialog("Invalid e-mail Address"), DialogInterface.BUTTON_POSITIVE);

		// A well-formed, unused address now passes both checks and reaches the service.
		String email = newEmail();
		type(register, R.id.enter_email, email);
		register.findViewById(R.id.submit).performClick();
		ok(waitForDialog("An email has been sent to you for confirmation."), DialogInterface.BUTTON_POSITIVE);
		assertTrue(register.isFinishing());
		String mid = prefs().getString("mid", "");
		assertEquals("Asha", prefs().getString("FName", ""));
		// Error "2" is the answer for a member registered through the screen but not yet
		// confirmed. Compare it with the "0" after the login in the next test.
		assertEquals("2", service("method=get_user_info&IMEI_ID=" + DEVICE + "&mid=" + mid).getString("error"));

		register = Robolectric.buildActivity(Register.class).setup().get();
		// The same address in upper case is refused, so addresses are compared without regard to
		// case.
		fill(register, email.toUpperCase());
		register.findViewById(R.id.submit).performClick();
		waitForDialog("Email Already Exist");
	}

	@Test
	public void memberLogsInAndSeesTheProfile() throws Exception {
		// The member is registered on another device. The "0" that get_user_info gives for DEVICE
		// at the end therefore comes after the login through okbtn.
		String mid = member("other-device", true, newEmail());
		Register register = Robolectric.buildActivity(Register.class).setup().get();
		type(register, R.id.enter_mid, "9999 99");
		register.findViewById(R.id.okbtn).performClick();
		ok(waitForDialog("No user Registered"), DialogInterface.BUTTON_POSITIVE);
		type(register, R.id.enter_mid, mid);
		register.findViewById(R.id.okbtn).performClick();
		// The profile may be started after the click returns, so the test waits for it.
		waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
		Intent intent = next(register);
		assertEquals(UserProfile.class.getName(), intent.getComponent().getClassName());
		assertEquals(mid, prefs().getString("mid", ""));

		// Builds UserProfile from the very intent that Register started, as the system would.
		UserProfile profile = Robolectric.buildActivity(UserProfile.class, intent).setup().get();
		assertEquals("Asha Rao", ((TextView) profile.findViewById(R.id.name)).getText().toString());
		assertEquals("5550123", ((TextView) profile.findViewById(R.id.phone)).getText().toString());
		// Dates sent day first come back as year-month-day, so 12/4/1990 shows as 1990-04-12.
		assertEquals("1990-04-12", ((TextView) profile.findViewById(R.id.dob)).getText().toString());
		assertEquals("2015-02-01", ((TextView) profile.findViewById(R.id.aniver)).getText().toString());
		ImageView qr = profile.findViewById(R.id.qrcode);
		// The QR image appears later than the text fields, so the test waits for a drawable.
		waitFor(() -> qr.getDrawable() != null);
		assertEquals("0", service("method=get_user_info&IMEI_ID=" + DEVICE + "&mid=" + mid).getString("error"));
	}

	/** Clicks the main menu's service button and lets its slide run. */
	private static MainActivity services() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.serviceclick).performClick();
		// Advances the looper's clock by 1.6 s instead of just idling, so work that the slide
		// posted with a delay gets to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		return main;
	}

	@Test
	public void serviceButtonFollowsTheMembersState() throws Exception {
		MainActivity main = services();
		// With no mid stored, the service button opens Register.
		assertEquals(Register.class.getName(), next(main).getComponent().getClassName());

		String mid = member(DEVICE, true, newEmail());
		// commit() writes synchronously, so the screen built next already reads this mid.
		prefs().edit().putString("mid", mid).commit();
		MainActivity gold = services();
		waitFor(() -> shadowOf(gold).peekNextStartedActivity() != null);
		Intent intent = next(gold);
		assertEquals(Gold_MemberShip.class.getName(), intent.getComponent().getClassName());
		Gold_MemberShip card = Robolectric.buildActivity(Gold_MemberShip.class, intent).setup().get();
		assertEquals(mid, ((TextView) card.findViewById(R.id.set_memeber_ship_id)).getText().toString());
		ImageView qr = card.findViewById(R.id.qr_code);
		waitFor(() -> qr.getDrawable() != null);

		// For an unconfirmed member, the negative button asks for the mail again and leads to the
		// confirmation dialog. The neutral button, tried on a fresh screen with the same mid,
		// opens Register.
		prefs().edit().putString("mid", member(DEVICE, false, newEmail())).commit();
		services();
		ok(waitForDialog("Email not confimed"), DialogInterface.BUTTON_NEGATIVE);
		ok(waitForDialog("An email has been sent to you for confirmation."), DialogInterface.BUTTON_POSITIVE);
		MainActivity reset = services();
		ok(waitForDialog("Email not confimed"), DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Register.class.getName(), next(reset).getComponent().getClassName());

		mid = member(DEVICE, true, newEmail());
		// Logging out through the service rather than the app leaves the mid in preferences, so
		// the button meets a logged-out member.
		service("method=logout&IMEI_ID=" + DEVICE + "&mid=" + mid);
		prefs().edit().putString("mid", mid).commit();
		services();
		waitForDialog("User is Logout");

		// A confirmed member whose device is "other-device" is refused here with "Logged in form
		// other device".
		prefs().edit().putString("mid", member("other-device", true, newEmail())).commit();
		services();
		waitForDialog("Logged in form other device");
	}

	/** A confirmed member of this device, as the service button stores it. */
	private static String storedMember(String email) throws Exception {
		String mid = member(DEVICE, true, email);
		JSONObject answer = service("method=get_user_info&IMEI_ID=" + DEVICE + "&mid=" + mid);
		// Stores the three keys the Edit and Gold_MemberShip tests build on: the mid, the whole
		// get_user_info answer under response, and the QR image value under qr.
		prefs().edit().putString("mid", mid).putString("response", answer.toString())
				.putString("qr", answer.getJSONObject("info").getString("qrimage")).commit();
		return mid;
	}

	@Test
	public void editProfileSavesTheNewValues() throws Exception {
		String taken = newEmail();
		// This address belongs to another member, so it can trigger the duplicate check later.
		member("other-device", true, taken);
		storedMember(newEmail());
		Edit edit = Robolectric.buildActivity(Edit.class).setup().get();
		assertEquals("Delhi", ((EditText) edit.findViewById(R.id.enter_city)).getText().toString());
		// The form is filled from the stored response, and the date comes back padded: 12/4/1990
		// shows as 12/04/1990.
		assertEquals("12/04/1990", ((EditText) edit.findViewById(R.id.enter_dob)).getText().toString());

		// Each refused save is set up to have exactly one cause, so the first name is restored
		// before the bad address is tried.
		type(edit, R.id.enter_fname, "");
		edit.findViewById(R.id.save).performClick();
		ok(waitForDialog("Incomplete"), DialogInterface.BUTTON_POSITIVE);
		type(edit, R.id.enter_fname, "Asha");
		type(edit, R.id.enter_email, "asha@");
		edit.findViewById(R.id.save).performClick();
		ok(waitForDialog("Invalid e-mail Address"), DialogInterface.BUTTON_POSITIVE);

		// A touch down on the date field opens a DatePickerDialog, which is then the latest
		// dialog.
		edit.findViewById(R.id.enter_dob).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months are zero-based in updateDate, so this is 1 January 2100. That date is refused and
		// the field keeps 12/04/1990.
		picker.updateDate(2100, 0, 1);
		ok(picker, DialogInterface.BUTTON_POSITIVE);
		waitForDialog("Birthdate should not be in future");
		assertEquals("12/04/1990", ((EditText) edit.findViewById(R.id.enter_dob)).getText().toString());

		type(edit, R.id.enter_email, taken);
		edit.findViewById(R.id.save).performClick();
		ok(waitForDialog("Email Already Exist"), DialogInterface.BUTTON_POSITIVE);

		type(edit, R.id.enter_email, newEmail());
		// The & in the city has to come back whole in the saved response, which could not happen
		// if it were read as a query separator.
		type(edit, R.id.enter_city, "Kasauli & Shimla");
		edit.findViewById(R.id.save).performClick();
		waitFor(() -> edit.isFinishing());
		// After the screen finishes, the values are read from the stored response rather than from
		// the form.
		JSONObject info = new JSONObject(prefs().getString("response", "")).getJSONObject("info");
		assertEquals("Kasauli & Shimla", info.getString("city"));
		// Dob stays 1990-04-12 because the refused 2100 date was never taken.
		assertEquals("1990-04-12", info.getString("Dob"));
	}

	@Test
	public void logoutClearsTheMemberAndOpensRegister() throws Exception {
		String mid = storedMember(newEmail());
		Gold_MemberShip card = Robolectric.buildActivity(Gold_MemberShip.class).setup().get();
		card.findViewById(R.id.logout_button).performClick();
		ok(waitForDialog("Logout successful"), DialogInterface.BUTTON_POSITIVE);
		assertFalse(prefs().contains("mid"));
		assertFalse(prefs().contains("qr"));
		assertEquals(Register.class.getName(), next(card).getComponent().getClassName());

		// Putting the mid back after the logout gives "Already Logged out", and Register still
		// follows.
		prefs().edit().putString("mid", mid).commit();
		Gold_MemberShip again = Robolectric.buildActivity(Gold_MemberShip.class).setup().get();
		again.findViewById(R.id.logout_button).performClick();
		ok(waitForDialog("Already Logged out"), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Register.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void changeUserOpensRegisterWithoutTheStoredCard() throws Exception {
		storedMember(newEmail());
		Gold_MemberShip card = Robolectric.buildActivity(Gold_MemberShip.class).setup().get();
		card.findViewById(R.id.change_button).performClick();
		// Change user drops the stored QR value before Register opens.
		assertFalse(prefs().contains("qr"));
		assertEquals(Register.class.getName(), next(card).getComponent().getClassName());
	}
}
