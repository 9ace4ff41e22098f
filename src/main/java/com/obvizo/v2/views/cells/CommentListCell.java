/*
 * Shows one comment as a list row: its number, author, date and body. Each constructor inflates
 * the comment layout into CommonCell's cell_content container. initUI looks up the four text
 * views, styles them and gives the body a nine-patch background tinted with
 * commentBackgroundColor. refresh then writes one GBComment and its position, so it needs initUI
 * to have run first.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBComment;
import com.obvizo.v2.utils.UiUtils;

public class CommentListCell extends CommonCell
{
    private static final String  TAG = CommentListCell.class.getSimpleName();
    private static final int ID = R.layout.comment_list_cell;
    
    private TextView mAuthor;
    private TextView mDate;
    private TextView mBody;
    private TextView mNum;

    public CommentListCell(Context context)
    {
        super(context);

        ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);  

        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    public CommentListCell(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);        

        ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);  

        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public CommentListCell(Context context, AttributeSet attrs)
    {
        super(context, attrs);        
    
        ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);  

        LayoutInflater.from(context).inflate(ID, vg, true);
    }
    
    public void initUI(Context c, Typeface authorTypeface, int authorSize, int authorColor,
            Typeface dateTypeface, int dateSize, int dateColor,
            Typeface bodyTypeface, int bodySize, int bodyColor,
            int generalBackgroundColor, int commentBackgroundColor,
            int borderColor) {
		// The separator is fixed to PLAIN with color value 0, so the caller cannot choose a
		// divider style for comment rows.
		super.initUI(c, borderColor, SettingsConstants.SeparatorType.PLAIN, 0);
        addCommonPadding();
        mNum = (TextView) findViewById(R.id.comment_num);
        mAuthor = (TextView) findViewById(R.id.comment_author);
        mDate = (TextView) findViewById(R.id.comment_date);
        mBody = (TextView) findViewById(R.id.comment_body);
        
        setBackgroundColor(generalBackgroundColor);
        
        // The number label shares the author's color and typeface; every label's size comes from
        // bodySize.
        mNum.setTextColor(authorColor);
        mNum.setTypeface(authorTypeface);
        mNum.setTextSize(bodySize);

        mAuthor.setTextColor(authorColor);
        mAuthor.setTypeface(authorTypeface);
        mAuthor.setTextSize(bodySize);
        
        mDate.setTextColor(dateColor);
        mDate.setTypeface(dateTypeface);
        mDate.setTextSize(bodySize);
        
        mBody.setTextColor(bodyColor);
        mBody.setTypeface(bodyTypeface);
        mBody.setTextSize(bodySize);
        
        
        // The block_arrow bitmap is loaded through DataManager, tinted by UiUtils with
        // commentBackgroundColor and set behind the body text.
        Bitmap patch = DataManager.instance().getBitmapFromResources(R.drawable.block_arrow);
        final Drawable newDrawable = UiUtils.getNinePatchColored(patch, commentBackgroundColor);
        mBody.setBackgroundDrawable(newDrawable);
    }
    
    public void refresh(GBComment comment, int position) {
    	
    	// The position is printed as given, so 3 shows "3. "; a caller passing a zero-based index
    	// would number the first comment "0. ".
    	mNum.setText(String.format("%d. ", position));
        // A trailing space is appended, as the number gets one after its period.
        mAuthor.setText(comment.getAuthor() + " ");
        mDate.setText(comment.getFormattedDate());
        
        mBody.setText(comment.getContent());        
    }
    
}
