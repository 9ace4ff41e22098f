/*
 * Builds the classic post-submission screen for one section: a navbar with back and send buttons,
 * a themed background, and a form with an author field, a message field and a media preview. It
 * overrides the base class's hooks for reading the form, connecting to Facebook or Twitter,
 * showing the chosen image and setting up the connection overlay. When a section needs
 * authentication, the send button starts disabled and the overlay blocks the form until
 * StatsManager returns a stored user for the chosen service. A login started here is remembered in
 * mSocialService, so onStart can finish connecting once the user comes back logged in.
 */
package com.obvizo.v2.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.data.stats.GBSocialUser;
import com.obvizo.v2.data.stats.StatsManager;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

public class SubmitDetailClassicActivity extends AbstractSubmitDetailActivity
{
	private static final String TAG = SubmitDetailClassicActivity.class.getSimpleName();

	/**
	 * prepareFieldsForSubmission reads this field as the post author. After a social connection it
	 * shows the account name rather than an email.
	 */
	private EditText emailEditText; // pseudo
	private EditText messageEditText;
	private ImageView mediaImageView;
	private Button fbConnectionButton;
	private Button twConnectionButton;
	/**
	 * This is assigned only in initViewToConnectToService or initViewWithoutServiceConnection. The
	 * connect methods dereference it, so one of those two must have run first.
	 */
	private RelativeLayout obstrusiveConnectionView;
	private CommonNavbarButton sendButton;
	private CommonNavbarButton returnButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout is set before super.onCreate, so any view lookups the base class makes in its
		// own onCreate find this layout. mSectionIndex and mSubmitType are read only after super
		// returns.
		setContentView(R.layout.submit_classic_detail_activity);
		super.onCreate(savedInstanceState);

		// Cleared so that onStart skips the automatic reconnect until a connect method sets it
		// during a login.
		mSocialService = null;

		final CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
		navbar.initUI(this, mSectionIndex, -1);

		returnButton = CommonNavbarButton.createBackButton(this, mSectionIndex);
		navbar.addLeftButton(returnButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubmitDetailClassicActivity.this.finish();
			}
		});
		
		String sendTitle = Languages.getEnvoyer();
		String buttonBackgroundUrl = Settings.getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(mSectionIndex);
		int buttonBackgroundColor = Settings.getGbsettingsSectionsNavbarButtonbackgroundcolor(mSectionIndex);
		float opacity = Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(mSectionIndex);
		// Folds the section's configured navbar-button opacity into the colour before it is passed
		// to the send button.
		buttonBackgroundColor = UiUtils.addOpacity(buttonBackgroundColor, opacity);
		
		sendButton = new CommonNavbarButton(this);
		sendButton.initUI(this, 
				sendTitle, 
				Settings.getGbsettingsNavbarButtoniconcolor(),
				DataManager.instance().getSettingsBitmap(buttonBackgroundUrl),
				buttonBackgroundColor,
				null, 
				CommonNavbarButton.CommonNavbarButtonType.ROUNDED,
				mSectionIndex,
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				false, 
				true);
		
		navbar.addRightButton(sendButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field text is copied into mPostAuthor and mPostContent first, so
				// doSubmission sends what is currently typed.
				SubmitDetailClassicActivity.this.prepareFieldsForSubmission();
				SubmitDetailClassicActivity.this.doSubmission();
			}
		});
		
		// Background de la liste
		ImageView background = (ImageView) findViewById(R.id.main_background);

		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
				Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));

		background.setImageDrawable(backgroundDrawable);

		// Container principal
		final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		RelativeLayout submitLayoutContainer = (RelativeLayout) findViewById(R.id.submit_detail_classic_container);
		submitLayoutContainer.setPadding(marginLeft, marginTop, marginRight, marginBottom);

		// padding + background
		LinearLayout submitInnerContainer = (LinearLayout) findViewById(R.id.submit_detail_classic_container_2);
		int containerPadding = getResources().getDimensionPixelOffset(R.dimen.submit_detail_classic_container_padding);
		submitInnerContainer.setPadding(containerPadding, containerPadding, containerPadding, containerPadding);

		float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
		submitInnerContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex), backgroundOpacity));

		// EditTexts pseudo + texte d'entree + media
		emailEditText = (EditText) findViewById(R.id.submit_detail_classic_email_edittext);
		emailEditText.setHint(Languages.getEmail());

		messageEditText = (EditText) findViewById(R.id.submit_detail_classic_text_edittext);
		messageEditText.setHint(Languages.getAddDescription());

		mediaImageView = (ImageView) findViewById(R.id.submit_detail_classic_media);

		RelativeLayout mediaContainer = (RelativeLayout) findViewById(R.id.submit_detail_classic_media_container);
		RelativeLayout messageContainer = (RelativeLayout) findViewById(R.id.submit_detail_classic_text_edittext_container);

		// For "article" submissions the media preview is removed. The message box takes its place
		// with a weighted height and a top margin equal to the section's top margin.
		if (mSubmitType.contentEquals("article"))
		{
			// A height of 0 with weight 9 lets the LinearLayout parent hand the message container
			// its weighted share of the vertical space.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 9.0F);
			layoutParams.setMargins(0, marginTop, 0, 0);

			mediaContainer.setVisibility(View.GONE);
			messageContainer.setLayoutParams(layoutParams);

			messageEditText.setHint(Languages.getEnterText());
		}
		// The button is enabled again only when connectWithFacebook or connectWithTwitter finds a
		// stored user.
		if (Settings.getGbsettingsSectionsAuth(mSectionIndex) == 1)
		{
			sendButton.setEnabled(false);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		//voir pour le social service d'un eventuel submit
		if(mSocialService != null){
			// mSocialService holds one service name, so at most one of these branches runs. If the
			// sharer reports no login, nothing happens and the overlay stays up.
			if (mSocialService.contentEquals(GBSocialUser.SERVICE_TYPE_FACEBOOK) && FacebookSharer.getInstance().isLoggedOnFacebook()) {
				connectWithFacebook();
			}
			if (mSocialService.contentEquals(GBSocialUser.SERVICE_TYPE_TWITTER) && TwitterSharer.getInstance().isLoggedOnTwitter()) {
				connectWithTwitter();
			}
		}
	}


	@Override
	protected void prepareFieldsForSubmission() {
		// Empty fields give empty strings. Nothing here validates the values.
		mPostAuthor = emailEditText.getText().toString();
		mPostContent = messageEditText.getText().toString();
	}

	@Override
	protected void connectWithFacebook() {
		// A stored Facebook user means the connection is done. The overlay goes away, the message
		// box is enabled, and the author field shows the user's name restyled as a label. The
		// author field is not re-enabled here.
		GBSocialUser fbSocialUser = StatsManager.getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_FACEBOOK);
		if (fbSocialUser != null) {
			obstrusiveConnectionView.setVisibility(View.GONE);
			messageEditText.setEnabled(true);
			emailEditText.setText(fbSocialUser.mName);
			emailEditText.setGravity(Gravity.CENTER_HORIZONTAL);
			emailEditText.setBackgroundColor(Color.TRANSPARENT);
			emailEditText.setTextColor(Color.DKGRAY);

			RelativeLayout edittextBackground = (RelativeLayout) findViewById(R.id.submit_detail_classic_edittext_background);
			edittextBackground.setBackgroundColor(Color.TRANSPARENT);
			sendButton.setEnabled(true);

		} else {
			// Records the pending service before starting the login, so onStart can call back into
			// this method once Facebook reports a login.
			mSocialService = GBSocialUser.SERVICE_TYPE_FACEBOOK;
			FacebookSharer.getInstance().doLoginFacebook(this, statusCallback);
		}
	}

	@Override
	protected void connectWithTwitter() {
		// Mirrors connectWithFacebook but fills the author field with the Twitter username instead
		// of the display name.
		GBSocialUser twSocialUser = StatsManager .getSocialUserWithServiceName(GBSocialUser.SERVICE_TYPE_TWITTER);
		if (twSocialUser != null) {
			obstrusiveConnectionView.setVisibility(View.GONE);
			messageEditText.setEnabled(true);
			emailEditText.setText(twSocialUser.mUsername);
			emailEditText.setGravity(Gravity.CENTER_HORIZONTAL);
			emailEditText.setBackgroundColor(Color.TRANSPARENT);
			emailEditText.setTextColor(Color.DKGRAY);

			RelativeLayout edittextBackground = (RelativeLayout) findViewById(R.id.submit_detail_classic_edittext_background);
			edittextBackground.setBackgroundColor(Color.TRANSPARENT);

			sendButton.setEnabled(true);

		} else {
			// As with Facebook, the service is recorded so onStart retries the connection after
			// the Twitter login returns.
			mSocialService = GBSocialUser.SERVICE_TYPE_TWITTER;
			TwitterSharer.getInstance().doLoginToTwitter(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void takeBitmapAndSetItInImageView()
	{
		// The decoded bitmap is cached in mSelectedImage, so the file is read only once and later
		// calls just reassign it.
		if (mSelectedImage == null)
		{
			// Get the dimensions of the View
			int targetW = mediaImageView.getWidth();
			int targetH = mediaImageView.getHeight();

			// Before layout the view measures 0. Returning here leaves mSelectedImage null, so a
			// later call decodes again and this also avoids dividing by zero.
			if (targetW == 0 || targetH == 0) 
			{ 
				return; 
			}

			if (mFilePath == null) {
				// If no file path was chosen, the method falls back to the path of the camera
				// output URI.
				mFilePath = mOutputFileUri.getPath();
			}

			BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

			// This first pass reads only the image dimensions into outWidth/outHeight, without
			// allocating pixels.
			factoryOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(mFilePath, factoryOptions);

			int imageWidth = factoryOptions.outWidth;
			int imageHeigth = factoryOptions.outHeight;

			// A 4000x3000 photo in a 400x300 view gives min(10, 10) = 10, and BitmapFactory
			// decodes at the nearest lower power of two, 8. An image smaller than the view gives
			// 0, which BitmapFactory treats as 1, meaning full size.
			int scaleFactor = Math.min(imageWidth / targetW, imageHeigth / targetH);

			factoryOptions.inJustDecodeBounds = false;
			factoryOptions.inSampleSize = scaleFactor;
			factoryOptions.inPurgeable = true;

			mSelectedImage = BitmapFactory.decodeFile(mFilePath, factoryOptions);

			mediaImageView.setImageBitmap(mSelectedImage);
		}
		else
		{
			// Reuses the cached bitmap, for example after the view is recreated, without decoding
			// the file again.
			mediaImageView.setImageBitmap(mSelectedImage);
		}
	}

	@Override
	protected void initViewToConnectToService()
	{
		TextView connectTextView  = (TextView) findViewById(R.id.submit_connect_to_submit_textview);
		connectTextView.setText(Languages.getConnectToSubmit());
		
		// petit voile opaque qui vient se deployer lorsque l'on souhaite se submit un post dans la liste

		obstrusiveConnectionView = (RelativeLayout) findViewById(R.id.submit_detail_obstusive_view);
		// Shows the overlay that covers the form until one of the connect methods succeeds.
		obstrusiveConnectionView.setVisibility(View.VISIBLE);

		fbConnectionButton = (Button) findViewById(R.id.submit_connect_to_submit_fb_button);
		// Looks the fields up itself instead of relying on onCreate's assignments. Both fields
		// stay disabled until a connection succeeds, and the author field is never re-enabled.
		emailEditText = (EditText) findViewById(R.id.submit_detail_classic_email_edittext);
		emailEditText.setEnabled(false);
		messageEditText = (EditText) findViewById(R.id.submit_detail_classic_text_edittext);
		messageEditText.setEnabled(false);

		// Each login button is shown only when its app credentials resource is non-empty,
		// otherwise it is removed. If neither is configured, the overlay has no way to connect.
		if (this.getString(R.string.app_id_facebook).length() != 0)
		{
			fbConnectionButton.setBackgroundResource(R.drawable.login_facebook);
			fbConnectionButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) {
					connectWithFacebook();
				}
			});
		}
		else
		{
			fbConnectionButton.setVisibility(View.GONE);
		}

		twConnectionButton = (Button) findViewById(R.id.submit_connect_to_submit_tw_button);
		// Twitter needs both the consumer key and the consumer secret resources to be non-empty.
		if (   this.getString(R.string.twitter_consumer_key).length() != 0 
			&& this.getString(R.string.twitter_consumer_secret_key).length() != 0)
		{
			twConnectionButton.setBackgroundResource(R.drawable.login_twitter);
			twConnectionButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v){
					connectWithTwitter();
				}
			});
		}
		else
		{
			twConnectionButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void initViewWithoutServiceConnection()
	{
		// Also assigns the overlay field, so a later connect call does not meet a null reference.
		obstrusiveConnectionView = (RelativeLayout) findViewById(R.id.submit_detail_obstusive_view);
		obstrusiveConnectionView.setVisibility(View.GONE);
	}
	
	
}
