/*
 * Callback contract through which display classes receive orientation change notifications.
 */
package com.garlelio.display;

public interface DisplayListner {

	 public void onOrientationChanged(int orientation);

}
