/*
 * Signs in to Twitter through twitter4j OAuth inside an embedded WebView. onCreate reuses a
 * request token cached in TwitterSharer if one exists. Otherwise it sets the consumer credentials
 * and runs RequestTokenAsyncTask, which caches a new token and then opens the web view. The web
 * view loads the token's authentication URL and intercepts navigation to the callback URL.
 * AccessTokenAsyncTask then exchanges that URL's oauth_verifier for an access token and the user's
 * profile, which are handed to TwitterSharer. onStart and onStop keep GBApplication's activity
 * counter and stats tracking in step the same way the home activity does.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

public class LoginTwitterActivity extends Activity {

    private static final String TAG = LoginTwitterActivity.class.getSimpleName();

    /**
     * Holds the activity so the async callbacks can build alert dialogs with it.
     */
    private Context mContext;
    private RequestTokenAsyncTask mRequestTokenAsynTask;
    private AccessTokenAsyncTask mAccessTokenAsyncTask;

    private static final String URL_TWITTER_OAUTH_VERIFIER  =   "oauth_verifier";
    private static final String TWITTER_CALLBACK_URL        =   "goodbarberv2-oauth-twitter://callback";
    private Twitter             mTwitterSession;
    private AccessToken         mAccessToken;
    private User                mTwitterUser;

    private RequestToken        mReqToken;
    private TwitterSharer       mTwitterSharer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mTwitterSharer = TwitterSharer.getInstance();
        mTwitterSession = new TwitterFactory().getInstance();
        // A token cached from an earlier attempt skips the network fetch and goes straight to the
        // web view.
        mReqToken = mTwitterSharer.getTwitterRequestToken();

        if (mReqToken != null) {
            openWebView();
        }else {
            try {
                // Any exception from setting the consumer credentials is ignored, and the token
                // request still runs.
                mTwitterSession.setOAuthConsumer(mTwitterSharer.getTwitterConsumerKey(), mTwitterSharer.getTwitterConsumerSecret());
            } catch (Exception e) {}
            try {
                mRequestTokenAsynTask = new RequestTokenAsyncTask();
                mRequestTokenAsynTask.execute();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onStart() {
        GBApplication.incrementCounter();
        if (!GBApplication.mStatsManager.getIfStatManagerIsTracking())
            GBApplication.mStatsManager.startTracking();
        GBApplication.mStatsManager.startTrackingExternStats(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        GBApplication.decrementCounter();
        if (GBApplication.getCounterStateForBackground() == 0)
            GBApplication.mStatsManager.stopTracking();
        GBApplication.mStatsManager.stopTrackingExternStats(this);
        super.onStop();
    }

    @SuppressWarnings("deprecation")
    private void openWebView() {

        // The page to load is the authentication URL carried by the current request token.
        String url = mReqToken.getAuthenticationURL();
        try {
        WebView mWebView = new WebView(this);
        WebSettings webSettings = mWebView.getSettings();
        mWebView.getSettings();
        // Caching is disabled and history, cache and form data are cleared, with password and form
        // saving off, so a new sign-in does not reuse earlier pages or entries.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // clean everything
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.clearFormData();
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSaveFormData(false);

        mWebView.setWebViewClient(new CustomWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                GBLog.i(TAG, url.toString());
                boolean status = false;
                // Any URL containing the callback string ends the web flow. Returning true stops
                // the WebView from loading that URL itself.
                if (url.contains(TWITTER_CALLBACK_URL)) {
                    Uri uri = Uri.parse(url);
                    finishLoginForTwitter(uri,mTwitterSession,mReqToken);
                    status = true;
                }
                return status;
            }

        });
        // The WebView becomes the whole content view at full size, since this activity sets no
        // other layout.
        setContentView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void finishLoginForTwitter(Uri uri, Twitter twitter, RequestToken reqToken) {
        // Reads the verifier from the callback URL's query; it is null if the parameter is absent.
        // The task uses the mTwitterSession and mReqToken fields.
        String oauth_verifier = uri.getQueryParameter(URL_TWITTER_OAUTH_VERIFIER);
        mAccessTokenAsyncTask = new AccessTokenAsyncTask();
        mAccessTokenAsyncTask.execute(oauth_verifier);
    }

    private class AccessTokenAsyncTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String...  oauth_verifiers) {
            boolean res;
            try {
                // The exchange uses the request token held in mReqToken together with the verifier
                // from the callback.
                mAccessToken = mTwitterSession.getOAuthAccessToken(mReqToken,oauth_verifiers[0]);
                // The profile is fetched by the id in the new token; both calls must succeed for a
                // true result.
                mTwitterUser = mTwitterSession.showUser(mAccessToken.getUserId());
                res = true;
            } catch (TwitterException e) {
                e.printStackTrace();
                res = false;
            }
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Hands the access token, the session and the user to TwitterSharer together.
                mTwitterSharer.setTwitterdata(mAccessToken, mTwitterSession, mTwitterUser);
            }else {
                android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(mContext);
                ad.setTitle(Languages.getErrorTitle());
                ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
            // Runs on both paths, right after the error dialog is shown on failure.
            finish();
        }
    }

    private class RequestTokenAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean res;

            try {
                // Registering this callback makes the provider redirect there after approval,
                // which is where the web view client intercepts it.
                mReqToken    =   mTwitterSession.getOAuthRequestToken(TWITTER_CALLBACK_URL);
                // Cached in TwitterSharer so a later onCreate can reuse it without fetching again.
                mTwitterSharer.setTwitterRequestToken(mReqToken);
                res = true;
            } catch(TwitterException e) {
                e.printStackTrace();
                res = false;
            }
            return res;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                openWebView();
            } else {
                android.app.AlertDialog.Builder ad = new android.app.AlertDialog.Builder(mContext);
                ad.setTitle(Languages.getErrorTitle());
                ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On this path the activity finishes only when the user dismisses the
                        // error dialog.
                        finish();
                    }
                });
                ad.show();
            }
        }

    }
}
