/*
 * Shows a WebView that either loads a plugin HTML page from the section's plugin base URL or
 * renders the section's stored HTML, and bridges that page's scripts to the device. Links the page
 * tries to open are caught in shouldOverrideUrlLoading and passed to interpretUrl, which matches a
 * URL prefix, checks the matching PluginParams flag and calls one handler; handlers read query
 * values with findParam. Results go back to the page by loading "javascript:" URLs that call
 * gb-prefixed callback functions, with string arguments passed through escapeJs. Delayed results
 * from HTTP tasks, media pickers and location callbacks, and the resume/pause lifecycle events,
 * reach the page the same way.
 */
package com.obvizo.v2.fragments.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.MailTo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.CustomBrowserActivity;
import com.obvizo.v2.activities.RootActivity;
import com.obvizo.v2.activities.SharingManagerActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.fragments.plugin.PluginConstants;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.TimeoutableLocationListener;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.network.HttpClient2;
import com.obvizo.v2.utils.network.HttpResult;
import com.obvizo.v2.views.CommonNavbarButton;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Implements the timeout listener so startLocation can hand this fragment to
 * TimeoutableLocationListener and get onLocationChanged or onTimeouted back.
 */
public class CustomClassic extends SimpleNavbarFragment implements TimeoutableLocationListener.TimeoutListener
{
	private static final String TAG = CustomClassic.class.getSimpleName();

	/**
	 * Also marks a location request in progress: startLocation registers listeners only while this
	 * is null, and both location callbacks set it back to null so the next request can start.
	 */
	private LocationManager locationManager;
	private static final long LOCATION_TIMEOUT = 10000;
	/**
	 * Request codes given to startActivityForResult by getMedia; onActivityResult compares them to
	 * tell a photo result from a video result.
	 */
	private static final int SELECT_PICTURE_ACTIVITY_RESULT_CODE = 1;
	private static final int SELECT_VIDEO_ACTIVITY_RESULT_CODE = 2;
	
	/**
	 * Permission flags read by interpretUrl; goPush and goModal pass the same instance to the
	 * fragments they create, so child pages get the same rights.
	 */
	protected PluginParams mParams;
	/**
	 * onCreateView branches on this: PLUGIN loads a plugin page, CUSTOM renders stored HTML, and
	 * any other value leaves the WebView empty.
	 */
	private SettingsConstants.ModuleType mType;

		
	public static final String INTENT_URL = "url";
	private WebView mWebview;
	/**
	 * Page name for plugin mode; null loads the index page, while a non-null value marks a page
	 * opened by push or modal navigation.
	 */
	private String mUrl;

	public PluginParams getParams()
	{
		return mParams;
	}
	public void setParams(PluginParams pParams)
	{
		mParams = pParams;
	}

	public CustomClassic() {
		super();
	}

	public CustomClassic(int pSectionIndex, int pSubsectionIndex, SettingsConstants.ModuleType type)
	{
		this(pSectionIndex, pSubsectionIndex, type, new PluginParams(), null);
	}
	
	/**
	 * Used directly by goPush and goModal to carry the section, type, params and target page name
	 * into a new fragment.
	 */
	public CustomClassic(int pSectionIndex, int pSubsectionIndex, SettingsConstants.ModuleType type, PluginParams pParams, String pUrl)
	{
		super(pSectionIndex, pSubsectionIndex);
		mParams = pParams;
		mType = type;
		mUrl = pUrl;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The parent view supplies the navbar and a content container; the layout is inflated into
		// that container, which is why the WebView is found through v.
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.custom_classic_fragment, getContentView(), true);

		mWebview = (WebView) v.findViewById(R.id.custom_webview);
		
		mWebview.setBackgroundColor(0); // transparent bg color at launch

		mWebview.getSettings().setJavaScriptEnabled(true);
		
		// setAllowFileAccessFromFileURLs exists only from API 16, hence the version check and the
		// NewApi suppression on this method.
		if (Utils.hasJellyBean_API16()){
			mWebview.getSettings().setAllowFileAccessFromFileURLs(true);
		}
		
		// Exposes gbPostInterface to page scripts as the global object "Android", so scripts can
		// call goPush, goModal and goBack directly instead of through custom-scheme links.
		mWebview.addJavascriptInterface(new gbPostInterface(getActivity()), "Android");
		
		mWebview.setWebChromeClient(new CustomWebChromeClient());
		// Most overrides only log and defer to the superclass; the ones with behaviour are
		// shouldOverrideUrlLoading and onPageFinished.
		mWebview.setWebViewClient(new CustomWebViewClient(){

			@Override
			public void onLoadResource(WebView view, String url) {
				GBLog.d(TAG, "onLoadResource = " + url);				
			}
			
			@Override
			public void onFormResubmission(WebView view, Message dontResend,
					Message resend) {
				GBLog.d(TAG, "onFormResubmission ");				
				super.onFormResubmission(view, dontResend, resend);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				GBLog.d(TAG, "onPageStarted " + url);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
				GBLog.d(TAG, "onUnhandledKeyEvent");
				super.onUnhandledKeyEvent(view, event);
			}
			
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				GBLog.d(TAG, "shouldInterceptRequest = " + url);				
				return super.shouldInterceptRequest(view, url);
			}
			
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				GBLog.d(TAG, "shouldOverrideKeyEvent");
				return super.shouldOverrideKeyEvent(view, event);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				GBLog.d(TAG, "shouldOverrideUrlLoading = " + url);
				// interpretUrl always returns true, so the WebView never follows a link itself; a
				// link whose prefix is unmatched or whose flag is off is simply dropped.
				return interpretUrl(url);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				GBLog.d(TAG, "onPageFinished = " + url);				
				// Calls the page's gbPluginDidLoad after each load so the script knows the bridge
				// is ready; the superclass method is not called here.
				mWebview.loadUrl("javascript:gbPluginDidLoad();");
			}
		});		
		
		switch(mType){
		
		case PLUGIN :
			loadPlugin(v);
			break;
			
		case CUSTOM :
			String data = DataManager.instance().getHTML(Settings.getGbsettingsSectionsSectionurl(mSectionIndex));
            //Replaces all image paths with the absolute one: "/images/" -> "base_url/images/"
            data = data.replace("<img src=\"/", "<img src=\"" + CommonConstants.BASE_URL + "/");

			// With a null base URL, root-relative paths cannot be resolved, which is why image
			// paths were made absolute just above.
			mWebview.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
			break;

		default:
			break;
		}

		return v;
	}
	
	private void loadPlugin(View v){
		
		// Builds the page address from the plugin base URL and mUrl, adding ".html" when missing:
		// mUrl null gives "<base>/index.html", "detail" gives "<base>/detail.html", and
		// "detail.html" is kept as is.
		baseURL = DataManager.instance().getPluginsBaseUrl(Settings.getGbsettingsSectionsId(mSectionIndex)) + "/";
		if (mUrl == null){
			baseURL += "index";
		}else{
			baseURL +=  mUrl;
			
			// Pages opened by navigation swap the left navbar buttons for an OK button that pops
			// the back stack.
			mNavbar.removeLeftButtons();
			
			CommonNavbarButton b = CommonNavbarButton.createOkButton(getActivity(), mSectionIndex);
			
			mNavbar.addLeftButton(b, new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					goBack();
				}
			});	
		}
		baseURL = baseURL.endsWith(".html") ? baseURL : baseURL + ".html";		
		mWebview.loadUrl(baseURL);
	}
	
	
	/**
	 * Returns capture group 1 of the first match, or defaultValue when nothing matches. With the
	 * ".*[?&]name=([^&]+)" patterns used here, the greedy prefix makes the last occurrence win:
	 * "x?key=a&key=b" yields "b". The value runs up to the next '&'.
	 */
	private String findParam(String url, String regex, String defaultValue){
		
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(url);
		return (m.find()) ? m.group(1) : defaultValue;
	}
	
	
	private void getMedia(final PluginConstants.GBGetMediaType type, PluginConstants.GBGetMediaSource source){
		
		int activityResultCode;
		String action;
		Intent intent;
		if (type == PluginConstants.GBGetMediaType.GBGetMediaTypePhoto){
			activityResultCode = SELECT_PICTURE_ACTIVITY_RESULT_CODE;
			
			if (source == PluginConstants.GBGetMediaSource.GBGetMediaSourceCamera){
				action = MediaStore.ACTION_IMAGE_CAPTURE;
				intent = new Intent(action);
			}else{
				action = Intent.ACTION_GET_CONTENT;
				intent = new Intent(action);
				intent.setType("image/*");				
			}
			
			
		}else{
			activityResultCode = SELECT_VIDEO_ACTIVITY_RESULT_CODE;

			if (source == PluginConstants.GBGetMediaSource.GBGetMediaSourceCamera){
				action = MediaStore.ACTION_VIDEO_CAPTURE;
				intent = new Intent(action);
			}else{
				action = Intent.ACTION_GET_CONTENT;
				intent = new Intent(action);
				intent.setType("video/*");
			}
		}	
	    startActivityForResult(Intent.createChooser(intent, null), activityResultCode);
		
	}	
	
	/**
	 * Parses the source and type query values into enums. Source "all" opens a dialog whose
	 * buttons pick camera or library, or cancel; any other source goes straight to the intent.
	 * type is final because the button listeners capture it.
	 */
	private void getMedia(String url){
		
		PluginConstants.GBGetMediaSource source = PluginConstants.GBGetMediaSourceWithString(	findParam(url, ".*[?&]source=([^&]+)", "")	);
		final PluginConstants.GBGetMediaType type = PluginConstants.GBGetMediaTypeWithString(	findParam(url, ".*[?&]type=([^&]+)", "")	);
		
		if (source == PluginConstants.GBGetMediaSource.GBGetMediaSourceAll){

			final Dialog dialog = new Dialog(getActivity());
			String title = (type == PluginConstants.GBGetMediaType.GBGetMediaTypePhoto) ?	Languages.getPluginChoosePicture() : Languages.getPluginChooseVideo();
			
			LinearLayout ll = new LinearLayout(getActivity());
			ll.setOrientation(LinearLayout.VERTICAL);
			
			Button b = new Button(getActivity());
			b.setText("Use camera");
			b.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					getMedia(type, PluginConstants.GBGetMediaSource.GBGetMediaSourceCamera);
				}
			});
			ll.addView(b);
			
			b = new Button(getActivity());
			b.setText(Languages.getChooseInLibrary());
			b.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					getMedia(type, PluginConstants.GBGetMediaSource.GBGetMediaSourceLibrary);
				}
			});
			ll.addView(b);
			
			b = new Button(getActivity());
			b.setText(Languages.getCancel());
			b.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			ll.addView(b);
			
			dialog.setTitle(title);
			dialog.setContentView(ll);
			dialog.show();
			
		}else{
			getMedia(type, source);
		}
	}
	
	/**
	 * Stores a string only when both key and value are non-empty, and the page gets no callback.
	 * The key is prefixed with the section id, so section "12" and key "color" are stored as
	 * "12_color", which keeps plugins in different sections apart; commit() writes synchronously.
	 */
	private void setPreferences(String url){
		
		String key = findParam(url, ".*[?&]key=([^&]+)", "");
		String value = findParam(url, ".*[?&]value=([^&]+)", "");
				
		if (key.length() > 0 && value.length() > 0){

			key = String.format("%s_%s", Settings.getGbsettingsSectionsId(mSectionIndex), key);			

			SharedPreferences preferences = getActivity().getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(key, value);
			editor.commit();
		}		
	}
	
	/**
	 * Reads with the same section prefix as setPreferences, so a key never set returns "". The
	 * page's callback gets the key without its prefix. An empty key gives no callback at all.
	 */
	private void getPreferences(String url){
		
		GBLog.v(TAG, "getPreferences");
		String key = findParam(url, ".*[?&]key=([^&]+)", "");
		
		if (key.length() > 0){

			String keyTmp = String.format("%s_%s", Settings.getGbsettingsSectionsId(mSectionIndex), key);
			SharedPreferences preferences = getActivity().getSharedPreferences("preferences_name", Context.MODE_PRIVATE);
			String value = preferences.getString(keyTmp, "");
			
			getPreferenceDidSuccess(key, value);
		}		
	}
	
	private void getPreferenceDidSuccess(String key, String value){
		GBLog.v(TAG, "getPreferenceDidSuccess");
		mWebview.loadUrl(String.format("javascript:gbDidSuccessGetPreference('%s', '%s');", escapeJs(key), escapeJs(value)));
	}
	
	private static String escapeJs(String s){
		String str = String.valueOf(s);
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_' || c == '-' || c == '.' || c == ',' || c == ':' || c == '/'){
				sb.append(c);
			}else{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	/**
	 * Holds the full page address built by loadPlugin.
	 */
	private String baseURL;
	/**
	 * Reports "0" with no active network, "2" on Wi-Fi and "1" for any other connection type.
	 */
	private void getReachability(){	
		ConnectivityManager cm = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork == null){
			mWebview.loadUrl(String.format("javascript:gbDidSuccessGetReachability('%s');", "0"));
		}else{
			
			int type =  activeNetwork.getType();
			switch (type) {
			case ConnectivityManager.TYPE_WIFI:
				mWebview.loadUrl(String.format("javascript:gbDidSuccessGetReachability('%s');", "2"));
				break;
			default:
				mWebview.loadUrl(String.format("javascript:gbDidSuccessGetReachability('%s');", "1"));
				break;
			}
		}
	}
	
	/**
	 * Runs the GET in doInBackground and calls back into the page from onPostExecute on the UI
	 * thread. Params are {url, tag}. It returns null on failure, leaving errorCode and errorMsg
	 * set; these fields are written in the background and read in onPostExecute.
	 */
	private class HttpRequestAsyncTask extends AsyncTask<String, Void, String>
	{
		private String url;
		private String tag;
		private String errorCode;
		private String errorMsg;
		
		@Override
		protected String doInBackground(String... params)
		{
			String s = null;
			url = params[0];
			tag = params[1];
			HttpResult r = HttpClient2.instance().get(url, null);
	
			// The HTTP status is recorded even on success but is only reported on failure.
			errorCode = "" + r.getHTTPCode();
			if (!r.is2XX()){
				
				errorMsg = errorCode;
			}else{
				
				try
				{
					// The body must parse as a JSON object; otherwise the exception message
					// becomes errorMsg and the result stays null. The re-serialised JSON is cached
					// under the request URL, where startHttpRequest finds it later.
					JSONObject o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
					s = o.toString();
					
					GBLog.d(TAG, "DATA REQUEST = " + r.getDownloadStream());
					DataManager.instance().savePluginDataRequest(new ByteArrayInputStream(s.getBytes()), url);
					
				}catch (Exception e){
					errorMsg = e.getMessage();
				}		
			}
			return s;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			
			String pattern = "";
			if (result == null) {
				GBLog.i(TAG, "Result is null");
				pattern = String.format("javascript:gbRequestDidFail('%s', '%s', '%s');", escapeJs(tag), escapeJs(errorCode), escapeJs(errorMsg));
			} else {
				// Uri.encode leaves apostrophes unencoded, so they become "&#39;" first; the
				// percent-encoded JSON then fits in the single-quoted argument, and the page must
				// decode it.
				result = result.replace("'", "&#39;");
				GBLog.i(TAG, result);
				pattern = String.format("javascript:gbRequestDidSuccess('%s', '%s', '%s');", escapeJs(tag), Uri.encode(result), escapeJs(url));
			}
			
			GBLog.i(TAG, pattern);
			CustomClassic.this.mWebview.loadUrl(pattern);
		}
	}	
	
	private void goBack(){
		getFragmentManager().popBackStack();
	}
	
	/**
	 * Removes the prefix so the rest is the page name; the new fragment loads it as
	 * "<base>/<page>.html" with the same section and params and slides in from the bottom.
	 */
	private void goModal(String url){
		url  = url.replace("obvizo://navigate.modal?page=", "");
		CustomClassic fragment = new CustomClassic(mSectionIndex, mSubsectionIndex, mType, mParams, url);
		((RootActivity)getActivity()).pushFragment(mSectionIndex,
				fragment,
				R.anim.swipe_in_bottom_to_top,
				R.anim.swipe_out_bottom_to_top,
				R.anim.swipe_in_top_to_bottom,
				R.anim.swipe_out_top_to_bottom);
	}
	
	/**
	 * Same as goModal but with a right-to-left push animation.
	 */
	private void goPush(String url){
		url  = url.replace("obvizo://navigate.push?page=", "");
		CustomClassic fragment = new CustomClassic(mSectionIndex, mSubsectionIndex, mType, mParams, url);
		((RootActivity)getActivity()).pushFragment(mSectionIndex,
					fragment,
					R.anim.swipe_in_right_to_left,
					R.anim.swipe_out_right_to_left,
					R.anim.swipe_in_left_to_right,
					R.anim.swipe_out_left_to_right);
	}
	
	/**
	 * Registers one listener on both the GPS and network providers when they are enabled, with no
	 * minimum time or distance. The result arrives through onLocationChanged or onTimeouted.
	 */
	private void startLocation(String url){
		
		if (locationManager == null){
			locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
			
			TimeoutableLocationListener listener = new TimeoutableLocationListener(locationManager, LOCATION_TIMEOUT, this);

			if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener);
			}
				
			if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)){
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, listener);
			}
		}
	}
	
	/**
	 * Maps the id query value to a section index and switches the menu to it; a missing id or an
	 * index of -1 does nothing.
	 */
	private void startSection(String url){
		
		String id = findParam(url, ".*[?&]id=([^&]+)", null);
		if (id != null){
			int index = getSectionIndex(id);
			if (index >= 0){
				((RootActivity)getActivity()).switchMenuEntry(index);
			}
		}
	}
	
	/**
	 * Tries to open the scheme value as a URI in any app that can handle it; the url value is
	 * passed to the fallback browser.
	 */
	private void startApp(String url){
		
		String scheme = findParam(url, ".*[?&]scheme=([^&]+)", "");
		String urlDefault = findParam(url, ".*[?&]url=([^&]+)", "");

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
		try{
			startActivity(intent);
		}catch (ActivityNotFoundException e){
			// No app handles the scheme, fall back to the browser
			startCustomBrowser(urlDefault);
		}	
	}
	
	private void startMap(String url){
		// Swaps the custom-scheme prefix for the maps host and keeps the path and query, then
		// opens the result with ACTION_VIEW.
		url = url.replaceFirst("obvizo://", "http://maps.google.com/");
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}
	
	/**
	 * ACTION_CALL places the call without further prompts, so this dialog, showing the tel: URL,
	 * is the user's only confirmation; the call happens only when OK is pressed.
	 */
	private void startTel(final String url){
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
				startActivity(intent);
			}
		};
		showAlert(Languages.getPluginAlertTelTitle(), url, null, listener, "OK", null, null);
	}
	
	private void startSMS(String url){
		
		// Takes the address from after "sms:" up to '&' or '?': "sms:555123?body=Hi" gives address
		// "555123" and body "Hi". A second decode handles a body encoded twice; if it throws, the
		// body is kept as is.
		String address = findParam(url, "sms:([^&\\?]+)", "");
		String body = findParam(url, ".*[?&]body=([^&]+)", "");
		
		try {
			body = URLDecoder.decode(body, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		
		final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.putExtra("address",address);              
		smsIntent.putExtra("sms_body",body); 

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(smsIntent);
			}
		};
		
		showAlert(Languages.getPluginAlertSMSTitle(), address, null, listener, "OK", null, null);
	}
	
	/**
	 * Gets the URL before it is decoded by interpretUrl, since MailTo.parse decodes the recipient,
	 * subject and body itself before the mailto URI is rebuilt.
	 */
	private void startMail(String url){
		
		MailTo mt = MailTo.parse(url);
		String uriText = String.format("mailto:%s?subject=%s&body=%s", mt.getTo(), mt.getSubject(), mt.getBody());
		Uri uri = Uri.parse(uriText);
		
		Intent send = new Intent(Intent.ACTION_SENDTO);
		send.setData(uri);
		this.startActivity(Intent.createChooser(send, null));		
	}
	
	/**
	 * Opens the in-app browser with the section index and URL; the pending transition slides it in
	 * from the bottom.
	 */
	private void startCustomBrowser(String url){
		
		Intent intent = new Intent(getActivity(), CustomBrowserActivity.class);
		intent.putExtra("section_index", mSectionIndex);
		intent.putExtra(INTENT_URL, url);
		startActivity(intent);
		
		getActivity().overridePendingTransition(R.anim.swipe_in_bottom_to_top, 0);
	}
	
	public class gbPostInterface {
		
	    Context mContext;

	    /** Instantiate the interface and set the context */
	    gbPostInterface(Context c) {
	        mContext = c;
	    }
	    
	    @JavascriptInterface
	    public void goPush(String url){
	    	CustomClassic.this.goPush(url);
	    }
	    
	    @JavascriptInterface
	    public void goModal(String url){
	    	CustomClassic.this.goModal(url);	    	
	    }
	    
	    @JavascriptInterface
	    public void goBack(){
	    	CustomClassic.this.goBack();	    	
	    }
	    
	    @JavascriptInterface
	    public void post(String url, Object o){
	    	GBLog.d(TAG, "o = " + o);
	    }
	}
	
	/**
	 * The URL is decoded before the prefix checks so handlers see decoded query values; if
	 * decoding fails the raw URL is used. Branches are tried in order and the first match whose
	 * flag is on wins, so the "http" test also catches https. A disabled flag does not stop later
	 * branches from being tried.
	 */
	protected boolean interpretUrl(String url)
	{
		String nonDecodedUrl = url;
		
		try{
			url  = URLDecoder.decode(url, "UTF-8");
		}catch (UnsupportedEncodingException e){
			GBLog.e(TAG, "Impossible to decode URL", e);
		}
		
		if (mParams.BROWSER_ACCESS && url.startsWith("http")){
			
			startCustomBrowser(url);
		
		}else if (mParams.MAIL_ACCESS && url.startsWith("mailto:")){
			
			// Passes the undecoded URL because MailTo.parse does its own decoding.
			startMail(nonDecodedUrl);
			
		}else if (mParams.TEL_ACCESS &&  url.startsWith("tel:")){
			
			startTel(url);
			
		}else if (mParams.SMS_ACCESS &&  url.startsWith("sms:")){
			
			startSMS(url);
			
		}else if (mParams.MAPS_ACCESS && url.startsWith("obvizo://maps")){
			
			startMap(url);
			
		}else if (mParams.OPENAPP_ACCESS && url.startsWith("obvizo://openapp")){
			
			startApp(url);
			
		}else if (mParams.GOTOSECTION_ACCESS && url.startsWith("obvizo://gotosection")){
			
			startSection(url);
			
		}else if (mParams.LOCATION_ACCESS && url.startsWith("obvizo://getlocation")){
			
			startLocation(url);
			
		}else if (mParams.NAVIGATION_PUSH_ACCESS && url.startsWith("obvizo://navigate.push")){
			
			goPush(url);
			
		}else if (mParams.NAVIGATION_MODAL_ACCESS && url.startsWith("obvizo://navigate.modal")){
			
			goModal(url);
			
		}else if (mParams.NAVIGATION_BACK_ACCESS && url.startsWith("obvizo://navigate.back")){
			
			goBack();
			
		}else if (mParams.MEDIA_ACCESS && url.startsWith("obvizo://getmedia")){
			
			getMedia(url);
			
		}else if (mParams.GET_PREFERENCES_ACCESS && url.startsWith("obvizo://getpreference")){
			
			getPreferences(url);
			
		}else if (mParams.SET_PREFERENCES_ACCESS && url.startsWith("obvizo://setpreference")){
			
			setPreferences(url);
			
		}else if (mParams.HTTPREQUEST_ACCESS && url.startsWith("obvizo://request")){
			
			startHttpRequest(url);

		}else if (mParams.GET_REACHABILITY_ACCESS && url.startsWith("obvizo://getreachability")){
			
			getReachability();

		}else if (mParams.ALERT_ACCESS && url.startsWith("obvizo://alert")){
			
			showAlert(url);
		
		}else if (mParams.AUTHENTICATE_ACCESS && url.startsWith("obvizo://authenticate")){
			
			authenticate(url);
		
		}else if (mParams.SHARE_ACCESS && url.startsWith("obvizo://share")){
			
			share(url);
			
		}else if (mParams.BROWSER_ACCESS && url.startsWith("obvizo://openExternal")){
			
			startExternalBrowser(url);
			
		}

		return true;
	}
	
	/**
	 * Whatever follows the "openExternal?url=" prefix is opened in an outside app with
	 * ACTION_VIEW.
	 */
	private void startExternalBrowser(String url)
	{
		url = url.replace("obvizo://openExternal?url=", "");
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(i);
	}
	
	/**
	 * Hands the text and link query values to the sharing screen.
	 */
	private void share(String url)
	{
		String text = findParam(url, ".*[?&]text=([^&]+)", "");
		String link = findParam(url, ".*[?&]link=([^&]+)", "");

		SharingManagerActivity.startActivity(getActivity(), mSectionIndex, text, link, "");
	}
	
	/**
	 * Shows a login overlay in this fragment's layout when the requested service is not connected.
	 * "all", the default, counts as connected when either a Twitter token exists or Facebook is
	 * logged in; a single service hides the other service's button and wires its own. The skip
	 * button appears unless skip is a value other than "YES", and it only hides the overlay. When
	 * already connected nothing is shown and the page gets no callback.
	 */
	private void authenticate(final String url)
	{
		((TextView)getView().findViewById(R.id.comments_login_title)).setText(Languages.getPluginAuthenticateTitle());
		
		String servicesString = findParam(url, ".*[?&]services=([^&]+)", "all");
		PluginConstants.GBAuthenticateService services = PluginConstants.GBAuthenticateServiceWithString(servicesString);
		
		boolean isConnected = false;
		
		switch(services){
		
		case GBAuthenticateServiceAll : {
			isConnected = (TwitterSharer.getInstance().getTwitterAccessToken() != null || FacebookSharer.getInstance().isLoggedOnFacebook());
			break;
		}
		case GBAuthenticateServiceFacebook : {
			isConnected = FacebookSharer.getInstance().isLoggedOnFacebook();
			
			getView().findViewById(R.id.comments_login_twitter).setVisibility(View.GONE);
			getView().findViewById(R.id.comments_login_facebook).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					FacebookSharer.getInstance().doLoginFacebook(getActivity(), null);
				}
			});		
			break;
		}
		case GBAuthenticateServiceTwitter : {
			isConnected = TwitterSharer.getInstance().getTwitterAccessToken() != null;
			
			getView().findViewById(R.id.comments_login_facebook).setVisibility(View.GONE);
			getView().findViewById(R.id.comments_login_twitter).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					TwitterSharer.getInstance().doLoginToTwitter(getActivity());
				}
			}); 
			break;
		}
		default:
			break;
		}
		
		if (!isConnected){
			getView().findViewById(R.id.comments_loginview).setVisibility(View.VISIBLE);
			
			String strSkip = findParam(url, ".*[?&]skip=([^&]+)", "YES");
			if (strSkip.equals("YES")){
				View skipButton = getView().findViewById(R.id.comments_login_skip);
				skipButton.setVisibility(View.VISIBLE);
				skipButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						getView().findViewById(R.id.comments_loginview).setVisibility(View.GONE);
					}
				});
			}
		}
	}
	
	/**
	 * Cancel calls the page's gbAlertDidCancel and OK calls gbAlertDidConfirm, so the page learns
	 * which button was pressed.
	 */
	private void showAlert(String url){
		
		String title = findParam(url, ".*[?&]title=([^&]+)", "");
		String message = findParam(url, ".*[?&]message=([^&]+)", "");

		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mWebview.loadUrl("javascript:gbAlertDidCancel();");
			}
		};
		
		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mWebview.loadUrl("javascript:gbAlertDidConfirm();");
			}
		};
		showAlert(title, message, negativeListener, positiveListener, "OK", null, null);
	}
	
	/**
	 * A Cancel button is always added, even with a null listener; the neutral and positive buttons
	 * appear only when their titles are non-null.
	 */
	private void showAlert(String title, String message, 
			DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, String positiveTitle, 
			DialogInterface.OnClickListener neutralListener, String neutralTitle){
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(Languages.getCancel(), negativeListener);
		if (neutralTitle != null)
			builder.setNeutralButton(neutralTitle, neutralListener);
		
		if (positiveTitle != null)
			builder.setPositiveButton(positiveTitle, positiveListener);
		
		builder.show();		
	}
	
	/**
	 * Only the exact cache value "YES" reads the cache, so the default "true" skips it. On a cache
	 * hit the page gets gbRequestDidSuccessWithCache at once, and a network request is always
	 * started afterwards, so the page can get two callbacks for one request. A missing url value
	 * falls back to the whole link, and a missing tag falls back to "0".
	 */
	private void startHttpRequest(String url){
		
		GBLog.v(TAG, "startHttpRequest");
		
		String request = url.replaceAll("obvizo://request?", "");
		String urlParam = findParam(url, ".*[?&]url=([^&]+)", url);
		String tagParam = findParam(url, ".*[?&]tag=([^&]+)", "0");
		String cacheParam = findParam(url, ".*[?&]cache=([^&]+)", "true");
		String methodParam = findParam(url, ".*[?&]method=([^&]+)", "GET");
		
		if (cacheParam.equals("YES")){
			byte[] data = DataManager.instance().getPluginDataRequest(urlParam);
			GBLog.d(TAG, "DATA CACHE = " + data);
			if (data != null){
				String pattern = String.format("javascript:gbRequestDidSuccessWithCache('%s', '%s', '%s');", escapeJs(tagParam), Uri.encode(new String(data)), escapeJs(urlParam));
				mWebview.loadUrl(pattern);
			}
		}
		new HttpRequestAsyncTask().execute(new String[]{urlParam, tagParam});
	}

	/**
	 * Linear search over the section ids; returns the first matching index, or -1.
	 */
	public int getSectionIndex(String id){
		
		int index = -1;
		for (int i = 0; i <= Settings.getGbsettingsSectionsCount(); i++){
			if (id.equals(Settings.getGbsettingsSectionsId(i))){
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Queues both disappear callbacks on the page before the fragment pauses; onResume mirrors
	 * this with the appear callbacks.
	 */
	@Override
	public void onPause() {
		mWebview.loadUrl("javascript:gbViewWillDisappear();");
		mWebview.loadUrl("javascript:gbViewDidDisappear();");
		super.onPause();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {		
		super.onHiddenChanged(hidden);		
	}
	
	@Override
	public void onResume()
	{
		GBLog.d(TAG, "!!! onResume = " + this);
		mWebview.loadUrl("javascript:gbViewWillAppear();");
		mWebview.loadUrl("javascript:gbViewDidAppear();");
		super.onResume();
	}
	
	/**
	 * Camera photos come back as a "data" Bitmap extra, compressed to JPEG at quality 100; library
	 * picks and videos come back as a content Uri that is opened twice, once to save and once to
	 * read. Every file is saved under a millisecond timestamp name. A result other than RESULT_OK
	 * sends "User cancel" to the page.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data)
	{	
		if (resultCode == Activity.RESULT_OK) {
			
			StringBuilder total = new StringBuilder();			
			String fileName = ""+System.currentTimeMillis();
	
			String errorMsg = null;
			InputStream is = null;
			if (requestCode == SELECT_PICTURE_ACTIVITY_RESULT_CODE) {
				
				Bitmap b = (Bitmap)data.getParcelableExtra("data");
				if (b != null){
					
					ByteArrayOutputStream stream = new ByteArrayOutputStream();				
					b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					
					is = new ByteArrayInputStream(stream.toByteArray());					
					DataManager.instance().savePluginDataMedia(is, fileName);	
					
					is = new ByteArrayInputStream(stream.toByteArray());					
					BufferedReader r = new BufferedReader(new InputStreamReader(is));
			        String l;
					try {
						while ((l = r.readLine()) != null)
						{
						    total.append(l);
						}
					} catch (IOException e) {
						GBLog.e(TAG, "Impossible to convert InputStream to String", e);
						errorMsg = e.getMessage();
					}
				}else{
					if (data.getData() != null){
						Uri dataUri = data.getData();
						try  {
							is = getActivity().getContentResolver().openInputStream(dataUri);							
							
							DataManager.instance().savePluginDataMedia(is, fileName);
							is = getActivity().getContentResolver().openInputStream(dataUri);							
							BufferedReader r = new BufferedReader(new InputStreamReader(is));
							String l;
					        while ((l = r.readLine()) != null)
					        {
					            total.append(l);
					        }
						}
						catch (Exception e){
							GBLog.e(TAG, "Impossible to convert IMAGE Uri to InputStream", e);
							errorMsg = e.getMessage();
						}
					}
				}
			}else if (requestCode == SELECT_VIDEO_ACTIVITY_RESULT_CODE) {
				
				if (data.getData() != null){
					Uri dataUri = data.getData();	
					try  {
						is = getActivity().getContentResolver().openInputStream(dataUri);
						DataManager.instance().savePluginDataMedia(is, fileName+"");				
						is = getActivity().getContentResolver().openInputStream(dataUri);
						BufferedReader r = new BufferedReader(new InputStreamReader(is));
				        String l;
				        while ((l = r.readLine()) != null)
				        {
				            total.append(l);
				        }
					}
					catch (Exception e){
						GBLog.e(TAG, "Impossible to convert VIDEO Uri to InputStream", e);
						errorMsg = e.getMessage();
					}				
				}
			}

			if (errorMsg == null){
				// The text read line by line, without its line breaks, is turned into an unsigned
				// number and printed in hex, padded to at least 40 digits: the bytes "AB" (0x41
				// 0x42) become 36 zeros followed by "4142".
				String tot = String.format("%040x", new BigInteger(1, total.toString().getBytes()));
				GBLog.d(TAG, "!!! VERIF = " + tot);				
				mWebview.loadUrl(String.format("javascript:gbDidSuccessGetMedia('%s', '%s');", tot, DataManager.instance().getPluginAbsoluteMediaPath(""+fileName)));			
			}else{
				mWebview.loadUrl(String.format("javascript:gbDidFailGetMedia('%s');", escapeJs(errorMsg)));			
			}
		}else{
			mWebview.loadUrl(String.format("javascript:gbDidFailGetMedia('%s');", "User cancel"));			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears locationManager so a later getlocation can register again, then reports the timeout
	 * message.
	 */
	@Override
	public void onTimeouted(String errorMsg)
	{
		locationManager = null;
		mWebview.loadUrl(String.format("javascript:gbDidFailGetLocation('%s');", escapeJs(errorMsg)));
	}

	/**
	 * Reports the first fix as latitude and longitude strings and clears locationManager so the
	 * next request starts fresh.
	 */
	@Override
	public void onLocationChanged(Location location)
	{
		GBLog.v(TAG, "onLocationChanged");
		locationManager = null;
		mWebview.loadUrl(String.format("javascript:gbDidSuccessGetLocation('%s', '%s');", String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude())));
	}	
		
	/**
	 * Each flag gates one prefix branch in interpretUrl. Browser, tel, SMS, mail, maps, open-app
	 * and go-to-section are on by default; every other bridge feature stays off until the caller
	 * turns it on.
	 */
	public static class PluginParams {
		public boolean BROWSER_ACCESS = true;
		public boolean GOOGLEPLAY_ACCESS = true;
		public boolean TEL_ACCESS = true;
		public boolean SMS_ACCESS = true;
		public boolean MAIL_ACCESS = true;
		public boolean MAPS_ACCESS = true;
		public boolean OPENAPP_ACCESS = true;
		public boolean GOTOSECTION_ACCESS = true;
		public boolean LOCATION_ACCESS = false;
		public boolean MEDIA_ACCESS = false;
		public boolean ALERT_ACCESS = false;
		public boolean SHARE_ACCESS = false;
		public boolean AUTHENTICATE_ACCESS = false;
		public boolean HTTPREQUEST_ACCESS = false;
		public boolean NAVIGATION_PUSH_ACCESS = false;
		public boolean NAVIGATION_MODAL_ACCESS = false;
		public boolean NAVIGATION_BACK_ACCESS = false;
		public boolean GET_REACHABILITY_ACCESS = false;
		public boolean GET_PREFERENCES_ACCESS = false;
		public boolean SET_PREFERENCES_ACCESS = false;
	}
}
