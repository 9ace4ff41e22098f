/*
 * Shows one article in a WebView, building the page from a raw HTML template filled with
 * per-section settings, then routing link taps. onCreate reads the arguments and runs formatHtml
 * once into htmlContent. onStart installs the web clients and loads that string. When the page
 * finishes, each photo is requested from DataManager and arrives through imageRetrieved, which
 * fades it in by JavaScript. Tapped links go to a same-section item lookup that reopens the host
 * activity, a standalone YouTube player, or an ACTION_VIEW intent. mArticle must be non-null
 * before onCreate, since formatHtml dereferences it.
 */
package com.obvizo.v2.fragments.articles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.ArticleDetailActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBItemPhoto;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Receives DataManager callbacks: imageRetrieved for each requested photo, and itemRetrieved or
 * itemNotRetrieved after a same-section link lookup started in shouldOverrideUrlLoading.
 */
public class ArticleDetailFragment extends Fragment implements IDataManager.ImageListener, IDataManager.OneItemListener {
    final static String TAG = ArticleDetailFragment.class.getSimpleName();
    /**
     * Zero means no size is known; onPageFinished pushes the size into the page only when it is
     * nonzero, and recoverBundle replaces it from preferences or the host activity.
     */
    private int mTextFontSize = 0;
    private final int mPaddingLeft = 8;
    private final int mPaddingRight = 8;
    private final int mPaddingTop = 0;
    /**
     * Starts at 0; formatHtml adds the extra bottom padding to it after converting that padding
     * from pixels, then writes the total into the [PADDINGBOTTOM] placeholder.
     */
    private int mPaddingBottom = 0;
    /**
     * Raw pixel value from the arguments bundle, converted in formatHtml before use.
     */
    private int mAditionnalPaddingBottom = 0;
    private GBArticle mArticle;
    private WebView mWebView;
    // HTML to show in the webview
    private String htmlContent;

    /**
     * Third argument of the page's fadeIn call in imageRetrieved.
     */
    private static int FADE_IN_TIME = 100;
    /**
     * Written into the [BORDER_WIDTH] placeholder as "1px".
     */
    private static int BORDER_WIDTH = 1;
    static final int ID = R.layout.article_detail_classic_fragment;

    private int mSectionIndex;

    /**
     * Bound to the looper of the thread that constructs the fragment; used only to rerun
     * handleIframes one second after each image arrives.
     */
    private Handler mHandler = new Handler();

    public final static String SECTION_INDEX_BUNDLE = "section_index";
    private static final String ARTICLE_BUNDLE = "article";
    public final static String TEXT_SIZE_BUNDLE = "text_size";
    public final static String PADDING_BOTTOM_BUNDLE = "padding_bottom";
    /**
     * A plain substring marker, not a regex: getYoutubeUrl uses contains and indexOf, and
     * everything after the marker is treated as the video id.
     */
    private static final String YOUTUBE_REGEX = "goodbarberyoutube=";
    /**
     * Arguments key for the fallback URL, so recoverBundle can restore it if the fragment is
     * recreated while the player is open.
     */
    private static final String YOUTUBE_RECOVER = "youtubeUrlRecover";
    /**
     * The player is launched through getActivity().startActivityForResult, so the result with this
     * code is delivered to the host activity; onActivityResult here handles it only when the
     * result reaches this fragment.
     */
    public  final static int REQ_START_STANDALONE_PLAYER = 101;
    private final static int REQ_RESOLVE_SERVICE_MISSING = 102;

    /**
     * Original tapped URL, opened with ACTION_VIEW if the YouTube player reports a failure.
     */
    private String urlYoutubeVideoToRecover;

    public ArticleDetailFragment() {
        // Arguments are not attached yet at construction, so the null check in recoverBundle makes
        // this call do nothing; onCreate repeats it once arguments exist.
        recoverBundle(getArguments());
    }

    /**
     * Packs everything into the arguments bundle so the values survive fragment recreation;
     * recoverBundle reads them back in onCreate.
     */
    public ArticleDetailFragment(int sectionIndex, GBArticle article, int textFontSize, int additionalPaddingBottom) {
        Bundle bundle = new Bundle();
        bundle.putInt(SECTION_INDEX_BUNDLE, sectionIndex);
        bundle.putParcelable(ARTICLE_BUNDLE, article);
        bundle.putInt(TEXT_SIZE_BUNDLE, textFontSize);
        bundle.putInt(PADDING_BOTTOM_BUNDLE, additionalPaddingBottom);
        setArguments(bundle);
    }

    /**
     * Does nothing on a null bundle. Otherwise getActivity() must be non-null here, and the host
     * must be an ArticleDetailActivity whenever no size is stored, because of the cast below.
     */
    private void recoverBundle(Bundle bundle) {
        if (bundle != null) {
            mSectionIndex = bundle.getInt(SECTION_INDEX_BUNDLE);
            mArticle = bundle.getParcelable(ARTICLE_BUNDLE);
            mAditionnalPaddingBottom = bundle.getInt(PADDING_BOTTOM_BUNDLE);
            urlYoutubeVideoToRecover = bundle.getString(YOUTUBE_RECOVER);
            // A size saved in the "GB_TEXT_FONT_SIZE" preferences wins; -1 is the default that
            // marks it as absent.
            mTextFontSize = getActivity().getSharedPreferences("GB_TEXT_FONT_SIZE", Context.MODE_PRIVATE).getInt("textSize", -1);

            if (mTextFontSize == -1) {
                final ArticleDetailActivity parentActivity = (ArticleDetailActivity) getActivity();
                mTextFontSize = parentActivity.getmArticleTextSize();
            }
        }
    }

    /**
     * Stores the size and, when the view exists, runs the page's own setFontSize function without
     * reloading. For example, 16 becomes "javascript:setFontSize(16);". This only affects a page
     * that has already loaded; otherwise onPageFinished applies the stored value.
     */
    public void updateFontSize(int fontSize) {
        mTextFontSize = fontSize;
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setFontSize(" + fontSize + ");");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before formatHtml, which reads mSectionIndex, mArticle, mTextFontSize and
        // mAditionnalPaddingBottom.
        recoverBundle(getArguments());

        htmlContent = formatHtml();
        // For debug purpose
        GBLog.bigString(TAG, new StringBuilder(htmlContent));
    }

    /**
     * Only replaces the field; htmlContent, built in onCreate, is not rebuilt from it.
     */
    public void setArticle(GBArticle article) {
        mArticle = article;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.article_detail_classic_fragment, container, false);
        // onStart uses this reference directly, so onCreateView must have run first.
        mWebView = (WebView) view.findViewById(R.id.article_webview);

        return view;
    }

    /**
     * Runs on every start: it installs fresh clients and reloads htmlContent, so the page and its
     * photo requests start over after each stop and start.
     */
    @SuppressLint("NewApi")
    @Override
    public void onStart() {
        // Get screen dimension
        final Point screenSizePixels = UiUtils.getScreenDimensions(GBApplication.getAppContext());

        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient() {
            // Lives on the client instance, so photos are requested at most once per load started
            // from onStart even if onPageFinished fires again.
            private boolean imagesRequested = false;
            
            @Override
            public void onPageFinished(WebView view, String url) {
                final List<GBItemPhoto> photos = mArticle.getImages();
                
                // Set font size in webview
                if (mTextFontSize != 0) {
                    updateFontSize(mTextFontSize);
                }

                // Runs after the page has loaded because the script measures each iframe's
                // offsets.
                handleIframes(mWebView);

                // Only the stored htmlContent string is changed here, not the page already shown;
                // the photo arrives later through imageRetrieved. The request width is the screen
                // width in pixels.
                if (photos != null && !imagesRequested) {
                    for (final GBItemPhoto p : photos) {
                        // Remove the html tags of this photo temporarily. They will be replaced when the image has been retrieved :)
                        htmlContent = htmlContent.replaceAll(Pattern.quote(p.getUrl()), "");
                        DataManager.instance().getItemPhoto(p.getId(), p.getUrl(), ArticleDetailFragment.this, screenSizePixels.x, 10);
                    }

                    imagesRequested = true;
                }

                super.onPageFinished(view, url);
            }

            // Always returns true, so the WebView never navigates by itself. Each tap is
            // dispatched to an item lookup in the same section, the YouTube player, or an external
            // viewer.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // url is most likely not null, but a null check is still performed
                if (url != null && url.length() > 0) {
                    try {
                        // A URL under the section's base URL is looked up as an item. The original
                        // URL is passed too, so itemNotRetrieved can open it externally.
                        String sectionBaseUrl = Settings.getGbsettingsSectionBaseUrl(mSectionIndex);
                        if ((sectionBaseUrl != null) && (url.startsWith(sectionBaseUrl))) {
                            final String sectionId = Settings.getGbsettingsSectionsId(mSectionIndex);
                            // Encoded twice, so "a b/c" becomes "a+b%2Fc" and then "a%2Bb%252Fc",
                            // which fits into one path segment.
                            String urlencoded = URLEncoder.encode(URLEncoder.encode(url, "UTF-8"), "UTF-8");
                            DataManager.instance().getItemByUrl(ArticleDetailFragment.this, Settings.getBaseUrl() + "/apps/getItemByUrl/" + sectionId + "/" + urlencoded, url);
                        }
                        else {
                            // For a URL whose marker is followed by nothing, the id is an empty
                            // string, so startYoutubeStandAlonePlayer returns at once and nothing
                            // opens.
                            String youtubeUrlId = getYoutubeUrl(url);
                            if (youtubeUrlId != null) {
                                startYoutubeStandAlonePlayer(youtubeUrlId, url);
                            }
                            else {
                                doActionView(url);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, including an encoding error or an intent that cannot start,
                        // is only logged, and the tap is still consumed by the return below.
                        GBLog.w(TAG, e.getMessage());
                    }
                }
                return true;
            }
        });

        // Needed by the setFontSize, fadeIn and handleIframes scripts sent through loadUrl.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        // Make the webview transparent
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        
        // Forces software rendering on API 11 and above; the call does not exist on earlier
        // versions, hence the check and the NewApi suppression.
        if (Utils.hasHoneycomb_API11()) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        super.onStart();
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles the URI.
     */
    private void doActionView(final String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /*
     * Format the html content with the data from settings.
     */
    private String formatHtml() {

        // Margins
        final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, false);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, false);
        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, false);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, false);


        // Adds the additional padding after converting it from pixels to dp for the current
        // display.
        mPaddingBottom += UiUtils.convertPixelsToDp(mAditionnalPaddingBottom, getActivity());

        // The section template holds article tags that replaceTagsInString fills with this
        // article's data before the template goes into [CONTENT].
        String contentHtml = Settings.getGbsettingsSectionDetailHtmltemplate(mSectionIndex);
        contentHtml = mArticle.replaceTagsInString(contentHtml);

        // Needed to scale properly images that can be too big for screen width
        contentHtml = contentHtml.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");

        // Needed for responsive iframes
        contentHtml = contentHtml.replaceAll("<iframe ", "<iframe max-width=\"100%\" height=auto ");

        // The outer page, with bracketed placeholders that are filled below.
        String mainHtml = DataManager.instance().getStringFromResources(R.raw.article_html);

        final String customCss = Settings.getGbsettingsSectionDetailCustomcss(mSectionIndex);
        if (customCss != null) {
            // String.replace replaces every occurrence, so the custom style block follows each
            // closing style tag in the template.
            mainHtml = mainHtml.replace("</style>", "</style><style type=\"text/css\">" + customCss + "</style>");
        }

        // Set the 'content' field of the meta viewport tag.
        mainHtml = mainHtml.replace("[VIEWPORT]", String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width"));

        // Pattern.quote is needed because replaceAll reads the placeholder as a regex, where
        // brackets form a character class. The replacement is still parsed for $ and backslashes.
        // For example, a left margin of 12 turns [MARGINLEFT] into "12px".
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINLEFT]"), marginLeft + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINRIGHT]"), marginRight + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINTOP]"), marginTop + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINBOTTOM]"), marginBottom + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGLEFT]"), mPaddingLeft + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGRIGHT]"), mPaddingRight + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), mPaddingTop + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), mPaddingBottom + "px");

        // Title font
        final String titleFontName = Settings.getGbsettingsSectionDetailTitlefontFonttype(mSectionIndex);
        final int titleFontSize = Settings.getGbsettingsSectionDetailTitlefontSize(mSectionIndex);
        final int titleFontColor = Settings.getGbsettingsSectionDetailTitlefontColor(mSectionIndex);
        final String titleFontAlign = Settings.getGbsettingsSectionDetailTitlefontAlign(mSectionIndex);
        final String titleCssFont = Utils.fontCss(titleFontName, titleFontSize, titleFontColor, titleFontAlign);
        // The font file URL comes from settings and is made absolute before it goes into the
        // @font-face rule.
        final String titleFontFaceCss = Utils.fontFaceCss(titleFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionIndex)));

        // Subtitle font
        final String subtitleFontName = Settings.getGbsettingsSectionDetailSubtitlefontFonttype(mSectionIndex);
        final int subtitleFontSize = Settings.getGbsettingsSectionDetailSubtitlefontSize(mSectionIndex);
        final int subtitleFontColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
        final String subtitleAlign = Settings.getGbsettingsSectionDetailSubtitlefontAlign(mSectionIndex);
        final String subtitleCssFont = Utils.fontCss(subtitleFontName, subtitleFontSize, subtitleFontColor, subtitleAlign);
        final String subtitleFontFaceCss = Utils.fontFaceCss(subtitleFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionIndex)));

        // Text font
        final String textFontName = Settings.getGbsettingsSectionDetailTextfontFonttype(mSectionIndex);
        final int textFontColor = Settings.getGbsettingsSectionDetailTextfontColor(mSectionIndex);
        final String textAlign = Settings.getGbsettingsSectionDetailTextfontAlign(mSectionIndex);
        // Body text takes the current reader size rather than a section setting, so it matches
        // later setFontSize calls.
        final String textCssFont = Utils.fontCss(textFontName, mTextFontSize, textFontColor, textAlign);
        final String textFontFaceCss = Utils.fontFaceCss(textFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTextfontUrl(mSectionIndex)));

        // All three @font-face blocks share one placeholder and are joined by newlines.
        mainHtml = mainHtml.replace("[FONT-FACE]", String.format("%s\n%s\n%s\n", titleFontFaceCss, subtitleFontFaceCss, textFontFaceCss));

        mainHtml = mainHtml.replaceAll(Pattern.quote("[TITLEFONT]"), titleCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SUBTITLEFONT]"), subtitleCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textCssFont);
        
        mainHtml = mainHtml.replaceAll(Pattern.quote("[FONTSIZE]"), mTextFontSize + "px");

        // Link color
        int linkColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
        // Links reuse the subtitle color setting.
        mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKCOLOR]"), UiUtils.colorForCss(linkColor));

        int backgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex);
        float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
        // The list background color and its opacity from settings are combined into one color
        // before conversion to CSS.
        backgroundColor = UiUtils.addOpacity(backgroundColor, opacity);

        mainHtml = mainHtml.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(backgroundColor));

        // Borders
        final int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(borderColor));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDER_WIDTH]"), BORDER_WIDTH + "px");

        // Separator
        final int separatorColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionIndex);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORCOLOR]"), UiUtils.colorForCss(separatorColor));

        // Converts the separator type setting into a CSS border style.
        final String separatorStyle = UiUtils.borderTypeForCss(Settings.getGbsettingsSectionsSeparatortype(mSectionIndex));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORSTYLE]"), separatorStyle);

        // The html content is replaced at the end since it may contain some tags format we do not want to replace
        mainHtml = mainHtml.replace("[CONTENT]", contentHtml);

        // Remove the html tags of photos from the html content since they will be replaced when retrieved from the server.
        final List<GBItemPhoto> photos = mArticle.getImages();
        // Each photo URL is stripped everywhere in the finished page, template included, so photos
        // appear only when imageRetrieved fades them in.
        if (photos != null) {
            for (final GBItemPhoto p : photos) {
                mainHtml = mainHtml.replaceAll(java.util.regex.Pattern.quote(p.getUrl()), "");
            }
        }

        return mainHtml;
    }

    /**
     * Hides every overlay link added by an earlier call, then covers each iframe with a new
     * invisible link whose href is the iframe's src. Each link is absolutely positioned at the
     * iframe's current offsets, so a tap on an iframe reaches shouldOverrideUrlLoading. Repeated
     * calls re-measure the iframes after layout changes and leave the older links hidden.
     */
    private void handleIframes(WebView webV) {
        String javascript = "javascript:var listLaBonnette = document.getElementsByClassName('labonnette');"
                + "for (var i = 0, l = listLaBonnette.length; i < l; i++) {"
                + "   var labonnette = listLaBonnette[i];"
                + "   labonnette.style.display = 'none';"
                + "}";
        javascript = javascript + "var iframes = document.getElementsByTagName('iframe');"
                + "for (var i = 0, l = iframes.length; i < l; i++) {"
                + "   var iframe = iframes[i],"
                + "   a = document.createElement('a');"
                + "   a.setAttribute('href', iframe.src);"
                + "   a.setAttribute('class', 'labonnette');"
                + "   d = document.createElement('div');"
                + "   d.style.width = iframe.offsetWidth + 'px';"
                + "   d.style.height = iframe.offsetHeight + 'px';"
                + "   d.style.top = iframe.offsetTop + 'px';"
                + "   d.style.left = iframe.offsetLeft + 'px';"
                + "   d.style.position = 'absolute';"
                + "   d.style.opacity = '0';"
                + "   d.style.filter = 'alpha(opacity=0)';"
                + "   d.style.background = 'black';"
                + "   a.appendChild(d);"
                + "   iframe.offsetParent.appendChild(a);"
                + "}";
        // A "javascript:" URL runs the script in the loaded page without navigating away.
        webV.loadUrl(javascript);
    }

    @Override
    public void imageRetrieved(String imageTag, String absoluteUrl) {
        GBLog.i(TAG, "Image retrieved " + absoluteUrl);
        if (mWebView != null) {
            // Fade in the retrieved local image in place of the photo tag
            String jsToLoadImage = String.format(Locale.US, "javascript:fadeIn('%s', '%s', %d, %d);", imageTag, "file://" + absoluteUrl, FADE_IN_TIME, -1);
            GBLog.d(TAG, "Load image in Webview : " + jsToLoadImage);
            mWebView.loadUrl(jsToLoadImage);
        }

        // Need to update the javascript code to reset iframes after images are retrieved properly
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handleIframes(mWebView);
            }
        }, 1000);
    }

    /**
     * Returns early on an empty id. Otherwise it stores the fallback URL in the field and the
     * arguments, then launches the player or shows the service-missing dialog. getArguments() is
     * non-null only when the four-argument constructor set it.
     */
    private void startYoutubeStandAlonePlayer(String videoId, String urlOtherwise) {
        if (videoId == null || videoId.length() == 0) {
            return;
        }

        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getActivity().getString(R.string.maps_api_key), videoId);
        if (intent != null) {
            this.urlYoutubeVideoToRecover = urlOtherwise;
            getArguments().putString(YOUTUBE_RECOVER, urlYoutubeVideoToRecover);
            
            if (canResolveIntent(intent)) {
                getActivity().startActivityForResult(intent, REQ_START_STANDALONE_PLAYER);
            } 
            else {
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(getActivity(), REQ_RESOLVE_SERVICE_MISSING).show();
            }
        }
    }

    /**
     * True when at least one installed activity can handle the intent.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Returns everything after the first marker, or null when the marker is absent. A URL ending
     * in the marker then "abc123&t=5" yields "abc123&t=5", query text included.
     */
    private String getYoutubeUrl(String url) {
        String videoId = null;
        if (url.contains(YOUTUBE_REGEX)) {
            videoId = url.substring(url.indexOf(YOUTUBE_REGEX) + YOUTUBE_REGEX.length());
        }
        return videoId;
    }

    /**
     * Only a non-OK result for the player request is handled. A user-recoverable error shows the
     * library's dialog, and any other error is logged. In either case the stored fallback URL is
     * then opened with ACTION_VIEW.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQ_START_STANDALONE_PLAYER) {
            if (resultCode != Activity.RESULT_OK) {
                // An error occurred while trying to start the Youtube video
                // Start the linked url instead
                YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(intent);
                if (errorReason.isUserRecoverableError()) {
                    errorReason.getErrorDialog(getActivity(), 0).show();
                }
                else {
                    final String errorMessage = String.format("Error initializing the YouTubePlayer (%1$s)", errorReason.toString());
                    GBLog.w(TAG, errorMessage);
                }

                // Start the Url given instead
                if (urlYoutubeVideoToRecover != null) {
                    doActionView(urlYoutubeVideoToRecover);
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The lookup can finish after the fragment has detached, hence the activity check. The same
     * activity class is restarted with a one-item list under both list keys, index 0 selected, and
     * this section's index.
     */
    @Override
    public void itemRetrieved(GBItem item) {
        if (item != null && getActivity() != null) {
            // Start Activity there
            final Intent intent = new Intent(getActivity(), getActivity().getClass());

            final ArrayList<GBItem> itemsList = new ArrayList<>();
            itemsList.add(item);

            intent.putParcelableArrayListExtra("items", itemsList);
            intent.putParcelableArrayListExtra("items_parcel", itemsList);

            intent.putExtra("selectedItem", 0);
            intent.putExtra("sectionIndex", mSectionIndex);
            
            getActivity().startActivity(intent);
            // Sets the slide animation for the activity just started, so it must follow
            // startActivity.
            getActivity().overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
        }
    }

    @Override
    public void itemNotRetrieved(String urlOtherwise) {
        if (getActivity() != null)
            doActionView(urlOtherwise);
    }
}
