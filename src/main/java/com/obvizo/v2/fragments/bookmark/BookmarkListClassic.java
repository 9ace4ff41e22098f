/*
 * Lists the user's favorites in a bordered list, with an empty-state panel and a banner ad.
 * Favorites come from DataManager as a map from item to the id of the section it was saved from.
 * onResume reloads that map, switches between list and empty panel, refreshes the adapter, and
 * creates or refreshes the banner. A tap rebuilds a list from the map keys, resolves the saved
 * section, picks a detail activity from the item type and that section's template, and opens it
 * with just that item. The ad callbacks show or hide mAdView.
 */
package com.obvizo.v2.fragments.bookmark;

import android.app.Activity;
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
import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.activities.PhotoDetailActivity;
import com.obvizo.v2.activities.SoundPodcastDetailActivity;
import com.obvizo.v2.activities.VideoDetailClassicActivity;
import com.obvizo.v2.activities.VideoDetailToolbarSwipeActivity;
import com.obvizo.v2.adapters.BookmarkListClassicAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BookmarkListClassic extends SimpleNavbarFragment implements AdsManagerListener
{
	private final static String TAG = BookmarkListClassic.class.getSimpleName();

	/**
	 * Read once at construction and replaced on each onResume, so favorites changed elsewhere show
	 * up on return.
	 */
	private Map<GBItem, String> mFavoritesMap = DataManager.instance().getFavorites();

	private ListView favoritesList;
	private RelativeLayout emptyContainer;

	private AdsBannerManager bannerManager;

	public BookmarkListClassic()
	{
		super();
	}

	public BookmarkListClassic(int pSectionIndex, int pSubsectionIndex)
	{
		super(pSectionIndex, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		inflater.inflate(R.layout.bookmark_list_classic_fragment, getContentView(), true);

		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionIndex, true);
		int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionIndex, true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionIndex, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionIndex, true);

		emptyContainer = (RelativeLayout) v.findViewById(R.id.bookmarks_empty);
		float opacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionIndex);
		// The empty panel background is the section's list background color with the section's
		// opacity applied.
		emptyContainer.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionIndex), opacity));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The empty panel takes all four section margins; the list below takes only the side
		// margins and gets top and bottom as inner padding instead.
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		emptyContainer.setLayoutParams(lp);
		int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionIndex);

		// All four border views use the section's border color.
		v.findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
		v.findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);

		TextView tv = (TextView) v.findViewById(R.id.bookmark_nocontent_text);
		tv.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionIndex)));
		tv.setTextSize(Settings.getGbsettingsSectionsSubtitlefontSize(mSectionIndex));
		tv.setTextColor(Settings.getGbsettingsSectionsSubtitlefontColor(mSectionIndex));
		tv.setText(Languages.getNoFavouriteText());

		favoritesList = (ListView) v.findViewById(R.id.boorkmarks_list);
		UiUtils.reinitListView(favoritesList);
		lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(marginLeft, 0, marginRight, 0);
		favoritesList.setLayoutParams(lp);
		favoritesList.setPadding(0, marginTop, 0, marginBottom);

		favoritesList.setAdapter(new BookmarkListClassicAdapter(this, getActivity(), mSectionIndex));
		favoritesList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The tap position indexes a fresh list of the map's keys, so it relies on the map
				// iterating in the same order on every getFavoritesList call.
				GBItem currentItem = getFavoritesList().get(position);
				// The template comes from the section the item was saved from, not from this
				// bookmark section.
				int sectionIndexToUse = getSectionIndex(currentItem);
				GBLog.d(TAG, "Item " + currentItem.getId() + " sera ouvert avec la section " + sectionIndexToUse);

				// 1. - Ouverture de l'article - Intent générique -------------------------------
				Class clazz = null;
				SettingsConstants.TemplateType type = Settings.getGbsettingsSectionDetailTemplate(sectionIndexToUse);
				// For articles the three toolbar templates each pick their own activity and
				// everything else opens the classic one; photo and sound have one activity each;
				// any item type not listed leaves clazz null and the tap does nothing.
				switch (currentItem.getItemType())
				{
					case ARTICLE:
						if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP)
						{
							clazz = ArticleDetailToolbarUpActivity.class;
						}
						else if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID)
						{
							clazz = ArticleDetailToolbarAndroidActivity.class;
						}
						else if (type == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE)
						{
							clazz = ArticleDetailToolbarSwipeActivity.class;
						}
						else
							clazz = ArticleDetailClassicActivity.class;
						break;

					case VIDEO:
						if (type == SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBARUP)
						{
						}
						if (type == SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBAR_ANDROID)
						{
						}
						// Only the swipe template picks a distinct video activity; every other
						// template, including toolbar-up and android, opens the classic video
						// screen.
						if (type == SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBAR_SWIPE)
							clazz = VideoDetailToolbarSwipeActivity.class;
						else
							clazz = VideoDetailClassicActivity.class;
						break;

					case PHOTO:
						clazz = PhotoDetailActivity.class;
						break;

					case SOUND:
						clazz = SoundPodcastDetailActivity.class;
						break;
				}

				if (clazz != null)
				{
					Activity currentActivity = getActivity();
					Intent i = new Intent(currentActivity, clazz);
					// The one-item list goes under both "items" and "items_parcel" with
					// selectedItem 0, so the detail screen shows only this favorite and receives
					// the whole item rather than an id.
					ArrayList<GBItem> itemsList = new ArrayList<GBItem>();
					itemsList.add(currentItem);
					i.putParcelableArrayListExtra("items", itemsList);
					i.putParcelableArrayListExtra("items_parcel", itemsList);
					i.putExtra("selectedItem", 0);
					i.putExtra("sectionIndex", sectionIndexToUse);
					Activity activity = getActivity();
					GBLog.w(TAG, activity.getClass().getName());
					activity.startActivity(i);
				}
			}
		});

		return v;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		mFavoritesMap = DataManager.instance().getFavorites();
		// Exactly one of the list and the empty panel is visible: an empty map shows the panel,
		// otherwise the list.
		favoritesList.setVisibility(mFavoritesMap.isEmpty() ? View.INVISIBLE : View.VISIBLE);
		emptyContainer.setVisibility(!mFavoritesMap.isEmpty() ? View.INVISIBLE : View.VISIBLE);

		((BookmarkListClassicAdapter) favoritesList.getAdapter()).notifyDataSetChanged();
		// The banner manager is built on the first resume with this fragment as listener and only
		// refreshed on later ones; results arrive through onAdExists or onAdFailed.
		if (bannerManager == null)
		{
			bannerManager = new AdsBannerManager(getActivity(), this, true);
		}
		else
		{
			bannerManager.refreshBanner(getActivity());
		}
	}

	public List<GBItem> getFavoritesList()
	{
		// Each call returns a new list, so callers may change it without touching the map; order
		// follows the map's iteration.
		return new ArrayList<GBItem>(mFavoritesMap.keySet());
	}

	// Index of the section the favorite was saved from, or -1 if none matches
	public int getSectionIndex(GBItem favorite)
	{
		// A null saved id returns -1 at once; otherwise sections are scanned in order and the
		// first with an equal id wins, e.g. a favorite saved from the section whose id sits at
		// index 2 returns 2.
		String favoriteSectionId = mFavoritesMap.get(favorite);
		if (favoriteSectionId != null)
		{
			for (int i = 0; i < Settings.getGbsettingsSectionsCount(); i++)
			{
				if (favoriteSectionId.equals(Settings.getGbsettingsSectionsId(i)))
					return i;
			}
		}
		return -1;
	}


	@Override
	public void onAdExists(View v)
	{
		// Earlier banner views are removed first so only the newest ad is shown.
		mAdView.removeAllViews();
		mAdView.addView(v);
		mAdView.setVisibility(View.VISIBLE);
	}


	@Override
	public void onAdFailed()
	{
		// GONE rather than INVISIBLE, so the ad area takes no space when no ad loads.
		mAdView.setVisibility(View.GONE);
	}
}
