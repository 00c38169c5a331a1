package com.tortatro.thealtius;

/**
 * The base class of the app's screens.
 */
public class Activity extends android.app.Activity {
}
