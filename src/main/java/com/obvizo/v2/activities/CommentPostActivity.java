/*
 * Collects a name, email and comment body, puts them URL-encoded into a server URL template and
 * sends the comment as a GET request from a background task. When the comments-authentication
 * setting is on, a login panel covers the form until Facebook or Twitter reports a login, and the
 * social user's type, id and username are appended as extra query parameters. refreshUi runs from
 * onResume, from every text change and from the social-user callback. It sets the panel's
 * visibility, prefills the username, and enables the post button when all three fields are filled
 * and the email matches the address pattern. Views, the context and the progress dialog are static
 * fields, so the static listener and refreshUi can reach them, and each onCreate points them at
 * the newest instance.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.facebook.SessionState;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.data.stats.GBSocialUser;
import com.obvizo.v2.data.stats.GBSocialUser.OnCreateSocialUserListener;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.network.HttpClient2;
import com.obvizo.v2.utils.network.HttpResult;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.CommonNavbarButton.CommonNavbarButtonType;
import com.nineoldandroids.view.ViewHelper;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Registers itself as the TextWatcher on all three input fields; only afterTextChanged does any
 * work.
 */
public class CommentPostActivity extends Activity implements TextWatcher {
    private static final String TAG = CommentPostActivity.class.getSimpleName();
    
    /**
     * Intent extra keys shared by startActivity, which writes them, and onCreate, which reads them
     * back.
     */
    public static final String SECTION_INDEX_BUNDLE = "sectionIndex";
    public static final String POST_COMMENT_URL_BUNDLE = "postCommentUrl";
    public static final String COMMENTS_URL_BUNDLE = "commentsUrl";
    public static final String COMMENT_RESULT_BUNDLE = "commentResult";
    public static final String SECTION_ID = "sectionId";
    public static final String ITEM_ID = "itemId";
    public static final String ITEM_TITLE = "itemTitle";
    
    private int sectionIndex;
    /**
     * Set in onCreate so the static social-user listener has a context for its progress dialog.
     */
    private static Context mContext;
    private String postCommentUrl;
    private String itemId;
    private String itemTitle;
    private String sectionId;
    
    /**
     * Static so refreshUi and mSocialUserListener can reach them; each onCreate overwrites them
     * with the views of the newest instance.
     */
    private static EditText postUsername;
    private static EditText postMail;
    private static EditText postBody;
    
    private static ViewGroup loginView;
    private TextView loginTitle;
    private TextView postTitle;
    private ImageButton facebookLogin;
    private ImageButton twitterLogin;
    
    /**
     * Created by onCreateSocialUser and dismissed by onFinishSocialUser, but never set back to
     * null here, so it stays non-null after the first login.
     */
    private static ProgressDialog mProgressDialog;
    
    static CommonNavbarButton postButton;
    
    /**
     * Puts the arguments into extras under the keys above and starts the activity for a result, so
     * the caller receives RESULT_OK after a successful post under the given requestCode. The
     * bottom-to-top slide matches the top-to-bottom slide used on every close.
     */
    public static void startActivity(Activity activity, int sectionIndex, String postCommentsUrl, String itemId, String itemTitle, String sectionId, int requestCode) {
        Intent intent = new Intent(activity, CommentPostActivity.class);
        intent.putExtra(SECTION_INDEX_BUNDLE, sectionIndex);
        intent.putExtra(POST_COMMENT_URL_BUNDLE, postCommentsUrl);
        intent.putExtra(ITEM_ID, itemId);
        intent.putExtra(ITEM_TITLE, itemTitle);
        intent.putExtra(SECTION_ID, sectionId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mContext = this;
        
        // Expects the extras written by startActivity; without any extras getExtras returns null
        // and the next line throws.
        Bundle extra = getIntent().getExtras();
        this.sectionIndex = extra.getInt(SECTION_INDEX_BUNDLE);
        this.postCommentUrl = extra.getString(POST_COMMENT_URL_BUNDLE);
        this.itemId = extra.getString(ITEM_ID);
        this.itemTitle = extra.getString(ITEM_TITLE);
        this.sectionId = extra.getString(SECTION_ID);
        
        setContentView(R.layout.comment_post_activity);
        
        postTitle = (TextView) findViewById(R.id.comments_post_title);
        postUsername = (EditText) findViewById(R.id.comments_post_username);
        postMail = (EditText) findViewById(R.id.comments_post_mail);
        postBody = (EditText) findViewById(R.id.comments_post_body);
        loginView = (ViewGroup) findViewById(R.id.comments_loginview);
        loginTitle = (TextView) findViewById(R.id.comments_login_title);
        facebookLogin = (ImageButton) findViewById(R.id.comments_login_facebook);
        twitterLogin = (ImageButton) findViewById(R.id.comments_login_twitter);
        
        CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
        navbar.initUI(this,sectionIndex,-1);
        navbar.getTitle().setText(Languages.getCommentsTitle());
        // Both navbar buttons use the section's texture and colour, with the opacity setting
        // folded into the colour's alpha.
        String urlTexture = Settings.getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(sectionIndex);
        int iconcolor = Settings.getGbsettingsSectionsNavbarButtonbackgroundcolor(sectionIndex);
        float opacity = Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(sectionIndex);
        iconcolor = UiUtils.addOpacity(iconcolor, opacity);
        CommonNavbarButton cancelButton = new CommonNavbarButton(this);
        cancelButton.initUI(this, 
                            Languages.getCancel(), 
                            Settings.getGbsettingsNavbarButtoniconcolor(),
                            DataManager.instance().getSettingsBitmap(urlTexture), 
                            iconcolor, 
                            null, 
                            CommonNavbarButtonType.ROUNDED,
                            sectionIndex,-2,
                            true,false);
        // Cancel closes without calling setResult, so the caller gets the default RESULT_CANCELED.
        navbar.addLeftButton(cancelButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
            } });
        
        postButton = new CommonNavbarButton(this);
        
        postButton.initUI(this, 
                          Languages.getPostTitle(), 
                          Settings.getGbsettingsNavbarButtoniconcolor(),
                          DataManager.instance().getSettingsBitmap(urlTexture), 
                          iconcolor, 
                          null, 
                          CommonNavbarButtonType.ROUNDED, 
                          sectionIndex,-2,
                          false,true);
        navbar.addRightButton(postButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs off the UI thread, and the button is disabled first so a second
                // tap cannot send the same comment twice while it is in flight.
                new AsyncTask<String, Void, Boolean>(){
                    @Override
                    protected void onPreExecute() {
                        postButton.setEnabled(false);
                        super.onPreExecute();
                    };

                    @Override
                    protected Boolean doInBackground(String... params) {
                        boolean success = false;
                        try {
                            // Each value is UTF-8 URL-encoded before substitution, so spaces, '&'
                            // or '=' cannot break the query, e.g. "a b&c" becomes "a+b%26c".
                            String username = URLEncoder.encode(postUsername.getText().toString(), "UTF-8");
                            String mail = URLEncoder.encode(postMail.getText().toString(), "UTF-8");
                            String content =  URLEncoder.encode(postBody.getText().toString(), "UTF-8");
                            
                            // String.replace swaps every occurrence of each placeholder; a
                            // template without one of them simply sends the URL without that
                            // value.
                            String completeUrl = postCommentUrl.replace("[name]", username);
                            completeUrl = completeUrl.replace("[email]", mail);
                            completeUrl = completeUrl.replace("[content]", content);

                            // Facebook is checked first, so with both services logged in the
                            // Facebook user is sent.
                            if (Settings.getGbsettingsAuthentificationComments()) {

                                GBSocialUser gbSocialUser = null;
                                if (FacebookSharer.getInstance().isLoggedOnFacebook()) {
                                    gbSocialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_FACEBOOK);
                                } else if (TwitterSharer.getInstance().isLoggedOnTwitter()) {
                                    gbSocialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_TWITTER);
                                }

                                if (gbSocialUser != null) {
                                    
                                    String encodedSocialType = URLEncoder.encode(gbSocialUser.mSocialServiceType, "UTF-8");
                                    String encodedSocialId = URLEncoder.encode(gbSocialUser.mUserId, "UTF-8");
                                    String encodedSocialUsername = URLEncoder.encode(gbSocialUser.mUsername, "UTF-8");

                                    // The social parameters start with '&', so they join a query
                                    // string the template already carries.
                                    completeUrl += "&socialType=" + encodedSocialType + "&socialUserId=" + encodedSocialId + "&socialUsername=" + encodedSocialUsername;
                                }
                            }

                            HttpResult res = HttpClient2.instance().get(completeUrl, null);
                            // Any non-2xx response counts as failure without reading the body.
                            if (!res.is2XX()) {
                                success = false;
                            } else {
                                // loading string to JSON
                                JSONObject json = new JSONObject(Utils.getTextFromStream(res.getDownloadStream()));
                                // optString returns "" for a missing key, so success needs status
                                // "pending" or, failing that, stat "ok"; e.g. {"stat":"ok"}
                                // succeeds and {"status":"approved"} fails.
                                String status = json.optString("status");
                                if ("pending".equals(status)) {
                                    success = true;
                                } else {
                                    // try to load 'stat' param
                                    String stat = json.optString("stat");
                                    if ("ok".equals(stat)) {
                                        success = true;
                                    } else {
                                        success = false;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Encoding, network and JSON errors all end here and leave success
                            // false.
                            GBLog.e(TAG, "Error while posting comment", e);
                        }
                        return success;
                    }

                    @Override
                    protected void onPostExecute(Boolean result) {
                        
                        // Runs on the UI thread. The button is re-enabled whatever the outcome, so
                        // a failed post can be retried with the text still in place.
                        String resultText = result ? Languages.getCommentPosted() : Languages.getCommentNotPosted();
                        Toast.makeText(CommentPostActivity.this, resultText, Toast.LENGTH_LONG).show();
                        postButton.setEnabled(true);
                        
                        // Only a successful post records the stat, returns RESULT_OK with an empty
                        // intent and closes; on failure the activity stays open.
                        if (result) {

                            //stats
                            GBApplication.mStatsManager.trackItemCommented(itemId, sectionId, itemTitle);
                            
                            Intent retIntent = new Intent();
                            setResult(RESULT_OK, retIntent);
                            finish();
                            overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
                        }

                        super.onPostExecute(result);
                    }
                }.execute();
            }
        });
        
        ImageView background = (ImageView) findViewById(R.id.main_background);
        
        Drawable colorDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(sectionIndex), 
                                                                Settings.getGbsettingsSectionsBackgroundcolor(sectionIndex));
        background.setImageDrawable(colorDrawable);
        
        postTitle.setTextColor(Settings.getGbsettingsSectionDetailTitlefontColor(sectionIndex));
        postTitle.setText(Languages.getPostTitle());
        postUsername.setTextColor(Color.BLACK);
        postUsername.setHint(Languages.getUsername()+"*");
        postUsername.addTextChangedListener(this);
        postMail.setTextColor(Color.BLACK);
        postMail.setHint(Languages.getEmail()+"*");
        postMail.addTextChangedListener(this);
        postBody.setTextColor(Color.BLACK);
        postBody.setHint(Languages.getEnterText());
        postBody.addTextChangedListener(this);
        
        if (Settings.getGbsettingsAuthentificationComments()) {
            // A provider counts as configured when its resource strings are non-empty; Twitter
            // needs both its key and its secret.
            boolean isFacebookActivated = (this.getString(R.string.app_id_facebook).length() != 0 ? true : false);
            boolean isTwitterActivated = ((this.getString(R.string.twitter_consumer_key).length() != 0 && this.getString(R.string.twitter_consumer_secret_key).length() != 0) ? true : false);
            
            // Consumes every touch on the panel so taps do not fall through to the form beneath
            // while it is shown.
            loginView.setOnTouchListener(new OnTouchListener(){
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }});
            loginTitle.setText(Languages.getConnectToSubmit());
            facebookLogin.setVisibility(isFacebookActivated ? View.VISIBLE : View.GONE);
            facebookLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    
                    FacebookSharer.getInstance().doLoginFacebook(CommentPostActivity.this, new Session.StatusCallback() {
                        @Override
                        public void call(Session session, SessionState state, Exception exception) {
                            // Once the session opens, the social user is built and reported
                            // through mSocialUserListener, which dismisses the dialog and calls
                            // refreshUi.
                            if (state == SessionState.OPENED) {
                                FacebookSharer.getInstance().setFBSocialUser(mSocialUserListener);
                            }
                        }
                    });
                }});
            twitterLogin.setVisibility(isTwitterActivated ? View.VISIBLE : View.GONE);
            twitterLogin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No callback is passed here; refreshUi re-evaluates the panel in onResume
                    // when this activity is shown again.
                    TwitterSharer.getInstance().doLoginToTwitter(CommentPostActivity.this);
                }});
        }
    }
    
   
    /**
     * Static so the static listener can call it; it works only on the static view fields set by
     * the latest onCreate.
     */
    private static void refreshUi() {
        
        GBLog.i(TAG, "Twitter : " + (TwitterSharer.getInstance().getTwitterAccessToken() != null));
        GBLog.i(TAG, "Facebook : " + FacebookSharer.getInstance().isLoggedOnFacebook());
        // check login
        boolean shouldLog = Settings.getGbsettingsAuthentificationComments();
        boolean fbLogged = FacebookSharer.getInstance().isLoggedOnFacebook();
        // Twitter login is judged here by the presence of an access token, while the post task
        // asks isLoggedOnTwitter.
        boolean twitterLogged = (TwitterSharer.getInstance().getTwitterAccessToken() != null) ? true : false;
        boolean isLogged = (fbLogged == true || twitterLogged == true) ? true : false;
        
        GBLog.i(TAG, "Should log " + shouldLog + " , is logged " + isLogged);
        
        // The panel shows only when authentication is required and neither service is logged in.
        loginView.setVisibility((shouldLog && !isLogged) ? View.VISIBLE : View.GONE);
        // Prefills only an empty field, so typed names are never overwritten. The setText call
        // fires afterTextChanged and re-enters this method, but the field is no longer empty then,
        // so the prefill does not repeat.
        if (postUsername.getText() == null || postUsername.getText().length() == 0) {
            if (fbLogged && GBApplication.mStatsManager.isFbSocialUserComplete()) {
                GBSocialUser socialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_FACEBOOK);
                postUsername.setText(socialUser.mName);
            } else if (twitterLogged) {
                GBSocialUser socialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_TWITTER);
                postUsername.setText(socialUser.mName);
            }
        }
        
        // E.g. name "Ann", a valid email and body "Hi" give full opacity and an enabled button; a
        // mail text without '@' fails the pattern and dims the button to 0.5.
        boolean active = (postUsername.length()>0 && postMail.length()>0 && Patterns.EMAIL_ADDRESS.matcher(postMail.getText()).matches() && postBody.length()>0);
        postButton.setEnabled(active);
        ViewHelper.setAlpha(postButton, active ? 1.0f : 0.5f);
                
    }
    
    @Override
    public void onStart() {
        super.onStart();
        
        // Counts visible activities and starts stats tracking if it is not already running.
        GBApplication.incrementCounter();
        
        if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
            GBApplication.mStatsManager.startTracking();
        }
        GBApplication.mStatsManager.startTrackingExternStats(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        //stats
        GBApplication.mStatsManager.trackPageView("PostComment");
        
        refreshUi();
    }
    
    @Override
    public void onStop() {
        
        GBApplication.decrementCounter();
        // A count of zero means no activity is visible, so tracking stops.
        if (GBApplication.getCounterStateForBackground() == 0) {
            GBApplication.mStatsManager.stopTracking();
        }
        GBApplication.mStatsManager.stopTrackingExternStats(this);
        super.onStop();
    }
    
    /**
     * Back behaves like Cancel: no result and the same slide-out.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-checks the button and panel state after every edit of any of the three fields.
        refreshUi();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        
    }

    /**
     * Static and bound to the static fields, so it acts on whichever instance last ran onCreate.
     */
    private static OnCreateSocialUserListener mSocialUserListener = new OnCreateSocialUserListener() {
        
        @Override
        public void onFinishSocialUser() {
            
            // Refreshes only when a dialog was shown, i.e. after onCreateSocialUser has run at
            // least once.
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                refreshUi();
            }
            
        }
        
        @Override
        public void onCreateSocialUser() {

            if (mProgressDialog == null) {
                mProgressDialog = ProgressDialog.show(mContext, "", "please wait...");
            }
        }
    };
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Passes the result to the active Facebook session so a login started from this screen can
        // complete.
        Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
        
    }
    
}
