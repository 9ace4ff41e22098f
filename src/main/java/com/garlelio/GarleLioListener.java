package com.garlelio;

/**
 * Callbacks of the SDK
 */
public interface GarleLioListener {
	
	/**
	 * Called when a pub is well displayed in the current view
	 * @param garleLioId id of the pub box
	 */
	void onAdSuccess(int garleLioId);
	
	/**
	 * Called when a pub can't be displayed in the current view (no internet connection or no pub availabe)
	 * @param garleLioId id of the pub box
	 */
	void onAdError(int garleLioId);
	
	/**
	 * Called when the SDK is up and already display something on the screen
	 * @param garleLioId id of the pub box
	 */
	void onAdFinished(int garleLioId);
	
	/**
	 * Called when SDK is up, but pub can't be loaded (something wrong with garlelio ad server)
	 * @param garleLioId  id of the pub box
	 */
	void onAdDefault(int garleLioId);
	
	/**
	 * Called when SDK is closed by user
	 * @param garleLioId id of the pub box
	 */
	void onAdClosed(int garleLioId);
	
	/**
	 * Called when a web view is about to be opened
	 * @param URL url to open with WebView
	 * @return whether to load the URL into webView or not
	 */
	boolean shouldOpenURL(String URL);
	
}
