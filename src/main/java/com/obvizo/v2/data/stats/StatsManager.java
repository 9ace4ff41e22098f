/*
 * Gathers a session's statistics in memory behind synchronized methods and sends them to the
 * server. stopTracking stamps the background time and calls sendStats, which uses takeStats to
 * copy and empty the collections in one step. The stats are posted only if something was
 * collected. Every network call goes through post, which builds the WM API form parameters and
 * sends them on a new thread without reporting the result. Push state lives in SharedPreferences:
 * the register and unregister methods flip the flag, and setDeviceToken keeps the GCM token and
 * registers it while push is on. Social users sit in a static map locked on itself.
 */
package com.obvizo.v2.data.stats;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gcm.GCMRegistrar;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBItemForStats;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.network.HttpClient2;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the app's statistics (page views, events, the items seen, bookmarked and commented)
 * during a session and sends them to the content server's WM API when the app goes to the
 * background. Also keeps the signed-in social users, the user's position and the push
 * registration of the device.
 */
public class StatsManager {

	private static final String TAG = StatsManager.class.getSimpleName();

	private static final String METHOD_STATS = "obvizo.stats";
	private static final String METHOD_REGISTER_DEVICE = "obvizo.registerDevice";
	private static final String METHOD_UNREGISTER_DEVICE = "obvizo.unregisterDevice";
	private static final String METHOD_SOCIAL_USER = "obvizo.socialUser";

	private static final String PREFERENCES = "GB_STATS";
	private static final String PREF_PUSH = "push";
	private static final String PREF_DEVICE_TOKEN = "deviceToken";

	private static StatsManager mInstance;

	/**
	 * Static and locked on the map itself, not on the instance, so the static accessors work
	 * without getInstance. There is one user per service name, and a later put replaces the
	 * earlier one.
	 */
	private static final Map<String, GBSocialUser> mSocialUsers = new HashMap<String, GBSocialUser>();

	private boolean mIsTracking = false;
	private long mTimeInBackground = 0;
	private boolean mGotFbSocialUser = false;
	/**
	 * Stays 0 until initStats finds a last known location, and these zeros are then sent with the
	 * stats as they are.
	 */
	private double mLatitude = 0;
	private double mLongitude = 0;

	private JSONArray mPageViews = new JSONArray();
	private JSONArray mEvents = new JSONArray();
	/** The session's items, by their id (as getId gives it) and section id. */
	private final Map<String, GBItemForStats> mItems = new LinkedHashMap<String, GBItemForStats>();

	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public static synchronized StatsManager getInstance() {
		if (mInstance == null) {
			mInstance = new StatsManager();
		}
		return mInstance;
	}

	/**
	 * Reads the user's last known position, from the GPS or else from the network, and registers
	 * the device for push while push is on, so that a new install gets its pushes.
	 */
	public void initStats(Activity activity) {
		// Registration sits outside the try below, so its failures are not swallowed by the
		// location catch.
		if (isPushEnabled()) {
			registerDeviceForPush();
		}
		// getLastKnownLocation can throw, for example without the location permission. Any
		// exception only logs a warning and leaves the coordinates as they were.
		try {
			LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null) {
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
			if (location != null) {
				mLatitude = location.getLatitude();
				mLongitude = location.getLongitude();
			}
		} catch (Exception e) {
			GBLog.w(TAG, "Location not available");
		}
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	// Session

	public boolean getIfStatManagerIsTracking() {
		return mIsTracking;
	}

	public void startTracking() {
		mIsTracking = true;
	}

	/**
	 * Ends the session: remembers when the app went to the background and sends what was
	 * collected.
	 */
	public void stopTracking() {
		mIsTracking = false;
		// Stamped before sending, so getTimeInBackground gives the moment the app left the
		// foreground whatever happens to the post.
		mTimeInBackground = System.currentTimeMillis();
		sendStats();
	}

	/**
	 * The time the app last went to the background, 0 if it never did.
	 */
	public long getTimeInBackground() {
		return mTimeInBackground;
	}

	public void startTrackingExternStats(Context context) {
		GBLog.v(TAG, "Extern stats start in " + context.getClass().getSimpleName());
	}

	public void stopTrackingExternStats(Context context) {
		GBLog.v(TAG, "Extern stats stop in " + context.getClass().getSimpleName());
	}

	// Tracking

	public synchronized void trackPageView(String page) {
		mPageViews.put(page);
	}

	public synchronized void trackEvent(String category, String action, String label) {
		try {
			mEvents.put(new JSONObject().put("category", category).put("action", action).put("label", label));
		} catch (JSONException e) {
			GBLog.e(TAG, "Event not tracked", e);
		}
	}

	/**
	 * Counts a view of the item, adding it to the session's items the first time.
	 */
	public synchronized void checkListAndAddItemForStats(GBItem item, String thumbUrl, String sectionId) {
		// Keys are "id|section", so the same item seen in two sections makes two entries: item
		// "42" in sections "a" and "b" gives "42|a" and "42|b".
		GBItemForStats stats = findItem(item.getId(), sectionId);
		if (stats == null) {
			mItems.put(item.getId() + "|" + sectionId, new GBItemForStats(item, sectionId, thumbUrl));
		} else {
			stats.addItemNbViews();
		}
	}

	public synchronized void trackItemFavorite(GBItem item, String sectionId, String thumbUrl) {
		GBItemForStats stats = findItem(item.getId(), sectionId);
		// Unlike comments and shares, a favorite on an item not yet seen creates its entry, so the
		// favorite is still counted against that item.
		if (stats == null) {
			stats = new GBItemForStats(item, sectionId, thumbUrl);
			mItems.put(item.getId() + "|" + sectionId, stats);
		}
		stats.addItemNbFavorites();
	}

	public synchronized void trackItemCommented(String itemId, String sectionId, String itemTitle) {
		GBItemForStats stats = findItem(itemId, sectionId);
		// A comment on an item outside this session's items becomes a generic "Item"/"Commented"
		// event with the title as its label.
		if (stats != null) {
			stats.addItemNbComments();
		} else {
			trackEvent("Item", "Commented", itemTitle);
		}
	}

	public synchronized void trackItemShared(String itemId, String sectionId, String itemTitle) {
		GBItemForStats stats = findItem(itemId, sectionId);
		if (stats != null) {
			stats.addItemNbSharings();
		} else {
			trackEvent("Item", "Shared", itemTitle);
		}
	}

	/**
	 * Must build the key exactly as the put calls do ("id|section"). If one changes without the
	 * other, lookups miss and the counts split.
	 */
	private GBItemForStats findItem(String itemId, String sectionId) {
		return mItems.get(itemId + "|" + sectionId);
	}

	/**
	 * The session's statistics as sent to the server, and the session's collections emptied.
	 */
	synchronized JSONObject takeStats() throws JSONException {
		// mItems is a LinkedHashMap, so items are sent in the order they were first seen.
		JSONArray items = new JSONArray();
		for (GBItemForStats stats : mItems.values()) {
			items.put(new JSONObject().put("id", stats.getGBItemId()).put("section_id", stats.getItemSectionId())
					.put("title", stats.getGBItemTitle()).put("url", stats.getGBItemUrl())
					.put("thumb", stats.getGBItemThumbUrl()).put("views", stats.getItemNbViews())
					.put("sharings", stats.getItemNbSharings()).put("comments", stats.getItemNbComments())
					.put("favorites", stats.getItemNbFavorites()));
		}
		JSONObject o = new JSONObject().put("pageviews", mPageViews).put("events", mEvents).put("items", items)
				.put("latitude", mLatitude).put("longitude", mLongitude);
		// Taking and emptying happen in one synchronized call. Because the tracking methods lock
		// the same instance, a concurrent event lands either in this batch or in the next one.
		mPageViews = new JSONArray();
		mEvents = new JSONArray();
		mItems.clear();
		return o;
	}

	private void sendStats() {
		try {
			JSONObject stats = takeStats();
			// An empty session, where 0 + 0 + 0 is not above 0, sends no request.
			if (stats.getJSONArray("pageviews").length() + stats.getJSONArray("events").length()
					+ stats.getJSONArray("items").length() > 0) {
				post(METHOD_STATS, "stats", stats.toString());
			}
		} catch (JSONException e) {
			GBLog.e(TAG, "Stats not sent", e);
		}
	}

	// Social users

	public static GBSocialUser getSocialUserWithServiceName(String serviceName) {
		synchronized (mSocialUsers) {
			return mSocialUsers.get(serviceName);
		}
	}

	public static void setSocialUserWithServiceName(String serviceName, GBSocialUser user) {
		synchronized (mSocialUsers) {
			mSocialUsers.put(serviceName, user);
		}
	}

	public void setGotFbSocialUser(boolean got) {
		mGotFbSocialUser = got;
	}

	/**
	 * True once the Facebook user was fetched and stored.
	 */
	public boolean isFbSocialUserComplete() {
		// Needs both the flag set by setGotFbSocialUser and a stored Facebook user; either one
		// alone gives false.
		return mGotFbSocialUser && getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_FACEBOOK) != null;
	}

	/**
	 * Sends the signed-in social user to the server.
	 */
	public void doCreateSocialUser(GBSocialUser user) {
		try {
			// JSONObject.put removes a key when given null, so the user's null fields are simply
			// left out of the sent object.
			JSONObject o = new JSONObject().put("service", user.mSocialServiceType).put("id", user.mUserId)
					.put("username", user.mUsername).put("name", user.mName).put("profile_url", user.mProfileUrl)
					.put("picture", user.mProfilePictureUrlBig).put("gender", user.mGender)
					.put("birthdate", user.mBirthdate).put("language", user.mLanguage)
					.put("localization", user.mLocalization).put("connections", user.mNbConnections);
			post(METHOD_SOCIAL_USER, "user", o.toString());
		} catch (JSONException e) {
			GBLog.e(TAG, "Social user not sent", e);
		}
	}

	// Push

	private SharedPreferences getPreferences() {
		return GBApplication.getAppContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public boolean isPushEnabled() {
		// The default is true, so push counts as on until the user turns it off, and a fresh
		// install registers in initStats.
		return getPreferences().getBoolean(PREF_PUSH, true);
	}

	public String getDeviceToken() {
		return getPreferences().getString(PREF_DEVICE_TOKEN, "");
	}

	/**
	 * Turns push on: the device's token is registered on the server; without one, the device asks
	 * GCM for one, which comes back through GCMIntentService.onRegistered and setDeviceToken.
	 */
	public void registerDeviceForPush() {
		// The flag is committed before the token is read. A token that arrives later through
		// setDeviceToken then finds push on and is registered.
		getPreferences().edit().putBoolean(PREF_PUSH, true).commit();
		String token = getDeviceToken();
		if (token.length() != 0) {
			post(METHOD_REGISTER_DEVICE, "token", token);
		} else {
			// With no stored token, GCM is asked for one. The server registration happens later,
			// in setDeviceToken.
			GCMRegistrar.register(GBApplication.getAppContext(), GBApplication.getAppResources().getString(R.string.gcm_sender_id));
		}
	}

	/**
	 * Turns push off and unregisters the device's token on the server.
	 */
	public void unregisterDeviceForPush() {
		// The flag is stored as off even when no token is kept. In that case nothing is sent to
		// the server.
		getPreferences().edit().putBoolean(PREF_PUSH, false).commit();
		String token = getDeviceToken();
		if (token.length() != 0) {
			post(METHOD_UNREGISTER_DEVICE, "token", token);
		}
	}

	/**
	 * Keeps the token that the push service gave the device (empty when it has none) and registers
	 * it on the server when push is on.
	 */
	public void setDeviceToken(String token) {
		getPreferences().edit().putString(PREF_DEVICE_TOKEN, token).commit();
		// An empty token is stored but not posted. A token that arrives while push is off is only
		// kept, and it is registered when registerDeviceForPush runs.
		if (token.length() != 0 && isPushEnabled()) {
			post(METHOD_REGISTER_DEVICE, "token", token);
		}
	}

	/**
	 * Posts a WM API method with one parameter to the content server, in the background.
	 */
	private void post(final String method, final String name, final String value) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("platform", "android"));
		params.add(new BasicNameValuePair("api_key", GBApplication.getAppResources().getString(R.string.wm_api_key)));
		// The signature is computed from the method name alone; the parameter value does not enter
		// it.
		params.add(new BasicNameValuePair("api_sig", Utils.getApiSigWithMethodName(method)));
		params.add(new BasicNameValuePair("format", "json"));
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair(name, value));
		final String url = CommonConstants.BASE_URL + "/api/";
		// Each call starts its own thread and ignores the response. Failures are only logged, so
		// callers cannot learn whether the server got the data.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient2.instance().post(url, new UrlEncodedFormEntity(params, "UTF-8"));
				} catch (Exception e) {
					GBLog.e(TAG, "Impossible to send " + method, e);
				}
			}
		}).start();
	}
}
