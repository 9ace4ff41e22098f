/*
 * Lays out two videos side by side in one list row. initUI builds a horizontal LinearLayout
 * holding two InnerCell halves with a fixed-width spacer between them, and adds it to the base
 * cell's content layout. refresh then binds each half to its own video and position. Each
 * InnerCell inflates its own layout, styles itself and reports clicks to the shared
 * GridUneListener using the position from its last refresh. Settings such as fonts, colors,
 * thumbnail mode and overlay type are passed unchanged to both halves.
 */
package com.obvizo.v2.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.VideosListGridUneAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBVideo;

/**
 * Grid row holding two video cells side by side, separated by a spacer
 */
public class VideoListGridCell2 extends CommonCell {
	
	private static final String TAG = VideoListGridCell2.class.getSimpleName();
	/**
	 * Both halves get identical settings in initUI and differ only in the video and position
	 * passed to refresh.
	 */
	private InnerCell leftCell;
	private InnerCell rightCell;
	private int mSectionIndex;
	
	
	@TargetApi(11)
	public VideoListGridCell2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public VideoListGridCell2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoListGridCell2(Context context) {
		super(context);
	}

	public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb, int cesureOffset,
			Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
			int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, int pictureSpacing,
			SettingsConstants.VideoItem videoItem, int mMargin, VideosListGridUneAdapter.GridUneListener listener, int sectionIndex) {
		// The row passes zero for border and background to the base cell. Each InnerCell draws its
		// own borders, and the row background is made transparent at the end of this method.
		super.initUI(c, 0, SettingsConstants.SeparatorType.PLAIN, 0, sectionIndex, 0);
		mSectionIndex = sectionIndex;

		// The height comes from the article grid dimensions chosen by showThumb, and both halves
		// fill it through MATCH_PARENT.
		int h = c.getResources().getDimensionPixelSize(showThumb? R.dimen.article_grid_cell_h : R.dimen.article_grid_cell_nothumb_h);
		AbsListView.LayoutParams lpGlobal = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h);
		setLayoutParams(lpGlobal);
		
		LinearLayout ll = new LinearLayout(c);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		
		// left cell
		leftCell = new InnerCell(c);
		leftCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset, titleTypeface, titleSize, titleColor,
				subtitleTypeface, subtitleSize, subtitleColor, backgroundColor, borderColor, divider, separatorColor,
				videoItem, mMargin, listener);
		// Both halves have weight 1f, so they split equally the width left after the fixed-width
		// spacer.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT,
				1f);
		leftCell.setLayoutParams(llp);
		ll.addView(leftCell);
		
		// spacer
		View spacer = new View(c);
		// The spacer is pictureSpacing pixels wide and full height, which makes the visible gap
		// between the two videos.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pictureSpacing, LayoutParams.MATCH_PARENT);
		spacer.setLayoutParams(lp);
		ll.addView(spacer);
		
		// right cell
		rightCell = new InnerCell(c);
		rightCell.initUI(c, showInfos, showSummary, showThumb, cesureOffset, titleTypeface, titleSize, titleColor,
				subtitleTypeface, subtitleSize, subtitleColor, backgroundColor, borderColor, divider, separatorColor,
				videoItem, mMargin, listener);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT,
				1f);
		rightCell.setLayoutParams(rlp);
		ll.addView(rightCell);
		
		// Each call to initUI appends another row here and points leftCell and rightCell at the
		// newest halves.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.cell_content);
		rl.addView(ll);
		
		setBackgroundColor(Color.TRANSPARENT);
	}
	
	@Override
	public void showBorders(boolean l, boolean t, boolean r, boolean b) {
		leftCell.showBorders(l, t, r, b);
		rightCell.showBorders(l, t, r, b);
	}
	
	/**
	 * When video2 is null, the right half becomes invisible but keeps its space, so the left half
	 * stays at half width. position and rpostion are the values each half reports when clicked.
	 */
	public void refresh(GBVideo video1, GBVideo video2, Bitmap defaultIcon, int position, int rpostion) {
		leftCell.refresh(video1, defaultIcon, position, mSectionIndex);
		rightCell.refresh(video2, defaultIcon, rpostion, mSectionIndex);
	}

	/**
	 * One half of the row. It inflates the same layout as VideoListGridCell but always looks up
	 * the subtitle and sets its visibility on each refresh.
	 */
	public static class InnerCell extends CommonCell {
		
		private static final int ID = R.layout.video_grid_cell;
		private static final String TAG = InnerCell.class.getSimpleName();
		private TextView mTitle;
		private TextView mSubtitle;
		public ImageView mIcon;
		private boolean rlIconSet;
		private View rlIcon;
		private int mCesureOffset;
		private TextView mDuration;
		private boolean mShowInfos;
		private boolean mShowSummary;
		
		public InnerCell(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			LayoutInflater.from(context).inflate(ID, mContent, true);
		}
		
		public InnerCell(Context context, AttributeSet attrs) {
			super(context, attrs);
			LayoutInflater.from(context).inflate(ID, mContent, true);
		}
	
		public InnerCell(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(ID, mContent, true);
		}
	
		public void initUI(Context c, boolean showInfos, boolean showSummary, boolean showThumb, int cesureOffset,
				Typeface titleTypeface, int titleSize, int titleColor,
				Typeface subtitleTypeface, int subtitleSize, int subtitleColor,
				int backgroundColor, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor,
				SettingsConstants.VideoItem videoItem, int mMargin, final VideosListGridUneAdapter.GridUneListener listener) {
			super.initUI(c, borderColor, divider, separatorColor);
			
			mTitle = (TextView) findViewById(R.id.article_title);
			mSubtitle = (TextView) findViewById(R.id.article_infos);
			mShowInfos = showInfos;
			mShowSummary = showSummary;
			mCesureOffset = cesureOffset;
			mTitle.setTextColor(titleColor);
			mTitle.setTypeface(titleTypeface);
			mTitle.setTextSize(titleSize);
			mSubtitle.setTextColor(subtitleColor);
			mSubtitle.setTypeface(subtitleTypeface);
			mSubtitle.setTextSize(subtitleSize);
			
			// The click reads mPosition when it happens, so it follows the latest refresh; before
			// any refresh it reports 0.
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onClickItem(mPosition);
				}
			});
			findViewById(R.id.cell_content_text).setBackgroundColor(backgroundColor);
			
			if (showThumb) {
				rlIcon = findViewById(R.id.rl_icon);
				Resources res = GBApplication.getAppResources();
				int videoSpacing = res.getDimensionPixelSize(R.dimen.common_padding);
				// The width also subtracts the common_padding gap before halving. A 1080 px screen
				// with a 20 px margin and 16 px padding gives (1080 - 60 - 16) / 2 = 502 px, and
				// the truncated 16:9 height is 282 px.
				int rlWidth = res.getDisplayMetrics().widthPixels - 3*mMargin;
				rlWidth -= videoSpacing;
				rlWidth /= 2;
				float rlHeight = rlWidth * 9f/16f;
				rlIcon.setLayoutParams(new RelativeLayout.LayoutParams(rlWidth, (int)rlHeight));
				rlIcon.setVisibility(View.VISIBLE);
				
				mIcon = (ImageView) findViewById(R.id.article_icon);
				switch (videoItem) {
				case CAMERA:
					findViewById(R.id.icon_camera).setVisibility(View.VISIBLE);
					break;
				case DURATION:
					mDuration = (TextView) findViewById(R.id.duration);
					mDuration.setVisibility(View.VISIBLE);
					break;
				default:
					findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
				}
			}
			
			findViewById(R.id.cell_border_top).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_left).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_right).setBackgroundColor(borderColor);
			findViewById(R.id.cell_border_bottom).setBackgroundColor(borderColor);
		}
		
		/**
		 * This is the position last passed to refresh, and it is read by the click listener.
		 */
		private int mPosition;
		
		public void refresh(GBVideo video, Bitmap defaultIcon, int position, int mSectionIndex) {
			// A null video hides the cell with INVISIBLE rather than GONE, so its layout weight
			// still holds its half of the row.
			if (video == null) {
				setVisibility(View.INVISIBLE);
			} else {
				setVisibility(View.VISIBLE);
				mPosition = position;
				
				mTitle.setText(video.getTitle());
				// Subtitle visibility comes from the showInfos flag saved in initUI and is set in
				// both branches, so a cell refreshed again does not keep the state from its
				// earlier video.
				if (mSubtitle != null && mShowInfos) {
					mSubtitle.setText(video.formatSubtitle(mSectionIndex));
					mSubtitle.setVisibility(View.VISIBLE);
				} else {
					mSubtitle.setVisibility(View.GONE);
				}
				if (mIcon != null) {
					DataManager.instance().loadItemImage(video.getThumbnail(), mIcon, defaultIcon);
					if (mDuration != null)
						mDuration.setText(video.getDuration());
				}
			}
		}
	
	}


}
