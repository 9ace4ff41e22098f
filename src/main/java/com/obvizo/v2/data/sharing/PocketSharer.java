/*
 * Keeps Pocket login state in one shared instance and posts a url to Pocket's add endpoint. The
 * constructor reads the consumer key once. loginWithPocket starts LoginPocketActivity, which
 * stores the request and access tokens through the setters. addItemToPocket sends the url, the
 * consumer key and the access token as a form post on an AsyncTask. It shows a progress dialog
 * while the post runs and reports the outcome on the UI thread, so it needs the access token set
 * first for a meaningful request.
 */
package com.obvizo.v2.data.sharing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.LoginPocketActivity;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.network.HttpClient2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Pocket login state and the adding of a url to the user's Pocket list. LoginPocketActivity does
 * the request and authorize steps of the login and stores their tokens here.
 */
public class PocketSharer {
	private static final String TAG = PocketSharer.class.getSimpleName();

	private static PocketSharer singlePocketSharer = new PocketSharer();

	private static final String ADD_URL = "https://getpocket.com/v3/add";

	private String mConsumerKey;
	private String mRequestToken;
	private String mAccessToken;

	/**
	 * The consumer key comes from the resources; an empty one leaves it null, and Pocket is then
	 * not offered.
	 */
	private PocketSharer() {
		mConsumerKey = GBApplication.getAppResources().getString(R.string.pocket_consumer_key);
		if (mConsumerKey.length() == 0) {
			mConsumerKey = null;
		}
	}

	public static PocketSharer getInstance() {
		if (singlePocketSharer == null) {
			singlePocketSharer = new PocketSharer();
		}
		return singlePocketSharer;
	}

	public String getPocketConsumerKey() {
		return mConsumerKey;
	}

	public String getRequestToken() {
		return mRequestToken;
	}

	public void setRequestToken(String requestToken) {
		mRequestToken = requestToken;
	}

	public void setAccessToken(String accessToken) {
		mAccessToken = accessToken;
	}

	/**
	 * True as soon as a non-null access token has been set; a stored request token alone does not
	 * count as logged in.
	 */
	public boolean isLoggedWithPocket() {
		return mAccessToken != null;
	}

	public void loginWithPocket(Activity activity) {
		activity.startActivity(new Intent(activity, LoginPocketActivity.class));
	}

	/**
	 * Adds the url to the user's list, with a progress dialog, then tells the result in a toast.
	 */
	public void addItemToPocket(String url, final Activity activity) {
		final ProgressDialog progress = new ProgressDialog(activity);
		progress.setMessage(Languages.getAddingToPocket());
		progress.show();

		// The pairs are built on the calling thread from the fields as they are now, so a token
		// changed after this call does not affect the request already started.
		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("url", url));
		nameValuePairs.add(new BasicNameValuePair("consumer_key", mConsumerKey));
		nameValuePairs.add(new BasicNameValuePair("access_token", mAccessToken));

		new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... params) {
				try {
					// Any 2xx status counts as added. Other statuses and any thrown exception,
					// such as an encoding or network failure, both end as false and the error
					// toast.
					return HttpClient2.instance().post(ADD_URL, new UrlEncodedFormEntity(nameValuePairs, "UTF-8")).is2XX();
				} catch (Exception e) {
					GBLog.e(TAG, "can't add to pocket ", e);
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean added) {
				// onPostExecute runs on the UI thread, which is why dismissing the dialog and
				// showing the toast happen here and not in doInBackground.
				progress.dismiss();
				Toast.makeText(activity, added ? Languages.getAddedToPocket() : Languages.getPocketError(), Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}
}
