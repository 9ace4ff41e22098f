/*
 * Shows two articles side by side in one list row, each in its own InnerCell, with a fixed-width
 * blank spacer between them. initUI must run before showBorders or refresh, because it creates
 * both halves. It builds a horizontal LinearLayout of left cell, spacer and right cell and places
 * it in CommonCell's cell_content. A click on a half reports a fixed number to the
 * GridUneListener: 1 for the left half and 2 for the right. These numbers do not depend on which
 * articles are shown, so the listener has to know which row they belong to. refresh passes each
 * article and the saved section index to its half.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBArticle;

public class ArticleListGridUneCell2 extends CommonCell {
  
  private static final String TAG = ArticleListGridUneCell2.class.getSimpleName();
      
  
  
  
  ///////////////////////////////
  // INSTANTIATION
  ///////////////////////////////
  
  
  public ArticleListGridUneCell2(Context context) {
    super(context);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public ArticleListGridUneCell2(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  
  public ArticleListGridUneCell2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  
  
  ///////////////////////////////
  // VARIABLES
  ///////////////////////////////
    
  private InnerCell leftCell;
  private InnerCell rightCell;
  /**
   * Saved by initUI and given to both halves on every refresh for formatSubtitle.
   */
  private int mSectionIndex;
      
  
  public void initUI(
      Context c, 
      boolean showInfos,
      boolean showSummary,
      boolean showThumb,
      int cesureOffset,
      Typeface titleTypeface, int titleSize, int titleColor,
      Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
      int backgroundColor,
      int borderColor,
      SettingsConstants.SeparatorType divider, int separatorColor,
      int spacingBetween,
      VideosListGridUneAdapter.GridUneListener pListener, 
      int sectionIndex
      ){
    
    // Transparent colours, a PLAIN separator and 0 leave the visible borders and background to the
    // inner cells.
    super.initUI(c, Color.TRANSPARENT, SettingsConstants.SeparatorType.PLAIN, 0, sectionIndex, Color.TRANSPARENT);
        
    LinearLayout ll = new LinearLayout(c);
    ll.setOrientation(LinearLayout.HORIZONTAL);
    mSectionIndex = sectionIndex;
    
    leftCell = new InnerCell(c);
    // The last argument, 1, becomes the left half's realPosition, the value its click listener
    // reports.
    leftCell.initUI(
        c,  
        showInfos, showSummary, showThumb, cesureOffset, 
        titleTypeface, titleSize, titleColor, 
        subtitleTypeface, subtitleSize, subtitleColor, 
        backgroundColor, borderColor, divider, separatorColor, pListener, 1);
    // Each half has weight 1, so the two halves share equally the width left after the spacer and
    // their content. The spacer below has no weight and keeps spacingBetween pixels.
    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    leftCell.setLayoutParams(llp);
    // The common padding is added after the layout params are set and before the half is added to
    // the row.
    leftCell.addCommonPadding();
    ll.addView(leftCell);
    
    View spacer = new View(c);
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(spacingBetween, ViewGroup.LayoutParams.MATCH_PARENT);
    spacer.setLayoutParams(lp);
    
    ll.addView(spacer);
    
    rightCell = new InnerCell(c);
    // The right half reports 2 when clicked.
    rightCell.initUI(
        c,  
        showInfos, showSummary, showThumb, cesureOffset, 
        titleTypeface, titleSize, titleColor, 
        subtitleTypeface, subtitleSize, subtitleColor, 
        backgroundColor, borderColor, divider, separatorColor, pListener, 2);
    LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);
    rightCell.setLayoutParams(rlp);
    rightCell.addCommonPadding();
    ll.addView(rightCell);
    
    // The cast requires cell_content to be a RelativeLayout; any other type throws
    // ClassCastException.
    RelativeLayout rl = (RelativeLayout) findViewById(R.id.cell_content);
    rl.addView(ll);
    
    setBackgroundColor(Color.TRANSPARENT);
  }
  

  
  @Override
  public void showBorders(boolean l, boolean t, boolean r, boolean b){
    // Both halves get the same flags. These replace the all-true borders each InnerCell set in its
    // own initUI.
    leftCell.showBorders(l, t, r, b);
    rightCell.showBorders(l, t, r, b);
  }
  
  
  
  /**
   * No positions are passed, because the click values are fixed in initUI. A null article makes
   * its half INVISIBLE, which keeps its space.
   */
  public void refresh(GBArticle article1, GBArticle article2, Bitmap defaultIcon) {
    leftCell.refresh(article1, defaultIcon, mSectionIndex);
    rightCell.refresh(article2, defaultIcon, mSectionIndex);
  }
  
  
  
  
  ///////////////////////////////
  // INNER CELL
  ///////////////////////////////
  
  public static class InnerCell extends CommonCell {
            
    /**
     * Every constructor inflates this layout into cell_content, and initUI then finds its title,
     * subtitle and icon views in it.
     */
    private static final int ID = R.layout.article_list_5_gridune_cell_2;
    private static final String TAG = InnerCell.class.getSimpleName();
        
    private TextView mTitle;
    private TextView mSubtitle;
    public ImageView mIcon;
    
    private boolean mShowInfos;
    private boolean mShowSummary;
    private int mCesureOffset;
        
    
    public InnerCell(Context context) {
      // super runs first so that cell_content exists; with attachToRoot set to true, the layout's
      // views go straight into it.
      super(context);
      ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
      LayoutInflater.from(context).inflate(ID, vg, true);
    }

    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public InnerCell(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
      LayoutInflater.from(context).inflate(ID, vg, true);
    }

    
    public InnerCell(Context context, AttributeSet attrs) {
      super(context, attrs);
      ViewGroup vg = (ViewGroup)findViewById(R.id.cell_content);
      LayoutInflater.from(context).inflate(ID, vg, true);
    }
        
    
    public void initUI(Context c, 
        boolean showInfos, 
        boolean showSummary, 
        boolean showThumb,
        int cesureOffset,
        Typeface titleTypeface, int titleSize, int titleColor,
        Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
        int backgroundColor,
        int borderColor,
        SettingsConstants.SeparatorType divider, int separatorColor,
        final VideosListGridUneAdapter.GridUneListener pListener,
        final int realPosition
        ){
      
      // This is the four-argument CommonCell setup. The background is set on the whole inner cell
      // further down.
      super.initUI(c, borderColor, divider, separatorColor);
      // All four borders start visible, until the outer row's showBorders changes them.
      showBorders(true, true, true, true);
      mTitle = (TextView) findViewById(R.id.article_title);
      mSubtitle = (TextView) findViewById(R.id.article_subtitle);
      mIcon = (ImageView) findViewById(R.id.article_icon);
      mShowInfos = showInfos;
      mShowSummary = showSummary;
      mCesureOffset = cesureOffset;
      
      mTitle.setTextColor(titleColor);
      mTitle.setTypeface(titleTypeface);
      // setTextSize with a plain number uses sp units.
      mTitle.setTextSize(titleSize);
      
      mSubtitle.setTextColor(subtitleColor);
      mSubtitle.setTypeface(subtitleTypeface);
      mSubtitle.setTextSize(subtitleSize);
            
      // GONE removes the thumbnail's space, not just its image.
      mIcon.setVisibility((showThumb ? View.VISIBLE : View.GONE));
      
      setBackgroundColor(backgroundColor);
      // realPosition is final and captured by the listener, so a given half always reports the
      // same number.
      setOnClickListener(new OnClickListener() {
        
        @Override
        public void onClick(View v) {
          pListener.onClickItem(realPosition);
        }
      });
      
    }
        
    
    /**
     * A null article hides the half without clearing its old text or image.
     */
    public void refresh(GBArticle article, Bitmap defaultIcon, int sectionIndex) {
      if (article == null) {
        setVisibility(View.INVISIBLE);
      } else {
        setVisibility(View.VISIBLE);
        mTitle.setText(article.getTitle());
        // Infos win over the summary; with both flags false the subtitle is hidden.
        if (mShowInfos) {
          mSubtitle.setText(article.formatSubtitle(sectionIndex));
          mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
          mSubtitle.setText(article.getSummaryWithCesure(mCesureOffset));
          mSubtitle.setVisibility(View.VISIBLE);
        } else {
          mSubtitle.setVisibility(View.GONE);
        }
        
        // This loads the regular thumbnail, not the large one, with defaultIcon passed along.
        DataManager.instance().loadItemImage(article.getThumbnail(), mIcon, defaultIcon);
      }
    }
    
    
  }

}
