/*
 * Shows a single category title as a list row. Each constructor inflates the category layout into
 * CommonCell's cell_content container and gives the cell full width and a fixed height from
 * resources. initUI styles the row, and refresh only replaces the text, so initUI must run before
 * refresh binds anything.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.SettingsConstants;

public class CategoryCell extends CommonCell
{
    private static final String  TAG = CategoryCell.class.getSimpleName();

    private static final int ID = R.layout.category_cell;
    
    private TextView mCategoryTitle;
    
    public CategoryCell(Context context)
    {
        super(context);

        // The same container CommonCell keeps in mContent, found again here by its id.
        ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);  

        LayoutInflater.from(context).inflate(ID, vg, true);
        
        // The height comes from category_cell_height and the width matches the parent, as
        // list-view layout params.
        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                GBApplication.getAppResources().getDimensionPixelSize(R.dimen.category_cell_height)));
    }
    
    public CategoryCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);        

        ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);  

        LayoutInflater.from(context).inflate(ID, vg, true);

        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                GBApplication.getAppResources().getDimensionPixelSize(R.dimen.category_cell_height)));
    }

    public CategoryCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);        
    
        ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);  

        LayoutInflater.from(context).inflate(ID, vg, true);

        this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                GBApplication.getAppResources().getDimensionPixelSize(R.dimen.category_cell_height)));
    }
    
    public void initUI(Context c, Typeface titleTypeface, int titleSize, int titleColor,
            int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor) {
        // Borders and divider are set up by the base class before padding and title styling.
        super.initUI(c, borderColor, divider, separatorColor);
        
        addCommonPadding();
        mCategoryTitle = (TextView) findViewById(R.id.category_title);
        
        setBackgroundColor(backgroundColor);
        
        mCategoryTitle.setTextColor(titleColor);
        mCategoryTitle.setTypeface(titleTypeface);
        // The int size is read as scaled pixels (sp).
        mCategoryTitle.setTextSize(titleSize);
    }
    
    public void refresh(String categoryTitle)
    {
        // Only the title text changes here; colors and fonts stay as initUI set them.
        mCategoryTitle.setText(categoryTitle);
    }
}
