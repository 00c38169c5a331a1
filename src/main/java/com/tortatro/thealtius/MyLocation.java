/*
 * getLocation registers one listener with every enabled provider among gps and network, and
 * reports whether any was asked. On its first fix the listener removes itself from all providers
 * and passes only that fix to the result, so later fixes already queued are ignored.
 */
package com.tortatro.thealtius;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Asks the enabled gps and network providers for updates and hands the first fix to the result.
 */
public class MyLocation {

	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}

	public boolean getLocation(Context context, final LocationResult result) {
		final LocationManager lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		LocationListener listener = new LocationListener() {
			private boolean got;

			public void onLocationChanged(Location location) {
				// The same listener instance is registered with each provider, so this one call
				// removes it from both.
				lm.removeUpdates(this);
				if (!got) {
					got = true;
					result.gotLocation(location);
				}
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onProviderDisabled(String provider) {
			}
		};
		boolean asked = false;
		for (String provider : new String[] { LocationManager.GPS_PROVIDER,
				LocationManager.NETWORK_PROVIDER }) {
			if (lm.isProviderEnabled(provider)) {
				lm.requestLocationUpdates(provider, 0, 0, listener);
				asked = true;
			}
		}
		return asked;
	}
}
