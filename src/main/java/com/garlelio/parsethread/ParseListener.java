/*
 * Receives the outcome of a ParseThread: either the finished thread and the banner type, or the
 * WebException that stopped it.
 */
package com.garlelio.parsethread;

import com.garlelio.webthread.WebException;

/**
 * Result of a ParseThread, called from that thread.
 */
public interface ParseListener {
	/**
	 * @param spThread the thread holding the parsed banner (getBanniere)
	 * @param _type the type of the banner given by the server
	 */
	public void onFinishParsing(ParseThread spThread, String _type);

	public void onParseError(WebException e);
}
