/*
 * Shows one sound item as an HTML page inside a WebView. onCreate reads the arguments and calls
 * formatHtml once, which fills a raw HTML template with section margins, fonts, colors and the
 * item's own content, and removes every image URL from it. onStart loads that string and installs
 * a client that, after the first page load, requests each image from DataManager; imageRetrieved
 * then injects each one through the page's fadeIn script. Taps on links under the section's base
 * URL are looked up as items, and itemRetrieved reopens the hosting activity on the result. Other
 * links, and lookups that fail, go to an external ACTION_VIEW handler.
 */
package com.obvizo.v2.fragments.sound;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBItemPhoto;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.utils.CustomWebChromeClient;
import com.obvizo.v2.utils.CustomWebViewClient;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SoundPodcastDetailFragment extends Fragment implements IDataManager.ImageListener, IDataManager.OneItemListener {

    static final String TAG = SoundPodcastDetailFragment.class.getSimpleName();
    static final int ID = R.layout.sound_podcast_detail_classic_fragment;

    public static final String SECTION_INDEX_BUNDLE = "section_index";
    private static final String ARTICLE_BUNDLE = "sound";
    public static final String TEXT_SIZE_BUNDLE = "text_size";
    public static final String MARGIN_BOTTOM_BUNDLE = "margin_bottom";
    private static int FADE_IN_TIME = 100;
    private static int BORDER_WIDTH = 1;

    private int mSectionIndex;
    private GBSound mSound;
    private WebView mWebView;
    private int mTextFontSize;
    private int mAditionnalMarginBottom;
    private String htmlContent;

    private int mPaddingLeft = 8;
    private int mPaddingRight = 8;
    private int mPaddingTop = 0;
    private int mPaddingBottom = 0;

    public SoundPodcastDetailFragment() {
        super();
        // At this point the call normally returns early; the real read happens in onCreate, which
        // calls recoverBundle again once the framework has attached the arguments.
        recoverBundle(getArguments());
    }

    /**
     * Values go into the arguments Bundle rather than straight into fields, so they survive when
     * the framework recreates the fragment through the empty constructor; the fields are only
     * filled in onCreate.
     */
    public SoundPodcastDetailFragment(int sectionIndex, GBSound sound, int textFontSize, int additionalMarginBottom) {
        super();
        Bundle bundle = new Bundle();
        bundle.putInt(SECTION_INDEX_BUNDLE, sectionIndex);
        bundle.putParcelable(ARTICLE_BUNDLE, sound);
        bundle.putInt(TEXT_SIZE_BUNDLE, textFontSize);
        bundle.putInt(MARGIN_BOTTOM_BUNDLE, additionalMarginBottom);
        setArguments(bundle);
    }

    /**
     * Missing keys read as 0 for the ints and null for the sound, and formatHtml needs a non-null
     * mSound, so the sound argument must be present before onCreate.
     */
    private void recoverBundle(Bundle bundle) {
        // Arguments are not set yet when the framework uses the empty constructor
        if (bundle == null) {
            return;
        }
        mSectionIndex = bundle.getInt(SECTION_INDEX_BUNDLE);
        mSound = bundle.getParcelable(ARTICLE_BUNDLE);
        mTextFontSize = bundle.getInt(TEXT_SIZE_BUNDLE);
        mAditionnalMarginBottom = bundle.getInt(MARGIN_BOTTOM_BUNDLE);
    }

    /**
     * Updates the page that is already loaded through its setFontSize script. The field only
     * changes the HTML if formatHtml runs again, and that happens only in onCreate. Before the
     * view exists, only the field changes.
     */
    public void updateFontSize(int size) {
        mTextFontSize = size;
        if (mWebView != null) {
            mWebView.loadUrl("javascript:setFontSize(" + size + ");");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recoverBundle(getArguments());
        // The HTML is built once, so settings that change later only show after the fragment is
        // recreated; every onStart reloads this same string.
        htmlContent = formatHtml();
        GBLog.bigString(TAG, new StringBuilder(htmlContent));
    }

    /**
     * Replaces only the field; neither htmlContent nor the arguments are rebuilt, so the page
     * keeps showing the previous sound until onCreate runs again.
     */
    public void setSound(GBSound sound) {
        mSound = sound;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sound_podcast_detail_classic_fragment, container, false);
        mWebView = (WebView) v.findViewById(R.id.sound_webview);

        return v;
    }

    @SuppressLint("NewApi")
    @Override
    public void onStart() {
        // The screen width in pixels is the width asked for in each image request below.
        Point screenSizePixels = UiUtils.getScreenDimensions(GBApplication.getAppContext());
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient() {
            // The flag belongs to this client instance, and onStart installs a new client each
            // time, so images are requested again after every start. Within one start they are
            // requested only on the first finished page load.
            private boolean imagesRequested = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                List<GBItemPhoto> photos = mSound.getImages();
                if (photos != null && imagesRequested == false) {
                    for (GBItemPhoto p : photos) {
                        htmlContent = htmlContent.replaceAll(Pattern.quote(p.getUrl()), "");
                        // Each result comes back through imageRetrieved with the photo id, which
                        // the page script uses to find where the image goes.
                        DataManager.instance().getItemPhoto(p.getId(), p.getUrl(), SoundPodcastDetailFragment.this, screenSizePixels.x, 10);
                    }
                    imagesRequested = true;
                }
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only links that start with the section's base URL are treated as in-app items;
                // with no base URL, every link goes to the external viewer.
                String baseUrl = Settings.getGbsettingsSectionBaseUrl(mSectionIndex);
                if (baseUrl != null && url.startsWith(baseUrl)) {
                    String sectionId = Settings.getGbsettingsSectionsId(mSectionIndex);
                    try {
                        // The URL is encoded twice so it travels as a single path segment: "/"
                        // becomes "%2F" and then "%252F". The unencoded url is also passed along
                        // as the last argument.
                        String urlencoded = URLEncoder.encode(URLEncoder.encode(url, "UTF-8"), "UTF-8");
                        DataManager.instance().getItemByUrl(SoundPodcastDetailFragment.this, Settings.getBaseUrl() + "/apps/getItemByUrl/" + sectionId + "/" + urlencoded, url);
                    } catch (UnsupportedEncodingException e) {
                        GBLog.e(TAG, "problem encoding url", e);
                    }
                } else {
                    doActionView(url);
                }
                // Returning true for every URL keeps the WebView from navigating by itself, so the
                // detail page stays loaded whichever branch ran.
                return true;
            }
        });
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The page comes from the string with a null base URL. Images arrive later as file URLs
        // through fadeIn.
        mWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        if (Utils.hasHoneycomb_API11()) {
            // setLayerType exists only from API 11, hence the version check.
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        super.onStart();
    }

    /**
     * Nests two templates: the section's detail template, with the sound's tags filled in, becomes
     * the [CONTENT] of the raw sound_html page. It reads mSectionIndex, mAditionnalMarginBottom,
     * mTextFontSize and mSound, so recoverBundle must have run first.
     */
    private String formatHtml() {
        int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, false);
        // The extra margin from the arguments is added to the section's own margin. For example, a
        // section bottom margin of 10 with 48 extra gives [MARGINBOTTOM] = 58px.
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, false) + mAditionnalMarginBottom;
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, false);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, false);
        String contentHtml = Settings.getGbsettingsSectionDetailHtmltemplate(mSectionIndex);
        contentHtml = mSound.replaceTagsInString(contentHtml);
        // Only lowercase tags followed by a space are matched, so "<IMG " or a tag name followed
        // by a line break keeps its original attributes.
        contentHtml = contentHtml.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");
        contentHtml = contentHtml.replaceAll("<iframe ", "<iframe max-width=\"100%\" height=auto ");
        String mainHtml = DataManager.instance().getStringFromResources(R.raw.sound_html);
        String customCss = Settings.getGbsettingsSectionDetailCustomcss(mSectionIndex);
        if (customCss != null) {
            // String.replace acts on every "</style>", so the custom block follows each closing
            // style tag and its rules come later in the cascade than the template's.
            mainHtml = mainHtml.replace("</style>", "</style><style type=\"text/css\">" + customCss + "</style>");
        }
        mainHtml = mainHtml.replace("[VIEWPORT]", String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width"));
        // Pattern.quote is needed because replaceAll takes a regex. Unquoted, "[MARGINLEFT]" would
        // be a character class that replaces single letters such as each "M" or "A" instead of the
        // placeholder.
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINLEFT]"), marginLeft + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINRIGHT]"), marginRight + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINTOP]"), marginTop + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[MARGINBOTTOM]"), marginBottom + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGLEFT]"), mPaddingLeft + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGRIGHT]"), mPaddingRight + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), mPaddingTop + "px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), mPaddingBottom + "px");

        // Fonts
        String titleFontName = Settings.getGbsettingsSectionDetailTitlefontFonttype(mSectionIndex);
        int titleFontSize = Settings.getGbsettingsSectionDetailTitlefontSize(mSectionIndex);
        int titleFontColor = Settings.getGbsettingsSectionDetailTitlefontColor(mSectionIndex);
        String titleAlign = Settings.getGbsettingsSectionDetailTitlefontAlign(mSectionIndex);
        String titleCssFont = Utils.fontCss(titleFontName, titleFontSize, titleFontColor, titleAlign);
        String titleFontFaceCss = Utils.fontFaceCss(titleFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTitlefontUrl(mSectionIndex)));

        String subtitleFontName = Settings.getGbsettingsSectionDetailSubtitlefontFonttype(mSectionIndex);
        int subtitleFontSize = Settings.getGbsettingsSectionDetailSubtitlefontSize(mSectionIndex);
        int subtitleFontColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
        String subtitleAlign = Settings.getGbsettingsSectionDetailSubtitlefontAlign(mSectionIndex);
        String subtitleCssFont = Utils.fontCss(subtitleFontName, subtitleFontSize, subtitleFontColor, subtitleAlign);
        String subtitleFontFaceCss = Utils.fontFaceCss(subtitleFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailSubtitlefontUrl(mSectionIndex)));

        String textFontName = Settings.getGbsettingsSectionDetailTextfontFonttype(mSectionIndex);
        int textFontColor = Settings.getGbsettingsSectionDetailTextfontColor(mSectionIndex);
        String textAlign = Settings.getGbsettingsSectionDetailTextfontAlign(mSectionIndex);
        // The text font takes mTextFontSize rather than a size from the settings, so the size
        // given to the constructor wins. It is also the value [FONTSIZE] receives.
        String textCssFont = Utils.fontCss(textFontName, mTextFontSize, textFontColor, textAlign);
        String textFontFaceCss = Utils.fontFaceCss(textFontName, DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionDetailTextfontUrl(mSectionIndex)));

        mainHtml = mainHtml.replace("[FONT-FACE]", String.format("%s\n%s\n%s\n", titleFontFaceCss, subtitleFontFaceCss, textFontFaceCss));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[TITLEFONT]"), titleCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SUBTITLEFONT]"), subtitleCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[FONTSIZE]"), mTextFontSize + "px");

        // Colors
        int linkColor = Settings.getGbsettingsSectionDetailSubtitlefontColor(mSectionIndex);
        // Links reuse the subtitle font color; there is no separate link color setting here.
        mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKCOLOR]"), UiUtils.colorForCss(linkColor));


        // Background color and opacity
        int backgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex);
        float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
        // The opacity is merged into the color value before it is turned into CSS, so
        // [BACKGROUNDCOLOR] carries both.
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(UiUtils.addOpacity(backgroundColor, backgroundOpacity)));

        // Borders
        int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(borderColor));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDER_WIDTH]"), BORDER_WIDTH + "px");

        // Separator
        int separatorColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionIndex);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORCOLOR]"), UiUtils.colorForCss(separatorColor));
        String separatorStyle = UiUtils.borderTypeForCss(Settings.getGbsettingsSectionsSeparatortype(mSectionIndex));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORSTYLE]"), separatorStyle);

        // Content
        mainHtml = mainHtml.replace("[CONTENT]", contentHtml);

        // Every occurrence of each photo URL is removed from the final page, content included, so
        // the WebView does not fetch images itself. They come instead through DataManager once the
        // page has finished loading.
        List<GBItemPhoto> photos = mSound.getImages();
        if (photos != null) {
            for (GBItemPhoto p : photos) {
                mainHtml = mainHtml.replaceAll(Pattern.quote(p.getUrl()), "");
            }
        }
        return mainHtml;
    }

    /**
     * Runs once for each image the client requested. It calls the page's fadeIn with the photo id,
     * a file URL built from the local path, the 100 ms FADE_IN_TIME and -1. Locale.US keeps the %d
     * values in ASCII digits. Nothing happens once the view is gone.
     */
    @Override
    public void imageRetrieved(String photoId, String absoluteUrl) {
        GBLog.i(TAG, "Image retrieved " + absoluteUrl);
        if (mWebView != null) {
            String jsCommand = String.format(Locale.US, "javascript:fadeIn('%s', '%s', %d, %d);", photoId, "file://" + absoluteUrl, FADE_IN_TIME, -1);
            GBLog.d(TAG, "Load image in Webview : " + jsCommand);
            mWebView.loadUrl(jsCommand);
        }
    }


    public GBSound getSound() {
        return mSound;
    }

    /**
     * Checking for at least one matching activity first means startActivity is never called
     * without a handler, which would otherwise throw ActivityNotFoundException.
     */
    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * When no app can open the URL, the tap does nothing and gives no feedback.
     */
    private void doActionView(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (canResolveIntent(intent)) {
            getActivity().startActivity(intent);
        }
    }


    /**
     * Reopens the current activity's own class with a one-item list, placed under both "items" and
     * "items_parcel", and selects index 0. It is skipped when the fragment is no longer attached.
     */
    @Override
    public void itemRetrieved(GBItem item) {
        if (item != null && getActivity() != null) {
            Intent intent = new Intent(getActivity(), getActivity().getClass());
            ArrayList<GBItem> itemsList = new ArrayList<>();
            itemsList.add(item);
            intent.putParcelableArrayListExtra("items", itemsList);
            intent.putParcelableArrayListExtra("items_parcel", itemsList);
            intent.putExtra("selectedItem", 0);
            intent.putExtra("sectionIndex", mSectionIndex);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
        }
    }

    @Override
    public void itemNotRetrieved(String doActionUrl) {
        if (getActivity() != null)
            doActionView(doActionUrl);
    }

}
