/*
 * The two results a WebThread gives: onFinish with the body on HTTP 200, or onError.
 */
package com.garlelio.webthread;

/**
 * Result of a WebThread, called from that thread.
 */
public interface WebListener {
	/**
	 * @param url the url the thread was given
	 * @param res the body of the answer
	 */
	public void onFinish(String url, String res);

	public void onError(WebException e);
}
