package com.obvizo.v2.utils.network;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Class which contains results for a HTTP GET or POST<br>
 * Contains :<br>
 * - the result stream<br>
 * - the HTTP result code (-1 if no HTTP code available)<br>
 * - the last update date, as a timestamp (-1 if no last updated date
 * available)<br>
 * 
 * 
 */
public class HttpResult {
	private final static String TAG = HttpResult.class.getSimpleName();

	private InputStream downloadStream;
	/**
	 * Stays -1 when no response code was read.
	 */
	private int httpCode = -1;
	/**
	 * In seconds; -1 when there was no Last-Modified header.
	 */
	private long lastModifiedTimestamp = -1;
	private Map<String, List<String>> headers;

	/**
	 * Indicates if the HTTP code is in the 2XX class (successful class)
	 * 
	 * @return true if 2XX, false otherwise
	 */
	public boolean is2XX() {
		// True for any code whose decimal text starts with 2, such as 204; the default -1 gives
		// false.
		return String.valueOf(httpCode).startsWith("2");
	}

	/**
	 * Obtains the HTTP code
	 * 
	 * @return the HTTP result code, or -1 if no code available
	 */
	public int getHTTPCode() {
		return httpCode;
	}

	/**
	 * Sets the HTTP code
	 * 
	 * @param httpCode
	 */
	public void setHTTPCode(int httpCode) {
		this.httpCode = httpCode;
	}

	/**
	 * Obtains the headers contained in the http result
	 * 
	 * @return a String-HashMap which contains all attended HTTP headers
	 */
	public Map<String, List<String>> getHeaders() {
		// Null until setHeaders is called, that is, when the request failed before the headers
		// were read.
		return headers;
	}

	/**
	 * Sets the HTTP result map of headers
	 * 
	 * @param headers
	 */
	public void setHeaders(Map<String, List<String>> headers) {
		this.headers = headers;
	}

	/**
	 * Obtains the last update date, as a timestamp, or -1 if no last updated
	 * date available
	 * 
	 * @return the last updated date, as a Long timestamp, or -1
	 */
	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	/**
	 * Sets the last updated date
	 * 
	 * @param lastModifiedTimestamp
	 */
	public void setLastModifiedTimestamp(long lastModifiedTimestamp) {
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	/**
	 * Obtains the InputStream which contains the result of GET or POST<br>
	 * The InputStream can be null if the operation failed
	 * 
	 * @return the InputStream which contains the result
	 */
	public InputStream getDownloadStream() {
		return downloadStream;
	}

	/**
	 * Sets the result InputStream
	 * 
	 * @param downloadStream
	 */
	public void setDownloadStream(InputStream downloadStream) {
		this.downloadStream = downloadStream;
	}

}
