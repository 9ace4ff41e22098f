/*
 * Shows one video item as HTML in a WebView and routes its links and video launches to the right
 * place. onCreate reads the arguments and builds the page once from the section's HTML template
 * and style settings. onCreateView loads that page and wires three paths back into the fragment: a
 * WebViewClient for page load and link clicks, a JavaScript bridge named "Android" for video taps,
 * and DataManager callbacks for the thumbnail and for items looked up by URL. Video opening goes
 * through openVideo, which picks the in-app player, the YouTube standalone player or a plain
 * ACTION_VIEW intent, and onActivityResult handles what those players report back.
 */
package com.obvizo.v2.fragments.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.VideoDetailActivity;
import com.obvizo.v2.activities.VideoPlayerActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The detail fragment : contains a webView allowing users to read the article
 * html content.<br />
 */
public class VideoDetailFragment extends Fragment implements IDataManager.ImageListener, IDataManager.OneItemListener {

	final static int ID = R.layout.video_detail_classic_fragment;
	final static String TAG = VideoDetailFragment.class.getSimpleName();

	/**
	 * Passed as the third argument of the page's fadeIn call when the thumbnail arrives.
	 */
	private static int FADE_IN_TIME = 100;
	/**
	 * Written into the template's [BORDER_WIDTH] placeholder as pixels.
	 */
	private static int BORDER_WIDTH = 1;

	public static final String SECTION_INDEX_BUNDLE = "section_index";
	private static final String ARTICLE_BUNDLE = "article";
	public static final String TEXT_SIZE_BUNDLE = "text_size";
	public static final String PADDING_BOTTOM_BUNDLE = "padding_bottom";

	public static final int PLAYER_REQUEST_CODE = 1;
	private static final String YOUTUBE_REGEX = "goodbarberyoutube=";

	public static final int REQ_START_STANDALONE_PLAYER = 101;
	private static final int REQ_RESOLVE_SERVICE_MISSING = 102;

	private WebView mWebView;
	private String htmlContent;
	private int mSectionIndex;

	private int mTextFontSize;

	/**
	 * Extra bottom padding from the arguments, in pixels; formatHtml converts it to dp and adds it
	 * to mPaddingBottom.
	 */
	private int mAditionnalPaddingBottom;

	/**
	 * The four paddings are written into the template as CSS px values.
	 */
	private int mPaddingLeft = 8;
	private int mPaddingRight = 8;
	private int mPaddingTop = 0;
	private int mPaddingBottom = 0;
	private Bundle mBundle;

	/**
	 * Kept only as a field reference; it is not put in the arguments bundle, so recoverBundle
	 * never restores it.
	 */
	public RelativeLayout mCustomViewContainer;
	public FrameLayout mContentView;
	public View mCustomView;
	public WebChromeClient.CustomViewCallback mCustomViewCallback;

	/**
	 * The mVideo this fragment refers to
	 */
	private GBVideo mVideo;

	/**
	 * Constructor
	 */
	public VideoDetailFragment() {
		// At construction no arguments have been set yet, so this call returns early; the values
		// are actually read again in onCreate.
		recoverBundle(getArguments());
	}

	/**
	 * Constructor
	 * 
	 * @param sectionIndex
	 * @param mVideo
	 * @param textFontSize
	 * @param paddingBottom
	 * @param customViewContainer
	 */
	public VideoDetailFragment(int sectionIndex, GBVideo mVideo, int textFontSize, int paddingBottom, RelativeLayout customViewContainer) {
		// Everything except the custom view container goes into the fragment arguments, which is
		// what recoverBundle reads back in onCreate.
		Bundle arguments = new Bundle();
		arguments.putInt(SECTION_INDEX_BUNDLE, sectionIndex);
		arguments.putParcelable(ARTICLE_BUNDLE, mVideo);
		arguments.putInt(TEXT_SIZE_BUNDLE, textFontSize);
		arguments.putInt(PADDING_BOTTOM_BUNDLE, paddingBottom);
		setArguments(arguments);
		mBundle = arguments;

		mCustomViewContainer = customViewContainer;
	}

	/**
	 * Reads the section index, video and extra padding from a bundle and returns without touching
	 * them if it is null. The font size does not come from the bundle. It comes from the
	 * "textSize" preference, where -1 means none is saved. In that case it falls back to the host
	 * activity's article text size, so the host must be a VideoDetailActivity or the cast fails.
	 */
	private void recoverBundle(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			mSectionIndex = savedInstanceState.getInt(SECTION_INDEX_BUNDLE);
			mVideo = savedInstanceState.getParcelable(ARTICLE_BUNDLE);
			mAditionnalPaddingBottom = savedInstanceState.getInt(PADDING_BOTTOM_BUNDLE);
		} else {
			return;
		}

		mTextFontSize = getActivity().getSharedPreferences("GB_TEXT_FONT_SIZE", Context.MODE_PRIVATE).getInt("textSize", -1);

		if (mTextFontSize == -1) {
			mTextFontSize = ((VideoDetailActivity) getActivity()).getmArticleTextSize();
		}
	}

	/**
	 * Update the current font size to new size given by the parameter
	 * 
	 * @param fontSize
	 */
	public void updateFontSize(int fontSize) {

		// Stored even before the view exists, so onPageFinished can apply it once the page loads.
		mTextFontSize = fontSize;

		if (mWebView != null) {
			// Calls setFontSize defined by the loaded page; this only works after the page has
			// finished loading.
			mWebView.loadUrl("javascript:setFontSize(" + fontSize + ");");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		recoverBundle(getArguments());

		// The HTML is built once here, so later font size changes reach the page through
		// JavaScript rather than by rebuilding it.
		htmlContent = formatHtml();
		GBLog.bigString(TAG, new StringBuilder(htmlContent));
	}

	/**
	 * Set the mVideo for that fragment
	 * 
	 * @param pvideo
	 *            : the mVideo to be used
	 */
	public void setVideo(GBVideo pvideo) {
		mVideo = pvideo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.video_detail_classic_fragment, container, false);
		// WebView
		mWebView = (WebView) v.findViewById(R.id.article_webview);
		mWebView.getSettings().setJavaScriptEnabled(true);

		mWebView.setWebViewClient(new CustomWebViewClient() {
			// Per-client flag so the thumbnail is requested only once even if onPageFinished fires
			// again for this WebView.
			private boolean imagesRequested = false;

			@Override
			public void onPageFinished(WebView view, String url) {

				if (!imagesRequested) {
					GBVideo article = mVideo;
					Point size = UiUtils.getScreenDimensions(GBApplication.getAppContext());
					// The thumbnail is requested at screen width; DataManager answers through
					// imageRetrieved, which hands it to the page.
					DataManager.instance().getItemPhoto(article.getId(), article.getLargeThumbnail(), VideoDetailFragment.this, size.x, 10);
					imagesRequested = true;
				}

				// The font size is applied once the page is loaded
				if (mTextFontSize != 0)
					updateFontSize(mTextFontSize);

				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links under the section's base URL are resolved to app items; all other links
				// leave the app through ACTION_VIEW.
				String baseUrl = Settings.getGbsettingsSectionBaseUrl(mSectionIndex);
				if (baseUrl != null && url.startsWith(baseUrl)) {
					String sectionId = Settings.getGbsettingsSectionsId(mSectionIndex);
					try {
						// Encoding twice keeps the whole link as a single path segment; for
						// example "a/b" becomes "a%2Fb" and then "a%252Fb". The result arrives in
						// itemRetrieved or itemNotRetrieved, and the raw url is passed along for
						// the fallback.
						String urlencoded = URLEncoder.encode(URLEncoder.encode(url, "UTF-8"), "UTF-8");
						DataManager.instance().getItemByUrl(VideoDetailFragment.this, Settings.getBaseUrl() + "/apps/getItemByUrl/" + sectionId + "/" + urlencoded, url);

					} catch (UnsupportedEncodingException e) {
						GBLog.e(TAG, "problem encoding url", e);
					}

				} else {
					// default behavior
					doActionView(url);
				}
				// Always true, so the WebView itself never navigates away from the generated page.
				return true;
			}
		});

		mWebView.setWebChromeClient(new CustomWebChromeClient());

		// The page is loaded with no base URL, so it depends on the absolute or file URLs that
		// formatHtml and imageRetrieved put into it.
		mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
		// Exposes WebAppInterfaceVideo to page scripts as the global "Android", which the page
		// uses to call openVideo.
		mWebView.addJavascriptInterface(new WebAppInterfaceVideo(getActivity()), "Android");
		// A fully transparent background lets the views behind the WebView show through.
		mWebView.setBackgroundColor(0x00000000);

		return v;
	}

	/**
	 * JavaScript bridge object; its context is the fragment's activity and is cast to Activity in
	 * openVideo.
	 */
	public class WebAppInterfaceVideo {
		Context mContext;

		WebAppInterfaceVideo(Context c) {
			mContext = c;
		}

		/**
		 * Called on the page's bridge thread; the video opens on the UI thread, as a dialog needs.
		 */
		@JavascriptInterface
		public void openVideo(final String url, final boolean inside) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					VideoDetailFragment.this.openVideo(url, inside);
				}
			});
		}
	}

	/**
	 * With inside true, the URL goes to VideoPlayerActivity, and onActivityResult may call back
	 * here with inside false. Otherwise a "Youtube" subtype, matched case-sensitively, plays the
	 * video's unformatted id, then a YouTube id embedded in the URL is tried, and ACTION_VIEW is
	 * the last resort.
	 */
	private void openVideo(String url, boolean inside) {
		String wmYoutubeId = getYoutubeUrl(url);
		if (inside) {
			Intent playerActivity = new Intent(getActivity(), VideoPlayerActivity.class);
			playerActivity.putExtra("player_url", url);
			getActivity().startActivityForResult(playerActivity, PLAYER_REQUEST_CODE);
		} else {
			if (mVideo.getSubtype().contentEquals("Youtube")) {
				startYoutubeStandAlonePlayer(mVideo.getUnformattedId(), url);
			} else if (wmYoutubeId != null && wmYoutubeId.length() != 0) {
				startYoutubeStandAlonePlayer(wmYoutubeId, url);
			} else {
				doActionView(url);
			}
		}
	}

	private String getYoutubeUrl(String url) {
		String youtubeId = null;
		if (url.contains(YOUTUBE_REGEX)) {
			youtubeId = url.substring(url.indexOf(YOUTUBE_REGEX) + YOUTUBE_REGEX.length());
		}
		return youtubeId;
	}

	/**
	 * Starts the viewer only when some activity can handle the intent; otherwise the click does
	 * nothing.
	 */
	private void doActionView(String url) {

		Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		if (canResolveIntent(actionIntent)) {
			getActivity().startActivity(actionIntent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The in-app player returning RESULT_OK with its URL asks for the video to be reopened
		// outside the app.
		if (requestCode == PLAYER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			openVideo(data.getStringExtra("player_url"), false);
		}

		// A standalone YouTube player that does not return RESULT_OK has failed. A recoverable
		// error shows the library's dialog, others are only logged, and in both cases the video's
		// own URL is opened with ACTION_VIEW.
		if (requestCode == REQ_START_STANDALONE_PLAYER && resultCode != Activity.RESULT_OK) {
			YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
			if (errorReason.isUserRecoverableError()) {
				errorReason.getErrorDialog(getActivity(), 0).show();
			} else {
				String errorMessage = String.format("Error initializing the YouTubePlayer (%1$s)", errorReason.toString());
				GBLog.w(TAG, errorMessage);
			}

			if (mVideo != null)
				doActionView(mVideo.getUrl());

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Generate the Html to be displayed by this fragment
	 * 
	 * @return the generated Html.
	 */
	private String formatHtml() {

		// The section's margins are written into the template as CSS px values next to the
		// paddings.
		int mMarginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, false);
		int mMarginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, false);
		int mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, false);
		int mMarginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, false);

		// This adds to the field rather than assigning it, so each call of formatHtml grows the
		// bottom padding again.
		mPaddingBottom += UiUtils.convertPixelsToDp(mAditionnalPaddingBottom, getActivity());

		String content = Settings.getGbsettingsSectionDetailHtmltemplate(mSectionIndex);
		// The video's values fill the section detail template; that result is placed into the
		// page's [CONTENT] slot at the very end.
		content = mVideo.replaceTagsInString(content);
		// responsive images/videos
		content = content.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");
		content = content.replaceAll("<iframe ", "<iframe max-width=\"100%\" height=auto ");

		String sectionHtml = DataManager.instance().getStringFromResources(R.raw.video_html);

		// Custom CSS
		String customCss = Settings.getGbsettingsSectionDetailCustomcss(mSectionIndex);
		if (customCss != null) {
			// String.replace affects every "</style>" in the page, so the custom CSS block is
			// appended after each closing style tag.
			sectionHtml = sectionHtml.replace("</style>", "</style><style type=\"text/css\">" + customCss + "</style>");
		}

		// Produces "width=device-width user-scalable=no, initial-scale=1, ..." to lock zoom at
		// scale 1.
		String viewport = String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width");
		sectionHtml = sectionHtml.replace("[VIEWPORT]", viewport);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[MARGINLEFT]"), mMarginLeft + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[MARGINRIGHT]"), mMarginRight + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[MARGINTOP]"), mMarginTop + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[MARGINBOTTOM]"), mMarginBottom + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[PADDINGLEFT]"), mPaddingLeft + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[PADDINGRIGHT]"), mPaddingRight + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), mPaddingTop + "px");
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), mPaddingBottom + "px");

		// Fonts
		String titleFontType = Settings.getGbsettingsSectionDetailTitlefontFonttype(mSectionIndex);
		int titleSize = Settings.getGbsettingsSectionDetailTitlefontSize(mSectionIndex);
		int titleColor = Settings.getGbsettingsSectionDetailTitlefontColor(mSectionIndex);
		String titleAlign = Settings.getGbsettingsSectionDetailTitlefontAlign(mSectionIndex);
		String titleFont = Utils.fontCss(titleFontType, titleSize, titleColor, titleAlign);
		String titleFontFace = Utils.fontFaceCss(titleFontType, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionIndex)));

		String subtitleFontType = Settings.getGbsettingsSectionDetailSubtitlefontFonttype(mSectionIndex);
		int subtitleSize = Settings.getGbsettingsSectionDetailSubtitlefontSize(mSectionIndex);
		int subtitleColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
		String subtitleAlign = Settings.getGbsettingsSectionDetailSubtitlefontAlign(mSectionIndex);
		String subtitleFont = Utils.fontCss(subtitleFontType, subtitleSize, subtitleColor, subtitleAlign);
		String subtitleFontFace = Utils.fontFaceCss(subtitleFontType, DataManager.instance()
				.getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionIndex)));

		String textFontType = Settings.getGbsettingsSectionDetailTextfontFonttype(mSectionIndex);
		int textColor = Settings.getGbsettingsSectionDetailTextfontColor(mSectionIndex);
		String textAlign = Settings.getGbsettingsSectionDetailTextfontAlign(mSectionIndex);
		// Unlike title and subtitle, the body font uses mTextFontSize, which comes from the
		// preference or the activity, not a section setting.
		String textFont = Utils.fontCss(textFontType, mTextFontSize, textColor, textAlign);
		String textFontFace = Utils.fontFaceCss(textFontType, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTextfontUrl(mSectionIndex)));

		// Puts one @font-face rule for the title font, one for the subtitle font and one for the
		// body font, each on its own line.
		sectionHtml = sectionHtml.replace("[FONT-FACE]", String.format("%s\n%s\n%s\n", titleFontFace, subtitleFontFace, textFontFace));
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[TITLEFONT]"), titleFont);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[SUBTITLEFONT]"), subtitleFont);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textFont);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[FONTSIZE]"), mTextFontSize + "px");

		// Colors
		int link = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
		String linkColor = UiUtils.colorForCss(link);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[LINKCOLOR]"), linkColor);

		int listBackgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex);
		float listBackgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);

		// The opacity is merged into the color before it is turned into a CSS color string.
		listBackgroundColor = UiUtils.addOpacity(listBackgroundColor, listBackgroundOpacity);
		String sectionBackgroundBorderColor = UiUtils.colorForCss(listBackgroundColor);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), sectionBackgroundBorderColor);

		int bordercolor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(bordercolor));

		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[BORDER_WIDTH]"), BORDER_WIDTH + "px");

		int separatorcolor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionIndex);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[SEPARATORCOLOR]"), UiUtils.colorForCss(separatorcolor));

		SettingsConstants.SeparatorType btype = Settings.getGbsettingsSectionsSeparatortype(mSectionIndex);
		String separatorstyle = UiUtils.borderTypeForCss(btype);
		sectionHtml = sectionHtml.replaceAll(Pattern.quote("[SEPARATORSTYLE]"), separatorstyle);

		// Content is inserted last, so bracketed text inside the article, such as "[FONTSIZE]", is
		// not treated as a placeholder.
		return sectionHtml.replace("[CONTENT]", content);
	}

	@Override
	public void imageRetrieved(String id, String uri) {
		GBLog.i(TAG, "Image retrieved " + uri);

		if (mWebView != null) {
			String jsonCall = String.format(Locale.US, "javascript:fadeIn('%s', '%s', %d, %d);", id, "file://" + uri, FADE_IN_TIME, -1);
			GBLog.d(TAG, "Load image in Webview : " + jsonCall);
			mWebView.loadUrl(jsonCall);
		}
	}

	private void startYoutubeStandAlonePlayer(String id, String url) {

		// Without an id no player is started and nothing else happens.
		if (id == null || id.length() == 0) {
			return;
		}

		// Opening the stand alone player
		Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getActivity().getString(R.string.maps_api_key), id);

		if (intent != null) {
			if (canResolveIntent(intent)) {
				getActivity().startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
			} else {
				// When nothing can handle the player intent, the missing-service dialog is shown
				// and the URL is opened with ACTION_VIEW as a fallback.
				YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(getActivity(), REQ_RESOLVE_SERVICE_MISSING).show();
				doActionView(url);
			}
		}
	}

	private boolean canResolveIntent(Intent intent) {
		// Any matching activity is enough; a null or empty result means the intent cannot be
		// started.
		List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
		return resolveInfo != null && !resolveInfo.isEmpty();
	}

	@Override
	public void itemRetrieved(GBItem item) {
		if (item != null && getActivity() != null) {
			// A link that resolves to an item opens a new instance of the host activity class with
			// a one-item list, selected at index 0, in the same section.
			Intent i = new Intent(getActivity(), getActivity().getClass());
			ArrayList<GBItem> mItemsList = new ArrayList<GBItem>();
			mItemsList.add(item);
			i.putParcelableArrayListExtra("items", mItemsList);
			i.putParcelableArrayListExtra("items_parcel", mItemsList);
			i.putExtra("selectedItem", 0);
			i.putExtra("sectionIndex", mSectionIndex);
			getActivity().startActivity(i);
			getActivity().overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
		}
	}

	@Override
	public void itemNotRetrieved(String url) {
		// When the URL cannot be resolved to an item, the link is opened outside the app instead;
		// nothing is done once the fragment is detached.
		if (getActivity() != null)
			doActionView(url);
	}
}
