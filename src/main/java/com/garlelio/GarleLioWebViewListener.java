/*
 * Callbacks through which the web view loader reports load outcomes and clicks.
 */
package com.garlelio;

public interface GarleLioWebViewListener {
	void onDefaultLaunch(String url, String type);

	void onDynamicLaunch(String url, String type);

	void onDynamicLaunchConfirmed(String url, String type);

	void pubClickRequested(String url);
}
