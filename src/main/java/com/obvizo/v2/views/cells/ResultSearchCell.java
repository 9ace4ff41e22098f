/*
 * Displays one search result row of any item kind, showing a title, a subtitle and a thumbnail.
 * Each constructor inflates the layout into the base cell's mContent group. initUI applies the
 * separator settings, padding and background, then styles the title and subtitle views. refresh
 * chooses the subtitle text and the thumbnail source from the item's type string.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.models.GBVideo;

@SuppressWarnings("deprecation")
public class ResultSearchCell extends CommonCell {

	private static final int ID = R.layout.result_search_cell;
	
	@SuppressWarnings("unused")
	private static final String TAG = ResultSearchCell.class.getSimpleName();
	public ImageView mIcon;
	protected TextView mTitle;
	protected TextView mSubtitle;

	public ResultSearchCell(Context context) {
		super(context);

		// The layout is attached to the inherited mContent group instead of a group looked up by
		// id.
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}


    public ResultSearchCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public ResultSearchCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(ID, mContent, true);
    }

    public void initUI(Context context, 
    		Typeface titleTypeface, int titleSize, int titleColor, 
    		Typeface subtypeTypeface, int subtitleSize, int subtitleColor,
    		int bgColor, int separatorColor,
    		SettingsConstants.SeparatorType separatorType, int separatorHexaColor)
    {
    	// common init
    	super.initUI(context, separatorColor, separatorType, separatorHexaColor);
    	// Padding from CommonCell is applied after the separator init.
    	addCommonPadding();

    	mTitle = (TextView) findViewById(R.id.search_title);
		mSubtitle = (TextView) findViewById(R.id.search_infos);
    	mIcon = (ImageView) findViewById(R.id.search_icon_left);

		// background
    	setBackgroundColor(bgColor);

    	// title
    	mTitle.setTextColor(titleColor);
    	mTitle.setTypeface(titleTypeface);
    	mTitle.setTextSize(titleSize);


    	// content
    	mSubtitle.setTextColor(subtitleColor);
    	mSubtitle.setTypeface(subtypeTypeface);
    	mSubtitle.setTextSize(subtitleSize);
    }

    /**
     * The title is always set. The branch is picked by exact comparison of the type string, and
     * each cast relies on that string matching the item's class. For a type other than the four
     * listed, the subtitle and icon keep whatever an earlier refresh put there.
     */
    public void refresh(GBItem item, Bitmap no_icon, int sectionIndex) {
		mTitle.setText(item.getTitle());
		
    	if(item.getType().equals("article"))
		{
			// Articles, sounds and videos each format their own subtitle from the section index
			// and use their thumbnail URL.
			mSubtitle.setText(((GBArticle) item).formatSubtitle(sectionIndex));
			DataManager.instance().loadItemImage(((GBArticle) item).getThumbnail(), mIcon, no_icon);
		}
		else if(item.getType().equals("sound"))
		{
			mSubtitle.setText(((GBSound) item).formatSubtitle(sectionIndex));
			DataManager.instance().loadItemImage(((GBSound) item).getThumbnail(), mIcon, no_icon);
		}
		else if (item.getType().equals("video"))
		{
			mSubtitle.setText(((GBVideo) item).formatSubtitle(sectionIndex));
			DataManager.instance().loadItemImage(((GBVideo) item).getThumbnail(), mIcon, no_icon);
		}
		else if(item.getType().equals("photo"))
		{
			// Photos use their posted-on text as the subtitle and the square image variant as the
			// icon.
			mSubtitle.setText(((GBPhoto) item).getPostedOnString());
			
			DataManager.instance().loadItemImage(((GBPhoto) item).getPhotoImageSquare().getUrl(), mIcon, no_icon);
		}
    }
}
