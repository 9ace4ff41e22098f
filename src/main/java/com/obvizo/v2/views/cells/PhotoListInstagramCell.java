/*
 * Displays one photo as a list cell with a title, a relative date and a toolbar for favourite,
 * share and comment actions. Each constructor inflates the cell layout into the cell_content
 * container built by CommonCell. initUI must run once to look up and style the child views, and it
 * registers this cell as the toolbar's listener. refresh then binds a photo and an activity.
 * Toolbar clicks come back to notifyToolbarButtonClicked, which acts on the photo and activity
 * stored by the latest refresh and on the section index stored by initUI, so refresh has to run
 * before any button is pressed.
 */
package com.obvizo.v2.views.cells;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.CommentListActivity;
import com.obvizo.v2.activities.SharingManagerActivity;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.views.AbstractToolbar;
import com.obvizo.v2.views.CommonToolbarItem;
import com.obvizo.v2.views.PhotoListInstagramToolbar;
import com.obvizo.v2.views.SquareImageView;

@SuppressWarnings("deprecation")
public class PhotoListInstagramCell extends CommonCell implements AbstractToolbar.CommonToolbarListener {

	/**
	 * Layout resource that each constructor inflates into the base cell's content group.
	 */
	private static final int ID = R.layout.photo_list_instagram_cell;

	@SuppressWarnings("unused")
	private static final String TAG = PhotoListInstagramCell.class.getSimpleName();

	private TextView mTitle;
	private TextView mDate;
	private SquareImageView mIcon;
	private PhotoListInstagramToolbar mToolbar;

	/**
	 * Section index received in initUI; it is passed on to favourite storage, statistics, and the
	 * sharing and comments screens.
	 */
	private int mSectionIndex;
	
	/**
	 * Photo bound by the latest refresh; every toolbar action reads it, so it is null until
	 * refresh has run.
	 */
	private GBPhoto mCurrentPhoto;
	/**
	 * Activity from the latest refresh, used as the launcher for the sharing and comments screens.
	 */
	private Activity mActivity;

    /**
     * CommonCell builds its own view first, and only then is cell_content found; the layout is
     * attached to that group, so the base layout must contain that id.
     */
    public PhotoListInstagramCell(Context context) {
        super(context);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public PhotoListInstagramCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public PhotoListInstagramCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewGroup vg = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(ID, vg, true);
    }

    public void initUI(Context context,
    		int bgColor,
    		int separatorColor,
    		int titleColor, int titleSize, String titleTypeFaceUrl,
    		int infosColor, int infosSize, String infosTypeFaceUrl,
    		int sectionIndex)
    {
    	// common init
    	super.initUI(context, separatorColor, SettingsConstants.SeparatorType.PLAIN, 0);

    	// init
    	mIcon = (SquareImageView) findViewById(R.id.photo_icon);

    	mTitle = (TextView) findViewById(R.id.photo_title);
    	mTitle.setTextColor(titleColor);
    	mTitle.setTextSize(titleSize);
    	// The typeface is resolved by DataManager from the URL that was passed in; the date view
    	// below gets the same treatment with the info style.
    	mTitle.setTypeface(DataManager.instance().getTypeface(titleTypeFaceUrl));

    	mDate = (TextView) findViewById(R.id.photo_date);
    	mDate.setTextColor(infosColor);
    	mDate.setTextSize(infosSize);
    	mDate.setTypeface(DataManager.instance().getTypeface(infosTypeFaceUrl));

    	mToolbar = (PhotoListInstagramToolbar) findViewById(R.id.photo_toolbar);
    	// The toolbar receives the section index and this cell as its listener, which is how
    	// button clicks reach notifyToolbarButtonClicked.
    	mToolbar.initUI(context, sectionIndex, this);

    	// background
    	setBackgroundColor(bgColor);
    	
    	// section index
    	mSectionIndex = sectionIndex;
    }

    /**
     * Per-instance counter that is incremented on every refresh and written to the debug log.
     */
    int refreshCount = 0;
    public void refresh(GBPhoto photo, Bitmap no_icon, Activity activity) {
    	mCurrentPhoto = photo;

		GBLog.d(null, "!!! " + refreshCount++);
    	// The image at the photo's image URL is loaded into mIcon, with no_icon used as the
    	// placeholder.
    	DataManager.instance().loadItemImage(mCurrentPhoto.getPhotoImage().getUrl(), mIcon, no_icon, false);
    	mTitle.setText(mCurrentPhoto.getTitle());
    	mDate.setText(mCurrentPhoto.getAgoString());

    	mActivity = activity;
    	// The favourite state is read back from DataManager on each refresh, so the toolbar shows
    	// the stored state of the photo now bound, not that of a previously bound one.
    	mToolbar.setFavoriteSelected(DataManager.instance().isFavorite(mCurrentPhoto));
    }

	@SuppressWarnings("deprecation")
	@Override
	public void notifyToolbarButtonClicked(CommonToolbarItem item) {
		// Only FAVORITE, SHARE and COMMENT do anything; any other item type falls through to
		// default and is ignored.
		switch (item.getType()) {
		case FAVORITE:
			// A selected button means the photo is currently a favourite, so a click removes it.
			// Otherwise the photo is added under this section and the add is tracked with the
			// section id and the photo URL.
			if (item.isSelected()) {
				DataManager.instance().deleteFavorite(mCurrentPhoto);
			} else  {
				DataManager.instance().addFavorite(mCurrentPhoto, mSectionIndex);
				GBApplication.mStatsManager.trackItemFavorite(mCurrentPhoto, Settings.getGbsettingsSectionsId(mSectionIndex), mCurrentPhoto.getUrlPhoto());
			}
			// The selection is re-read from DataManager rather than flipped, so the button matches
			// what was actually stored even if the add or delete had no effect.
			item.setSelected(DataManager.instance().isFavorite(mCurrentPhoto));
			break;

		case SHARE:
			// The sharing screen receives the photo's content, URL and id.
			SharingManagerActivity.startActivity(mActivity, mSectionIndex, mCurrentPhoto.getContent(), mCurrentPhoto.getUrl(), mCurrentPhoto.getId());
			break;

		case COMMENT:
			// The comments screen gets the read and post URLs for comments, the photo id, the
			// title and the section id.
			CommentListActivity.startActivity(mActivity, mSectionIndex, mCurrentPhoto.getCommentsUrl(), mCurrentPhoto.getCommentsPostUrl(), mCurrentPhoto.getId(), mCurrentPhoto.getTitle(),
			Settings.getGbsettingsSectionsId(mSectionIndex));
			break;
		default:
			break;
		}

	}

	
}
