/*
 * Screen for writing and posting a tweet or reply, prefilled with the recipient given in the
 * intent. onCreate builds the navbar's cancel and post buttons and hides the other sharing
 * toggles. It also logs in to Twitter through the shared TwitterSharer when needed. A text watcher
 * keeps a remaining-character count, which the post button checks before it starts the async send.
 * The send's outcome comes back through the two TwitterSharerListener methods, and each shows a
 * dialog. onStart and onStop keep the app-wide activity counter and stats tracking, and a later
 * onStart offers to close the screen if the Twitter login is still missing.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TweetReplyActivity extends Activity implements TwitterSharer.TwitterSharerListener
{

	private static final String TAG = TweetReplyActivity.class.getSimpleName();

	/**
	 * Intent extra keys; onCreate reads the section index and the recipient address.
	 */
	public static final String URL_BUNDLE = "articleURL";
	public static final String RECIPIENT_ADDRESS = "destinataire";
	public static final String SECTION_INDEX = "sectionIndex";

	private Button emailSharing;

	private EditText messageToShareEditText;

	private CommonNavbarButton shareButton, buttonCancel;
	private Button facebookSharing;
	private Button twitterSharing;

	private TextView charCounter;

	/**
	 * Static, so the sharer singleton is held across instances; it is set in onCreate and read in
	 * onStart, which must run after it.
	 */
	private static TwitterSharer mTwitterSharer;

	/**
	 * Tweet length limit; the counter shows this minus the weighted typed length, so a negative
	 * value means too long.
	 */
	private final int NB_MAX_CHAR_FOR_SHARING = 140;
	private int mCurrentNbChars;

	// Flag if the view has already been created entirely.
	private boolean mHaveActivityAlreadyLaunch;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Reset so that the first onStart after creation skips the not-logged-in dialog, since the
		// login started at the end of this method may still be pending then.
		mHaveActivityAlreadyLaunch = false;

		// Getting the intent.
		Bundle bundle = getIntent().getExtras();
		// getExtras() must not be null, so the activity has to be started with these extras.
		int sectionIndex = bundle.getInt(SECTION_INDEX);
		String recipientAddress = bundle.getString(RECIPIENT_ADDRESS);

		// Inflate the view.
		setContentView(R.layout.share_activity);

		// Init the navbar.
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, sectionIndex, -1);

		// Building the cancel button

		String cancel = Languages.getCancel();
		String backgroundImageUrl = Settings.getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(sectionIndex);
		int bgcolor = Settings.getGbsettingsSectionsNavbarButtonbackgroundcolor(sectionIndex);
		float nbOpacity = Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(sectionIndex);

		// Folds the section's button opacity into the color before it is passed to both navbar
		// buttons.
		bgcolor = UiUtils.addOpacity(bgcolor, nbOpacity);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(backgroundImageUrl, bgcolor);

		buttonCancel = new CommonNavbarButton(this);
		buttonCancel
				.initUI(this, cancel, Settings.getGbsettingsNavbarButtoniconcolor(),
						DataManager.instance().getSettingsBitmap(backgroundImageUrl), bgcolor, null,
						CommonNavbarButton.CommonNavbarButtonType.ROUNDED, sectionIndex, -2, true, false);

		nb.addLeftButton(buttonCancel, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Closes without posting and slides the screen out downward.
				finish();
				overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
			}
		});

		// Building the share button

		String postTitle = Languages.getPostTitle();

		backgroundDrawable = DataManager.getDefaultDrawable(backgroundImageUrl, bgcolor);

		shareButton = new CommonNavbarButton(this);
		shareButton.initUI(this, postTitle, Settings.getGbsettingsNavbarButtoniconcolor(),
				DataManager.instance().getSettingsBitmap(backgroundImageUrl), bgcolor, null,
				CommonNavbarButton.CommonNavbarButtonType.ROUNDED, sectionIndex, -2, false, true);

		nb.addRightButton(shareButton, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Empty text does nothing. Otherwise a negative remaining count blocks the send
				// with a toast, where the [X] placeholder in the localized text is replaced by
				// 140.
				if (messageToShareEditText.getText().toString().length() != 0)
				{
					if (mCurrentNbChars < 0)
					{
						String messageErreur = Languages.getCommentIsTooLongXChar();
						messageErreur = messageErreur.replaceFirst("\\[X\\]", String.valueOf(NB_MAX_CHAR_FOR_SHARING));
						Toast.makeText(getApplicationContext(), messageErreur, Toast.LENGTH_SHORT).show();
					}
					else
					{
						doUpdateStatus();
					}
				}

			}
		});

		// Background image.
		ImageView background = (ImageView) findViewById(R.id.main_background);

		backgroundDrawable = DataManager.getDefaultDrawable(null, Color.WHITE);

		background.setImageDrawable(backgroundDrawable);

		messageToShareEditText = (EditText) findViewById(R.id.edittext_sharing_message);
		// The prefill is set before the watcher is attached, so the watcher does not fire for it
		// and the count below uses the raw length. Example: a 12-character address plus the space
		// gives 140 - 13 = 127.
		messageToShareEditText.setText(recipientAddress + " ");
		messageToShareEditText.addTextChangedListener(textWatcher);

		charCounter = (TextView) findViewById(R.id.sharing_char_counter);
		facebookSharing = (Button) findViewById(R.id.facebook_state_for_sharing);
		// Only Twitter posting is offered here, so the other sharing toggles are hidden.
		facebookSharing.setVisibility(View.INVISIBLE);
		twitterSharing = (Button) findViewById(R.id.twitter_state_for_sharing);
		twitterSharing.setVisibility(View.INVISIBLE);

		emailSharing = (Button) findViewById(R.id.email_for_sharing);
		emailSharing.setVisibility(View.INVISIBLE);

		String message = messageToShareEditText.getText().toString();
		mCurrentNbChars = NB_MAX_CHAR_FOR_SHARING - message.length();

		charCounter.setText(Integer.toString(mCurrentNbChars));

		// Login into instance of share.
		mTwitterSharer = TwitterSharer.getInstance();

		// Starts the login only when needed; whether it succeeded is checked again in onStart on
		// return.
		if (!mTwitterSharer.isLoggedOnTwitter())
		{
			mTwitterSharer.doLoginToTwitter(this);
		}

	}

	private TextWatcher textWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void afterTextChanged(Editable s)
		{
			String message = messageToShareEditText.getText().toString();

			// A URL counts as 24 characters whatever its real length.
			int urlNbChar = getLengthUrlRegex(message);
			// Only the first URL found is measured, and it is weighted as 24 characters whatever
			// its length. Example: a 60-character message holding one 40-character URL gives 140 -
			// 60 + 40 - 24 = 96.
			int addNbCharWhenUrl = (urlNbChar != 0) ? 24 : 0;
			mCurrentNbChars = NB_MAX_CHAR_FOR_SHARING - message.length() + urlNbChar - addNbCharWhenUrl;
			charCounter.setText(Integer.toString(mCurrentNbChars));

			// Posting is enabled whenever there is text; the length limit is enforced only on
			// click.
			if (message.length() != 0)
			{
				shareButton.setEnabled(true);
			}
			else
			{
				shareButton.setEnabled(false);
			}

		}
	};

	@Override
	public void onStart()
	{
		super.onStart();

		// Increment counter for background static variable.
		GBApplication.incrementCounter();

		// If we get onStart from background, we restart the tracking.
		if (!GBApplication.mStatsManager.getIfStatManagerIsTracking())
		{
			GBApplication.mStatsManager.startTracking();
		}

		// Skipped on the first start after onCreate. On later starts, such as coming back from the
		// Twitter login, a still-missing login shows a dialog whose OK closes the screen.
		if (!mTwitterSharer.isLoggedOnTwitter() && mHaveActivityAlreadyLaunch)
		{
			AlertDialog.Builder ad = new AlertDialog.Builder(TweetReplyActivity.this);
			ad.setTitle(Languages.getAccountNotConnected());
			ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					finish();
				}

			});
			ad.show();
		}

		mHaveActivityAlreadyLaunch = true;

		// For handling extern stat
		GBApplication.mStatsManager.startTrackingExternStats(this);

	}

	@Override
	public void onResume()
	{
		super.onResume();

		GBLog.i(TAG, "Arrived at onResume");

		// Track the page view
		GBApplication.mStatsManager.trackPageView("TweetReply");

	}

	@Override
	public void onStop()
	{
		// Decrement the counter overall.
		GBApplication.decrementCounter();

		// If we get background, we stop the tracking.
		if (GBApplication.getCounterStateForBackground() == 0)
		{
			// Reached when the counter drops to zero, meaning no started activity of the app
			// remains.
			GBApplication.mStatsManager.stopTracking();
		}

		// For handling extern stats.
		GBApplication.mStatsManager.stopTrackingExternStats(TweetReplyActivity.this);

		super.onStop();
	}

	/**
	 * Update status on Twitter.
	 */
	private void doUpdateStatus()
	{

		String message = messageToShareEditText.getText().toString();
		// The task is given this activity, which implements the tweetSuccessfull and tweetError
		// callbacks below; the action name is passed along with the message text.
		TwitterSharer.DoShareTwitterAsyncTask asyncTask = new TwitterSharer.DoShareTwitterAsyncTask(this);
		asyncTask.execute("tweetOrReply", message);

	}

	/**
	 * Looks for a URL in the given text and returns its length, or 0 if the
	 * text contains none.
	 * 
	 * @param text
	 * @return int
	 */
	private int getLengthUrlRegex(String text)
	{

		// Stays 0 when nothing matches.
		int urlLength = 0;

		try
		{
			// Matches 2 to 256 URL characters, a dot, a 2 to 4 letter lowercase suffix and an
			// optional path, so bare domains such as example.com count as URLs too.
			final String regexp = "([-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/?[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?)";
			Pattern p = Pattern.compile(regexp);
			Matcher m = p.matcher(text);
			// When find() returns false, group() throws IllegalStateException, which the catch
			// below absorbs, so the method returns 0.
			m.find();

			urlLength = m.group().length();

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return urlLength;
	}

	@Override
	public void tweetSuccessfull()
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(TweetReplyActivity.this);
		ad.setTitle(Languages.getSuccessTitle());
		ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// Success closes the screen once the user confirms.
				finish();

			}

		});
		ad.show();

	}

	@Override
	public void tweetError()
	{
		AlertDialog.Builder ad = new AlertDialog.Builder(TweetReplyActivity.this);
		ad.setTitle(Languages.getErrorTitle());
		ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// An error only dismisses the dialog and leaves the text in place so the user can
				// try again.
				dialog.dismiss();

			}

		});
		ad.show();

	}

}
