/*
 * Callback interface notified when the internal browser closes.
 */
package com.garlelio;

public interface InternalBrowserListener {
	void onInternalBrowserClosed();
}
