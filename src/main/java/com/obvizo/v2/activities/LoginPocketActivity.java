/*
 * Runs Pocket's OAuth sign-in in two background steps. InitPocketAsync posts the consumer key and
 * redirect URI to the request-token endpoint, stores the returned token in PocketSharer and opens
 * the authorization page in a browser with request code 102. When that result arrives,
 * CompletePocketAsync exchanges the stored token for an access token, saves it in PocketSharer and
 * finishes the activity. A progress dialog is created on each onResume and dismissed in onStop. If
 * the first step fails, the activity finishes at once.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.sharing.PocketSharer;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.network.HttpClient2;
import com.obvizo.v2.utils.network.HttpResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class LoginPocketActivity extends Activity {

    private ProgressDialog mProgress;

    private final String TAG = LoginPocketActivity.class.getSimpleName();

    private PocketSharer mPocketSharer;

    private final static String REQUEST_TOKEN_URL = "https://getpocket.com/v3/oauth/request";
    private final static String ACCESS_TOKEN_URL = "https://getpocket.com/v3/oauth/authorize";
    private final static String AUTHORIZE_URL = "https://getpocket.com/auth/authorize";

    /**
     * Resolved once when the class is initialized, from a string resource with ":" appended, so
     * GBApplication's resources must be available by then.
     */
    private final static String POCKET_REDIRECT_URI = GBApplication.getAppResources().getString(R.string.redirect_uri) + ":";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPocketSharer = PocketSharer.getInstance();

        GBLog.important(TAG, POCKET_REDIRECT_URI);

        beginConnectionToPocketAccount();

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new dialog is created on every resume; onStop dismisses the current one.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage(Languages.getConnectingToPocket());
        mProgress.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        mProgress.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 102 matches the request code used when opening the browser. resultCode is not checked,
        // so the exchange step runs however the browser returns.
        if (requestCode == 102) {
            completeConnectionToPocket();
        }
    }


    private void beginConnectionToPocketAccount() {
        // Fetch Request Token
        InitPocketAsync task = new InitPocketAsync();
        task.execute();
    }

    private void completeConnectionToPocket() {
        CompletePocketAsync task = new CompletePocketAsync();
        task.execute();
    }

    private class InitPocketAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("consumer_key", mPocketSharer.getPocketConsumerKey()));
            nameValuePairs.add(new BasicNameValuePair("redirect_uri", POCKET_REDIRECT_URI));

            boolean connected;

            try {
                HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                HttpResult result = HttpClient2.instance().post(REQUEST_TOKEN_URL, entity);

                if (!result.is2XX()) {
                    GBLog.w(TAG, "Impossible to submit POST request");
                    connected = false;
                } else {

                    BufferedReader in = new BufferedReader(new InputStreamReader(result.getDownloadStream()));
                    // The response is taken as a single line of form-encoded text.
                    String request_token = in.readLine();
                    in.close();

                    GBLog.d(TAG, "String paragraph_id received : " + request_token);

                    // Strips the key to leave the bare token. For example, "code=abc" becomes
                    // "abc".
                    request_token = request_token.replace("code=", "");

                    // Stored in PocketSharer so CompletePocketAsync can send it back in the second
                    // step.
                    mPocketSharer.setRequestToken(request_token);

                    String url = AUTHORIZE_URL + "?request_token=" + request_token + "&redirect_uri=" + POCKET_REDIRECT_URI;
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivityForResult(browserIntent, 102);

                    connected = true;
                }
            } catch (Exception e) {
                GBLog.e(TAG, "can't begin login ", e);
                connected = false;
            }
            // false sends onPostExecute to finish the activity; true leaves it open, waiting for
            // onActivityResult.
            return connected;

        }

        @Override
        public void onPostExecute(Boolean result) {
            // If the request token could not be fetched, just dismiss the view.
            if (!result) {
                finish();
            }
        }
    }

    private class CompletePocketAsync extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("consumer_key", PocketSharer.getInstance().getPocketConsumerKey()));
            // Reads the request token saved by InitPocketAsync, so this step only works after the
            // first one has succeeded.
            nameValuePairs.add(new BasicNameValuePair("code", PocketSharer.getInstance().getRequestToken()));

            boolean connected;

            try {
                HttpEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                HttpResult result = HttpClient2.instance().post(ACCESS_TOKEN_URL, entity);

                if (!result.is2XX()) {
                    GBLog.w(TAG, "login to pocket");
                    connected = false;
                } else {

                    BufferedReader in = new BufferedReader(new InputStreamReader(result.getDownloadStream()));
                    String request_token = in.readLine();
                    in.close();

                    GBLog.d(TAG, "String paragraph_id received");

                    String access_token = request_token.replace("access_token=", "");
                    // Keeps the text before the first "&". For example,
                    // "access_token=xyz&username=u" becomes "xyz". A response with no "&" makes
                    // substring throw, which the catch turns into false.
                    access_token = access_token.substring(0, access_token.indexOf("&"));

                    mPocketSharer.setAccessToken(access_token);

                    connected = true;
                }
            } catch (Exception e) {
                GBLog.e(TAG, "error on completing pocket auth ", e);
                connected = false;
            }
            return connected;

        }

        @Override
        public void onPostExecute(Boolean result) {
            // Finishes whether or not the access token was obtained; only a success leaves a token
            // in PocketSharer.
            finish();
        }
    }

}
