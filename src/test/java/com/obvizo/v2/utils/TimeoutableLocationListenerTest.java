/*
 * Drives TimeoutableLocationListener through Robolectric's LocationManager shadow. The test
 * registers the listener for GPS updates with a limit of 10000, which the timings below show to be
 * milliseconds. A shared recorder stores the location or the error it hands on and counts every
 * callback. One test feeds two fixes and runs the main looper past the limit, expecting one
 * location and no timeout. The other runs the clock to just under and then past the limit,
 * expecting one timeout and no location. Both expect the manager to hold no update listeners at
 * the end.
 */
package com.obvizo.v2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

/**
 * The plugin's location request (CustomClassic.startLocation): the first location is handed on
 * once, and without one the request ends at its time limit; either way the updates stop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeoutableLocationListenerTest {

	private LocationManager mLocationManager;
	private Location mLocation;
	private String mError;
	/**
	 * Counts both callbacks together, so a second call of either kind, such as a timeout after a
	 * fix, raises it above 1. JUnit creates a new test instance for each test, so it starts at 0
	 * each time.
	 */
	private int mCalls;

	private final TimeoutableLocationListener.TimeoutListener mRecorder = new TimeoutableLocationListener.TimeoutListener() {
		@Override
		public void onTimeouted(String errorMsg) {
			mError = errorMsg;
			mCalls++;
		}

		@Override
		public void onLocationChanged(Location location) {
			mLocation = location;
			mCalls++;
		}
	};

	@Before
	public void setUp() {
		mLocationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(mLocationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@Test
	public void firstLocationIsHandedOnOnceThenUpdatesStop() {
		TimeoutableLocationListener listener = new TimeoutableLocationListener(mLocationManager, 10000, mRecorder);
		// The test registers the listener itself; what is checked is that the listener removes
		// itself.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(47.2);
		location.setLongitude(-1.55);
		ShadowLocationManager shadow = shadowOf(mLocationManager);
		shadow.simulateLocation(location);
		// A second fix shows that a location is handed on only once.
		shadow.simulateLocation(location);
		// 20 s runs well past the 10000 ms limit, so a timer still pending after the fix would add
		// a second call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

		assertEquals(47.2, mLocation.getLatitude(), 1e-9);
		assertNull(mError);
		assertEquals(1, mCalls);
		assertTrue(shadow.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void noLocationWithinTheLimitEndsTheRequest() {
		TimeoutableLocationListener listener = new TimeoutableLocationListener(mLocationManager, 10000, mRecorder);
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);

		// At 9 s the limit has not passed, so nothing may have been called yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(0, mCalls);

		// Two more seconds bring the clock to 11 s, past the limit, so the timeout must fire
		// between 9 and 11 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, mCalls);
		assertNull(mLocation);
		// The timeout must carry a non-empty message; a null message fails here with a
		// NullPointerException.
		assertTrue(mError.length() > 0);
		assertTrue(shadowOf(mLocationManager).getLocationUpdateListeners().isEmpty());
	}
}
