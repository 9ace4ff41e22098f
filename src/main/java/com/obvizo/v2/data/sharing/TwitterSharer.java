/*
 * Holds one process-wide Twitter login state and posts tweets or retweets through it.
 * doLoginToTwitter loads the consumer key pair from resources, remembers the context and opens
 * LoginTwitterActivity. setTwitterRequestToken and setTwitterdata store what a login produces:
 * setTwitterdata keeps the session and tokens, marks the user logged in, sets the Twitter flag in
 * the social-network preferences and registers a GBSocialUser with StatsManager.
 * DoShareTwitterAsyncTask then posts through the static session, and doLogoutFromTwitter clears
 * the state and writes the flag back to false.
 */
package com.obvizo.v2.data.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.LoginTwitterActivity;
import com.obvizo.v2.data.stats.GBSocialUser;
import com.obvizo.v2.data.stats.StatsManager;

import java.lang.ref.WeakReference;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class TwitterSharer {
	private final String TAG = TwitterSharer.class.getSimpleName();

	/**
	 * Created eagerly when the class loads, so getInstance returns this same object on every call.
	 */
	private static TwitterSharer singleTwitterSharer = new TwitterSharer();

	private static final String TWITTER_CALLBACK_URL = "goodbarberv2-oauth-twitter://callback";

	/**
	 * Static so the nested static DoShareTwitterAsyncTask can reach it without an instance; it
	 * stays null until setTwitterdata runs.
	 */
	private static Twitter mTwitterSession = null;
	private static RequestToken mReqToken = null;
	/**
	 * Set by doLoginToTwitter and read by setTWSocialUser, so setTwitterdata must come after a
	 * login call or the preference write hits a null context.
	 */
	private Context mContext;

	private String TW_CONSUMER_KEY;
	private String TW_CONSUMER_SECRET;

	private String mTwitterAccessToken;
	private String mTwitterSecretToken;
	private User mTwitterUser;

	private boolean isLoggedOnTwitter = false;

	public static final String RETWEET_STRING = "retweet";
	public static final String TWEET_OR_REPLY_STRING = "tweetOrReply";

	private TwitterSharer() {

	}

	public static TwitterSharer getInstance() {
		if (singleTwitterSharer == null) {
			singleTwitterSharer = new TwitterSharer();
		}
		return singleTwitterSharer;
	}

	public void doLoginToTwitter(final Context context) {

		mContext = context;
		// Resources are read only while both keys are still null; later calls reuse the cached
		// strings, and logout leaves them in place.
		if (TW_CONSUMER_KEY == null && TW_CONSUMER_SECRET == null) {
			TW_CONSUMER_KEY = context.getResources().getString(R.string.twitter_consumer_key);
			TW_CONSUMER_SECRET = context.getResources().getString(R.string.twitter_consumer_secret_key);
		}

		context.startActivity(new Intent(context, LoginTwitterActivity.class));
	}

	/**
	 * Clears the tokens, user and request token and writes false under the Twitter preference key;
	 * commit is synchronous, so the flag is on disk before this returns.
	 */
	public void doLogoutFromTwitter(Context context) {
		mTwitterAccessToken = null;
		mTwitterSecretToken = null;
		isLoggedOnTwitter = false;
		mTwitterUser = null;
		mReqToken = null;

		SharedPreferences prefs = context.getSharedPreferences(CommonConstants.SOCIAL_NETWORK_SHARED_PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(CommonConstants.TWITTER_SHARED_PREFERENCES, false);
		editor.commit();
	}

	/*
	 * ***********************************************************************************************
	 * 
	 * 
	 * GETTERS & SETTERS
	 * 
	 * 
	 * ***********************************************************************************************
	 */

	public boolean isLoggedOnTwitter() {
		return isLoggedOnTwitter;
	}

	public String getCallbackUrlforTwitter() {
		return TWITTER_CALLBACK_URL;
	}

	public String getTwitterAccessToken() {
		return mTwitterAccessToken;
	}

	public String getTwitterSecretToken() {
		return mTwitterSecretToken;
	}

	public String getTwitterConsumerKey() {
		return TW_CONSUMER_KEY;
	}

	public String getTwitterConsumerSecret() {
		return TW_CONSUMER_SECRET;
	}

	public RequestToken getTwitterRequestToken() {
		return mReqToken;
	}

	public void setTwitterRequestToken(RequestToken reqTok) {
		mReqToken = reqTok;
	}

	public Twitter getTwitterSession() {
		return mTwitterSession;
	}

	/**
	 * accessToken must be non-null because its token and secret are read directly.
	 */
	public void setTwitterdata(AccessToken accessToken, Twitter session, User user) {
		mTwitterSession = session;
		mTwitterAccessToken = accessToken.getToken();
		mTwitterSecretToken = accessToken.getTokenSecret();
		isLoggedOnTwitter = true;
		mTwitterUser = user;

		setTWSocialUser();

	}

	/*
	 * ***********************************************************************************************
	 * 
	 * 
	 * SHARED PREFS FOR SHARING
	 * 
	 * 
	 * ***********************************************************************************************
	 */

	private void setTWSocialUser() {
		// Writes true under the same key that doLogoutFromTwitter sets to false, then hands
		// StatsManager a GBSocialUser built from the stored twitter4j user.
		SharedPreferences prefs = mContext.getSharedPreferences(CommonConstants.SOCIAL_NETWORK_SHARED_PREFERENCES,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(CommonConstants.TWITTER_SHARED_PREFERENCES, true);
		editor.commit();

		StatsManager.setSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_TWITTER, new GBSocialUser(mTwitterUser));
	}

	public static interface TwitterSharerListener {
		public void tweetSuccessfull();

		public void tweetError();
	}

	/**
	 * Runs the post on a background thread through the static session: params[0] selects the
	 * action and params[1] carries the tweet text or the numeric status id. The action string is
	 * returned on success and null on any failure, and onPostExecute maps these to the listener
	 * callbacks.
	 */
	public static class DoShareTwitterAsyncTask extends AsyncTask<String, Void, String> {

		/**
		 * Weak, so the task does not keep the listener reachable; if it has been collected, the
		 * result is dropped without a callback.
		 */
		private WeakReference<TwitterSharerListener> listener = null;

		public DoShareTwitterAsyncTask(TwitterSharerListener listener) {
			this.listener = new WeakReference<TwitterSharerListener>(listener);
		}

		@Override
		protected String doInBackground(String... params) {

			String type = params[0];

			String tweetText = "";
			String tweetId = "";

			// Matched with ==, so params[0] must be the RETWEET_STRING or TWEET_OR_REPLY_STRING
			// constant object itself; an equal string held in a different object falls through to
			// the error branch.
			if (type == TWEET_OR_REPLY_STRING) {
				tweetText = params[1];
			} else if (type == RETWEET_STRING) {
				tweetId = params[1];
			}

			if (type == TWEET_OR_REPLY_STRING) {
				try {
					mTwitterSession.updateStatus(tweetText);
				} catch (TwitterException e) {
					type = null;
					e.printStackTrace();
				}
			} else if (type == RETWEET_STRING) {
				try {
					// params[1] must be a decimal status id such as "123456"; only
					// TwitterException is caught here.
					mTwitterSession.retweetStatus(Long.parseLong(tweetId));
				} catch (TwitterException e) {
					type = null;
					e.printStackTrace();
				}
			} else {
				// An unknown action returns null, which onPostExecute reports as tweetError.
				type = null;
			}

			return type;
		}

		@Override
		protected void onPostExecute(String result) {
			TwitterSharerListener listener = this.listener.get();
			if (listener != null) {

				if (result != null) {
					listener.tweetSuccessfull();
				} else {
					listener.tweetError();
				}
			}
		}
	}

}
