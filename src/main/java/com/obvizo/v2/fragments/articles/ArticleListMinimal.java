/*
 * Shows a section's items one per page in a CustomViewPager filled by ArticlesListMinimalAdapter,
 * with an optional page indicator under it. The mode and whether the indicator shows are set only
 * by the three-argument constructor. onCreateView wires a click listener, which opens the detail
 * activity with every loaded item id and the current page index, and a page-change listener, which
 * keeps the indicator in step. It then requests items, and itemsRetrieved and itemsNotRetrieved
 * refresh the adapter and the indicator.
 */
package com.obvizo.v2.fragments.articles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarAndroidActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarSwipeActivity;
import com.obvizo.v2.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.adapters.ArticlesListMinimalAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.CustomViewPager;
import com.obvizo.v2.views.MinimalListPagerIndicator;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ArticleListMinimal extends SimpleNavbarListFragment 
{

	private ArticlesListMinimalAdapter pagerAdapter;
	private CustomViewPager articlesList;
	private MinimalListPagerIndicator mPagerIndicator;
	private static final String TAG = ArticleListMinimal.class.getSimpleName();
	/**
	 * Stays false when the no-argument constructor is used, so in that case the indicator stays
	 * invisible and is never updated.
	 */
	private boolean mShowPager = false;

	private CommonConstants.MinimalMode mMode = CommonConstants.MinimalMode.PICTURE;

	public ArticleListMinimal() {
		super();
	}

	public ArticleListMinimal(int pSectionIndex, int pSubsectionIndex, CommonConstants.MinimalMode mode) {
		super(pSectionIndex, pSubsectionIndex);
		mMode = mode;
		mShowPager = Settings.getGbsettingsSectionsMinimalShowpager(pSectionIndex);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.pager_list_fragment, getContentView(), true);
		articlesList = (CustomViewPager)v.findViewById(R.id.minimal_pager);
		mPagerIndicator = (MinimalListPagerIndicator)v.findViewById(R.id.custom_view_pager_indicator);

		// INVISIBLE rather than GONE keeps the indicator's space in the layout, so the pager's
		// size does not depend on this setting.
		if(mShowPager) {
			mPagerIndicator.setVisibility(View.VISIBLE);
		}
		else{
			mPagerIndicator.setVisibility(View.INVISIBLE);
		}

		pagerAdapter = new ArticlesListMinimalAdapter(mSectionIndex, this, mMode);
		articlesList.setAdapter(pagerAdapter);

		articlesList.setOnPagerListener(new CustomViewPager.OnPagerListener() {

			@Override
			public void onPagerClick() {
				Intent intent;

				// Only the three toolbar templates get their own activity; any other template
				// value falls back to the classic detail activity.
				SettingsConstants.TemplateType detailType = Settings.getGbsettingsSectionDetailTemplate(mSectionIndex);
				if(detailType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP){
					intent = new Intent(getActivity(), ArticleDetailToolbarUpActivity.class);
				}
				else if(detailType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE){
					intent = new Intent(getActivity(), ArticleDetailToolbarSwipeActivity.class);
				}
				else if(detailType == SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID){
					intent = new Intent(getActivity(), ArticleDetailToolbarAndroidActivity.class);
				}
				else {
					intent = new Intent(getActivity(), ArticleDetailClassicActivity.class);
				}

				int nbItems = getmItemsList().size();

				ArrayList<String> p = new ArrayList<String>(nbItems);		
				for(int j = 0; j < nbItems; j++)
				{
					p.add(((GBItem)getmItemsList().get(j)).getId());
				}
				intent.putStringArrayListExtra("items", p);
				intent.putExtra("subsectionIndex", mSubsectionIndex);

				// The current page serves as the selected index, so the pager's pages must follow
				// the order of the items list.
				intent.putExtra("selectedItem", articlesList.getCurrentItem());
				intent.putExtra("sectionIndex", mSectionIndex);

				Activity activity = getActivity();
				GBLog.w(TAG,  activity.getClass().getName());
				activity.startActivity(intent);
				activity.overridePendingTransition(R.anim.swipe_in_right_to_left, R.anim.swipe_out_right_to_left);

			}
		});

		// Only page selection matters here; scroll progress and state changes are ignored.
		articlesList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageSelected(int pPosition) 
			{
				setCurrentSelection();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) 
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0) 
			{
			}
		});


		DataManager.instance().getItems(this, mSectionIndex, mSubsectionIndex, true);

		return v;
	}

	/**
	 * Does nothing when the indicator is off; otherwise it marks the pager's current page, for
	 * example page 2 of 5.
	 */
	private void setCurrentSelection() 
	{
		if(mShowPager)
			mPagerIndicator.setSelection(articlesList.getCurrentItem());
	}

	@Override
	public void itemsNotRetrieved() 
	{
		// On failure the item list is left as it is; the indicator is only redrawn with the
		// current count and selection.
		if(mShowPager) {
			mPagerIndicator.refreshUI(getActivity(), mSectionIndex, getmItemsList().size());
			setCurrentSelection();
		}
	}

	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer pResponse) 
	{
		// Load-more replies append to the list, and any other reply replaces it; this screen has
		// no pull-to-refresh case to handle.
		if (!pResponse.isRTLM)
			getmItemsList().clear();

		// nextPage goes into the shared field; unlike the list screens, there is no load-more
		// indicator to switch off here.
		nextPage = pResponse.nextPage;
		getmItemsList().addAll(pResponse.items);
		pagerAdapter.notifyDataSetChanged();

		if(mShowPager) {
			// The indicator is rebuilt for the new count before the selection is set. For example,
			// after a page grows the list from 5 to 10 items, the current page is marked among 10
			// dots.
			mPagerIndicator.refreshUI(getActivity(), mSectionIndex, getmItemsList().size());
			setCurrentSelection();
		}

	}


}
