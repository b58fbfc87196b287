package com.evsalin.sdk.lib.and;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/** Stores the first location fix for targeting, then stops the updates. */
class LocationUpdateListener implements LocationListener {
	final LocationManager manager;

	LocationUpdateListener(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLocationChanged(Location location) {
		EvsalinUtil.lastLocation = location;
		manager.removeUpdates(this);
	}
}
