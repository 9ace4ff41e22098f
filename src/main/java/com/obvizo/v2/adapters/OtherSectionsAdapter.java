/*
 * List adapter for every configured section after the first four, each row a TabbarRootOtherCell
 * with an icon and a title. The constructor builds all icons and titles from settings up front
 * into arrays indexed by row. getView styles a cell only when it is first created and refreshes
 * its icon and title on every call. The classic tabbar root type replaces the configured colors
 * with fixed ones.
 */
package com.obvizo.v2.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.views.cells.TabbarRootOtherCell;

public class OtherSectionsAdapter extends BaseAdapter
{
    /**
     * Fixed icon, title and divider colors used only when the root type is TABBAR_CLASSIC.
     */
    private static final int ICON_COLOR = Color.parseColor("#000000");
    private static final int SEPARATOR_COLOR = Color.parseColor("#3E3E3E");

    private Context context;

    private int mNbSections;
    public Drawable[] mIcons;
    public String[] mTitles;
    private int mTitleColor, mTitleFontSize;
    private Typeface mTitleTypeface;
    private int mDividerColor;
    private SettingsConstants.SeparatorType mDividerType;
    public int selectedIndex = -1;

    /**
     * Constructor with context for the Sections List
     * 
     * @param context
     */
    public OtherSectionsAdapter(Context context)
    {
        this.context = context;

        // the first sections are skipped by this list
        int sectionsInThisList = 4;
        // Rows map to section indices starting at 4. Example: 7 sections gives 3 rows, for
        // sections 4, 5 and 6. At least four sections must be configured, or the array sizes below
        // become negative.
        mNbSections = Settings.getGbsettingsSectionsCount()
                - sectionsInThisList;

        mDividerColor = Settings.getGbsettingsRootOtherSeparatorcolor();
        mDividerType = Settings.getGbsettingsRootOtherSeparatortype();

        // Set the icon textures drawables
        String iconTextureUrl = Settings.getGbsettingsRootOtherIconmenuNormalTextureImageurl();
        // Stays null when no texture URL is set, and is passed as null to
        // createTexturedOrColoredBitmap together with iconColor.
        Bitmap iconTexture = null;

        if (iconTextureUrl != null)
        {
            iconTexture = DataManager.instance().getSettingsBitmap(
                    iconTextureUrl);
        }

        int iconColor = Settings.getGbsettingsRootOtherIconmenuNormalcolor();

        mTitleColor = Settings.getGbsettingsRootOtherTextfontColor();
        mTitleFontSize = Settings.getGbsettingsRootOtherTextfontSize();
        mTitleTypeface = DataManager.instance().getTypeface(
                Settings.getGbsettingsRootOtherTextfontUrl());

        mIcons = new Drawable[mNbSections];
        mTitles = new String[mNbSections];

        // For the classic tabbar, use the fixed classic colors
        if (Settings.getGbsettingsRootType().equals(SettingsConstants.RootType.TABBAR_CLASSIC))
        {
            // Applied after all settings were read so the classic colors win over them; icons
            // built below use the overridden color.
            iconColor = ICON_COLOR;
            mDividerColor = SEPARATOR_COLOR;
            mTitleColor = ICON_COLOR;
        }

        // i is the settings section index; the row index stored in the arrays is i - 4.
        for (int i = sectionsInThisList; i < mNbSections
                + sectionsInThisList; i++)
        {
            String iconUrl;

            iconUrl = Settings.getGbsettingsSectionsIconImageImageUrl(i);
            // A section with no icon URL or no title leaves that array slot null, and the cell
            // receives null for it.
            if (null != iconUrl)
            {
                Bitmap icon = DataManager.instance().getSettingsBitmap(
                        iconUrl);

                Bitmap texturedIcon = UiUtils.createTexturedOrColoredBitmap(
                        icon, iconTexture, iconColor);
                mIcons[i - sectionsInThisList] = new BitmapDrawable(
                        texturedIcon);
            }

            // Set the text title
            String title;

            title = Settings.getGbsettingsSectionsTitle(i);
            if (null != title)
            {
                mTitles[i - sectionsInThisList] = title;
            }
        }

    }

    @Override
    public int getCount()
    {
        return mNbSections;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent)
    {
        // Only a newly created cell gets initUI with colors, font and divider settings; a recycled
        // cell keeps that styling and only gets new content below.
        if (v == null)
        {
            TabbarRootOtherCell omc = new TabbarRootOtherCell(context);

            omc.initUI(context, mIcons[position], mTitles[position], mTitleColor, mTitleFontSize, mTitleTypeface,
                    mDividerColor, mDividerType, 0, 0, 0, 0, 0, mDividerType,
                    mDividerColor);

            v = omc;
        }
        ((TabbarRootOtherCell)v).refresh(mTitles[position], mIcons[position]);
        ((TabbarRootOtherCell)v).showDivider(true);

        return v;
    }
}
