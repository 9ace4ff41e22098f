/*
 * Builds a social-network profile record from either a Facebook session or a twitter4j user and
 * hands it to StatsManager. The Twitter constructor fills the fields synchronously, registers the
 * record and then fetches the small profile image in the background. The Facebook constructor
 * instead sends an asynchronous Graph /me request; its callback copies the parsed fields and
 * starts a second FQL request for the friend count, and only that second callback registers the
 * record. mProfilePicture is written whenever DownloadAsyncTask finishes, so readers can see it
 * null at first.
 */
package com.obvizo.v2.data.stats;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.obvizo.v2.GBApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.User;

public class GBSocialUser {

	public static String SERVICE_TYPE_TWITTER = "twitter";
	public static String SERVICE_TYPE_FACEBOOK = "facebook";
	public String mSocialServiceType;
	public String mUserId;
	public String mProfileUrl;
	public String mUsername;
	public String mName;
	public String mProfilePictureUrl;
	public String mProfilePictureUrlBig;
	public String mProfilePictureUrlOriginal;
	public Bitmap mProfilePicture;
	public String mGender;
	public String mBirthdate;
	public String mLanguage;
	public String mLocalization;
	/**
	 * Facebook friend count or Twitter follower count; for Facebook it stays 0 until the FQL reply
	 * arrives.
	 */
	public int mNbConnections;

	/**
	 * Static, so each Facebook constructor overwrites it, and the callback of an earlier pending
	 * request notifies the most recently passed listener.
	 */
	private static OnCreateSocialUserListener mOnCreateSocialUserListener;

	public interface OnCreateSocialUserListener {
		public void onCreateSocialUser();

		public void onFinishSocialUser();
	}

	/**
	 * Alias of this for use inside the anonymous Request callbacks, where this refers to the
	 * callback object.
	 */
	private GBSocialUser thisSocialUser = this;

	/**
	 * With a null session nothing happens: no listener callback fires and every field stays null.
	 */
	public GBSocialUser(Session session, OnCreateSocialUserListener listener) {
		mOnCreateSocialUserListener = listener;
		if (session != null) {

			if (listener != null) {
				listener.onCreateSocialUser();
			}

			Bundle params = new Bundle();
			// Field list for the Graph /me call; picture.type(large) is what supplies the URL
			// stored in mProfilePictureUrlBig.
			params.putString("fields", "picture.type(large),id,username,name,link,gender,locale,location,birthday");
			Request request = new Request(session, "/me", params, HttpMethod.GET, new Request.Callback() {
				@Override
				public void onCompleted(Response response) {
					GraphObject go = response.getGraphObject();
					if (go != null) {
						JSONObject jso = go.getInnerJSONObject();
						String profileUrl = "";
						String username = "";
						String name = "";
						String profilePictureUrl = "";
						String profilePictureUrlBig = "";
						String profilePictureUrlOriginal = "";
						String gender = "";
						String birthday = "";
						String localization = "";
						String language = "";
						String userId = "";

						mNbConnections = 0;

						try {
							// name is read without an isNull check; if it is absent, the
							// JSONException skips every later field, which then keep their ""
							// defaults when copied in finally.
							name = jso.getString("name");

							if (!jso.isNull("id"))
								userId = jso.getString("id");

							if (!jso.isNull("username"))
								username = jso.getString("username");

							if (!jso.isNull("locale"))
								language = jso.getString("locale");

							if (!jso.isNull("gender"))
								gender = jso.getString("gender");

							if (!jso.isNull("link"))
								profileUrl = jso.getString("link");

							if (!jso.isNull("birthday"))
								birthday = jso.getString("birthday");

							// Only the nested location name is kept, so
							// {"location":{"name":"Paris"}} yields "Paris".
							if (!jso.isNull("location"))
								localization = jso.getJSONObject("location").getString("name");

							if (!jso.isNull("picture")) {
								profilePictureUrlBig = jso.getJSONObject("picture").getJSONObject("data")
										.getString("url");
								downloadAndSetBitmap(profilePictureUrlBig);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						} finally {

							// Runs even after a parse error, so the record gets a service type and
							// empty strings rather than nulls; profilePictureUrl and
							// profilePictureUrlOriginal stay "" for Facebook.
							mSocialServiceType = SERVICE_TYPE_FACEBOOK;
							mUserId = userId;
							mProfileUrl = profileUrl;
							mUsername = username;
							mName = name;
							mProfilePictureUrl = profilePictureUrl;
							mProfilePictureUrlBig = profilePictureUrlBig;
							mProfilePictureUrlOriginal = profilePictureUrlOriginal;
							mGender = gender;
							mBirthdate = birthday;
							mLanguage = language;
							mLocalization = localization;

							String fqlQuery = "SELECT friend_count FROM user WHERE uid = me()";
							Bundle params = new Bundle();
							params.putString("q", fqlQuery);
							// The friend-count query uses the active session, not the session
							// passed to the constructor.
							Session session = Session.getActiveSession();
							Request request = new Request(session, "/fql", params, HttpMethod.GET, new Request.Callback() {
								@Override
								public void onCompleted(Response response) {
									GraphObject go = response.getGraphObject();
									if (go != null) {
										JSONObject jso = go.getInnerJSONObject();
										JSONArray arr;
										try {
											arr = jso.getJSONArray("data");
											// Only the first row of data is read; an empty array
											// throws JSONException, and the user is then never
											// registered with StatsManager.
											JSONObject json_obj = arr.getJSONObject(0);
											mNbConnections = json_obj.getInt("friend_count");
											StatsManager.setSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_FACEBOOK,
													thisSocialUser);
											GBApplication.mStatsManager.doCreateSocialUser(thisSocialUser);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								}
							});
							Request.executeBatchAsync(request);
						}
					}

					// Runs as soon as /me answers, even with no graph object, and before the
					// friend-count request completes, so onFinishSocialUser does not mean the
					// record is registered yet.
					GBApplication.mStatsManager.setGotFbSocialUser(true);
					if (mOnCreateSocialUserListener != null) {
						mOnCreateSocialUserListener.onFinishSocialUser();
					}
				}
			});
			Request.executeBatchAsync(request);
		}
	}

	/**
	 * A null user leaves every field null and registers nothing.
	 */
	public GBSocialUser(User user) {
		if (user != null) {
			this.mSocialServiceType = SERVICE_TYPE_TWITTER;
			this.mUserId = String.valueOf(user.getId());
			this.mUsername = user.getScreenName();
			this.mProfileUrl = "https://twitter.com/" + this.mUsername;

			this.mName = user.getName();
			this.mProfilePictureUrl = user.getProfileImageURL();
			this.mProfilePictureUrlBig = user.getBiggerProfileImageURL();
			this.mProfilePictureUrlOriginal = user.getOriginalProfileImageURL();

			this.mGender = "";
			this.mBirthdate = "";
			this.mLanguage = user.getLang();
			this.mLocalization = user.getLocation();
			this.mNbConnections = user.getFollowersCount();
			// Registered before the picture download starts, so mProfilePicture is still null when
			// StatsManager receives the record.
			StatsManager.setSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_TWITTER, thisSocialUser);
			GBApplication.mStatsManager.doCreateSocialUser(thisSocialUser);
			downloadAndSetBitmap(mProfilePictureUrl);
		}
	}

	/*
	 * Downloading bitmap method
	 */

	private void downloadAndSetBitmap(String imageURL) {
		DownloadAsyncTask downloadingBitmap = new DownloadAsyncTask();
		downloadingBitmap.execute(imageURL);
	}

	/**
	 * Non-static inner class so it can write the outer mProfilePicture, which happens on the
	 * worker thread; an IOException or a failed decode leaves the picture null.
	 */
	private class DownloadAsyncTask extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... params) {
			try {
				URL urlImage = new URL(params[0]);
				HttpURLConnection urlConnection = (HttpURLConnection) urlImage.openConnection();
				InputStream inputSteam = urlConnection.getInputStream();
				mProfilePicture = BitmapFactory.decodeStream(inputSteam);

			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
	}

}
