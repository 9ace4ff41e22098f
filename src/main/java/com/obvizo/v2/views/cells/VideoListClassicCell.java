/*
 * A list row for one video. It shows a title, an optional info line and an optional thumbnail on
 * the left or right, overlaid with a camera icon, a play icon or a duration label. The
 * constructors inflate video_list_cell into the mContent container inherited from CommonCell.
 * initUI must run first, because it decides which optional views exist by assigning mSubtitle,
 * mIcon and mDuration. refresh fills only the views that are non-null, so disabled parts are never
 * touched.
 */
package com.obvizo.v2.views.cells;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBVideo;

public class VideoListClassicCell extends CommonCell {
	private static final int ID = R.layout.video_list_cell;
	private static final String TAG = VideoListClassicCell.class.getSimpleName();

	protected TextView mTitle, mSubtitle;
	public ImageView mIcon;
	private TextView mDuration;

	protected boolean mShowSummary;
	protected int mCesureOffset;
	private int mSectionIndex;

	/**
	 * These constructors inflate into the inherited mContent field instead of looking up
	 * cell_content by id, so CommonCell's constructor must have set it.
	 */
	public VideoListClassicCell(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public VideoListClassicCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public VideoListClassicCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(ID, mContent, true);
	}

	public void initUI(Context context, boolean showInfos, boolean showSummary, boolean showThumb, Typeface titleTypeface, int titleSize, int titleColor, Typeface subtitleTypeface, int subtitleSize, int subtitleColor, int backgroundColor, SettingsConstants.ThumbFormat thumbFormat, SettingsConstants.ThumbPosition thumbPosition, int cesureOffset, int borderColor, SettingsConstants.SeparatorType divider, int separatorColor, SettingsConstants.VideoItem videoItem, int sectionIndex) {
		// This overload also passes sectionIndex and backgroundColor to CommonCell, so the cell
		// never sets its own background colour.
		super.initUI(context, borderColor, divider, separatorColor, sectionIndex, backgroundColor);

		addCommonPadding();
		
		// The section index is kept for refresh, which passes it to formatSubtitle.
		mSectionIndex = sectionIndex;
		
		mTitle = (TextView) findViewById(R.id.article_title);
		mTitle.setTextColor(titleColor);
		mTitle.setTypeface(titleTypeface);
		mTitle.setTextSize(titleSize);
		mShowSummary = showSummary;
		mCesureOffset = cesureOffset;

		// When showInfos is false, mSubtitle stays null, and that is how refresh knows to skip the
		// info line.
		if (showInfos) {
			mSubtitle = (TextView) findViewById(R.id.article_infos);
			mSubtitle.setTextColor(subtitleColor);
			mSubtitle.setTypeface(subtitleTypeface);
			mSubtitle.setTextSize(subtitleSize);
		}
		if (showThumb) {
			// The thumbnail position selects one of two mirrored sets of views. Every lookup in
			// this block uses the same left/right test, so the icon, its holder and its overlay
			// always sit on one side.
			mIcon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
					(ImageView) findViewById(R.id.article_icon_left) :
						(ImageView) findViewById(R.id.article_icon_right);
					View rl_icon = (thumbPosition == SettingsConstants.ThumbPosition.LEFT) ?
							findViewById(R.id.rl_icon_left) :
								findViewById(R.id.rl_icon_right);
					rl_icon.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams params = rl_icon.getLayoutParams();
					// Only SQUARE and WIDE resize the holder; any other format keeps the size set
					// by the layout. SQUARE reads one dimension for both sides, while WIDE reads
					// width and height separately.
					switch (thumbFormat) {
					case SQUARE:
						params.width = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_square_size);
						params.height = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_square_size);
						break;
					case WIDE:
						params.width = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_rectangle_w);
						params.height = getResources().getDimensionPixelSize(R.dimen.video_classic_icon_rectangle_h);
						break;
					}
					rl_icon.setLayoutParams(params);

					// CAMERA reveals the camera icon, and DURATION reveals and keeps the duration
					// label. Every other value reveals the play icon, so mDuration is assigned
					// only in the DURATION case.
					switch (videoItem) {
					case CAMERA:
						findViewById((thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? R.id.icon_camera_left : R.id.icon_camera_right).setVisibility(View.VISIBLE);
						break;
					case DURATION:
						mDuration = (TextView) ((thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? findViewById(R.id.duration_left) : findViewById(R.id.duration_right));
						mDuration.setVisibility(View.VISIBLE);
						break;
					default:
						findViewById((thumbPosition == SettingsConstants.ThumbPosition.LEFT) ? R.id.icon_play_left : R.id.icon_play_right).setVisibility(View.VISIBLE);
						break;
					}

		}

	}

	/**
	 * The item must be a GBVideo, or the cast throws ClassCastException.
	 */
	public void refresh(GBItem item, Bitmap defaultIcon) {
		GBVideo video = (GBVideo) item;
		this.mTitle.setText(video.getTitle());
		if (this.mSubtitle != null) {
			this.mSubtitle.setText(video.formatSubtitle(mSectionIndex));
		}
		if (this.mIcon != null) {
			DataManager.instance().loadItemImage(video.getThumbnail(), this.mIcon, defaultIcon);
			// The duration is nested under the icon check because mDuration can only be set when a
			// thumbnail was enabled.
			if(this.mDuration != null){
				this.mDuration.setText(video.getDuration());
			}
		}
	}
}
