/*
 * Lets the user edit a message made of the item's text and url, then send it to Facebook, Twitter
 * or both with one tap, or hand it to a mail chooser. Each service's selection lives in its
 * button's selected flag, and setSharingState, the Facebook callback and onResume keep that flag
 * in line with the login state. refreshShareButton enables the share button from the selection and
 * the text. doShare counts the services it calls in mPendingShares, and shareDone, reached from
 * each sharer's success or error callback, shows a single dialog once that count reaches zero.
 * onStart and onStop keep the application's screen counter and the stats tracking.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

/**
 * Share screen of an item: its text and link, editable, go to Facebook and/or Twitter (each
 * selected by its button, logging in first when needed) or by mail.
 */
public class SharingManagerActivity extends Activity implements TwitterSharer.TwitterSharerListener,
		FacebookSharer.FacebookSharerPostListener {

	/**
	 * Keys of the intent extras; startActivity writes them and onCreate reads them back, so both
	 * must use the same constants.
	 */
	public static final String SECTION_INDEX = "sectionIndex";
	public static final String TEXT = "text";
	public static final String URL = "url";
	public static final String ITEM_ID = "itemId";

	/**
	 * The tweet length limit, used by the character counter and by the too-long message.
	 */
	private static final int NB_MAX_CHAR_FOR_SHARING = 140;
	// A link in a tweet counts for this many characters whatever its length.
	private static final int NB_CHAR_FOR_URL = 24;

	private int mSectionIndex;
	private String mText;
	private String mUrl;
	private String mItemId;

	private EditText messageToShareEditText;
	private TextView charCounter;
	private Button facebookSharing;
	private Button twitterSharing;
	private CommonNavbarButton shareButton;
	/**
	 * Characters left for a tweet, as textWatcher last computed them; the value is negative when
	 * the text is over the limit.
	 */
	private int mCurrentNbChars;

	// Shares sent and not answered yet, and whether one of them failed.
	private int mPendingShares;
	private boolean mShareFailed;

	/**
	 * Starts the screen with its extras and the slide-up transition; finish plays the matching
	 * slide-down.
	 */
	public static void startActivity(Activity from, int sectionIndex, String text, String url, String itemId) {
		Intent intent = new Intent(from, SharingManagerActivity.class);
		intent.putExtra(SECTION_INDEX, sectionIndex);
		intent.putExtra(TEXT, text);
		intent.putExtra(URL, url);
		intent.putExtra(ITEM_ID, itemId);
		from.startActivity(intent);
		from.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Expects the extras written by startActivity: started without them, bundle is null here.
		Bundle bundle = getIntent().getExtras();
		mSectionIndex = bundle.getInt(SECTION_INDEX);
		mText = bundle.getString(TEXT);
		mUrl = bundle.getString(URL);
		mItemId = bundle.getString(ITEM_ID);

		setContentView(R.layout.share_activity);

		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, mSectionIndex, -1);

		nb.addLeftButton(createTextButton(Languages.getCancel(), true, false), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Kept in a field because refreshShareButton enables and disables it as the selection and
		// the text change.
		shareButton = createTextButton(Languages.getShare(), false, true);
		nb.addRightButton(shareButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negative count means the text is too long for a tweet.
				if (twitterSharing.isSelected() && mCurrentNbChars < 0) {
					String messageErreur = Languages.getCommentIsTooLongXChar();
					// Puts the limit in place of the [X] placeholder, so "[X]" becomes "140". The
					// brackets are escaped because replaceFirst takes a regular expression.
					messageErreur = messageErreur.replaceFirst("\\[X\\]", String.valueOf(NB_MAX_CHAR_FOR_SHARING));
					Toast.makeText(getApplicationContext(), messageErreur, Toast.LENGTH_SHORT).show();
				} else {
					// Also reached when only Facebook is selected, whatever the length, because
					// the limit is checked only for Twitter.
					doShare();
				}
			}
		});

		ImageView background = (ImageView) findViewById(R.id.main_background);
		background.setImageDrawable(DataManager.getDefaultDrawable(null, Color.WHITE));

		charCounter = (TextView) findViewById(R.id.sharing_char_counter);
		messageToShareEditText = (EditText) findViewById(R.id.edittext_sharing_message);

		// Facebook and Twitter are offered when their keys are in the resources.
		facebookSharing = (Button) findViewById(R.id.facebook_state_for_sharing);
		facebookSharing.setText("Facebook");
		facebookSharing.setVisibility(getString(R.string.app_id_facebook).length() != 0 ? View.VISIBLE : View.GONE);
		facebookSharing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles first, then asks for a login only when the new state is selected and
				// there is no session. facebookCallback then drops the selection if no session
				// ends up logged in.
				setSharingState(facebookSharing, !facebookSharing.isSelected());
				if (facebookSharing.isSelected() && !FacebookSharer.getInstance().isLoggedOnFacebook()) {
					FacebookSharer.getInstance().doLoginFacebook(SharingManagerActivity.this, facebookCallback);
				}
			}
		});

		twitterSharing = (Button) findViewById(R.id.twitter_state_for_sharing);
		twitterSharing.setText("Twitter");
		twitterSharing.setVisibility((getString(R.string.twitter_consumer_key).length() != 0
				&& getString(R.string.twitter_consumer_secret_key).length() != 0) ? View.VISIBLE : View.GONE);
		twitterSharing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setSharingState(twitterSharing, !twitterSharing.isSelected());
				// The login screen opens over this one; onResume then keeps the selection only if
				// it succeeded.
				if (twitterSharing.isSelected() && !TwitterSharer.getInstance().isLoggedOnTwitter()) {
					TwitterSharer.getInstance().doLoginToTwitter(SharingManagerActivity.this);
				}
			}
		});

		Button emailSharing = (Button) findViewById(R.id.email_for_sharing);
		emailSharing.setText(Languages.getEmail());
		emailSharing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShareByMail();
			}
		});

		// The watcher is added before setText, so the first text already sets the counter. A
		// 40-character text, a space and a 60-character url give 101 characters. Counting the url
		// as 24 gives 101 + 24 - 60 = 65, which leaves 75.
		messageToShareEditText.addTextChangedListener(textWatcher);
		messageToShareEditText.setText(mText + " " + mUrl);
		// Both services start unselected, which also leaves the share button disabled until one is
		// chosen.
		setSharingState(facebookSharing, false);
		setSharingState(twitterSharing, false);
	}

	/**
	 * Builds a navbar button styled from the section's settings; the two flags decide which side
	 * shows a separator.
	 */
	private CommonNavbarButton createTextButton(String title, boolean showRightSeparator, boolean showLeftSeparator) {
		String backgroundImageUrl = Settings.getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(mSectionIndex);
		int bgcolor = UiUtils.addOpacity(Settings.getGbsettingsSectionsNavbarButtonbackgroundcolor(mSectionIndex),
				Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(mSectionIndex));
		CommonNavbarButton button = new CommonNavbarButton(this);
		button.initUI(this, title, Settings.getGbsettingsNavbarButtoniconcolor(),
				DataManager.instance().getSettingsBitmap(backgroundImageUrl), bgcolor, null,
				CommonNavbarButton.CommonNavbarButtonType.ROUNDED, mSectionIndex, -2, showRightSeparator, showLeftSeparator);
		return button;
	}

	/**
	 * Runs on every Facebook session change. An opened session clears the stored social user with
	 * setFBSocialUser(null). In every case Facebook stays selected only while a session is logged
	 * in.
	 */
	private Session.StatusCallback facebookCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state == SessionState.OPENED) {
				FacebookSharer.getInstance().setFBSocialUser(null);
			}
			setSharingState(facebookSharing, facebookSharing.isSelected() && FacebookSharer.getInstance().isLoggedOnFacebook());
		}
	};

	/**
	 * A selected service is shown in blue, an unselected one in grey; sharing is possible once
	 * one is selected and the text is not empty.
	 */
	private void setSharingState(Button button, boolean selected) {
		button.setSelected(selected);
		button.setTextColor(selected ? Color.rgb(0x1e, 0x5a, 0xc8) : Color.GRAY);
		// Every selection change rechecks the share button, so callers never need to.
		refreshShareButton();
	}

	private void refreshShareButton() {
		// Needs at least one service selected and a non-empty text. The tweet length is not
		// checked here but when share is tapped.
		shareButton.setEnabled((facebookSharing.isSelected() || twitterSharing.isSelected())
				&& messageToShareEditText.getText().length() != 0);
	}

	/**
	 * Only afterTextChanged does any work; the other two methods are there because the interface
	 * requires them.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String message = s.toString();
			int length = message.length();
			// A link counts as NB_CHAR_FOR_URL whatever its real length, but only while the whole
			// original url is still in the text. Once the url is edited, it counts at its real
			// length.
			if (mUrl != null && mUrl.length() != 0 && message.contains(mUrl)) {
				length += NB_CHAR_FOR_URL - mUrl.length();
			}
			// Remaining characters: a 150-character text without the url leaves 140 - 150 = -10,
			// which the share tap refuses when Twitter is selected.
			mCurrentNbChars = NB_MAX_CHAR_FOR_SHARING - length;
			charCounter.setText(Integer.toString(mCurrentNbChars));
			refreshShareButton();
		}
	};

	/**
	 * Hands the item's title and link to a mail (or any other sending) application.
	 */
	private void doShareByMail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, Languages.getContentSeemsInteresting() + " : " + mText);
		// The mail body uses the edited message, while the subject uses the original mText.
		intent.putExtra(Intent.EXTRA_TEXT, Languages.getDiscoverContent() + "\n" + messageToShareEditText.getText().toString());
		startActivity(Intent.createChooser(intent, Languages.getShare()));
		// The share is counted as soon as the chooser opens, whether or not a mail is then sent.
		GBApplication.mStatsManager.trackItemShared(mItemId, Settings.getGbsettingsSectionsId(mSectionIndex), mText);
	}

	private void doShare() {
		String message = messageToShareEditText.getText().toString();
		// Counters restart for this round. Each selected service adds one before its call, so
		// shareDone knows how many answers to wait for.
		mPendingShares = 0;
		mShareFailed = false;
		// Disabled while answers are pending, so a second tap cannot start another round;
		// shareDone enables it again.
		shareButton.setEnabled(false);
		if (twitterSharing.isSelected()) {
			mPendingShares++;
			new TwitterSharer.DoShareTwitterAsyncTask(this).execute(TwitterSharer.TWEET_OR_REPLY_STRING, message);
		}
		if (facebookSharing.isSelected()) {
			mPendingShares++;
			FacebookSharer.getInstance().doShareOnFacebook(message, mUrl, this);
		}
	}

	/**
	 * Once every selected service has answered, tells the result: on success the screen closes
	 * with the dialog, on error it stays so that the share can be sent again.
	 */
	private void shareDone(boolean success) {
		// One failure marks the whole round as failed: with both services, a tweet error followed
		// by a post success still ends in the error dialog.
		mShareFailed |= !success;
		// The pre-decrement returns until the last answer arrives: 2 to 1 returns, 1 to 0 goes on.
		if (--mPendingShares != 0) {
			return;
		}
		shareButton.setEnabled(true);
		if (!mShareFailed) {
			// The stats count the share only when every selected service succeeded.
			GBApplication.mStatsManager.trackItemShared(mItemId, Settings.getGbsettingsSectionsId(mSectionIndex), mText);
		}
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setTitle(mShareFailed ? Languages.getErrorTitle() : Languages.getSuccessTitle());
		ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (!mShareFailed) {
					finish();
				}
			}
		});
		ad.show();
	}

	@Override
	public void tweetSuccessfull() {
		// Both sharers report through shareDone, so each service counts as one pending answer.
		shareDone(true);
	}

	@Override
	public void tweetError() {
		shareDone(false);
	}

	@Override
	public void postSuccessfull() {
		shareDone(true);
	}

	@Override
	public void postError() {
		shareDone(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the Facebook session so that a login started here can complete.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Every started screen increments the application counter. onStop decrements it and stops
		// tracking at zero, so the two calls must stay paired.
		GBApplication.incrementCounter();
		if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
			GBApplication.mStatsManager.startTracking();
		}
		GBApplication.mStatsManager.startTrackingExternStats(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from a login screen: a service stays selected only if its login succeeded.
		setSharingState(twitterSharing, twitterSharing.isSelected() && TwitterSharer.getInstance().isLoggedOnTwitter());
		setSharingState(facebookSharing, facebookSharing.isSelected() && FacebookSharer.getInstance().isLoggedOnFacebook());
		// A page view is counted on every resume, including a return from a login screen.
		GBApplication.mStatsManager.trackPageView("Share");
	}

	@Override
	public void onStop() {
		// The decrement comes before the zero check, so the last screen to stop is the one that
		// turns tracking off.
		GBApplication.decrementCounter();
		if (GBApplication.getCounterStateForBackground() == 0) {
			GBApplication.mStatsManager.stopTracking();
		}
		GBApplication.mStatsManager.stopTrackingExternStats(this);
		super.onStop();
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish so that the slide-down exit replaces the default transition;
		// 0 leaves the screen below without an animation.
		overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
	}
}
