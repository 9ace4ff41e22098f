package com.obvizo.v2.fragments.downloads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.activities.SoundPodcastDetailActivity;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarUpActivity;
import com.obvizo.v2.adapters.DownloadsListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Fragment class used to show all the downloaded podcasts of the app */
public class DownloadsListClassic extends SimpleNavbarFragment implements AdsManagerListener {

    private static final String TAG = DownloadsListClassic.class.getSimpleName();

    /** Banner ads manager */
    private AdsBannerManager bannerManager;

    /**
     * List of all the downloads mediaItems. It is considered as an hashMap to catch the sectionId
     * where the item has been downloaded
     **/
    private Map<GBItem, String> mDownloadsMap;

    /**
     * onResume gives this list and the empty panel opposite visibilities, so only one of them
     * shows at a time.
     */
    private ListView downloadList;
    private RelativeLayout emptyContainer;

    /** Empty constructor mandatory when creating a new Fragment */
    public DownloadsListClassic() {
        mDownloadsMap = GBDownloadManager.instance().getMediasDownloaded();
    }

    /**
     * Create a new instance of DownloadsListClassic
     *
     * @param pSectionIndex Position of the current section in the menu list DataModel
     */
    public DownloadsListClassic(int pSectionIndex) {
        // Passes -1 as the subsection index.
        super(pSectionIndex, -1);
        mDownloadsMap = GBDownloadManager.instance().getMediasDownloaded();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // Attaching to the content view lets the lookups on v below find the inflated children.
        inflater.inflate(R.layout.downloads_list_classic_fragment, getContentView(), true);

        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
        final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

        emptyContainer = (RelativeLayout) v.findViewById(R.id.downloads_empty);

        final float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
        // Background uses the section's list background color with the section's list opacity
        // applied.
        emptyContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex),
                opacity));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The empty panel takes all four section margins as layout margins, while the list below
        // takes only left and right as margins and top and bottom as inner padding.
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        emptyContainer.setLayoutParams(lp);

        // Manage the border of the layout for the margins
        int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);

        v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
        v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
        v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
        v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

        final TextView tv = (TextView) v.findViewById(R.id.downloads_nocontent_text);

        tv.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionIndex)));
        tv.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(mSectionIndex));
        tv.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionIndex));
        tv.setText("No podcast has been downloaded");

        downloadList = (ListView) v.findViewById(R.id.downloads_list);
        UiUtils.reinitListView(downloadList);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(marginLeft, 0, marginRight, 0);
        downloadList.setLayoutParams(lp);
        downloadList.setPadding(0, marginTop, 0, marginBottom);
        downloadList.setAdapter(new DownloadsListClassicAdapter(this, getActivity(), mSectionIndex));
        downloadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Position indexes a fresh copy of the map's keys, so the order follows the map's
                // key iteration order.
                GBItem currentItem = getMediasList().get(position);

                // Is -1 when the item's section id is null or matches no configured section.
                int sectionIndexToUse = getSectionIndex(currentItem);
                // Check if the current Item is the download in progress
                if (currentItem != GBDownloadManager.instance().getDownloadingItem()) {

                    GBLog.d(TAG, "Item " + currentItem.getId() + " sera ouvert avec la section " + sectionIndexToUse);

                    SettingsConstants.TemplateType type = Settings.getGbsettingsSectionDetailTemplate(sectionIndexToUse);

                    Class<?> detailClass = null;
                    // Item types other than VIDEO and SOUND leave detailClass null, so the tap
                    // opens nothing.
                    switch (currentItem.getItemType()) {
                        case VIDEO:
                            if (type == SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBARUP) {
                                detailClass = VideoDetailToolbarUpActivity.class;
                            } else {
                                detailClass = VideoDetailClassicActivity.class;
                            }
                            break;
                        case SOUND:
                            detailClass = SoundPodcastDetailActivity.class;
                            break;
                        default:
                            break;
                    }
                    if (detailClass != null) {
                        Activity currentActivity = getActivity();
                        Intent intent = new Intent(currentActivity, detailClass);
                        // Get the selected item
                        ArrayList<GBItem> itemsList = new ArrayList<GBItem>();
                        itemsList.add(currentItem);
                        intent.putParcelableArrayListExtra("items", itemsList);
                        intent.putExtra("selectedItem", 0);
                        intent.putExtra("sectionIndex", sectionIndexToUse);
                        Activity activity = getActivity();
                        GBLog.w(TAG, activity.getClass().getName());
                        activity.startActivity(intent);
                        // Must follow startActivity so the right-to-left swipe applies to this
                        // transition.
                        activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);
                    }
                } else {
                    buildAlertDialogToRemovePodcast(getActivity(), currentItem).show();
                }
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so downloads finished or deleted while the fragment was hidden
        // show up.
        mDownloadsMap = GBDownloadManager.instance().getMediasDownloaded(); // Refresh list
        if (GBDownloadManager.instance().getDownloadingItem() != null) {
            mDownloadsMap.put(GBDownloadManager.instance().getDownloadingItem(), "nosection");
        }
        // An empty map hides the list and shows the "No podcast has been downloaded" panel;
        // otherwise the reverse.
        downloadList.setVisibility(mDownloadsMap.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        emptyContainer.setVisibility(mDownloadsMap.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        ((DownloadsListClassicAdapter) downloadList.getAdapter()).notifyDataSetChanged();
        // The banner manager is built on the first resume and, on later resumes, only asked to
        // refresh its banner.
        if (bannerManager == null) {
            bannerManager = new AdsBannerManager(getActivity(), this, true);
        } else
            bannerManager.refreshBanner(getActivity());
    }

    public List<GBItem> getMediasList() {
        // Returns a new list on every call, so callers get a snapshot that later map changes do
        // not alter.
        return (new ArrayList<GBItem>(mDownloadsMap.keySet()));
    }

    public int getSectionIndex(GBItem item) {
        String downloadedSectionId = mDownloadsMap.get(item);
        if (downloadedSectionId != null) {
            // Compares the stored id with each section id in index order and returns the first
            // index that matches.
            for (int i = 0; i <= Settings.getGbsettingsSectionsCount(); i++) {
                if (downloadedSectionId.equals(Settings.getGbsettingsSectionsId(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Create an alertDialog asking the user whether to cancel the download of the podcast.
     *
     * @param context Context used to build the dialog
     * @param item Item being downloaded
     */
    @SuppressLint("NewApi")
    private AlertDialog.Builder buildAlertDialogToRemovePodcast(Context context, final GBItem item) {
        AlertDialog.Builder adb = null;
        // On API 11 and above the dialog uses the dark Holo theme; older devices get the default
        // builder.
        if (Utils.hasHoneycomb_API11())
            adb = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_DARK);
        else
            adb = new AlertDialog.Builder(context);
        adb.setMessage("Cancel downloading?");
        adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // After deletion, onResume rebuilds the map, resets the list and empty-panel
                // visibility, notifies the adapter and refreshes the banner.
                GBDownloadManager.instance().deleteItemFromDownloadsDirectory(item);
                onResume();
            }
        });
        adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // NO only closes the dialog; the download is left as it is.
                dialog.dismiss();
            }
        });

        return adb;
    }

    /** Banner Ads management */
    @Override
    public void onAdExists(View v) {
        // Old views are removed first, so each callback leaves only the newest ad in the
        // container.
        mAdView.removeAllViews();
        mAdView.addView(v);
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        // GONE rather than INVISIBLE, so a failed ad takes no layout space.
        mAdView.setVisibility(View.GONE);
    }
}
