/*
 * Swaps the layout and reads the guest's name, e-mail and phone from this form's own fields
 * instead of the preferences. filled() demands that all three are non-empty.
 */
package com.tortatro.thealtius;

import android.content.SharedPreferences;
import android.widget.EditText;

/**
 * The booking form of a guest who is not signed in: RoomsBookingLogin's form, with the name, e-mail
 * and phone typed in place of the stored ones.
 */
public class RoomsBooking extends RoomsBookingLogin {

	@Override
	protected int layout() {
		return R.layout.book_now;
	}

	@Override
	protected boolean filled() {
		return !guest(null, "FName").equals("") && !guest(null, "Email").equals("") && !guest(null, "Phone").equals("");
	}

	@Override
	protected String guest(SharedPreferences pref, String key) {
		// pref is ignored, and any key other than "FName" or "Email" reads the phone field.
		int id = key.equals("FName") ? R.id.enter_fname : key.equals("Email") ? R.id.enter_email : R.id.enter_phone;
		return ((EditText) findViewById(id)).getText().toString();
	}
}
