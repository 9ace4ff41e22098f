/*
 * Shows one tweet in detail: the text as styled HTML in a WebView, themed quote and Twitter icons,
 * reply and retweet buttons, and a relative date. The section index and the tweet travel in the
 * arguments Bundle, and onCreate restores them before building the HTML once with formatHtml.
 * formatHtml fills placeholders in a raw template with CSS fonts and colors and with the escaped,
 * linkified tweet text. onCreateView styles the views from Settings, and onStart attaches the web
 * clients, loads the HTML and sets the date, so it relies on both earlier callbacks having run.
 * Retweet results come back through listener, which shows a success or an error dialog.
 */
package com.obvizo.v2.fragments.twitter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.TweetReplyActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.sharing.TwitterSharer;
import com.obvizo.v2.models.GBTwitter;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import java.util.regex.Pattern;

public class TweetDetailFragment extends Fragment {

	/**
	 * Layout resource inflated by onCreateView.
	 */
	static final int ID = R.layout.tweet_detail_classic_fragment;
	public static final String SECTION_INDEX_BUNDLE = "section_index";
	private static final String TWEET_BUNDLE = "tweet";
	static final String TAG = TweetDetailFragment.class.getSimpleName();
	
	private int mSectionIndex;
	private GBTwitter mTweet;
	/**
	 * Built once in onCreate and loaded into the WebView on every onStart.
	 */
	private String htmlContent;
	
	//UI
	private WebView mWebView;
	private ImageView quoteIcon1;
	private ImageView quoteIcon2;
	private ImageButton retweetButton;
	private ImageButton replyButton;
	private ImageView twitterIcon;
	private TextView date;
	
	/**
	 * A null bundle leaves both fields untouched.
	 */
	private void recoverBundle(Bundle b) {
		if (b != null) {
			mSectionIndex = b.getInt(SECTION_INDEX_BUNDLE);
			mTweet = b.getParcelable(TWEET_BUNDLE);
		}
	}

	public TweetDetailFragment() {
		recoverBundle(getArguments());
	}

	/**
	 * The values go into the arguments Bundle rather than straight into fields, because the
	 * framework restores arguments when it recreates the fragment through the no-arg constructor.
	 */
	public TweetDetailFragment(int sectionIndex, GBTwitter t) {
		Bundle args = new Bundle();
		args.putInt(SECTION_INDEX_BUNDLE, sectionIndex);
		args.putParcelable(TWEET_BUNDLE, t);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are read here before formatHtml, which needs both mSectionIndex and mTweet.
		recoverBundle(getArguments());
		
		htmlContent = formatHtml();
		GBLog.bigString(TAG, new StringBuilder(htmlContent));
	}

	/**
	 * formatHtml has already run in onCreate, so after that point only the date and the button
	 * actions see a tweet set here; the HTML keeps the tweet present when onCreate ran.
	 */
	public void setArticle(GBTwitter t) {
		mTweet = t;
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(ID, container, false);

		int marginTop = Settings.getGbsettingsSectionsMarginTop(
				mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(
				mSectionIndex, true);
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(
				mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(
				mSectionIndex, true);

		// Section margins become padding on the root view.
		v.setPadding(marginLeft, marginTop, marginRight, marginBottom);
		
		ViewGroup mainContainer = (ViewGroup) v.findViewById(R.id.tweet_main_container);
		Bitmap patch = DataManager.instance().getBitmapFromResources(R.drawable.block_arrow2);
		
		// The block_arrow2 nine-patch is tinted with the list background color, with the section's
		// opacity merged in, and used as the container background.
		mainContainer.setBackgroundDrawable(UiUtils.getNinePatchColored(patch, 
				UiUtils.addOpacity(
						Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex), 
						Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex)
						)
				)
			);
		
		mWebView = (WebView) v.findViewById(R.id.tweet_webview);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// A transparent WebView background lets the tinted nine-patch behind it show through.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		// setLayerType exists only from API 11, so older devices skip the software layer.
		if(Utils.hasHoneycomb_API11())
			mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		
		//Init quote icon 1
		quoteIcon1 = (ImageView) v.findViewById(R.id.tweet_detail_quote1_icon);
		Bitmap bmpIcon1 =  DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsQuoteicon1ImageImageUrl(mSectionIndex));
		Bitmap quoteIcon1Texture = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsQuoteicon1NormaltextureImageurl(mSectionIndex));
		int quoteIcon1Color =  Settings.getGbsettingsSectionsQuoteicon1Normalcolor(mSectionIndex);
		// Each icon is built from the same triple of image, texture and color through
		// createTexturedOrColoredBitmap; the blocks below repeat this pattern.
		quoteIcon1.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmpIcon1, quoteIcon1Texture, quoteIcon1Color));
		
		//Init quote icon 2
		quoteIcon2 = (ImageView) v.findViewById(R.id.tweet_detail_quote2_icon);
		Bitmap bmpIcon2 =  DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsQuoteicon2ImageImageUrl(mSectionIndex));
		Bitmap quoteIcon2Texture = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsQuoteicon2NormaltextureImageurl(mSectionIndex));
		int quoteIcon2Color =  Settings.getGbsettingsSectionsQuoteicon2Normalcolor(mSectionIndex);
		quoteIcon2.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmpIcon2, quoteIcon2Texture, quoteIcon2Color));
		
		//Init tweet icon
		twitterIcon = (ImageView) v.findViewById(R.id.tweet_detail_twitter_icon);
		Bitmap bmpTweetIcon =  DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsTwittericonImageImageUrl(mSectionIndex));
		Bitmap tweetIconTexture = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsTwittericonNormaltextureImageurl(mSectionIndex));
		int tweetIconColor =  Settings.getGbsettingsSectionsTwittericonNormalcolor(mSectionIndex);
		twitterIcon.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmpTweetIcon, tweetIconTexture, tweetIconColor));
		
		
		//Init reply button
		replyButton = (ImageButton) v.findViewById(R.id.tweet_detail_reply_button);
		Bitmap bmpReplyIcon =  DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsReplyiconImageImageUrl(mSectionIndex));
		Bitmap replyTexture = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsReplyiconNormaltextureImageurl(mSectionIndex));
		int replyColor =  Settings.getGbsettingsSectionsReplyiconNormalcolor(mSectionIndex);
		replyButton.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmpReplyIcon, replyTexture, replyColor));
		replyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(), TweetReplyActivity.class);
				// The reply screen receives the tweet author under the "destinataire" key plus the
				// section index, and opens with a bottom-to-top slide while this screen stays in
				// place.
				intent.putExtra("destinataire", mTweet.getAuthorAccount());
				intent.putExtra(TweetReplyActivity.SECTION_INDEX, mSectionIndex);
				getActivity().startActivity(intent);
				getActivity().overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
			}
		});
			
		//Init retweet button
		retweetButton = (ImageButton) v.findViewById(R.id.tweet_detail_retweet_button);
		Bitmap bmpRetweetIcon =  DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsRetweeticon2ImageImageUrl(mSectionIndex));
		Bitmap retweetTexture = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsRetweeticon2NormaltextureImageurl(mSectionIndex));
		int retweetColor =  Settings.getGbsettingsSectionsRetweeticon2Normalcolor(mSectionIndex);
		retweetButton.setImageBitmap(UiUtils.createTexturedOrColoredBitmap(bmpRetweetIcon, retweetTexture, retweetColor));
		retweetButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{	
				//Test if user is loggedOn
				final TwitterSharer twitterSharer = TwitterSharer.getInstance();
				// When the user is not logged on, this tap only starts the login and no retweet is
				// sent; a later tap does the retweet.
				if(!twitterSharer.isLoggedOnTwitter()){
					//User login
					twitterSharer.doLoginToTwitter(getActivity());
				}
				else{
					//Retweet
					TwitterSharer.DoShareTwitterAsyncTask asyncTask = new TwitterSharer.DoShareTwitterAsyncTask(listener);
					// The retweet runs in an AsyncTask with the action "retweet" and the tweet's
					// unformatted id, and its outcome is reported to listener.
					asyncTask.execute("retweet", mTweet.getUnformattedId());
					
				}
				
			}
		});
		
		// The date view is styled here, but its text is set in onStart once the tweet is known to
		// be loaded.
		date = (TextView)v.findViewById(R.id.tweet_date);
		Typeface dateFont = DataManager.instance().getTypeface
				(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionIndex));
		int dateFontColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
		date.setTypeface(dateFont);
		date.setTextColor(dateFontColor);
		

		return v;
	}

	@Override
	public void onStart(){
		// Both clients are set before loadDataWithBaseURL below so that link handling is in place
		// when the page loads.
		mWebView.setWebChromeClient(new CustomWebChromeClient());
		mWebView.setWebViewClient(new CustomWebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url){
				super.onPageFinished(view, url);
			}

			@Override 
			public boolean shouldOverrideUrlLoading(WebView view, String url){

				// start a new activity for the url clicked
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				i.setComponent(null);
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					GBLog.i("no activity for url", url);
				}

				return true;
			}
		});
		// The HTML is loaded as inline data with no base URL, encoded as UTF-8.
		mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);

		date.setText(mTweet.getAgoString());

		super.onStart();
	}

	/**
	 * Builds the page in a fixed order: viewport, fonts, link color, then the tweet body, which is
	 * escaped, linkified and inserted last.
	 */
	private String formatHtml() {
		String mainHtml = DataManager.instance().getStringFromResources(R.raw.tweet_html);
		
		// The viewport pins the width to the device width and disables zoom by fixing every scale
		// at 1.
		mainHtml = mainHtml.replace(
				"[VIEWPORT]", 
				String.format(
						"width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1",
						"device-width"));
				
		String textFontName = Settings.getGbsettingsSectionsTitlefontFonttype(mSectionIndex);
		String textFontUrl = Settings.getGbsettingsSectionsTitlefontUrl(mSectionIndex);
		final int textFontColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionIndex);
		// Configured sizes are scaled by 1.5 and truncated, e.g. 14 becomes 21 and 15 becomes 22
		// (22.5 cut down).
		final int textFontSize = (int) (Settings.getGbsettingsSectionsTitlefontSize(mSectionIndex) * 1.5f);
		String textCssFont = Utils.fontCss(textFontName, textFontSize, textFontColor);
		String textFontFaceCss = Utils.fontFaceCss(textFontName, DataManager.instance().getItemsAbsoluteUrl(textFontUrl));
				
		final int linkColor = Settings.getGbsettingsSectionsLinkfontColor(mSectionIndex);
		String linkFontName = Settings.getGbsettingsSectionsLinkfontFonttype(mSectionIndex);
		String linkFontUrl = Settings.getGbsettingsSectionsLinkfontUrl(mSectionIndex);
		final int linkFontColor = Settings.getGbsettingsSectionsLinkfontColor(mSectionIndex);
		final int linkFontSize = (int) (Settings.getGbsettingsSectionsLinkfontSize(mSectionIndex) * 1.5f); 
		String linkCssFont = Utils.fontCss(linkFontName, linkFontSize, linkFontColor);
		String linkFontFaceCss = Utils.fontFaceCss(linkFontName, DataManager.instance().getItemsAbsoluteUrl(linkFontUrl));

		// Both @font-face blocks share the single [FONT-FACE] placeholder, separated by a newline.
		mainHtml = mainHtml.replace("[FONT-FACE]", String.format("%s\n%s",textFontFaceCss, linkFontFaceCss));
		// Pattern.quote makes the square brackets match literally rather than act as a regex
		// character class.
		mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textCssFont);
		mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKFONT]"), linkCssFont);

		mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKCOLOR]"), UiUtils.colorForCss(linkColor));

		// The tweet's own &, <, > and " are escaped before any markup is added, so the anchors
		// inserted below are the only tags, e.g. "a<b" becomes "a&lt;b".
		String contentHtml = escapeHtmlText(mTweet.getContent());

		//<a href="url">
		contentHtml = contentHtml.replaceAll( 
				"([-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/?[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?)", 
				"<a href=\"$1\">$1</a>" );
		// Runs after the anchors above exist, so it operates on their href attributes.
		contentHtml = contentHtml.replaceAll(CommonConstants.SCHEMELESS_HREF_REGEX, CommonConstants.HTTP_HREF);
		
		// Hashtags and mentions inside a link built above (its href or its text) are left as they
		// are.
		//<a href="https://twitter.com/#!/search/%23$1">#$1</a>
		contentHtml = contentHtml.replaceAll("#([a-zA-Z0-9_-]+)" + CommonConstants.OUTSIDE_LINKS_REGEX,
				"<a href=\"https://twitter.com/#!/search/%23$1\">#$1</a>");
		
		//<a href="https://twitter.com/#!/$1">@$1</a>
		contentHtml = contentHtml.replaceAll("@([a-zA-Z0-9_]+)" + CommonConstants.OUTSIDE_LINKS_REGEX, 
				"<a href=\"https://twitter.com/#!/$1\">@$1</a>");
		

		// The tweet body is inserted last, so placeholder-like text inside the tweet, such as
		// "[TEXTFONT]", is never substituted.
		mainHtml = mainHtml.replace("[CONTENT]", contentHtml);
		return mainHtml;
	}

	/**
	 * Returns "" for null; only the four characters below are replaced, and a single quote passes
	 * through unchanged.
	 */
	private static String escapeHtmlText(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * The dialogs are built from getActivity(); a result that comes back once the fragment is
	 * detached shows nothing.
	 */
	TwitterSharer.TwitterSharerListener listener = new TwitterSharer.TwitterSharerListener(){
		
		@Override
		public void tweetSuccessfull() {
			if (getActivity() == null) {
				return;
			}
			// The dialog has only a title and an OK button that dismisses it; tweetError below
			// builds the same dialog with the error title.
			AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
			ad.setTitle(Languages.getSuccessTitle());
			ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        });
			ad.show();
			
			
		}

		@Override
		public void tweetError() {
			if (getActivity() == null) {
				return;
			}
			AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
			ad.setTitle(Languages.getErrorTitle());
			ad.setNeutralButton(getString(R.string.ok_string), new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        });
			ad.show();
			
		}       
	};

}
