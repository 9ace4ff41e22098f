/*
 * Stand-in for Google Maps' GoogleMap (the maps renderer is not available here): a plain map that
 * keeps the markers and the camera it is given and draws the markers as dots on a plain ground,
 * the one with its info window open labelled with its title. It tells the camera listener after
 * its view gets a size and after each camera move, and hands on the device's location updates
 * while my-location is enabled.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);
	}

	public interface OnMyLocationChangeListener {
		void onMyLocationChange(Location location);
	}

	private final View mView;
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private Marker mInfoWindowMarker;
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
	private OnCameraChangeListener mCameraListener;
	private OnMyLocationChangeListener mMyLocationListener;

	private final LocationListener mLocationUpdates = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			if (mMyLocationListener != null) {
				mMyLocationListener.onMyLocationChange(location);
			}
		}
	};

	GoogleMap(Context context) {
		mView = new View(context) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				super.onSizeChanged(w, h, oldw, oldh);
				cameraChanged();
			}

			@Override
			protected void onDraw(Canvas canvas) {
				drawMap(canvas, getWidth(), getHeight());
			}
		};
	}

	View getView() {
		return mView;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		mMarkers.add(marker);
		mView.invalidate();
		return marker;
	}

	/**
	 * The Maps API's GoogleMap has no getMarkers, so callers of it compile against this stub only.
	 */
	public List<Marker> getMarkers() {
		return mMarkers;
	}

	/**
	 * setInfoWindowMarker and getInfoWindowMarker are not in the Maps API either; there an info
	 * window opens through Marker.showInfoWindow or a tap.
	 */
	public void setInfoWindowMarker(Marker marker) {
		mInfoWindowMarker = marker;
		mView.invalidate();
	}

	public Marker getInfoWindowMarker() {
		return mInfoWindowMarker;
	}

	public void moveCamera(CameraUpdate update) {
		mCamera = update.apply(mView.getWidth(), mView.getHeight(), mView.getResources().getDisplayMetrics().density);
		mView.invalidate();
		cameraChanged();
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		mCameraListener = listener;
	}

	public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
		mMyLocationListener = listener;
	}

	/**
	 * Draws no my-location dot or button, unlike the Maps API; the fixes reach only the listener.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		LocationManager lm = (LocationManager) mView.getContext().getSystemService(Context.LOCATION_SERVICE);
		lm.removeUpdates(mLocationUpdates);
		if (enabled) {
			for (String provider : lm.getProviders(true)) {
				lm.requestLocationUpdates(provider, 1000, 0, mLocationUpdates);
			}
		}
	}

	/** Posted, as the renderer tells it after drawing, so a listener may move the camera. */
	private void cameraChanged() {
		mView.post(new Runnable() {
			@Override
			public void run() {
				if (mCameraListener != null) {
					mCameraListener.onCameraChange(mCamera);
				}
			}
		});
	}

	private void drawMap(Canvas canvas, int width, int height) {
		float density = mView.getResources().getDisplayMetrics().density;
		double scale = 256 * Math.pow(2, mCamera.zoom) * density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(14 * density);
		canvas.drawColor(0xFFE8E4D8);
		for (Marker marker : mMarkers) {
			float x = (float) (width / 2.0 + (marker.getPosition().longitude - mCamera.target.longitude) / 360 * scale);
			float y = (float) (height / 2.0 - (mercatorY(marker.getPosition().latitude) - mercatorY(mCamera.target.latitude)) / (2 * Math.PI) * scale);
			paint.setColor(0xFFD93025);
			canvas.drawCircle(x, y, 6 * density, paint);
			if (marker.isInfoWindowShown() && marker.getTitle() != null) {
				paint.setColor(Color.BLACK);
				canvas.drawText(marker.getTitle(), x + 10 * density, y, paint);
			}
		}
	}

	static double mercatorY(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}

	static double latitudeOf(double mercatorY) {
		return Math.toDegrees(2 * Math.atan(Math.exp(mercatorY)) - Math.PI / 2);
	}
}
