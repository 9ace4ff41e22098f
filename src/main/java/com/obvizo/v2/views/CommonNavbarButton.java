/*
 * Builds the buttons shown in section navbars and in the swipe-menu navbar, styling each one from
 * values read from Settings. The public factory methods choose an icon resource, a width and a
 * shape. They then hand these to createButton or createSwipeButton, which read the background
 * texture, the background color with its opacity, and a tinted icon, create the view, and call one
 * of the three init methods. Each init method shows either the title or the icon, builds a
 * pressed/default background from the shape bitmap, and sets the view's own layout params. A
 * button counts as flat when it has neither a background texture nor a background color.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;
import com.nineoldandroids.view.ViewHelper;

/**
 * Custom button to be inserted in navbars
 */
public class CommonNavbarButton extends RelativeLayout {

    private static final String TAG = CommonNavbarButton.class.getSimpleName();

    /**
     * Layout inflated by every constructor; it must contain the title, icon and both separator
     * views that the init methods look up by id.
     */
    private static final int ID = R.layout.common_navbar_button;

    // ============================================================
    // Type
    // ============================================================

    public enum CommonNavbarButtonType {
        /**
         * Background shape of the button, mapped to a drawable by the init methods: initUI maps
         * ROUNDED, ROUNDED_LEFT and ROUNDED_RIGHT, while initUIForBackButton maps ROUNDED and
         * BACK_NORMAL_FORM.
         */
        ROUNDED ,
        ROUNDED_LEFT ,
        ROUNDED_RIGHT ,
        BACK_NORMAL_FORM
    }

    /**
     * Back-button styles read from the section settings; createBackButton turns each one into an
     * icon, a width and a shape, and picks BACK_CUSTOM whenever a custom back icon path is set.
     */
    public enum CommonNavbarBackButtonType {
        BACK_NORMAL,
        BACK_ARROW,
        BACK_CHEVRON,
        BACK_TRIANGLE,
        BACK_CUSTOM
    }

    // ============================================================
    // Constructor
    // ============================================================

    public CommonNavbarButton(Context context) {
        // Each constructor inflates the same layout and attaches it to this view; the button stays
        // empty until an init method fills it.
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ID, this, true);
    }

    public CommonNavbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ID, this, true);
    }

    public CommonNavbarButton(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(ID, this, true);
    }

    // ============================================================
    // Init
    // ============================================================

    public void initUI(Context c, String title, int titleColor, Bitmap back,
            int backgroundColor, BitmapDrawable icon, CommonNavbarButtonType type,
            int sectionIndex, int width, boolean showRightSeparator, boolean showLeftSeparator) {

        // If the back is transparent the button has been created for a flat navbar
        boolean flatButton = (back == null && backgroundColor == 0);

        // Resources come from the application object; the Context parameter c is never read by
        // this method.
        Resources res = GBApplication.getAppResources();
        TextView mTitle = (TextView) findViewById(R.id.navbar_button_title);
        ImageView mIcon = (ImageView) findViewById(R.id.navbar_button_icon);

        // Compute the height to set the good height (the correct size of the background drawable)
        int height = -1;

        // A non-empty title wins over the icon: the icon view is hidden and its drawable is never
        // set. With a null or empty title, the title view is hidden instead. For example,
        // createOkButton passes both an arrow icon and an ok title, and only the text appears.
        if (title != null && title.length() > 0) {
            // Set the title
            mIcon.setVisibility(ImageView.GONE);
            mTitle.setText(title);
            mTitle.setTextColor(titleColor);
        } else {
            // Set the icon
            mTitle.setVisibility(ImageView.GONE);

            // Set the icon padding
            int margin = res.getDimensionPixelOffset(R.dimen.navbar_icon_padding);
            // Flat buttons keep only right-hand padding, so the icon is not inset from the top,
            // bottom or left; other buttons are inset by the same amount on all four sides.
            if (flatButton)
                mIcon.setPadding(0, 0, margin, 0);
            else
                mIcon.setPadding(margin, margin, margin, margin);
            mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            StateListDrawable states = new StateListDrawable();
            // An empty state set matches every state, so this single entry shows the icon
            // unchanged whether the button is pressed, focused or disabled.
            states.addState(new int[0],icon);
            mIcon.setImageDrawable(states);
        }

        // Stays null when type is null; the right-separator code below then skips the margin shift
        // that needs this bitmap's width.
        Bitmap b = null;

        // Set the button
        int image = -1;
        // A null type leaves the inflated background in place, and no pressed variant is built.
        if(type != null) {
            switch(type) {
                case ROUNDED:
                    // Only nullness is tested here, so an empty title still selects the medium
                    // shape even though the icon is what gets displayed.
                    if (title != null)
                        image = R.drawable.navbarbuttonrounded_retina_medium;
                    else
                        image = R.drawable.navbarbuttonrounded_retina_small;
                    break;
                case ROUNDED_LEFT:
                    image = R.drawable.navbarbuttonroundedleft_retina;
                    break;
                case ROUNDED_RIGHT:
                    image = R.drawable.navbarbuttonroundedright_retina;
                    break;
            }

            Bitmap raw = DataManager.instance().getBitmapFromResources(image);
            // The raw shape goes to UiUtils together with the texture and the color; the result b
            // is both the default background and the source of the pressed variant.
            b = UiUtils.createTexturedOrColoredBitmap(raw, back, backgroundColor);

            // Set the background of the button
            Drawable bgOff = new BitmapDrawable(res, b);
            Drawable bgOn = new BitmapDrawable(res, UiUtils.createPressedBitmap(b));
            new BitmapDrawable(res, UiUtils.createDisabledBitmap(b));

            StateListDrawable states = new StateListDrawable();
            // Order matters: a StateListDrawable uses the first entry whose states match, and the
            // empty set matches every state, so the pressed entry must be added first or it would
            // never show.
            states.addState(new int[] { android.R.attr.state_pressed },  bgOn);
            states.addState(new int[0], bgOff);
            setBackgroundDrawable(states);
        }

        // Read as a float dimension and truncated, e.g. 7.5 px becomes 7; it is used only to push
        // the right separator past the background.
        int marginLeftRight = (int) res.getDimension(R.dimen.navbar_marginLeftRight);
        // Default height is the fixed navbar button height, which the separator branch below can
        // replace.
        height = res.getDimensionPixelOffset(R.dimen.navbar_button_height);

        // If the navbar is flat display the navbar separations
        if (flatButton && title != null && title.length() > 0 && "0".equals(Settings.getGbsettingsSectionsNavbarSeparatorDisabled(sectionIndex)) && (showRightSeparator || showLeftSeparator)) {
            // Reached only for flat buttons that have a non-empty title, separators enabled by a
            // "0" section setting, and at least one side requested. createButton passes false for
            // both sides, so only a direct call to initUI lands here.
            View sep = null;
            // When both sides are requested, only the right separator is shown, because the left
            // one sits in the else branch.
            if (showRightSeparator) {
                sep = findViewById(R.id.navbar_button_separator_right);
                if (b != null) {
                    RelativeLayout.LayoutParams mlp2 = (RelativeLayout.LayoutParams) sep.getLayoutParams();
                    // Shifts the right separator past the background, e.g. a 60 px wide background
                    // plus an 8 px side margin gives a 68 px left margin.
                    mlp2.setMargins(b.getWidth() + marginLeftRight, 0, 0, 0);
                    sep.setLayoutParams(mlp2);
                }
            } else if (showLeftSeparator) {
                sep = findViewById(R.id.navbar_button_separator_left);
            }
            sep.setVisibility(View.VISIBLE);
            // The separator takes the title color; setAlpha(75) on the 0–255 scale leaves it about
            // 29% opaque, a faint line in the text's hue.
            sep.setBackgroundColor(titleColor);
            sep.getBackground().setAlpha(75);
            // -1 equals LayoutParams.MATCH_PARENT, so a button with a separator fills its parent's
            // height instead of using the fixed button height.
            height = -1;
        }

        // Unqualified LayoutParams resolves to the inherited RelativeLayout.LayoutParams; the
        // width comes from the factory, e.g. the navbar button height for square icon buttons.
        LayoutParams mlp = new LayoutParams(width, height);
        this.setLayoutParams(mlp);
    }

    /**
     * Back-button variant of initUI. The title/icon choice is the same, but flat icons are padded
     * on the left, only the ROUNDED and BACK_NORMAL_FORM shapes are mapped, and flat buttons may
     * get a solid color or a right separator from the section settings.
     */
    private void initUIForBackButton(Context c, String title, int titleColor, Bitmap back,
            int backgroundColor, BitmapDrawable icon, CommonNavbarButtonType type,
            int sectionIndex, int width) {

        // If the back is transparent the button has been created for a flat navbar
        boolean flatButton = (back == null && backgroundColor == 0);

        Resources res = GBApplication.getAppResources();
        TextView mTitle = (TextView) findViewById(R.id.navbar_button_title);
        ImageView mIcon = (ImageView) findViewById(R.id.navbar_button_icon);

        // Compute the height to set the good height (the correct size of the background drawable)
        int height = -1;

        if (title != null && title.length() > 0) {
            // Set the title
            mIcon.setVisibility(ImageView.GONE);
            mTitle.setText(title);
            // Padding for the android style back button, prior to set Color
            if (!flatButton)
                mTitle.setPadding(5, 0, 0, 0);
            mTitle.setTextColor(titleColor);
        } else {
            // Set the icon
            mTitle.setVisibility(ImageView.GONE);

            // Set the icon padding
            int margin = res.getDimensionPixelOffset(R.dimen.navbar_icon_padding);
            // Flat back icons keep only left padding, the mirror of the right-only padding that
            // initUI uses.
            if (flatButton)
                mIcon.setPadding(margin, 0, 0, 0);
            else
                mIcon.setPadding(margin, margin, margin, margin);
            mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            new BitmapDrawable(res, UiUtils.createDisabledBitmap(icon.getBitmap()));
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[0], icon);
            mIcon.setImageDrawable(states);
        }

        Bitmap b = null;

        // Set the button
        int image = -1;
        if(type != null) {
            switch(type) {
                case ROUNDED:
                    if (title != null)
                        image = R.drawable.navbarbuttonrounded_retina_medium;
                    else
                        image = R.drawable.navbarbuttonrounded_retina_small;
                    break;
                // BACK_NORMAL_FORM is the shape that createBackButton picks for BACK_NORMAL,
                // paired there with the text from Languages.getRetour().
                case BACK_NORMAL_FORM:
                    image = R.drawable.navbarbuttonbacknormal_retina;
                    break;
            }

            Bitmap raw = DataManager.instance().getBitmapFromResources(image);
            b = UiUtils.createTexturedOrColoredBitmap(raw, back, backgroundColor);

            // Set the background of the button
            Drawable bgOff = new BitmapDrawable(res, b);
            Drawable bgOn = new BitmapDrawable(res, UiUtils.createPressedBitmap(b));
            new BitmapDrawable(res, UiUtils.createDisabledBitmap(b));

            StateListDrawable states = new StateListDrawable();
            states.addState(new int[] { android.R.attr.state_pressed },  bgOn);
            states.addState(new int[0], bgOff);
            setBackgroundDrawable(states);
        }

        height = res.getDimensionPixelOffset(R.dimen.navbar_button_height);

        // For flat buttons the two settings branches exclude each other: a non-zero back color
        // wins, and then no separator is drawn.
        if (flatButton) {
            // If there is a tranparent navbar and the user has sets a custom bgColor to display on top of the navbar
            if (Settings.getGbsettingsSectionsNavbarBackgroundcolorbackto(sectionIndex) != 0) {
                // setBackgroundColor replaces any state drawable set above, so the button has no
                // pressed variant. The height becomes MATCH_PARENT, so the color fills the
                // parent's height.
                setBackgroundColor(Settings.getGbsettingsSectionsNavbarBackgroundcolorbackto(sectionIndex));
                height = -1;
            }

            // If the navbar is flat display the navbar separations
            else if ("0".equals(Settings.getGbsettingsSectionsNavbarSeparatorDisabled(sectionIndex)) && title != null) {
                // Here the title only has to be non-null, whereas initUI requires a non-empty one.
                // Back buttons always use the right separator.
                View sep = null;
                sep = findViewById(R.id.navbar_button_separator_right);
                sep.setVisibility(View.VISIBLE);
                sep.setBackgroundColor(titleColor);
                sep.getBackground().setAlpha(75);
                height = -1;

                // The separator is rebuilt as 1 dp wide, as tall as the button and pinned to the
                // right edge. applyDimension scales by density and the cast truncates: at density
                // 1.5 this gives 1 px, at density 3 it gives 3 px.
                RelativeLayout.LayoutParams mlp2 = new RelativeLayout.LayoutParams(
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, res.getDisplayMetrics()),
                        LayoutParams.MATCH_PARENT);
                mlp2.addRule(ALIGN_PARENT_RIGHT);
                sep.setLayoutParams(mlp2);
            }
        }

        LayoutParams mlp = new LayoutParams(width, height);
        this.setLayoutParams(mlp);
    }

    /**
     * Swipe-menu variant: icon only, padded as in the back button, mapped only to the ROUNDED
     * small shape, and it takes its flat background color from the root swipe settings rather than
     * from a section.
     */
    private void initUIForSwipeButton(Context c, Bitmap back,
            int backgroundColor, BitmapDrawable icon, CommonNavbarButtonType type, int width) {

        // If the back is transparent the button has been created for a flat navbar
        boolean flatButton = (back == null && backgroundColor == 0);

        Resources res = GBApplication.getAppResources();
        TextView mTitle = (TextView) findViewById(R.id.navbar_button_title);
        ImageView mIcon = (ImageView) findViewById(R.id.navbar_button_icon);


        // The title view is always hidden, since this method receives no title.
        mTitle.setVisibility(ImageView.GONE);

        // Set the icon padding
        int margin = res.getDimensionPixelOffset(R.dimen.navbar_icon_padding);
        if (flatButton)
            mIcon.setPadding(margin, 0, 0, 0);
        else
            mIcon.setPadding(margin, margin, margin, margin);

        mIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        StateListDrawable states = new StateListDrawable();

        states.addState(new int[0], icon);

        mIcon.setImageDrawable(states);


        Bitmap b = null;

        // Set the button
        int image = -1;
        if(type != null) {
            switch(type) {
                // Only ROUNDED is mapped; createMenuButton always passes ROUNDED through
                // createSwipeButton.
                case ROUNDED:
                    image = R.drawable.navbarbuttonrounded_retina_small;

                    break;
            }

            Bitmap raw = DataManager.instance().getBitmapFromResources(image);
            b = UiUtils.createTexturedOrColoredBitmap(raw, back, backgroundColor);

            // Set the background of the button

            Drawable bgOff = new BitmapDrawable(res, b);
            Drawable bgOn = new BitmapDrawable(res, UiUtils.createPressedBitmap(b));
            new BitmapDrawable(res, UiUtils.createDisabledBitmap(b));

            StateListDrawable backgroundStates = new StateListDrawable();

            backgroundStates.addState(new int[] { android.R.attr.state_pressed },  bgOn);
            backgroundStates.addState(new int[0], bgOff);

            setBackgroundDrawable(backgroundStates);
        }

        // Compute the height to set the good height (the correct size of the background drawable)
        int height = -1;

        height = res.getDimensionPixelOffset(R.dimen.navbar_button_height);

        if (flatButton) {            // If there is a tranparent navbar and the user has sets a custom bgColor to display on top of the navbar
            // Same rule as for the back button: a non-zero root swipe color replaces the
            // background and stretches the height to MATCH_PARENT.
            if (Settings.getGbsettingsRootSwipeBackgroundcolorbackto() != 0) {
                setBackgroundColor(Settings.getGbsettingsRootSwipeBackgroundcolorbackto());
                height = -1;
            }
        }

        LayoutParams mlp = new LayoutParams(width, height);
        this.setLayoutParams(mlp);
    }

    /**
     * Alpha applies to the whole view, so the background, icon and title all dim together; the
     * value is reset to 1 on every enable, so repeated calls do not compound.
     */
    @Override
    public void setEnabled(boolean isEnabled) {
        // Dim the button while it is disabled
        ViewHelper.setAlpha(this, isEnabled ? 1F : 0.5F);
        super.setEnabled(isEnabled);
    }

    // ============================================================
    // Static methods
    // ============================================================

    public static CommonNavbarButton createBackButton(Context context, int sectionIndex) {
        // A custom back icon in the settings overrides the configured back style: any non-null
        // icon path selects BACK_CUSTOM.
        CommonNavbarBackButtonType type = null;

        String iconBackTo = Settings.getGbsettingsSectionsNavbarIconbackto(sectionIndex);
        if(iconBackTo != null)
            type = CommonNavbarBackButtonType.BACK_CUSTOM;
        else
            type = Settings.getGbsettingsSectionsNavbarTypebackto(sectionIndex);

        // Default button type
        CommonNavbarButtonType buttonType = CommonNavbarButtonType.ROUNDED;

        // Return the back button for each type
        int resourceId = -1;
        // If no case changes them, resourceId -1 means no icon and the width stays 0.
        int buttonWidth = 0;
        String backTitle = null;

        // Only BACK_NORMAL changes the shape and sets a title, so it is text-only. The other
        // styles keep ROUNDED with an icon and no title, which makes initUIForBackButton show the
        // icon.
        switch (type) {
        case BACK_NORMAL:
            buttonType = CommonNavbarButtonType.BACK_NORMAL_FORM;
            backTitle = Languages.getRetour();
            buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_back_width);
            break;
        case BACK_ARROW:
            resourceId = R.drawable.navbar_button_back_arrow_retina;
            // Arrow, chevron and triangle all share one rounded back width.
            buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_back_rounded_width);
            break;
        case BACK_CHEVRON:
            resourceId = R.drawable.navbar_button_back_chevron_retina;
            buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_back_rounded_width);
            break;
        case BACK_TRIANGLE:
            resourceId = R.drawable.navbar_button_back_triangle_retina;
            buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_back_rounded_width);
            break;
        case BACK_CUSTOM:
            // -2 marks a custom icon taken from the settings
            resourceId = -2;
            // A custom icon gets a square button, its width equal to the navbar button height.
            buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
            break;
        }

        // Passing true routes to initUIForBackButton, which also applies the section's back
        // background color or separator.
        return createButton(context, sectionIndex, resourceId, buttonWidth, buttonType, backTitle, true);
    }

    /** Create an "ok" button */
    public static CommonNavbarButton createOkButton(final Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	// The arrow icon is built, but initUI shows only the non-empty ok title, so the icon never
    	// appears.
    	return createButton(context, sectionIndex, R.drawable.left_arrow, buttonWidth, CommonNavbarButtonType.ROUNDED, context.getString(R.string.ok_string), false);
    }
    
    /** Create a home button */
    public static CommonNavbarButton createHomeButton(final Context context, int sectionIndex) {
    	// The icon-only factories follow one pattern: a square width from the button height, a
    	// fixed icon resource, a null title, and initUI with both separators off.
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.browser_home, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }
    
    /** Create a previous button */
    public static CommonNavbarButton createPreviousButton(final Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	// Previous and next are the only factories that use the left- and right-rounded shapes.
    	return createButton(context, sectionIndex, R.drawable.left_arrow, buttonWidth, CommonNavbarButtonType.ROUNDED_LEFT, null, false);
    }
    
    /** Create a next button */
    public static CommonNavbarButton createNextButton(final Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.right_arrow, buttonWidth, CommonNavbarButtonType.ROUNDED_RIGHT, null, false);
    }

    /** Create an "add to calendar" button */
    public static CommonNavbarButton createAddCalendarButton(final Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.event_plus, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }
    
    /** Create an overflow button */
    public static CommonNavbarButton createOverflowButton(final Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.toolbar_overflow_button, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }
    
    /** Create the swipe menu button */
    public static CommonNavbarButton createMenuButton(Context context) {
        // Reads the root swipe settings rather than a section's settings, so this factory takes no
        // section index.
        SettingsConstants.SwipeButtonType swipeButtonType = Settings.getGbsettingsRootSwipeTypebutton();

        // Default icon
        int resId = R.drawable.navbarbuttonbackmenuicon_retina;

        // Any swipe type not listed here keeps the default menu icon.
        switch (swipeButtonType) {
            case LIST1:
                resId = R.drawable.navbar_button_back_menu_list_icon_retina;
                break;
            case LIST2:
                resId = R.drawable.navbar_button_back_menu_list2_icon_retina;
                break;
            case LIST3:
                resId = R.drawable.navbar_button_back_menu_list3_icon_retina;
                break;
            case GRID:
                resId = R.drawable.navbar_button_back_menu_grid_icon_retina;
                break;
            case ROUNDED:
                resId = R.drawable.navbar_button_back_menu_rounded_icon_retina;
                break;
        }

        // Square button: the width equals the navbar button height.
        int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
        return createSwipeButton(context, resId, buttonWidth, CommonNavbarButtonType.ROUNDED);
    }

    /** Create a subsections button */
    public static CommonNavbarButton createSubsectionsButton(Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.categories, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }
    
    /** Create a share button */
    public static CommonNavbarButton createShareButton(Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.share, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }
    
    /** Create a download button */
    public static CommonNavbarButton createDownloadButton(Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.sound_download_button_retina, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }
    
    /** Create a remove button */
    public static CommonNavbarButton createRemoveButton(Context context, int sectionIndex) {
    	int buttonWidth = context.getResources().getDimensionPixelOffset(R.dimen.navbar_button_height);
    	return createButton(context, sectionIndex, R.drawable.sound_remove_button_retina, buttonWidth, CommonNavbarButtonType.ROUNDED, null, false);
    }

    // ============================================================
    // Private static methods for settings
    // ============================================================

    /** Internal instantiation and initialization method for swipe buttons */
    private static CommonNavbarButton createSwipeButton(Context c, int resId, int width,
            CommonNavbarButtonType type) {
        CommonNavbarButton b = new CommonNavbarButton(c);

        // Unlike createButton, this method reads the root swipe settings, and it has no -2
        // custom-icon case.
        String backUrl = Settings.getGbsettingsRootSwipeButtonbackgroundtextureImageurl();
        int backgroundColor = Settings.getGbsettingsRootSwipeButtonbackgroundcolor();
        float backgroundOpacity = Settings.getGbsettingsRootSwipeButtonbackgroundopacity();

        // Opacity is merged only into a non-zero color, so an unset color stays 0 and the button
        // can still count as flat.
        if (backgroundColor != 0) {
            // Apply opacity
            backgroundColor = UiUtils.addOpacity(backgroundColor, backgroundOpacity);
        }

        Bitmap finalIcon = null;
        // With resId -1, finalIcon stays null and the BitmapDrawable wraps no bitmap.
        if (resId != -1) {
            // Get the color of the icon
            int iconColor = Settings.getGbsettingsRootSwipeButtoniconcolor();
            // Get th icon texture
            String iconTexturePath = Settings.getGbsettingsRootSwipeButtonicontextureImageurl();
            Bitmap iconTexture = DataManager.instance().getSettingsBitmap(iconTexturePath);
            Bitmap icon = DataManager.instance().getBitmapFromResources(resId);
            finalIcon = UiUtils.createTexturedOrColoredBitmap(icon, iconTexture, iconColor);
        }

        // A null texture bitmap together with a zero background color makes initUIForSwipeButton
        // treat the button as flat.
        b.initUIForSwipeButton(c, DataManager.instance().getSettingsBitmap(backUrl),
            backgroundColor, new BitmapDrawable(finalIcon), type, width);
        return b;
    }

    /** Internal instantiation and initialization method */
    private static CommonNavbarButton createButton(Context c, int sectionIndex, int resId, int width,
            CommonNavbarButtonType type, String title, boolean backButton) {
        // Everything here comes from the section's settings: background texture URL, color and
        // opacity, plus icon color and texture.
        CommonNavbarButton b = new CommonNavbarButton(c);

        String backUrl = Settings.getGbsettingsSectionsNavbarButtonbackgroundtextureImageUrl(sectionIndex);
        int backgroundColor = Settings.getGbsettingsSectionsNavbarButtonbackgroundcolor(sectionIndex);
        float backgroundOpacity = Settings.getGbsettingsSectionsNavbarButtonbackgroundopacity(sectionIndex);

        // As in createSwipeButton, only a non-zero color receives the opacity, so 0 plus no
        // texture still yields a flat button.
        if (backgroundColor != 0) {
            // Apply opacity
            backgroundColor = UiUtils.addOpacity(backgroundColor, backgroundOpacity);
        }

        Bitmap finalIcon = null;

        // resId selects the icon source: -1 for none (text-only buttons), -2 for the custom back
        // icon used unmodified from the settings, and any other value for a resource tinted by the
        // icon color or texture.
        if (resId != -1) {
            if (resId == -2) {
                // Custom back button, icon from gbsettings
                finalIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsNavbarIconbackto(sectionIndex));
            }
            else {
                // Get the color of the icon
                int iconColor = Settings.getGbsettingsSectionsNavbarButtoniconcolor(sectionIndex);
                // Get the icon texture
                String iconTexturePath = Settings.getGbsettingsSectionsNavbarButtonicontextureImageUrl(sectionIndex);
                Bitmap iconTexture = DataManager.instance().getSettingsBitmap(iconTexturePath);
                Bitmap icon = DataManager.instance().getBitmapFromResources(resId);
                finalIcon = UiUtils.createTexturedOrColoredBitmap(icon, iconTexture, iconColor);
            }
        }

        // The title text uses the same color setting as the icons, so text buttons and icon
        // buttons in a section match.
        int titleColor = Settings.getGbsettingsSectionsNavbarButtoniconcolor(sectionIndex);

        // Back buttons go to initUIForBackButton; all others go to initUI with both separators
        // off.
        if (backButton) {
            b.initUIForBackButton(c, title, titleColor, DataManager.instance().getSettingsBitmap(backUrl),
                    backgroundColor, new BitmapDrawable(finalIcon), type, sectionIndex, width);
        }
        else {
            b.initUI(c, title, titleColor, DataManager.instance().getSettingsBitmap(backUrl),
                    backgroundColor, new BitmapDrawable(finalIcon), type, sectionIndex, width, false, false);
        }

        return b;
    }
}
