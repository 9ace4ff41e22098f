/*
 * Loads an ad page into a WebView and decides within a few seconds whether it shows as a dynamic
 * ad or falls back to the default. setContentOfUrl fetches urlToLoad on a worker thread, rewrites
 * the page's window.location signals into JSInterface calls and loads the HTML under BASE_URL,
 * while the caller waits for loaded. Either JSInterface sets loaded and reports to the listener,
 * or the timeout sets cancel.
 */
package com.garlelio;

import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GarleLioPubWebViewLoader {

	private static final String BASE_URL = "notreal/";
	private WebView webView;
	private GarleLioLibrary sdk;
	/**
	 * Set on the UI thread by JSInterface; read by the wait loop in setContentOfUrl and by the web
	 * client.
	 */
	private boolean loaded = false;
	/**
	 * Set when the wait times out; after that, every navigation is blocked and the show and hide
	 * callbacks no longer report.
	 */
	private boolean cancel = false;
	private Thread executionThread;
	private GarleLioWebViewListener garleLioWebViewListener;
	private String urlToLoad;
	private String type;

	public GarleLioPubWebViewLoader(final GarleLioLibrary sdk, final WebView webView, String urlClick) {
		this.webView = webView;
		this.sdk = sdk;
	}

	public void loadUrl(String url) {
		// urlToLoad must be set first. Only that URL takes the fetch-and-rewrite path; any other
		// URL loads straight into the WebView.
		if (urlToLoad.equals(url)) {
			setContentOfUrl();
		} else {
			webView.loadUrl(url);
		}
	}

	private void applyWebClient() {
		this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
				if (!loaded) {

				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Once loaded, any new page start is reported as a click and stopped.
				if (!loaded) {
					super.onPageStarted(view, url, favicon);
				} else {
					shouldOverrideUrlLoading(view, url);
					view.stopLoading();
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				if (!cancel) {
					// Only BASE_URL, the base passed to loadDataWithBaseURL, may load in place;
					// every other URL goes to pubClickRequested and is blocked.
					if(BASE_URL.equals(url)){
						return false;
					}else if (garleLioWebViewListener != null) {
						garleLioWebViewListener.pubClickRequested(url);
					}
					return true;
				} else {
					return true;
				}
			}
		});
	}

	public void setContentOfUrl() {
		executionThread = new Thread() {

			@Override
			public void run() {

				sdk.getContext().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						applyWebClient();
					}
				});
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httpget = new HttpGet(urlToLoad);
				Log.i("NXM","Url pub : "+urlToLoad);
				HttpResponse response;
				try {
					// Any exception, a non-200 status or a missing body leaves loaded false, so
					// the wait below ends in the timeout path.
					response = httpclient.execute(httpget);

					int httpCode = response.getStatusLine().getStatusCode();
					if (httpCode == HttpStatus.SC_OK) {
						HttpEntity ht = response.getEntity();
						if (ht != null) {
							InputStream is = ht.getContent();
							String convertStreamToString = convertToString(is);

							// The rewrite matches literally, spaces included: `window.location =
							// "/hideWebView";` becomes `window.JSInterface.hideWebView();`.
							if (!cancel) {
								// Route the page's location-based signals to the JavaScript bridge
								convertStreamToString = convertStreamToString.replace("window.location = \"/showWebView\"", "window.JSInterface.showWebView();")
										.replace("window.location = \"/hideWebView\"", "window.JSInterface.hideWebView()")
										.replace("window.location = \"/timerWebView\"", "window.JSInterface.timerWebView()");
								final String html = convertStreamToString;
								sdk.getContext().runOnUiThread(new Runnable() {

									@Override
									public void run() {
										webView.addJavascriptInterface(new JSInterface(), "JSInterface");
										webView.loadDataWithBaseURL(BASE_URL, html, "text/html", "UTF-8", null);
									}
								});
							}
						}
					}

				} catch (Exception e) {
				}

			}
		};
		executionThread.start();
		// Blocks the calling thread, sleeping one second at a time for at most this many seconds
		// and checking loaded between sleeps.
		int timeout = Config.TIMEOUT_LOADING_WEBIVEW; // seconds

		while (!loaded && timeout > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			timeout--;
		}
		if (!loaded) {
			cancel = true;

			executionThread.interrupt();

			sdk.getContext().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					webView.stopLoading();
				}
			});
			if (garleLioWebViewListener != null) {
				garleLioWebViewListener.onDefaultLaunch(urlToLoad, type);
			}
		}
	}

	public class JSInterface {

		/**
		 * Set by timerWebView; once set, a pending close-button timer does nothing.
		 */
		boolean time = false;

		@JavascriptInterface
		public void showWebView() {
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e("NXM", "showWebView");
					// Only the first show or hide call before a timeout reports.
					if (!loaded && !cancel) {
						loaded = true;
						if (garleLioWebViewListener != null) {
							garleLioWebViewListener.onDynamicLaunch(urlToLoad, type);
						}
					}
				}
			});
			// Starts even when nothing was reported above; after five seconds it shows the SDK
			// close button, unless timerWebView ran first.
			new CountDownTimer(Config.TIMEOUT_DISPLAY_CLOSE_BUTTON_TIMEWEBVIEWER * 1000, 1000) {

			     public void onTick(long millisUntilFinished) {
			     }

			     public void onFinish() {
			     	if(!time){
			     		sdk.getContext().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if (sdk.getBtnClose() != null) {
									sdk.getBtnClose().setVisibility(View.VISIBLE);
									sdk.getBtnClose().bringToFront();
									sdk.getBtnClose().setClickable(true);
								}
							}
						});
			     		
			     	}

			     }
			  }.start();
		}

		@JavascriptInterface
		public void hideWebView() {

			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e("NXM", "hideWebView");
					if (!loaded && !cancel) {
						loaded = true;
						// Removing the client stops the handlers above from reporting later
						// navigations as clicks.
						webView.setWebViewClient(null);
						if (garleLioWebViewListener != null) {
							garleLioWebViewListener.onDefaultLaunch(urlToLoad, type);
						}
					}
				}
			});
		}
		
		@JavascriptInterface
		public void timerWebView() {
			time = true;
			sdk.getContext().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.e("NXM", "timerWebView");
					// Reports even when already loaded, so each call confirms again.
					if (!cancel) {
						loaded = true;
						if (garleLioWebViewListener != null) {
							garleLioWebViewListener.onDynamicLaunchConfirmed(urlToLoad, type);
						}
					}
				}
			});
		}
	}

	public String convertToString(InputStream is) {
		// Appends "\n" after every line, so every line ends with a newline; on IOException the
		// text read so far is returned.
		StringBuffer result = new StringBuffer();
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		String l;
		try {
			while ((l = r.readLine()) != null) {
				result.append(l + "\n");
			}
		} catch (IOException e) {
		}
		return result.toString();
	}

	public String getUrlToLoad() {
		return urlToLoad;
	}

	public void setUrlToLoad(String urlToLoad) {
		this.urlToLoad = urlToLoad;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setGarleLioWebViewListener(GarleLioWebViewListener garleLioWebViewListener) {
		this.garleLioWebViewListener = garleLioWebViewListener;
	}

	public GarleLioWebViewListener getGarleLioWebViewListener() {
		return this.garleLioWebViewListener;
	}

}
