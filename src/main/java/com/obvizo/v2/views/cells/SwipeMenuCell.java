/*
 * Draws one entry of the swipe menu with separate on and off looks for the icon, title colour and
 * background. initUI stores both looks and shows the off one. setStillSelected switches between
 * them, and refresh swaps the title and the stored icons used by later switches.
 */
package com.obvizo.v2.views.cells;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;

public class SwipeMenuCell extends CommonCell {
    private static final int ID = R.layout.root_swipe_swipemenucell;
    private static final String TAG = SwipeMenuCell.class.getSimpleName();
    
    private TextView mTitle;
    private ImageView mIcon;
    private ImageView mBackground;
    
    /**
     * Both looks are kept so setStillSelected can switch state without the caller passing
     * drawables again.
     */
    private Drawable mIconOn;
    private Drawable mIconOff;
    private Drawable mBackgroundOn;
    private Drawable mBackgroundOff;
    private int mTitleColorOn;
    private int mTitleColorOff;
    
    public SwipeMenuCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public SwipeMenuCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public SwipeMenuCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    @SuppressLint("NewApi") 
    public void initUI(Context context,
            Drawable iconOn,
            Drawable iconOff,
            String title,
            int titleColorOn,
            int titleColorOff,
            int fontSize,
            Typeface typeface,
            Drawable backgroundOn,
            Drawable backgroundOff,
            int borderColor,
            int dividerColor,
            SettingsConstants.SeparatorType dividerType)
    {
        // dividerColor and dividerType go to the base cell as the separator colour and type.
        super.initUI(context, borderColor, dividerType, dividerColor);
        mBackground = (ImageView) findViewById(R.id.background);
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
 
        mIconOn = iconOn;
        mIconOff = iconOff;
        mTitleColorOn = titleColorOn;
        mTitleColorOff = titleColorOff;
        mBackgroundOn = backgroundOn;
        mBackgroundOff = backgroundOff;
        
        mTitle.setTypeface(typeface);
        mTitle.setTextSize(fontSize);
        mTitle.setText(title);
        
        // Applies the off state at once, including the icons passed in above.
        setStillSelected(false);
        
        // A height of -1 means none is configured, and the background keeps its layout height; any
        // other value is in dp, converted to pixels for this context, and the background image is
        // stretched with FIT_XY to fill it.
        int mh = Settings.getGbsettingsRootMenuCellheight();
        if (mh != -1) {
            mh = UiUtils.convertDpToPixel(mh, context);
            mBackground.getLayoutParams().height = mh;      
            mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        
    }

    /**
     * Only the title changes at once; the new icons are stored but appear only at the next
     * setStillSelected call, which also decides between on and off.
     */
    public void refresh(String title, Drawable iconOn, Drawable iconOff) {
        mTitle.setText(title);
        mIconOn = iconOn;
        mIconOff = iconOff;
    }
    
    /**
     * Selected applies the on icon, title colour and background, otherwise the off ones; a null
     * drawable clears that image.
     */
    public void setStillSelected(boolean isSelected) {
        if (isSelected) {
            mIcon.setImageDrawable(mIconOn);
            mTitle.setTextColor(mTitleColorOn);
            mBackground.setImageDrawable(mBackgroundOn);
        } else {
            mIcon.setImageDrawable(mIconOff);
            mTitle.setTextColor(mTitleColorOff);
            mBackground.setImageDrawable(mBackgroundOff);
        }
    }
}
