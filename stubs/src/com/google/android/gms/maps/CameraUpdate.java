/*
 * Stand-in for Google Maps' CameraUpdate (the maps renderer is not available here): a camera move
 * to a point at a zoom, or to a box fitted inside the map with a padding.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdate {

	private final LatLng mTarget;
	private final float mZoom;
	private final LatLngBounds mBounds;
	private final int mPadding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		mTarget = target;
		mZoom = zoom;
		mBounds = bounds;
		mPadding = padding;
	}

	/**
	 * The camera this update gives on a map of width x height pixels; a box needs that size, and
	 * gets the largest zoom (2 to 21) at which it fits, the world being 256 dp wide at zoom 0.
	 */
	CameraPosition apply(int width, int height, float density) {
		if (mBounds == null) {
			return new CameraPosition(mTarget, mZoom);
		}
		if (width - 2 * mPadding <= 0 || height - 2 * mPadding <= 0) {
			throw new IllegalStateException("Map size can't be 0");
		}
		double north = GoogleMap.mercatorY(mBounds.northeast.latitude);
		double south = GoogleMap.mercatorY(mBounds.southwest.latitude);
		double lngSpan = (mBounds.northeast.longitude - mBounds.southwest.longitude) / 360;
		double latSpan = (north - south) / (2 * Math.PI);
		double zoomX = Math.log((width - 2 * mPadding) / density / 256 / lngSpan) / Math.log(2);
		double zoomY = Math.log((height - 2 * mPadding) / density / 256 / latSpan) / Math.log(2);
		LatLng center = new LatLng(GoogleMap.latitudeOf((north + south) / 2),
				(mBounds.southwest.longitude + mBounds.northeast.longitude) / 2);
		return new CameraPosition(center, (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY))));
	}
}
