/*
 * Stand-in for Google Maps' SupportMapFragment (the maps renderer is not available here): a
 * Fragment showing the plain view of a stand-in GoogleMap, which getMap returns once the view is
 * made.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private GoogleMap mMap;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMap = new GoogleMap(getActivity());
		return mMap.getView();
	}

	@Override
	public void onDestroyView() {
		mMap.setMyLocationEnabled(false);
		super.onDestroyView();
	}

	public GoogleMap getMap() {
		return mMap;
	}
}
