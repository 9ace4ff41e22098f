package com.garlelio.display;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/*
 * Orientation can change on Android when slider is open or when screenrotation is enabled
 * sensor is heavy for battery
 */
public class OrientationListner extends OrientationEventListener {

	/**
	 * Copy-on-write lets listeners be removed while iterating and while callbacks run.
	 */
	private List<DisplayListner> listners = new CopyOnWriteArrayList<DisplayListner>();
	private static OrientationListner instance = null;

	private OrientationListner(Context context) {
		super(context.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL);
	}

	private synchronized static OrientationListner getInstance() {
		return instance;
	}

	/**
	 * One shared sensor listener per process, on the application of the first context given; the
	 * sensor is enabled then.
	 */
	public synchronized static OrientationListner getInstance(Context context) {
		if (instance == null) {
			instance = new OrientationListner(context);
			instance.enable();
		}
		return instance;
	}

	@Override
	public synchronized void onOrientationChanged(int orientation) {
		try {
			// Reads through the static instance, which is the same object as this once created.
			if (OrientationListner.getInstance().listners != null) {
				for (DisplayListner listner : OrientationListner.getInstance().listners) {
					listner.onOrientationChanged(orientation);
				}
			}
		} catch (NullPointerException e) {
			Log.e("NXM", "aucune instance ");
		}
	}

	public synchronized void addListner(DisplayListner newListner) {
		try {

			if (newListner instanceof DisplaySimpleBanner) {
				// Remove all previous listeners linked to the same SDK instance
				for (DisplayListner listner : OrientationListner.getInstance().listners) {
					// Listeners match by getAlid() compared with ==, the same library instance id.
					if (listner instanceof DisplaySimpleBanner && ((DisplaySimpleBanner) listner).getSdk().getAlid() == ((DisplaySimpleBanner) newListner).getSdk().getAlid()) {
						OrientationListner.getInstance().listners.remove(listner);
					}
				}
			}
			if (newListner instanceof DisplayExpandableBanner) {
				// Remove all previous listeners linked to the same SDK instance
				for (DisplayListner listner : OrientationListner.getInstance().listners) {
					if (listner instanceof DisplayExpandableBanner && ((DisplayExpandableBanner) listner).getSdk().getAlid() == ((DisplayExpandableBanner) newListner).getSdk().getAlid()) {
						OrientationListner.getInstance().listners.remove(listner);
					}
				}
			}

			// Added after removals, so each library instance keeps at most one banner of each
			// kind.
			OrientationListner.getInstance().listners.add(newListner);
		} catch (NullPointerException e) {
			Log.e("NXM", "aucune instance ");
		}
	}
}
