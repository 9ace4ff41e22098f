/*
 * Shows a swipeable slideshow of items in a CustomViewPager, with a row of round dots that marks
 * the current page. initUI must run first: it reads the dot sizes and the section's colors,
 * installs the adapter and the page and click listeners, and binds the dot container. refresh then
 * builds one dot per item and hands the list to the adapter. Selecting a page updates currentIndex
 * and recolors the dots, and a tap on the pager reports currentIndex to the SlideshowListener.
 */
package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.ArticlesListSlideShowCellAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.CustomViewPager;

import java.util.List;

public class ArticleListSlideshowCell1 extends CommonCell implements CustomViewPager.OnPagerListener {
    private static final int ID = R.layout.article_list_4_slideshow_cell_1;
    private static final String TAG = ArticleListSlideshowCell1.class.getSimpleName();

    /**
     * Pixel sizes read in initUI: each dot is mDotDiameter square and has a right margin of
     * mDotSpacing.
     */
    private int mDotSpacing;
    private int mDotDiameter;

    private ArticlesListSlideShowCellAdapter pageAdapter;

    private FragmentManager mFragmentManager;

    /**
     * Index of the highlighted page. setSelection writes it, refresh keeps it across rebuilds, and
     * onPagerClick reports it.
     */
    public int currentIndex = 0;

    private ViewGroup mContainer;
    private CustomViewPager pager;
    private SlideshowListener listener;

    /**
     * mOnColor paints the dot at currentIndex and mOffColor paints every other dot.
     */
    private int mOnColor;
    private int mOffColor;

    TextView mTitle;

    public ArticleListSlideshowCell1(Context context) {
        super(context);
        // The slideshow layout goes inside the base cell's cell_content container.
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_cell_1, vg, true);
    }

    public ArticleListSlideshowCell1(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_cell_1, vg, true);
    }

    public ArticleListSlideshowCell1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_4_slideshow_cell_1, vg, true);
    }

    public void initUI(Context pContext, int pSectionIndex, Activity act, int pBordersColor, SettingsConstants.SeparatorType mSeparatorType, int mSeparatorColor, boolean pIsUne, SlideshowListener pListener, FragmentManager pFragmentManager, int sectionId, int pCellBackgroundColor) {
        // The base initUI receives sectionId, while the adapter and the dot colors below are keyed
        // by pSectionIndex.
        super.initUI(pContext, pBordersColor, mSeparatorType, mSeparatorColor,sectionId, pCellBackgroundColor);

        mDotSpacing = pContext.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
        mDotDiameter = pContext.getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);

        mFragmentManager = pFragmentManager;

        pager = (CustomViewPager) findViewById(R.id.slideshow_viewpager);
        pager.setOnPagerListener(this);
        // Only onPageSelected acts, so the dots follow swipes while scrolling events are ignored.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                // Keeps currentIndex and the dots in step with the page the user swiped to.
                setSelection(arg0);
            }

        });

        listener = pListener;

        // The adapter starts empty and only receives items in refresh.
        pageAdapter = new ArticlesListSlideShowCellAdapter(mFragmentManager, pSectionIndex);
        pager.setAdapter(pageAdapter);

        mOnColor = Settings.getGbsettingsSectionsPagercolor(pSectionIndex);
        mOffColor = Settings.getGbsettingsSectionsPageroffcolor(pSectionIndex);
        // Only the off color gets the section's pager opacity; the on color is used as configured.
        mOffColor = UiUtils.addOpacity(mOffColor, Settings.getGbsettingsSectionsPageropacity(pSectionIndex));
        mContainer = (LinearLayout) findViewById(R.id.pager_container);
        // The container has no dots yet at this point, so this call only resets currentIndex to 0.
        setSelection(0);
    }

    public void refresh(List<GBItem> pItems, Bitmap pDefaultIcon, Activity pActivity) {
        // Old dots are removed first so that the dot count always equals pItems.size(); for
        // example, 3 items give 3 dots, each followed by a gap of mDotSpacing, including the last.
        mContainer.removeAllViews();
        for (int i = 0; i < pItems.size(); i++) {
            LinearLayout.LayoutParams lLp = new LinearLayout.LayoutParams(mDotDiameter, mDotDiameter);
            lLp.setMargins(0, 0, mDotSpacing, 0);
            ImageView iv = new ImageView(this.getContext());
            iv.setLayoutParams(lLp);

            // Each dot gets its own ShapeDrawable, so setSelection can change one dot's paint
            // without affecting the others.
            ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
            dotDrawable.setIntrinsicHeight(mDotDiameter);
            dotDrawable.setIntrinsicWidth(mDotDiameter);

            iv.setImageDrawable(dotDrawable);
            mContainer.addView(iv);
        }
        // Recolours the new dots; a currentIndex beyond the new count leaves every dot off.
        setSelection(currentIndex);
        // The adapter is updated after the dots, and notifyDataSetChanged makes the pager read the
        // new page count.
        pageAdapter.refresh(pItems);
        pageAdapter.notifyDataSetChanged();
    }

    public void setSelection(int newIndex) {
        currentIndex = newIndex;

        // One dot child per item, as refresh builds them; a newIndex outside the range simply
        // leaves every dot in the off color.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ImageView iv = (ImageView) mContainer.getChildAt(i);
            // This cast relies on refresh having put a ShapeDrawable on every child.
            ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();

            int color = (i == currentIndex) ? mOnColor : mOffColor;
            circle.getPaint().setColor(color);
            // Changing the paint color does not redraw the view by itself, so the view is
            // invalidated.
            iv.invalidate();
        }
    }

    @Override
    public void onPagerClick() {

        // Reports the index last set by setSelection through the listener stored in initUI, so
        // initUI must have been called with a listener.
        this.listener.onClickItem(currentIndex);
    }

    /**
     * Implemented by the owner of the cell to learn which slideshow position was tapped.
     */
    public interface SlideshowListener {

        void onClickItem(int position);
    }

}
