/*
 * A navigation bar whose look comes from per-section settings. Each constructor inflates the
 * common_navbar layout into this view. initUI must run before any button, toolbar or getter call,
 * because it looks up the child views those members use. It sets the background image and color,
 * lays a gradient effect over it by navbar type, and shows either a title image or a styled text
 * title. Callers then fill the left and right containers with buttons or a toolbar.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class CommonNavbar extends RelativeLayout {
	
	private static final String TAG = CommonNavbar.class.getSimpleName();
	
	//Title
	private TextView mTitle;
	private ImageView mTitleImage;
	
	//Background
	private ImageView mBackground;
	
	//Buttons
	private LinearLayout mButtonsLeftContainer;
	private LinearLayout mButtonsRightContainer;
	
	/*
	 * Constructor
	 */
	public CommonNavbar(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, this, true);
	}
	public CommonNavbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, this, true);
	}
	public CommonNavbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, this, true);
	}
	
	/*
	 * Init
	 */
	public void initUI(Context context, int section, int subsection) {
		
		//Layout
		mBackground = (ImageView) findViewById(R.id.template_navbar_banner);
		mTitle = (TextView) findViewById(R.id.template_navbar_title);
		mTitleImage = (ImageView) findViewById(R.id.template_navbar_title_image);
		mButtonsLeftContainer = (LinearLayout) findViewById(R.id.template_navbar_buttons_left);
		mButtonsRightContainer = (LinearLayout) findViewById(R.id.template_navbar_buttons_right);
		
		//Gradient type
		SettingsConstants.NavbarType type = Settings.getGbsettingsSectionsNavbarType(section);
		
		//Get background color
		int bgColor = Settings.getGbsettingsSectionsNavbarBackgroundcolor(section);
		
		//Get graphics urls
		String backgroundUrl = Settings.getGbsettingsSectionsNavbarEffectbackgroundimageImageUrl(section);
		
		//Effect background image if set, plain background image otherwise
		if(backgroundUrl != null) {
			//Background image
			mBackground.setBackgroundDrawable(DataManager.getDefaultDrawableRecized(backgroundUrl, bgColor, 0, 40, 640, 88));
		}
		else {
			//Background image
			backgroundUrl = Settings.getGbsettingsSectionsNavbarBackgroundimageImageUrl(section);
			mBackground.setBackgroundDrawable(DataManager.getDefaultDrawable(backgroundUrl, bgColor));
		}
		
		//Set effect
		switch (type) {
			case APPLE:
				mBackground.setImageResource(R.drawable.navbartypeapple_retina);
				break;
			case LINEAR:
				mBackground.setImageResource(R.drawable.navbartypelinear_retina);
				break;
			case RADIAL:
				mBackground.setImageResource(R.drawable.navbartyperadial_retina);
				break;
			default:
				break;
		}
		
		//Title image
		String titleImageUrl = Settings.getGbsettingsSectionsNavbarTitleimageImageUrl(section);
		// A non-empty title image URL replaces the text title entirely.
		if(titleImageUrl != null && !"".equals(titleImageUrl)) {
			//Image title
			mTitle.setVisibility(View.INVISIBLE);
			mTitleImage.setVisibility(View.VISIBLE);
			mTitleImage.setImageDrawable(DataManager.instance().getSettingsDrawable(titleImageUrl));
		}
		else {
			//Text title
			mTitle.setVisibility(View.VISIBLE);
			mTitleImage.setVisibility(View.INVISIBLE);
			
			//Title
				//Color
				int color = Settings.getGbsettingsSectionsNavbarTitlefontColor(section);
				
				//Font
				String titleFontUrl = Settings.getGbsettingsSectionsNavbarTitlefontUrl(section);
				
				//Font size
				int titleFontSize = Settings.getGbsettingsSectionsNavbarTitlefontSize(section);
				
				//Shadow
				int shadowColor = Settings.getGbsettingsSectionsNavbarTitlefontShadowColor(section);
				float shadowLeft = Settings.getGbsettingsSectionsNavbarTitlefontShadowOrientationleft(section);
				float shadowTop = Settings.getGbsettingsSectionsNavbarTitlefontShadowOrientationtop(section);
				float shadowSize = Settings.getGbsettingsSectionsNavbarTitlefontShadowSize(section);
			
				//Set params
				mTitle.setTypeface(DataManager.instance().getTypeface(titleFontUrl));
				mTitle.setTextColor(color);
				mTitle.setTextSize(titleFontSize);
				mTitle.setShadowLayer(shadowSize, shadowLeft, shadowTop, shadowColor);
				
			//Title text
			final String titleText;
			// -1 means no subsection. The subsection title is used only when the template is LIST,
			// subsections are enabled and a subsection is given. For example, subsection -1 always
			// falls back to the navbar title.
			if(Settings.getGbsettingsSectionsCategoriesTemplate(section) == SettingsConstants.CategoryTemplate.LIST && Settings.getGbsettingsSectionsSubsectionsEnabled(section) && subsection != -1) {
				//List template, subsection enabled
				titleText = Settings.getGbsettingsSectionsSubsectionsTitle(section, subsection);
			} 
			else {
				//Other templates or no subsection
				titleText = Settings.getGbsettingsSectionsNavbarTitle(section);
			}
			mTitle.setText(titleText);
		}
	}
	
	/*
	 * Buttons
	 */
	public void addRightButton(CommonNavbarButton button, OnClickListener listener) {
		//Add to container
		mButtonsRightContainer.addView(button);
		
		//Listener
		button.setOnClickListener(listener);
	}
	public void addLeftButton(CommonNavbarButton button, OnClickListener listener) {
		//Add to container
		mButtonsLeftContainer.addView(button);
		
		//Listener
		button.setOnClickListener(listener);
	}
	/**
	 * Clears only the left container and leaves the right buttons and any toolbar in place.
	 */
	public void removeLeftButtons() {
		mButtonsLeftContainer.removeAllViews();
	}
	/**
	 * GONE frees the title's space for the toolbar, which is appended to the right container after
	 * any existing buttons.
	 */
	public void addToolbar(AbstractToolbar toolbar, boolean showTitle, boolean showImage) {
		mTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		mTitleImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
		mButtonsRightContainer.addView(toolbar);
	}
	
	/*
	 * Getter
	 */
	public TextView getTitle() {
		return mTitle;
	}
	public ImageView getTitleImage() {
		return mTitleImage;
	}
	
	/*
	 * IDs
	 */
	private static final int ID = R.layout.common_navbar;
}
