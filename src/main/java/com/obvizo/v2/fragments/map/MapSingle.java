/*
 * Shows a section's configured points as markers on a Google map nested inside a bordered,
 * coloured cell. onCreateView styles the cell from Settings for mSectionIndex and adds a
 * MapFragment as a child fragment. That child reads mSectionIndex back from this parent in
 * onResume, places one marker per point and fits the camera to them. While a swipe menu or sliding
 * pane moves, the map container is hidden and a progress bar is shown, and the map comes back only
 * once the menu ends closed. The swipe listener is registered here only when the host is a
 * SwipeActivity or LittleSwipeActivity; any other host shows the map at once.
 */
package com.obvizo.v2.fragments.map;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.LittleSwipeActivity;
import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.SwipeLayout;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapSingle extends SimpleNavbarFragment implements SwipeLayout.SwipeAnimationListener, SlidingPaneLayout.PanelSlideListener {
	private static final String TAG = MapSingle.class.getSimpleName();
	private ProgressBar			mapProgress;
	private RelativeLayout		borderContainer;

	public MapSingle() {
		super();
	}

	public MapSingle(int pSectionIndex) {
		super(pSectionIndex, -1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = super.onCreateView(inflater, container, savedInstanceState);

		// set content margins
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		// The margins become padding on the content view, so the map layout inflated into it sits
		// inside them.
		getContentView().setPadding(marginLeft, marginTop, marginRight, marginBottom);
		inflater.inflate(R.layout.map_fragment, getContentView());
		mapProgress = (ProgressBar) v.findViewById(R.id.map_progress);
		borderContainer = (RelativeLayout) v.findViewById(R.id.border_container);
		// The list background colour is combined with the section's opacity setting before it is
		// applied to the container that will hold the map.
		borderContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex), Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex)));
		// This must run after borderContainer is looked up, because the map fragment is placed
		// into that container by its id.
		addMap(borderContainer);

		// apply border to cell
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
		v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

		// In swipe hosts the progress bar is shown, and the map container's visibility is left to
		// the swipe callbacks below.
		if (getActivity() instanceof SwipeActivity) {
			mapProgress.setVisibility(View.VISIBLE);
			((SwipeActivity) getActivity()).setSwipeAnimationListener(this);
		} else if (getActivity() instanceof LittleSwipeActivity) {
			mapProgress.setVisibility(View.VISIBLE);
			((LittleSwipeActivity) getActivity()).setLittleSwipeAnimationListener(this);
		} else {
			mapProgress.setVisibility(View.INVISIBLE);
			borderContainer.setVisibility(View.VISIBLE);
		}

		return v;
	}

	/**
	 * add map to the view
	 */
	private void addMap(RelativeLayout mapContainer) {

		// The container gets an id derived from this fragment's hashCode so the child transaction
		// can target it; the same value also forms the child's tag, "map" + hashCode.
		mapContainer.setId(this.hashCode());

		// MapFragment reads mSectionIndex from this fragment, its parent.
		SupportMapFragment mapFragment = new MapFragment();
		// A child fragment manager ties the map's lifecycle to this fragment and lets MapFragment
		// reach it through getParentFragment.
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ft.add(mapContainer.getId(), mapFragment, "map" + hashCode());
		// commit only schedules the add, so the map fragment attaches after this method returns.
		ft.commit();
	}

	/**
	 * This map child must be hosted by a MapSingle, because onResume casts its parent to MapSingle
	 * to read the section index.
	 */
	public static class MapFragment extends SupportMapFragment {
		/**
		 * The starting values sit at or outside the valid range on both ends, so the first
		 * point always replaces both min and max.
		 */
		private float				latMin	= 160;
		private float				lgMin	= 180;
		private float				latMax	= -160;
		private float				lgMax	= -180;
		private GoogleMap			mMap;

		public MapFragment() {
			super();
		}

		@Override
		public void onResume() {

			int mSectionIndex = ((MapSingle) getParentFragment()).mSectionIndex;
			// getMap can return null, for example before the map is available, so all marker and
			// camera work below is guarded.
			mMap = getMap();
			if (mMap != null) {
				final int nbPoints = Settings.getGbsettingsSectionsPointsCount(mSectionIndex);
				for (int i = 0; i < nbPoints; i++) {
					final float longitude = Settings.getGbsettingsSectionsPointsLongitude(mSectionIndex, i);
					final float latitude = Settings.getGbsettingsSectionsPointsLatitude(mSectionIndex, i);
					final String location = Settings.getGbsettingsSectionsPointsLocation(mSectionIndex, i);
					final String adress = Settings.getGbsettingsSectionsPointsAddress(mSectionIndex, i);

					final LatLng POI = new LatLng(latitude, longitude);
					// Each point yields a marker titled with its location, with its address as the
					// snippet; showInfoWindow opens that marker's info window at once.
					Marker marker = mMap.addMarker(new MarkerOptions().position(POI).title(location).snippet(adress));
					marker.showInfoWindow();

					// This widens the running bounds. With points (48.8, 2.3) and (45.7, 4.8), the
					// fields end at latMin 45.7, latMax 48.8, lgMin 2.3 and lgMax 4.8.
					setMaxAndMinLatAndLg(latitude, longitude);
				}

				// With no points the fields still hold their starting values, so no bounds are
				// built and the camera is left where it is; super.onResume still runs before
				// returning.
				if (nbPoints == 0) {
					super.onResume();
					return;
				}

				// The south-west corner is built from the minima and the north-east corner from
				// the maxima, giving (45.7, 2.3) to (48.8, 4.8) for the points above.
				final LatLngBounds latLngBounds = new LatLngBounds(new LatLng(latMin, lgMin), new LatLng(latMax, lgMax));
				GBLog.d(TAG, "mins: " + latMin + " " + lgMin + " maxs: " + latMax + " " + lgMax);
				// The camera is moved from the first camera-change callback, by which time the map
				// has a size, as newLatLngBounds needs. The listener then removes itself, so later
				// camera changes are not overridden.
				mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {

					@Override
					public void onCameraChange(CameraPosition position) {
						if (nbPoints > 1) {
							// Fits all markers inside the bounds with 70 pixels of padding.
							mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 70));
						} else {
							// With a single point, latMin equals latMax and lgMin equals lgMax, so
							// that position is centred at zoom 17 instead of fitting a zero-size
							// bounds.
							mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latMax, lgMax), 17));
						}

						mMap.setOnCameraChangeListener(null);
					}
				});

			} else {
				GBLog.w(TAG, "Map is null");
			}

			super.onResume();
		}

		/**
		 * update min and max of lat/lng
		 */
		private void setMaxAndMinLatAndLg(float lat, float lg) {
			latMax = Math.max(lat, latMax);
			latMin = Math.min(lat, latMin);
			lgMax = Math.max(lg, lgMax);
			lgMin = Math.min(lg, lgMin);
		}
	}

	/**
	 * show the progress and hide the map while the menu moves
	 */
	@Override
	public void onSwipeAnimationStart(boolean isMenuCurrentlyOpen) {
		mapProgress.setVisibility(View.VISIBLE);
		borderContainer.setVisibility(View.INVISIBLE);
	}

	/**
	 * show the map only when the menu is closed
	 */
	@Override
	public void onSwipeAnimationEnd(boolean isCurrentlyOpen) {
		mapProgress.setVisibility(isCurrentlyOpen ? View.VISIBLE : View.INVISIBLE);
		borderContainer.setVisibility(isCurrentlyOpen ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * callback when slider is closed
	 */
	@Override
	public void onPanelClosed(View panel) {
		// A closed sliding pane is handled like the end of a swipe with the menu closed, which
		// shows the map.
		onSwipeAnimationEnd(false);
	}

	/**
	 * callback when slider is opened
	 */
	@Override
	public void onPanelOpened(View panel) {
		onSwipeAnimationEnd(true);
	}

	/**
	 * callback when slider starts to move
	 */
	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// This fires on every offset change, so the map stays hidden for the whole slide;
		// onSwipeAnimationStart never reads its boolean argument.
		onSwipeAnimationStart(false);
	}
}
