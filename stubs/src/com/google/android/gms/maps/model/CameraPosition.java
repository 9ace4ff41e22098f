/*
 * Stand-in for Google Maps' CameraPosition (the maps renderer is not available here): where the
 * plain map stand-in looks and at which zoom.
 */
package com.google.android.gms.maps.model;

public class CameraPosition {

	public final LatLng target;
	public final float zoom;

	/**
	 * The Maps API's constructor also takes tilt and bearing.
	 */
	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
