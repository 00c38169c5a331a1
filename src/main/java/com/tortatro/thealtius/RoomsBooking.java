package com.tortatro.thealtius;

/**
 * The booking form of the rooms panel: the same form as RoomsBookingLogin.
 */
public class RoomsBooking extends RoomsBookingLogin {
}
