/*
 * The constructor starts the clock on a main-looper Handler. Whichever comes first, a location or
 * the timeout, goes through finish, which flips mDone, cancels the pending timeout and unregisters
 * this listener from the LocationManager. The one that comes second sees finish return false and
 * does nothing, so exactly one TimeoutListener callback runs.
 */
package com.obvizo.v2.utils;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Location listener with a time limit: the first location received is handed on and the updates
 * stop; when none has come within the timeout, the updates stop and the listener is told so.
 */
public class TimeoutableLocationListener implements LocationListener {

	private static final String TAG = TimeoutableLocationListener.class.getSimpleName();

	/**
	 * Both callbacks run on the main thread, and only one of them runs.
	 */
	public static interface TimeoutListener {
		public void onTimeouted(String errorMsg);
		public void onLocationChanged(Location location);
	}

	private final LocationManager mLocationManager;
	private final TimeoutListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Guarded by the lock of finish; once true it never goes back to false.
	 */
	private boolean mDone = false;

	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			if (finish()) {
				GBLog.w(TAG, "No location within the time limit");
				mListener.onTimeouted("Location timeout");
			}
		}
	};

	/**
	 * The time limit starts now, in milliseconds.
	 */
	public TimeoutableLocationListener(LocationManager locationManager, long timeout, TimeoutListener listener) {
		mLocationManager = locationManager;
		mListener = listener;
		// A timeout of 0 or less runs mTimeout on the next pass of the main loop.
		mHandler.postDelayed(mTimeout, timeout);
	}

	/**
	 * Stops the updates and the time limit; false when this already happened.
	 */
	private synchronized boolean finish() {
		// Synchronized because a location can arrive on a different thread from the main one that
		// runs mTimeout; the flag makes the second caller back off.
		if (mDone) {
			return false;
		}
		mDone = true;
		mHandler.removeCallbacks(mTimeout);
		mLocationManager.removeUpdates(this);
		return true;
	}

	@Override
	public void onLocationChanged(final Location location) {
		if (finish()) {
			// Posted rather than called directly, so the listener runs on the main thread even
			// when the location came on another looper.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mListener.onLocationChanged(location);
				}
			});
		}
	}

	/**
	 * Provider and status changes do not end the wait; only a location or the timeout does.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
