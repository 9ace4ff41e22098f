/*
 * A singleton around the Facebook SDK's active Session. Login and logout also record the logged
 * state in the social-network shared preferences. Like counts and the user's likes come from FQL
 * queries over the given urls, while liking, unliking and wall posts go through Graph requests.
 * Every request is sent asynchronously and reports to the listener passed with it. The activity
 * kept by login, like and unlike is the one checkForPermissions later uses.
 */
package com.obvizo.v2.data.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.stats.GBSocialUser;
import com.obvizo.v2.utils.GBLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Facebook login state, likes of the items' urls and posts on the user's wall, through the active
 * Facebook session.
 */
public class FacebookSharer {
	private static final String TAG = FacebookSharer.class.getSimpleName();

	/**
	 * Built when the class loads, and getInstance hands back this same object.
	 */
	private static FacebookSharer singleFacebookSharer = new FacebookSharer();

	private static final String PUBLISH_PERMISSION = "publish_actions";
	/** The request code of the permissions request, that the activities check in onActivityResult. */
	public static final int REAUTHORIZE_REQUEST_CODE = 100;

	/**
	 * The last activity given to a login, a like or an unlike. checkForPermissions needs it
	 * non-null to build its request.
	 */
	private Activity mActivity;

	private FacebookSharer() {

	}

	public static FacebookSharer getInstance() {
		if (singleFacebookSharer == null) {
			singleFacebookSharer = new FacebookSharer();
		}
		return singleFacebookSharer;
	}

	public boolean isLoggedOnFacebook() {
		Session session = Session.getActiveSession();
		// A session that exists but is not opened counts as logged out.
		return session != null && session.isOpened();
	}

	/**
	 * Opens a new active session; the callback hears of each state, OPENED once logged in.
	 */
	public void doLoginFacebook(Activity activity, Session.StatusCallback callback) {
		// Kept for the permissions request of checkForPermissions.
		mActivity = activity;
		Session.openActiveSession(activity, true, callback);
	}

	/**
	 * Logs in, then fetches the user and tells the listener.
	 */
	public void doLoginFacebookUsingSharerStatusCallback(Activity activity, final FacebookSharerListener listener) {
		doLoginFacebook(activity, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// Every other state, failures included, is ignored, so the listener hears only of
				// a successful login.
				if (state == SessionState.OPENED) {
					// No create listener is passed, so updateUIAfterFacebookLogin runs without
					// waiting for the user fetch.
					setFBSocialUser(null);
					listener.updateUIAfterFacebookLogin();
				}
			}
		});
	}

	public void doLogoutFacebook(Context context) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.closeAndClearTokenInformation();
		}
		// The preference is cleared even when there is no session.
		setLoggedPreference(context, false);
	}

	/**
	 * Asks for the permission to publish when the open session lacks it; the answer comes back to
	 * the login activity with REAUTHORIZE_REQUEST_CODE.
	 */
	public void checkForPermissions() {
		Session session = Session.getActiveSession();
		// Sends nothing unless the session is open, an activity has been kept, and the permission
		// is missing. Calling it again after the grant therefore does nothing.
		if (session != null && session.isOpened() && mActivity != null && !session.getPermissions().contains(PUBLISH_PERMISSION)) {
			session.requestNewPublishPermissions(new Session.NewPermissionsRequest(mActivity, Arrays.asList(PUBLISH_PERMISSION))
					.setRequestCode(REAUTHORIZE_REQUEST_CODE));
		}
	}

	/**
	 * Builds the Facebook user of the active session, which registers itself with the stats once
	 * fetched, and keeps in the preferences that Facebook is logged.
	 */
	public void setFBSocialUser(GBSocialUser.OnCreateSocialUserListener listener) {
		// The preference is written with the application context before the user is fetched.
		setLoggedPreference(GBApplication.getAppContext(), true);
		new GBSocialUser(Session.getActiveSession(), listener);
	}

	private void setLoggedPreference(Context context, boolean logged) {
		SharedPreferences prefs = context.getSharedPreferences(CommonConstants.SOCIAL_NETWORK_SHARED_PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(CommonConstants.FACEBOOK_SHARED_PREFERENCES, logged);
		editor.commit();
	}

	/*
	 * ***********************************************************************************************
	 * 
	 * 
	 * LIKES
	 * 
	 * 
	 * ***********************************************************************************************
	 */

	/**
	 * Answers the number of likes of each url, in the order of the urls; an empty list when they
	 * could not be had.
	 */
	public void getNbLikesOnUrl(final List<String> urls, final FacebookSharerListener listener) {
		// The list comes from quoted, so double quotes in urls are escaped and null urls are left
		// out.
		executeFql("SELECT url, like_count FROM link_stat WHERE url IN (" + quoted(urls) + ")", new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				List<Integer> likes = new ArrayList<Integer>();
				try {
					JSONArray data = dataOf(response);
					// With no graph object, data is null and the listener gets an empty list.
					if (data != null) {
						// Counts are keyed by url so the answer can be put back in the order of
						// urls.
						Map<String, Integer> counts = new HashMap<String, Integer>();
						for (int i = 0; i < data.length(); i++) {
							counts.put(data.getJSONObject(i).getString("url"), data.getJSONObject(i).getInt("like_count"));
						}
						// A url missing from the answer, including a null one left out of the
						// query, gets 0. Example: urls [a, b] with one row b=5 give [0, 5].
						for (String url : urls) {
							likes.add(counts.containsKey(url) ? counts.get(url) : 0);
						}
					}
				} catch (JSONException e) {
					GBLog.w(TAG, "Likes count not read");
					// A half-filled list is emptied, so the listener never gets counts out of line
					// with the urls.
					likes.clear();
				}
				listener.updateNbLikes(likes);
			}
		});
	}

	/**
	 * Answers whether the user likes each url, in the order of the urls; an empty list when it could
	 * not be had.
	 */
	public void getAreLikesItems(final List<String> urls, final FacebookSharerLikesListener listener) {
		executeFql("SELECT url FROM url_like WHERE user_id = me() AND url IN (" + quoted(urls) + ")", new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				List<Boolean> areLiked = new ArrayList<Boolean>();
				try {
					JSONArray data = dataOf(response);
					if (data != null) {
						// A url in the set gives true and any other gives false. Example: urls [a,
						// b] with one row b give [false, true].
						Set<String> liked = new HashSet<String>();
						for (int i = 0; i < data.length(); i++) {
							liked.add(data.getJSONObject(i).getString("url"));
						}
						for (String url : urls) {
							areLiked.add(liked.contains(url));
						}
					}
				} catch (JSONException e) {
					GBLog.w(TAG, "Liked items not read");
					// Emptied on a parse error, so a partial list is not read as one flag per url.
					areLiked.clear();
				}
				listener.updateLikedItems(areLiked);
			}
		});
	}

	public void doLike(Activity activity, String url, final FacebookSharerLikesListener listener) {
		mActivity = activity;
		Bundle params = new Bundle();
		params.putString("object", url);
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "me/og.likes", params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// Success means the answer has a graph object. Anything else, an error included,
				// calls onLikeError.
				if (response.getGraphObject() != null) {
					listener.onLikeSuccess();
				} else {
					listener.onLikeError();
				}
			}
		}));
	}

	/**
	 * Finds the user's like of the url, then deletes it.
	 */
	public void doUnlike(Activity activity, String url, final FacebookSharerLikesListener listener) {
		mActivity = activity;
		Bundle params = new Bundle();
		params.putString("object", url);
		// A GET on the same edge with the object parameter finds the like, because the delete
		// needs the like's id.
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "me/og.likes", params, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				String likeId = null;
				try {
					JSONArray data = dataOf(response);
					// Only the first like returned is deleted. An empty or unreadable answer ends
					// in onUnlikeError without a second request.
					if (data != null && data.length() != 0) {
						likeId = data.getJSONObject(0).getString("id");
					}
				} catch (JSONException e) {
					GBLog.w(TAG, "Like not found");
				}
				if (likeId == null) {
					listener.onUnlikeError();
					return;
				}
				// The delete starts from the first request's callback, so an unlike always takes
				// two round trips in order.
				Request.executeBatchAsync(new Request(Session.getActiveSession(), likeId, null, HttpMethod.DELETE, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						if (response.getGraphObject() != null) {
							listener.onUnlikeSuccess();
						} else {
							listener.onUnlikeError();
						}
					}
				}));
			}
		}));
	}

	/*
	 * ***********************************************************************************************
	 * 
	 * 
	 * SHARING
	 * 
	 * 
	 * ***********************************************************************************************
	 */

	/**
	 * Posts the message with the link on the user's wall.
	 */
	public void doShareOnFacebook(String message, String link, final FacebookSharerPostListener listener) {
		Bundle params = new Bundle();
		params.putString("message", message);
		params.putString("link", link);
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "me/feed", params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				// As with likes, success is judged only by a graph object in the answer.
				if (response.getGraphObject() != null) {
					listener.postSuccessfull();
				} else {
					listener.postError();
				}
			}
		}));
	}

	private void executeFql(String query, Request.Callback callback) {
		Bundle params = new Bundle();
		params.putString("q", query);
		// Each query goes to the fql endpoint as the q parameter, under the active session.
		Request.executeBatchAsync(new Request(Session.getActiveSession(), "/fql", params, HttpMethod.GET, callback));
	}

	/** The "data" array of a Graph answer, null when there is no answer. */
	private static JSONArray dataOf(Response response) throws JSONException {
		GraphObject go = response.getGraphObject();
		// getJSONArray throws JSONException when the answer has no data array, and the callers
		// catch it.
		return (go == null) ? null : go.getInnerJSONObject().getJSONArray("data");
	}

	/** The urls as a quoted FQL list; null urls are left out. */
	private static String quoted(List<String> urls) {
		StringBuilder sb = new StringBuilder();
		for (String url : urls) {
			if (url != null) {
				// Each url is put in double quotes with inner quotes backslash-escaped, and commas
				// go only between entries. Example: a, null and b"c give "a","b\"c".
				sb.append(sb.length() == 0 ? "" : ",").append('"').append(url.replace("\"", "\\\"")).append('"');
			}
		}
		return sb.toString();
	}

	public static interface FacebookSharerListener {
		public void updateUIAfterFacebookLogin();

		public void updateNbLikes(List<Integer> likes);
	}

	/**
	 * updateLikedItems gets one flag per url, or an empty list on failure. The other four methods
	 * report the end of doLike and doUnlike.
	 */
	public static interface FacebookSharerLikesListener {
		public void updateLikedItems(List<Boolean> areLiked);

		public void onLikeSuccess();

		public void onLikeError();

		public void onUnlikeSuccess();

		public void onUnlikeError();
	}

	public static interface FacebookSharerPostListener {
		public void postSuccessfull();

		public void postError();
	}
}
