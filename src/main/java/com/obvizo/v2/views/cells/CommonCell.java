/*
 * Base for the list cells: a vertical LinearLayout whose constructors inflate common_cell into
 * itself and keep its root and content views. Subclasses inflate their own layout into mContent
 * and set padding on it, while margins and the background color go on the root view. The
 * four-argument initUI must run after construction to bind the four border views and the divider;
 * showBorders, showDivider and the six-argument initUI all depend on it. disableCellMargins zeroes
 * the root margins, and the six-argument initUI sets them again from Settings.
 */
package com.obvizo.v2.views.cells;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.Utils;

public class CommonCell extends LinearLayout {
    
    public enum  BorderType{
        LEFT,
        CENTER,
        RIGHT
    }
    
    private static final String  TAG = CommonCell.class.getSimpleName();
    private static final int ID = R.layout.common_cell;
    

       
    
    /**
     * The cell_root view; the six-argument initUI sets its margins and background, and
     * disableCellMargins clears its margins.
     */
    private View rootView;
    /**
     * Set in every constructor, so it is ready by the time a subclass constructor inflates into
     * it.
     */
    protected RelativeLayout mContent;
    private View mLeftBorder;
    private View mTopBorder;
    private View mRightBorder;
    private View mBottomBorder;

    private ImageView mDivider;

    /**
     * NewApi is suppressed because setLayerType, added in API 11, is only reached behind the
     * runtime version check below.
     */
    @SuppressLint("NewApi")
	public void initUI(Context c, int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor) {
        mLeftBorder   = findViewById(R.id.border_left);
        mTopBorder    = findViewById(R.id.border_top);
        mRightBorder  = findViewById(R.id.border_right);
        mBottomBorder = findViewById(R.id.border_bottom);
        mDivider = (ImageView) findViewById(R.id.cell_divider);
        
        // All four borders get one color; which of them show is decided separately by showBorders.
        mLeftBorder.setBackgroundColor(borderColor);
        mTopBorder.setBackgroundColor(borderColor);
        mRightBorder.setBackgroundColor(borderColor);
        mBottomBorder.setBackgroundColor(borderColor);
        
        Drawable divider = UiUtils.getListSeparator(c, separatorType, separatorColor);
        
        if (Utils.hasHoneycomb_API11()) {
        	// Runs only on API 11 and up, since setLayerType does not exist on earlier releases.
        	mDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mDivider.setImageDrawable(divider);
    }

    public void setCustomPadding(int l, int t, int r, int b) {
        // Padding goes on the content container, not on this LinearLayout.
        mContent.setPadding(l, t, r, b);
    }    

    public void addCommonPadding() {
        // getDimensionPixelOffset truncates the dimension to an int; the same value is used on all
        // four sides.
        int padding = getResources().getDimensionPixelOffset(R.dimen.common_padding);
        setCustomPadding(padding, padding, padding, padding);
    }
    
    /**
     * GONE rather than INVISIBLE, so a hidden border takes no space.
     */
    public void showBorders(boolean l, boolean t, boolean r, boolean b) {
        mLeftBorder.setVisibility(l ? View.VISIBLE : View.GONE);
        mTopBorder.setVisibility(t ? View.VISIBLE : View.GONE);
        mRightBorder.setVisibility(r ? View.VISIBLE : View.GONE);
        mBottomBorder.setVisibility(b ? View.VISIBLE : View.GONE);
    }
    
    public void showDivider(boolean show){
        mDivider.setVisibility( show ? View.VISIBLE : View.GONE);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CommonCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);        

        setOrientation(VERTICAL);

        // Attaching to this view makes the inflated children part of it, which the findViewById
        // calls below depend on.
        LayoutInflater.from(context).inflate(ID, this, true);

        rootView = (LinearLayout)findViewById(R.id.cell_root);
        mContent = (RelativeLayout)findViewById(R.id.cell_content);
    }
    
    public CommonCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);        

        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(ID, this, true);

        rootView = (LinearLayout)findViewById(R.id.cell_root);
        mContent = (RelativeLayout)findViewById(R.id.cell_content);
    }
    
    public CommonCell(Context context)
    {
        super(context);

        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(ID, this, true);

        rootView = (LinearLayout)findViewById(R.id.cell_root);
        mContent = (RelativeLayout)findViewById(R.id.cell_content);
    }

    public void initUI(Context c, int borderColor, SettingsConstants.SeparatorType separatorType, int separatorColor,
            int sectionIndex, int backgroundColor) {
        // The base setup runs first so the borders and divider are bound before the margins are
        // changed.
        initUI(c, borderColor, separatorType, separatorColor);
        
        // Restore the section margins, which disableCellMargins may have cleared
        int marginLeft  = Settings.getGbsettingsSectionsMarginLeft(sectionIndex, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(sectionIndex, true);
        // The cast assumes rootView has LinearLayout.LayoutParams; any other params type throws
        // ClassCastException.
        LayoutParams params = (LayoutParams)rootView.getLayoutParams();
        // Top and bottom margins are always 0; the params object is changed in place and applies
        // at the next layout pass.
        params.setMargins (marginLeft, 0, marginRight, 0);
        
        rootView.setBackgroundColor(backgroundColor);
    }   

    public void disableCellMargins()
    {
    	// All four margins are cleared, undoing what the six-argument initUI set.
    	LayoutParams params = (LayoutParams)rootView.getLayoutParams();
        params.setMargins (0, 0, 0, 0);
    }

}
