package com.obvizo.v2.utils.network;

import android.util.Pair;

import java.util.Map;

/**
 * Base for HTTP clients; subclasses read timeouts, basic auth and proxy settings from mParams when
 * they build a connection.
 */
public abstract class AbstractHttpClient {

	protected AbstractHttpClient.HTTPParams mParams;

	/**
	 * Class which contains HTTP parameters
	 * 
	 */
	public static class HTTPParams {
		/** The default network connection timeout in msecs **/
		public static final int CONNECTION_TIMEOUT = 5000;
		/** The default network reading timeout in msecs **/
		public static final int READ_TIMEOUT = 30000;

		/** <string,string> pair used as basic authentication information **/
		public Pair<String, String> BASIC_AUTH = null;

		/** Proxy host address **/
		public String PROXY_HOST = null;
		/** Proxy host port **/
		public static final int PROXY_PORT = 80;
	}

	/**
	 * Constructor
	 * 
	 * @param pParams
	 */
	public AbstractHttpClient(HTTPParams pParams) {
		// The given params object is stored as is, so later changes to it reach this client.
		mParams = pParams;
	}

	/**
	 * Definition of a HTTPClient. Every GET and POST should return a HTTPResult
	 * containing all needed information (Headers, HTTP code, Result stream)
	 */
	public abstract HttpResult get(String url, Map<String, String> params);

	/**
	 * Constructor
	 */
	public AbstractHttpClient() {
		// The no-argument form starts with default params: no auth and no proxy.
		super();
		mParams = new HTTPParams();
	}

	public HTTPParams getParams() {
		return mParams;
	}

	public void setParams(HTTPParams pParams) {
		mParams = pParams;
	}

}
