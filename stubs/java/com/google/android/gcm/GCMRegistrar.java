package com.google.android.gcm;

import android.content.Context;

/**
 * Stand-in for Google Cloud Messaging's GCMRegistrar (a push service, not served here): the device
 * never gets a registration id, and registering sends nothing.
 */
public final class GCMRegistrar {

	/**
	 * Checks nothing; the library's checks throw on an unfit device.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return "";
	}

	public static void register(Context context, String... senderIds) {
	}

	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}

	public static void onDestroy(Context context) {
	}
}
