/*
 * Pager adapter that shows one page per live-plus item, with its author, title, duration, jacket
 * image, a buy button and a share button, all styled from the section's settings read once in the
 * constructor. instantiateItem inflates a dark or light page, fills it from mItems and stores the
 * view in mViews at its page position. refresh replaces mItems and rewrites only the text and
 * image of views already stored in mViews. The buy and share click handlers read mItems when
 * clicked, so after a refresh they act on the item now at that position. getCount follows mItems,
 * so the page count changes only through refresh.
 */
package com.obvizo.v2.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.SharingManagerActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBLivePlus;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter showing the infos of the liveplus items
 * 
 */
public class LiveplusInfosCellAdapter extends PagerAdapter
{

    private static final String TAG = ArticlesListSlideShowCellAdapter.class.getSimpleName();

    // data stuff
    private List<GBLivePlus> mItems;
    /**
     * Built page views indexed by pager position, with null in slots whose page has not been built
     * yet. destroyItem does not remove entries, so refresh can also update views that are no
     * longer attached to the pager.
     */
    private List<View> mViews;
    private Activity mActivity;
    private int mSectionIndex;

    // display stuff
    private int mAuthorColor, mAuthorSize;
    /**
     * Decides both the background base color and the layout. Only DARK inflates the dark layout,
     * but DARK and any value other than LIGHT get the black background.
     */
    private SettingsConstants.PlayerColor mPlayerColor;

    /** Settings */
    private Typeface mAuthorTypeface;
    private Typeface mInfosTypeface;
    private int mInfosSize;
    private int mInfosColor;
    private int mBackgroundColor;

    private boolean initialisation = true;

    public LiveplusInfosCellAdapter(int pSectionIndex, Activity activity)
    {
        mActivity = activity; // used to start the share and browser activities
        mSectionIndex = pSectionIndex;

        mItems = new ArrayList<GBLivePlus>();
        mViews = new ArrayList<View>();

        mPlayerColor = Settings.getGbsettingsSectionsPlayerMaincolor(pSectionIndex);

        // Background color
        switch (mPlayerColor)
        {
            case DARK:
                mBackgroundColor = Color.parseColor("#000000");
                break;
            case LIGHT:
                mBackgroundColor = Color.parseColor("#ececec");
                break;
            default:
                mBackgroundColor = Color.parseColor("#000000");
                break;
        }

        // Whatever base color was chosen, UiUtils.addOpacity is applied with 0.2, so every page of
        // this section shares the same background value.
        float opacity = (float)0.2;
        mBackgroundColor = UiUtils.addOpacity(mBackgroundColor, opacity);

        // Author-specific font
        int fontColorFirstline = Settings.getGbsettingsSectionsSubtitlefontColor(pSectionIndex);
        mAuthorColor = fontColorFirstline;

        int fontSizeFirstLine = Settings.getGbsettingsSectionsSubtitlefontSize(pSectionIndex);
        mAuthorSize = fontSizeFirstLine;

        // The author line uses the section's subtitle font settings, while title and duration both
        // use the section's text font settings.
        mAuthorTypeface = DataManager.instance().getTypeface(
                Settings.getGbsettingsSectionsSubtitlefontUrl(pSectionIndex));

        // Other infos
        mInfosTypeface = DataManager.instance().getTypeface(
                Settings.getGbsettingsSectionTextfontUrl(pSectionIndex));

        mInfosSize = Settings.getGbsettingsSectionTextfontSize(pSectionIndex);
        mInfosColor = Settings.getGbsettingsSectionTextfontColor(pSectionIndex);

    }

    /**
     * Replace the items and refresh the already created views with them
     * 
     * @param pItems Items to get the datas from
     */
    public void refresh(List<GBLivePlus> pItems)
    {
        // The list is copied into mItems rather than kept, so later changes to the caller's list
        // do not reach the adapter until the next refresh.
        mItems.clear();
        mItems.addAll(pItems);

        // Bounded by both sizes: items with no built view are filled later by instantiateItem, and
        // views beyond the new item count keep their old content. Only text and image change here;
        // buy button visibility and fonts stay as they were set when the page was built.
        for (int i = 0; i < mItems.size() && i < mViews.size(); i++)
        {
            View vSaved = mViews.get(i);
            if (vSaved == null)
                continue;

            // Set the author field
            TextView author = (TextView)vSaved.findViewById(R.id.liveplus_cell_author);
            author.setText(mItems.get(i).getAuthor());

            // Set the music title field
            TextView title = (TextView)vSaved.findViewById(R.id.liveplus_cell_title);
            title.setText(mItems.get(i).getTitle());

            // Set the music duration field
            TextView duration = (TextView)vSaved.findViewById(R.id.liveplus_cell_duration);
            // Duration is stored in seconds and formatted by Utils.secondsToTimer for display.
            duration.setText(Utils.secondsToTimer(mItems.get(i).getDuration()));

            // Get the picture field
            ImageView mImage = (ImageView)vSaved
                    .findViewById(R.id.liveplus_cell_jacket_picture);
            // The default thumbnail is decoded from resources on every call and passed as the
            // image to use for the jacket view.
            DataManager.instance().loadItemImage(
                    mItems.get(i).getSongImage(),
                    mImage,
                    BitmapFactory.decodeResource(GBApplication.getAppResources(),
                            R.drawable.live_plus_default_thumb_retina));
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Only detaches the page from the pager; its entry in mViews stays.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position)
    {
        int layoutId;

        // Any value other than DARK, including LIGHT, uses the light layout.
        if (mPlayerColor == SettingsConstants.PlayerColor.DARK)
            layoutId = R.layout.liveplus_infos_cell_dark;
        else
            layoutId = R.layout.liveplus_infos_cell_light;

        // inflate a new view after getting the correct layout
        View v = LayoutInflater.from(container.getContext()).inflate(layoutId, null);
        // The view is inflated without a parent and added here by hand, because the pager expects
        // instantiateItem to attach the page itself.
        container.addView(v);

        // Set the background color
        View background = v.findViewById(R.id.liveplus_cell_container);
        background.setBackgroundColor(mBackgroundColor);

        // set the author information
        TextView author = (TextView)v.findViewById(R.id.liveplus_cell_author);
        author.setTextColor(mAuthorColor);
        author.setTypeface(mAuthorTypeface);
        author.setTextSize(mAuthorSize);
        author.setText(mItems.get(position).getAuthor());

        // set the music title field
        TextView title = (TextView)v.findViewById(R.id.liveplus_cell_title);
        title.setText(mItems.get(position).getTitle());
        title.setTextColor(mInfosColor);
        title.setTypeface(mInfosTypeface);
        title.setTextSize(mInfosSize);

        // set the music duration field
        TextView duration = (TextView)v.findViewById(R.id.liveplus_cell_duration);
        duration.setText(Utils.secondsToTimer(mItems.get(position).getDuration()));
        duration.setTextColor(mInfosColor);
        duration.setTypeface(mInfosTypeface);
        duration.setTextSize(mInfosSize);

        // Get the picture field
        ImageView mImage = (ImageView)v.findViewById(R.id.liveplus_cell_jacket_picture);
        DataManager.instance().loadItemImage(
                mItems.get(position).getSongImage(),
                mImage,
                BitmapFactory.decodeResource(GBApplication.getAppResources(),
                        R.drawable.live_plus_default_thumb_retina));

        // / BUY BUTTON ////////
        final ImageView purchaseButton = (ImageView)v.findViewById(R.id.liveplus_cell_buy);

        // The buy button is live only for an http or https URL; a null or other URL makes it
        // INVISIBLE, which still keeps its space in the layout.
        final String url = mItems.get(position).getPurchaseUrl();
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
        {
            purchaseButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The URL is read again from mItems at click time, so after a refresh the
                    // button opens the purchase URL of the item now at this position.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(mItems.get(position).getPurchaseUrl()));
                    mActivity.startActivity(browserIntent);
                }
            });
        }
        else
        {
            purchaseButton.setVisibility(View.INVISIBLE);
        }

        // / SHARE BUTTON ////////
        ImageView shareButton = (ImageView)v.findViewById(R.id.liveplus_cell_share);

        // The share text is the author and title joined by a single space, sent along with the
        // item's url and id.
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // call to sharing manager
                SharingManagerActivity.startActivity(
                        mActivity,
                        mSectionIndex,
                        mItems.get(position).getAuthor() + " "
                                + mItems.get(position).getTitle(),
                        mItems.get(position).getUrl(),
                        mItems.get(position).getId());
            }
        });

        // add the view to the list so it can be refreshed
        if (mViews.size() > position)
            mViews.remove(position);

        // Pages created out of order leave slots held by null for the pages not yet built.
        while (mViews.size() < position)
            mViews.add(null);
        // Before this, an existing slot at position is removed and shorter lists are padded with
        // null, so the view lands exactly at index position. Example: size 1 and position 3 pads
        // to size 3, then adds at 3, giving size 4. Size 3 and position 1 removes index 1, then
        // adds back at 1, keeping size 3.
        try
        {
            mViews.add(position, v);
        } catch (Exception e)
        {
            GBLog.w(TAG, e.getMessage());

        }

        return v;
    }

    @Override
    public int getCount()
    {
        // Follows mItems, so the pager shows as many pages as the last refresh supplied.
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

}
