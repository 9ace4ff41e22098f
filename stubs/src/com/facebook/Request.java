/*
 * Stand-in for the Facebook SDK's Request. The Graph API can't be reached here, so every request
 * completes, on the main thread, with a Response that holds no graph object.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Callback callback;

	/**
	 * Session, graph path, parameters and method are ignored here; the Facebook SDK sends them to
	 * the Graph API.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.callback = callback;
	}

	public static void executeBatchAsync(Request... requests) {
		for (final Request request : requests) {
			if (request.callback != null) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						request.callback.onCompleted(new Response(null));
					}
				});
			}
		}
	}
}
