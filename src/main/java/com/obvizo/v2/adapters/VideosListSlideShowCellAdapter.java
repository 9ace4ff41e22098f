/*
 * Shows a section's featured items as pager slides, each an inflated layout whose title is styled
 * from the section settings and whose thumbnail is loaded through DataManager. The adapter keeps
 * its own copy of the items, so it has no pages until refresh supplies a list. Every view built by
 * instantiateItem is also stored by position in mViews, so refresh can rewrite the title and image
 * of slides that already exist.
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
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class VideosListSlideShowCellAdapter extends PagerAdapter {

    private static final String TAG = VideosListSlideShowCellAdapter.class.getSimpleName();
    /**
     * Copy of the last list given to refresh; this, not the caller's list, sets the page count.
     */
    List<GBItem> mItems = new ArrayList<>();
    /**
     * Views indexed by page position, with null for positions not yet built.
     */
    List<View> mViews = new ArrayList<>();

    Typeface mUneTitleTypeface;
    int mUneTitleSize;
    int mUneTitleColor;
    int mBackgroundColor;


    public VideosListSlideShowCellAdapter(FragmentManager fm, int pSectionIndex) {

        mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(pSectionIndex));
        mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(pSectionIndex);
        mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(pSectionIndex);
        float opacity = Settings.getGbsettingsSectionsUneopacity(pSectionIndex);
        int color = Settings.getGbsettingsSectionsUnebackgroundcolor(pSectionIndex);
        // Opacity is merged into the background color once, and every slide receives that single
        // color.
        mBackgroundColor = UiUtils.addOpacity(color, opacity);

    }


    /**
     * The pager only picks up a changed item count through notifyDataSetChanged, which this method
     * does not call.
     */
    public void refresh(List<GBItem> pVideo) {

        mItems.clear();
        mItems.addAll(pVideo);

        // Only indices that have both an item and a saved view are rewritten, e.g. 5 items with 3
        // saved views update slides 0 to 2, and null slots are skipped.
        for (int i = 0 ; i < mItems.size() && i < mViews.size() ; i++ ) {
            View vSaved = mViews.get(i);
            if (vSaved == null)
                continue;

            TextView mTitle = (TextView) vSaved.findViewById(R.id.article_title);
            mTitle.setText(mItems.get(i).getTitle());

            ImageView mImage = (ImageView)vSaved.findViewById(R.id.slideshow_image);
            // Items are cast to GBVideo to reach the thumbnail, so every item passed to refresh
            // must be a video.
            DataManager.instance().loadItemImage(((GBVideo)mItems.get(i)).getThumbnail(), mImage, null);

        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The layout is inflated without a parent and then added to the pager by hand.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.article_list_slideshow_fragment, null);
        container.addView(v);

        View background = v.findViewById(R.id.rl_comment);
        background.setBackgroundColor(mBackgroundColor);

        TextView mTitle = (TextView) v.findViewById(R.id.article_title);
        mTitle.setTextColor(mUneTitleColor);
        mTitle.setTypeface(mUneTitleTypeface);
        // TextView.setTextSize with one argument treats the value as scaled pixels.
        mTitle.setTextSize(mUneTitleSize);
        mTitle.setText(mItems.get(position).getTitle());

        ImageView mImage = (ImageView)v.findViewById(R.id.slideshow_image);
        DataManager.instance().loadItemImage(((GBVideo)mItems.get(position)).getThumbnail(), mImage, null);

        // Keeps one saved view per position by replacing an older view for the same index. Positions
        // not yet created hold null so mViews indexes match positions.
        while (mViews.size() < position)
            mViews.add(null);
        // For example, building position 3 while mViews holds one entry appends two nulls and then
        // inserts v at index 3. Rebuilding position 1 removes the old view there before inserting,
        // so later indices keep their places.
        if ( mViews.size() > position)
            mViews.remove(position);
        mViews.add(position, v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the pager, but its entry stays in mViews until instantiateItem replaces
        // it, so refresh can still write into it.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }
}
