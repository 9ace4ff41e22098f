/*
 * Shows one settings section's credits content, either as a styled HTML page in a WebView or as
 * plain styled text in a TextView, chosen by a per-section flag. onCreate reads the section index
 * from the launching intent, then sets up the navbar with a back button, the background and the
 * container padding, and fills one of the two views. In the HTML case, formatHtml fills a raw HTML
 * template with margins, fonts, colors, a border and the section content. onStart and onStop move
 * a shared application counter up and down around stats tracking, and onResume logs a page view
 * and an event.
 */
package com.obvizo.v2.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;

import java.util.regex.Pattern;

public class SettingsDetailClassicActivity extends Activity {

	/**
	 * The caller must put an int under this key; every Settings lookup in this class is keyed by
	 * that index.
	 */
	public static final String SECTION_INDEX = "sectionIndex";
	public static final String CREDITS_CONTENT = "TextOrHtmlString";
	
	private int mSectionIndex;
	private WebView mWebview;
	private String htmlContent;
    
    /**
     * Substituted as a px value into the template's border placeholder, so the border width is
     * fixed rather than read from Settings.
     */
    private static int BORDER_WIDTH = 1;
	
    @Override
    @SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_detail_classic_activity);
        
        // getExtras() is null when the intent carries no extras, so this activity must be started
        // with the section index set.
        mSectionIndex = getIntent().getExtras().getInt(SECTION_INDEX);
        
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, mSectionIndex, -1);
		
		CommonNavbarButton backButtonButton = CommonNavbarButton.createBackButton(this, mSectionIndex);
		nb.addLeftButton(backButtonButton, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
        ImageView background = (ImageView) findViewById(R.id.main_background);
        Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex),
        		Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);
		

        // Applied as padding on the native container in both branches, so the WebView or TextView
        // sits inset by these amounts; formatHtml reads the margins again with the flag set to
        // false for the CSS.
        int marginLeft 	 = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
        int marginTop 	 = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        int marginRight  = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);
        
		RelativeLayout mainContainer = (RelativeLayout) findViewById(R.id.settings_detail_classic_container);
		mainContainer.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        
		this.mWebview = (WebView) findViewById(R.id.settings_detail_classic_webview);
		TextView creditsContent = (TextView) findViewById(R.id.settings_detail_classic_textview);
		
		// Webview Html or plain text 
		if (Settings.getGbsettingsSectionsCreditshtml(mSectionIndex) == 1) {
			creditsContent.setVisibility(View.GONE);
			
			htmlContent = formatHtml();
			GBLog.bigString("html", new StringBuilder(htmlContent));
			
	        mWebview.setWebChromeClient(new CustomWebChromeClient());
	        mWebview.setWebViewClient(new CustomWebViewClient() {
	        	
	        	@Override
	        	public void onPageFinished(WebView view, String url) {
	        		super.onPageFinished(view, url);
	        	}
	        	
	            @Override
	    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        		Intent i = new Intent(Intent.ACTION_VIEW);
	        		i.setData(Uri.parse(url));
	        		startActivity(i);
	        		return true;
	    		}
	        });
            mWebview.getSettings().setJavaScriptEnabled(true);
			mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

			// The HTML is loaded from the string with a null base URL, so it is not tied to any
			// page origin.
			mWebview.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
			// A fully transparent background lets the ImageView background and the container show
			// through the page.
			mWebview.setBackgroundColor(0x00000000);
			
			// disable hardware acceleration if api >= 11
	        if (Utils.hasHoneycomb_API11()) {
				mWebview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	        }
			
		} else {
			mWebview.setVisibility(View.GONE);
			creditsContent.setText(Settings.getGbsettingsSectionsCreditscontent(mSectionIndex));
			creditsContent.setTextColor(Settings.getGbsettingsSectionTextfontColor(mSectionIndex));
			creditsContent.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionTextfontUrl(mSectionIndex)));
			creditsContent.setTextSize(Settings.getGbsettingsSectionTextfontSize(mSectionIndex));
		}
	}
    
    @Override
	public void onStart() {
        // Paired with decrementCounter in onStop; the counter tracks how many activities are
        // currently started.
        GBApplication.incrementCounter();
        
        if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
            GBApplication.mStatsManager.startTracking();
        }
        GBApplication.mStatsManager.startTrackingExternStats(this);
        super.onStart();
    }
    
    @Override
    public void onStop() {
    	
        // The decrement runs before the zero check, so this activity no longer counts when
        // deciding whether to stop tracking.
        GBApplication.decrementCounter();
        
        if (GBApplication.getCounterStateForBackground() == 0) {
        	GBApplication.mStatsManager.stopTracking();
        }
    	
        GBApplication.mStatsManager.stopTrackingExternStats(this);
        super.onStop();
    }
    
    @Override
    public void onResume() {
        super.onResume();

        // Track activity
        GBApplication.mStatsManager.trackPageView("Credits");
        // Track event
        GBApplication.mStatsManager.trackEvent("Settings detail view", "Did Appear", "");
    }
    
	 /*
     * Create HTML to show with a Webview
     * Create dynamic CSS with Settings
     * return an HTML formated String
     */
    private String formatHtml() {
        
        // Get content
        int marginTop 	 = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, false);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, false);
        int marginLeft 	 = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, false);
        int marginRight	 = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, false);
		String contentHtml = Settings.getGbsettingsSectionsCreditscontent(mSectionIndex);

		// The attributes are inserted right after the tag name, so <img src="a.png"> becomes <img
		// max-width="100%" height=auto src="a.png">; the pattern holds no regex metacharacters, so
		// it matches literally.
		contentHtml = contentHtml.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");
		contentHtml = contentHtml.replaceAll("<iframe ", "<iframe max-width=\"100%\" height=auto ");
        
        // Create the CSS
		String mainHtml = DataManager.instance().getStringFromResources(R.raw.settings_credits_html);
		
        String viewport = "width=" + "device-width" + " user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1";
        // The viewport string has no format specifiers, so String.format returns it unchanged.
        mainHtml = mainHtml.replace("[VIEWPORT]", String.format(viewport));
        
        // Pattern.quote is needed because square brackets form a regex character class: unquoted,
        // [MARGINLEFT] would match any single one of those letters. A left margin of 12 becomes
        // "12px".
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINLEFT]"), marginLeft + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINRIGHT]"), marginRight + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINTOP]"), marginTop + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINBOTTOM]"), marginBottom + "px");
        
        // All padding placeholders are set to 0px, so all spacing inside the page comes from the
        // margin values above.
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGLEFT]"), 0 + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGRIGHT]"), 0 + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), 0 + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), 0 + "px");
        
        // Get fonts
	    String textFontName = Settings.getGbsettingsSectionTextfontFonttype(mSectionIndex);
	    int textFontColor = Settings.getGbsettingsSectionTextfontColor(mSectionIndex);
		int textFontSize = Settings.getGbsettingsSectionTextfontSize(mSectionIndex);
		
		// Get css for fonts
		String textCssFont = Utils.fontCss(textFontName, textFontSize, textFontColor);
		String textFontFaceCss = Utils.fontFaceCss(textFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionTextfontUrl(mSectionIndex)));
		
        // Parse the CSS
        mainHtml = mainHtml.replace("[FONT-FACE]", String.format("%s", textFontFaceCss));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textCssFont);
        
		int backgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex);
		float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
		// The list opacity is folded into the color before conversion, so the CSS background
		// carries both.
		backgroundColor = UiUtils.addOpacity(backgroundColor, backgroundOpacity);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(backgroundColor));
        
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(borderColor));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDER_WIDTH]"), BORDER_WIDTH + "px");
        
        // Parse the content
        mainHtml = mainHtml.replace("[CONTENT]", contentHtml);
		
        return mainHtml;
    }
}
