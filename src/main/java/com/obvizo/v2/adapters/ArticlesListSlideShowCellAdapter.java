/*
 * Shows slideshow pages, one per item. Each page is a layout with a large thumbnail and a title
 * over a colored band, styled from the section's "une" settings. refresh replaces the item list
 * and rewrites the title and image of pages already built. instantiateItem inflates new pages and
 * records them in mViews by position, so refresh can find them later. Items must be GBArticle,
 * since both paths cast to it to get the thumbnail.
 */
package com.obvizo.v2.adapters;

import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListSlideShowCellAdapter extends PagerAdapter {

	private static final String TAG = ArticlesListSlideShowCellAdapter.class.getSimpleName();
	
	List<GBItem> mItems = new ArrayList<GBItem>();
	List<View> mViews = new ArrayList<View>();
	Typeface mUneTitleTypeface;
	int mUneTitleSize;
	int mUneTitleColor;
	int mBackgroundColor;
	
	public ArticlesListSlideShowCellAdapter(FragmentManager fm, int pSectionIndex ) {
		 mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(pSectionIndex));
		 mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(pSectionIndex);
		 mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(pSectionIndex);
		 float opacity = Settings.getGbsettingsSectionsUneopacity(pSectionIndex);
		 int color = Settings.getGbsettingsSectionsUnebackgroundcolor(pSectionIndex);
		 // The band color has opacity applied and is set on each page's rl_comment view.
		 mBackgroundColor = UiUtils.addOpacity(color, opacity);
	}

	public void refresh(List<GBItem> pItems) {
		mItems.clear();
		mItems.addAll(pItems);
		// Only pages that are both built and still covered by the new list get updated. For
		// example, with 5 items and 3 built pages, the first 3 pages are rewritten. Slots held by
		// null are skipped.
		for (int i = 0 ; i < mItems.size() && i < mViews.size();i++) {
			View vSaved = mViews.get(i);
			if (vSaved == null)
				continue;
			TextView mTitle = (TextView) vSaved.findViewById(R.id.article_title);
			mTitle.setText(mItems.get(i).getTitle());
			ImageView mImage = (ImageView) vSaved.findViewById(R.id.slideshow_image);
			DataManager.instance().loadItemImage(((GBArticle) mItems.get(i)).getLargeThumbnail(), mImage, null);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated without a parent and then added to the container by hand, because
		// the pager expects instantiateItem to add its own page.
		View v = LayoutInflater.from(container.getContext()).inflate(R.layout.article_list_slideshow_fragment, null);
		container.addView(v);
		View background = v.findViewById(R.id.rl_comment);
		background.setBackgroundColor(mBackgroundColor);
		
		TextView mTitle = (TextView) v.findViewById(R.id.article_title);
		mTitle.setTextColor(mUneTitleColor);
		mTitle.setTypeface(mUneTitleTypeface);
		mTitle.setTextSize(mUneTitleSize);
		mTitle.setText(mItems.get(position).getTitle());
		ImageView mImage = (ImageView) v.findViewById(R.id.slideshow_image);
		DataManager.instance().loadItemImage(((GBArticle) mItems.get(position)).getLargeThumbnail(), mImage, null);
		
		// Keeps mViews indexed by page position. Any earlier view at this slot is replaced rather
		// than shifted along. Slots for pages not yet built are held by null.
		while (mViews.size() < position)
			mViews.add(null);
		if (mViews.size() > position)
			mViews.remove(position);
		mViews.add(position, v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The page count follows mItems, so pages exist only for items given by the last refresh
		// call.
		return mItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
