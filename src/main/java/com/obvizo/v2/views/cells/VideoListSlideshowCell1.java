/*
 * Header slideshow cell: a 16:9 pager of videos with a row of round page dots beneath it. initUI
 * sizes the pager, creates its fragment adapter for the section and reads that section's dot
 * colours. refresh then rebuilds one dot per item, recolours the dots for the current page and
 * hands the items to the adapter. Page swipes update currentIndex through setSelection, and a tap
 * on the pager reports that same index to the SlideshowListener. currentIndex is therefore the
 * shared record of which page is visible.
 */
package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.VideosListSlideShowCellAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CustomViewPager;

import java.util.List;

/**
 *   Slideshow Cell
 */
public class VideoListSlideshowCell1 extends CommonCell implements CustomViewPager.OnPagerListener {

    private static final String TAG = VideoListSlideshowCell1.class.getSimpleName();

    private static final int ID = R.layout.article_list_4_slideshow_cell_1;

    //Pager

    private CustomViewPager pager;
    private VideosListSlideShowCellAdapter pageAdapter;
	private FragmentManager mFragmentManager;
	private SlideshowListener listener;
	/**
	 * Dot colours for the selected page and for all other pages; the off colour also has the
	 * section's pager opacity applied.
	 */
	private int mOnColor, mOffColor;
	private int mDotSpacing, mDotDiameter;
    TextView mTitle;

    /**
     * Index of the visible page. It is kept across refresh calls, so the selected dot stays the
     * same after a data reload.
     */
    public int currentIndex = 0;

    private ViewGroup mContainer;

    public VideoListSlideshowCell1(Context context) {
        super(context);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public VideoListSlideshowCell1(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public VideoListSlideshowCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public void initUI(Context c, int pSectionIndex, Activity ac, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
    					boolean isUne, final SlideshowListener pListener, FragmentManager pFragmentManager, SettingsConstants.VideoItem mVideoItem, int margin, int sectionIndex, int backgroundColor) {
        super.initUI(c, borderColor, divider, separatorColor, sectionIndex, backgroundColor);

		Resources res = GBApplication.getAppResources();

		mDotSpacing = res.getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
		mDotDiameter = res.getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);

		mFragmentManager = pFragmentManager;
		pager = (CustomViewPager) findViewById(R.id.slideshow_viewpager);

		// The pager spans the screen minus the margin on each side, at 16:9. For example, a
		// 1080-pixel screen with margin 16 gives width 1048 and height 589.5, which the cast
		// truncates to 589.
		int width = res.getDisplayMetrics().widthPixels - margin * 2;
		float height = (float) (width * 9) / (float) 16;

		pager.setLayoutParams(new RelativeLayout.LayoutParams(width, (int) height));
		// Taps arrive through onPagerClick below, which forwards currentIndex to the listener
		// assigned later in this method.
		pager.setOnPagerListener(this);

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setSelection(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
        });

		listener = pListener;
    	// The adapter and the dot colours use pSectionIndex, while the separate sectionIndex
    	// argument only goes to the superclass.
    	pageAdapter = new VideosListSlideShowCellAdapter(mFragmentManager, pSectionIndex);

    	pager.setAdapter(pageAdapter);

		mOnColor = Settings.getGbsettingsSectionsPagercolor(pSectionIndex);
		mOffColor = Settings.getGbsettingsSectionsPageroffcolor(pSectionIndex);
		mOffColor = UiUtils.addOpacity(mOffColor, Settings.getGbsettingsSectionsPageropacity(pSectionIndex));

		// The dots live in this container: refresh fills it and setSelection walks through it.
		mContainer = (LinearLayout) findViewById(R.id.pager_container);
    }

    public void refresh(List<GBItem> pItems, Bitmap defaultIcon, final Activity activity) {

		// Clearing first keeps the dot count equal to the item count across repeated refreshes; an
		// empty list leaves no dots at all.
		mContainer.removeAllViews();

		for (int i = 0; i < pItems.size(); i++) {
			// Each dot is a square of mDotDiameter with mDotSpacing to its right. It is drawn by
			// an oval ShapeDrawable whose paint setSelection recolours.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotDiameter, mDotDiameter);
			lp.setMargins(0, 0, mDotSpacing, 0);

			ImageView iv = new ImageView(getContext());
			iv.setLayoutParams(lp);

			ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
			dotDrawable.setIntrinsicHeight(mDotDiameter);
			dotDrawable.setIntrinsicWidth(mDotDiameter);
			iv.setImageDrawable(dotDrawable);

			mContainer.addView(iv);
		}

		// Colours are applied only once every dot exists, so all new dots get the on or off
		// colour.
		setSelection(currentIndex);

		pageAdapter.refresh(pItems);
		pageAdapter.notifyDataSetChanged();
    }

	public void setSelection(int newIndex) {
		currentIndex = newIndex;
		// Every child is cast to an ImageView holding a ShapeDrawable, which matches what refresh
		// adds. The dot at currentIndex gets mOnColor and every other dot gets mOffColor, and
		// invalidate makes each redraw with its new paint.
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			ImageView iv = (ImageView) mContainer.getChildAt(i);

			ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();

			int color;

			if (i == currentIndex)
				color = mOnColor;
			else
				color = mOffColor;

			circle.getPaint().setColor(color);
			iv.invalidate();
		}
	}

	@Override
	public void onPagerClick() {
		// Reports the index of the page currently shown, as last recorded by setSelection.
		listener.onClickItem(currentIndex);

	}

	/**
	 * Callback that receives the index of the tapped slideshow page.
	 */
	public interface SlideshowListener
	{
		public void onClickItem(int pPosition);
	}


}
