/*
 * Displays a settings row made of a label and a checkbox, used either for an external account or
 * for push notifications. initUIForExternServicesAndSetOnClickListener sets the label, stores the
 * service name, picks an icon by that name and installs listeners that log in or out when the box
 * changes. setOnPressPushButtonListener instead wires the same row and box clicks to push
 * registration. Login and logout read the stored service name, so the extern init must run before
 * the user can click.
 */
package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.sharing.FacebookSharer;
import com.obvizo.v2.data.sharing.TwitterSharer;

public class SettingsListClassicCheckBoxCell extends RelativeLayout {

	/**
	 * Layout inflated directly into this view, not into a base content group.
	 */
	private static final int ID = R.layout.settings_list_classic_extern_services_cell;
	
	// Extern service names
	public static String FACEBOOK_STRING = "Facebook";
	public static String TWITTER_STRING = "Twitter";
	public static String TUMBLR_STRING = "Tumblr";
	public static String LINKEDIN_STRING = "Linkedin";

	private TextView mTextView;
	private CheckBox mCheckBox;
	/**
	 * Service name from the last extern init; login and logout both read it.
	 */
	private String mExternService;
	/**
	 * Activity used for Facebook login and logout and for Twitter logout; Twitter login uses the
	 * view's context instead.
	 */
	private Activity mActivity;


	public SettingsListClassicCheckBoxCell(Context context, Activity activity) {
        super(context);
        
        LayoutInflater.from(context).inflate(ID, this, true);
        mTextView = (TextView) findViewById(R.id.settings_classic_textview);
        mCheckBox = (CheckBox) findViewById(R.id.settings_classic_checkbox);
        mActivity = activity;
    }

	/**
	 * The icon is chosen by exact name match, with sizes converted from dp. A name matching none
	 * of the four constants gets no icon, and its listeners are still installed, but login and
	 * logout then do nothing.
	 */
	public void initUIForExternServicesAndSetOnClickListener(String string, int strColor, Typeface typeFace, int strSize) {
		mTextView = initTextViewText(mTextView, string, strColor, typeFace, strSize);
		
		mExternService = string;
		
		if(string.contentEquals(FACEBOOK_STRING)){
			Drawable img = getResources().getDrawable(R.drawable.settings_icon_facebook_retina);
			// The Facebook icon is 15 by 25 dp with 15 dp of padding before the text; each branch
			// has its own sizes.
			img.setBounds(0, 0, convertDipToPixels(15), convertDipToPixels(25));
			mTextView.setCompoundDrawablePadding(convertDipToPixels(15));
			mTextView.setCompoundDrawables(img, null, null, null);
		}
		else if(string.contentEquals(TWITTER_STRING)){
			Drawable img = getResources().getDrawable(R.drawable.settings_icon_twitter_retina);
			img.setBounds(0, 0, convertDipToPixels(20), convertDipToPixels(18));
			mTextView.setCompoundDrawablePadding(convertDipToPixels(10));
			mTextView.setCompoundDrawables(img, null, null, null);
		}
		else if(string.contentEquals(TUMBLR_STRING)){
			Drawable img = getResources().getDrawable(R.drawable.settings_icon_tumblr_retina);
			img.setBounds(0, 0, convertDipToPixels(15), convertDipToPixels(25));
			mTextView.setCompoundDrawablePadding(convertDipToPixels(20));
			mTextView.setCompoundDrawables(img, null, null, null);
		}
		else if(string.contentEquals(LINKEDIN_STRING)){
			Drawable img = getResources().getDrawable(R.drawable.settings_icon_linkedin_retina);
			img.setBounds(0, 0, convertDipToPixels(20), convertDipToPixels(20));
			mTextView.setCompoundDrawablePadding(convertDipToPixels(20));
			mTextView.setCompoundDrawables(img, null, null, null);
		}

		// set the listener when a list button is pressed
		setOnTheRightClickListener();
	}
	
	/**
	 * Only styles the label and installs no click listener.
	 */
	public void initUIForSimpleCheckBoxes(String string, int strColor, Typeface typeFace, int strSize) {
		mTextView = initTextViewText(mTextView, string, strColor, typeFace, strSize);
		
	}

	
	private TextView initTextViewText(TextView tv, String string, int strColor, Typeface typeFace, int strSize)
	{
		tv.setText(string);
		tv.setTextColor(strColor);
		tv.setTextSize(strSize);
		tv.setTypeface(typeFace);
		
		return tv;
	}

	/**
	 * Two listeners are needed. A click on the row toggles the box itself and then acts. A click
	 * on the box acts only, because the box has already toggled before its listener runs. Toggling
	 * in both places would undo the change.
	 */
	private void setOnTheRightClickListener() {
		final OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCheckBox.toggle();// set it opposite to its current state
				if (mCheckBox.isChecked()) { // check if the checkbox is checked
					loginTotheSelectedService();
				}
				else{
					logoutFromTheSelectedService();
				}
			}
		};
		
		final OnClickListener boxListener = new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (mCheckBox.isChecked()) { // check if the checkbox is checked
					loginTotheSelectedService();
				}
				else{
					logoutFromTheSelectedService();
				}
				
			}};
		
		// These replace any listeners set earlier, including those from
		// setOnPressPushButtonListener.
		setOnClickListener(clickListener);
		mCheckBox.setOnClickListener(boxListener);
	}
	
	/**
	 * Same row and box pattern as the service listeners, but checking registers the device for
	 * push and unchecking unregisters it.
	 */
	public void setOnPressPushButtonListener(){
		this.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCheckBox.toggle();// set it opposite to its current state
				if (mCheckBox.isChecked()) { // check if the checkbox is checked
					GBApplication.mStatsManager.registerDeviceForPush();
				}
				else{
					GBApplication.mStatsManager.unregisterDeviceForPush();
				}
			}
		});
		mCheckBox.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (mCheckBox.isChecked()) { // check if the checkbox is checked
					GBApplication.mStatsManager.registerDeviceForPush();
				}
				else{
					GBApplication.mStatsManager.unregisterDeviceForPush();
				}
			}
		});
	}

	// Convert dip to pixels
	private int convertDipToPixels(int dips) {
		// Uses the display density; for example, at density 2.0, 15 dp becomes 30.0 and the cast
		// to int gives 30 px. Fractions are truncated.
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 
				dips, 
				getResources().getDisplayMetrics());
	}

	/**
	 * Only Facebook and Twitter have login branches; for Tumblr and LinkedIn the box changes but
	 * nothing is called.
	 */
	private void loginTotheSelectedService() {
		if(mExternService.contentEquals(SettingsListClassicCheckBoxCell.FACEBOOK_STRING)){// Facebook string
			// statusCallback is passed so that the box is checked once the Facebook session opens.
			FacebookSharer.getInstance().doLoginFacebook(mActivity, statusCallback);
		}
		else if(mExternService.contentEquals(SettingsListClassicCheckBoxCell.TWITTER_STRING)){// Twitter string
			TwitterSharer.getInstance().doLoginToTwitter(getContext());
		}
	}

	private void logoutFromTheSelectedService() {
		if(mExternService.contentEquals(SettingsListClassicCheckBoxCell.FACEBOOK_STRING)){// Facebook string
			FacebookSharer.getInstance().doLogoutFacebook(mActivity);
		}
		else if(mExternService.contentEquals(SettingsListClassicCheckBoxCell.TWITTER_STRING)){// Twitter string
			TwitterSharer.getInstance().doLogoutFromTwitter(mActivity);
    	}
	}
	
	/**
	 * Exposes the checkbox so outside code can read or set its state.
	 */
	public CheckBox getServiceCheckBox() { return mCheckBox; }
	
	
	/********************* Facebook *********************/
	public Session.StatusCallback statusCallback = new SessionStatusCallback();
	private class SessionStatusCallback implements Session.StatusCallback {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Only an OPENED state reacts: it clears the stored Facebook social user and checks
			// the box. Other states leave the box unchanged.
			if (state == SessionState.OPENED) {
				FacebookSharer.getInstance().setFBSocialUser(null);

				mCheckBox.setChecked(true);
			}
		}
	}
	
}
