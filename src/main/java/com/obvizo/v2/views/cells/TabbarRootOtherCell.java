/*
 * Shows a single icon-and-title row. initUI applies the text style, the base cell's border and
 * separator, and the common padding, then hands the content to refresh, which can be called again
 * later to change the title and icon.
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
import com.obvizo.v2.data.SettingsConstants;

public class TabbarRootOtherCell extends CommonCell {
    private static final int ID = R.layout.tabbar_root_other_cell;
    private static final String TAG = TabbarRootOtherCell.class.getSimpleName();
    
    private TextView mTitle;
    private ImageView mIcon;
    
    public TabbarRootOtherCell(Context context) {
        super(context);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public TabbarRootOtherCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public TabbarRootOtherCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    @SuppressLint("NewApi") 
    public void initUI(Context context,
            Drawable icon,
            String title,
            int fontColor,
            int fontSize,
            Typeface typeface,
            int dividerColor,
            SettingsConstants.SeparatorType dividerType,
            int paddingLeft,
            int paddingTop,
            int paddingRight,
            int paddingBottom,
            int borderColor,
            SettingsConstants.SeparatorType separatorType,
            int color)
    {
        // The base cell gets borderColor, separatorType and color as its border colour, separator
        // type and separator colour.
        super.initUI(context, borderColor, separatorType, color);
        this.addCommonPadding();
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) findViewById(R.id.title);
        
        mTitle.setTypeface(typeface);
        mTitle.setTextSize(fontSize);
        mTitle.setTextColor(fontColor);
        
        // Setting the first content through refresh keeps initial binding and later updates on one
        // path, which is why the view lookups must come before this call.
        refresh(title, icon);
    }

    /**
     * Replaces both the title and the icon on each call; a null icon clears the image.
     */
    public void refresh(String title, Drawable icon) {
        mTitle.setText(title);
        mIcon.setImageDrawable(icon);
    }
}
