package com.google.analytics.tracking.android;

import android.app.Activity;

/**
 * Stand-in for Google Analytics' EasyTracker (an analytics service, not served here): it takes the
 * screens' start and stop and sends nothing.
 */
public class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	/**
	 * Empty; the library's version sends a screen view here.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
