/*
 * Stand-in for Google Maps' LatLngBounds (the maps renderer is not available here): the box
 * between a southwest and a northeast corner.
 */
package com.google.android.gms.maps.model;

public class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	/**
	 * The Maps API throws if south exceeds north.
	 */
	public LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}
}
