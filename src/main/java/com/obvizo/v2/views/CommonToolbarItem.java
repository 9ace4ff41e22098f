/*
 * Abstract FrameLayout base for toolbar items. It stores an item type, and it declares an image
 * button and a numeric badge as protected fields that subclasses create and fill. Static helpers
 * tint a toolbar icon for a section's selected or normal look. The constructors only call the
 * superclass, so no child views exist until a subclass adds them.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.UiUtils;

/**
 * Base class of toolbar buttons
 * 
 */
public abstract class CommonToolbarItem extends FrameLayout {

    private static final String TAG = CommonToolbarItem.class.getSimpleName();

    public enum ItemType {
        SHARE, COMMENT, FONT_PLUS, FONT_MINUS, FAVORITE, LIKE, POCKET, DOWNLOAD
    }

    /**
     * Nothing in this class assigns it, so it stays null until setType is called.
     */
    private ItemType mType;

    /**
     * Neither view field is assigned in this class; a subclass must create them before any method
     * that uses them runs.
     */
    protected ImageButton mImageButton;
    protected NumericBadge mNumBadge;

    public CommonToolbarItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonToolbarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonToolbarItem(Context context) {
        super(context);
    }

    // ============================================================
    // Accessors
    // ============================================================

    public void setType(ItemType type) {
        mType = type;
    }

    public ItemType getType() {
        return mType;
    }

    // ============================================================
    // Static methods
    // ============================================================

    public static BitmapDrawable createToolbarIconOn(Bitmap icon, int sectionIndex) {
        // On icon : texture fetched from the settings
        String textureUrl = Settings.getGbsettingsSectionDetailToolbarIconsSelectedtextureImageurl(sectionIndex);

        Bitmap iconTexture = null;
        // A null URL skips the fetch, so UiUtils receives a null texture along with the selected
        // color.
        if (textureUrl != null)
            iconTexture = DataManager.instance().getSettingsBitmap(textureUrl);

        // Color of the selected icon
        int iconColor = Settings.getGbsettingsSectionDetailToolbarIconsSelectedcolor(sectionIndex);

        return new BitmapDrawable(GBApplication.getAppResources(), UiUtils.createTexturedOrColoredBitmap(icon, iconTexture, iconColor));
    }

    /**
     * Same steps as createToolbarIconOn, but reads the normal texture and color settings to give
     * the unselected look.
     */
    public static BitmapDrawable createToolbarIconOff(Bitmap icon, int sectionIndex) {
        // Off icon : texture fetched from the settings
        String textureUrl = Settings.getGbsettingsSectionDetailToolbarIconsNormaltextureImageurl(sectionIndex);

        Bitmap iconTexture = null;
        if (textureUrl != null)
            iconTexture = DataManager.instance().getSettingsBitmap(textureUrl);

        // Color of the normal icon
        int iconColor = Settings.getGbsettingsSectionDetailToolbarIconsNormalcolor(sectionIndex);

        return new BitmapDrawable(GBApplication.getAppResources(), UiUtils.createTexturedOrColoredBitmap(icon, iconTexture, iconColor));
    }

    // ============================================================
    // Public methods
    // ============================================================

    public void setBadgeNumber(int badgeNumber) {
        // Needs mNumBadge to have been set by the subclass; the number is forwarded unchanged.
        mNumBadge.setNumber(badgeNumber);
    }
}
