/*
 * Shows the photos received in the intent as a swipeable pager, with one PhotoDetailFragment per
 * photo supplied through the DetailSwipeActivity hooks newFragment and nbFragments. The pager sits
 * under a navbar with a back button, a "current of total" title and a toolbar for share, comment
 * and favorite. mPhotos is read by those hooks, so it is filled before the adapter is attached.
 * onCreate fills the toolbar for the starting photo. onPageSelected refreshes the toolbar,
 * rewrites the title's first number and records stats on each page change. Toolbar clicks always
 * act on the pager's current photo.
 */
package com.obvizo.v2.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.photos.PhotoDetailFragment;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.views.AbstractToolbar;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.CommonToolbarItem;
import com.obvizo.v2.views.PhotoDetailToolbarUp;

import java.util.ArrayList;

public class PhotoDetailActivity extends DetailSwipeActivity implements AbstractToolbar.CommonToolbarListener,  ViewPager.OnPageChangeListener {

	private static final String CURRENT = "[CURRENT]";
	/**
	 * Matches the first run of digits in the displayed title, which onPageSelected replaces with
	 * the new position; with the title "3 / 10" and position 3 selected, the title becomes "4 /
	 * 10".
	 */
	private static final String REGEX_DIGIT = "\\d+";
	private static final String TOTAL = "[TOTAL]";
	@SuppressWarnings("unused")
	private static final String TAG = PhotoDetailActivity.class.getSimpleName();
  
    private ArrayList<GBPhoto> mPhotos;
    private int mSectionIndex;
    private TextView titleTV;
    private PhotoDetailToolbarUp mTb;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	Bundle extras = getIntent().getExtras();
	    // Bundle.getInt returns 0 for a missing key, so an intent without these extras opens
	    // section 0 at the first photo.
	    mSectionIndex = extras.getInt("sectionIndex");
	    int itemIndex = extras.getInt("selectedItem");
	    mPhotos = getIntent().getParcelableArrayListExtra("items");
	    
	    setContentView(R.layout.photo_detail_activity);
	    
	    	    
	    CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
	    nb.initUI(this, mSectionIndex, -1);
	    
	    CommonNavbarButton b = CommonNavbarButton.createBackButton(this, mSectionIndex);
	    nb.addLeftButton(b, new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	    
	    titleTV = nb.getTitle();
		String title = Languages.getPhotoDetailTitle();
		// itemIndex is zero-based, hence the +1; opening itemIndex 2 of 5 photos turns the
		// placeholders into "3" and "5".
		title = title.replace(CURRENT, String.valueOf(itemIndex+1));
		title = title.replace(TOTAL, String.valueOf(mPhotos.size()));
	    titleTV.setText(title);
	    
	    mTb = new PhotoDetailToolbarUp(this);
	    mTb.initUI(this, mSectionIndex, this);
	    nb.addToolbar(mTb, true, false);

	    
	    ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
	    background.setImageDrawable(backgroundDrawable);
		

	    
	    mPager = (ViewPager) findViewById(R.id.viewpager);
	    mPager.setAdapter(mPagerAdapter);
	    mPager.setOnPageChangeListener(this);
	    
	    mPagerAdapter.notifyDataSetChanged();
	    // Starts the pager on the photo that was tapped rather than on the first one.
	    mPager.setCurrentItem(itemIndex);
	    
	   	// Fills the favorite and comment buttons for the first shown photo, which no page change
	   	// has reported yet.
	   	mTb.setFavoriteSelected(DataManager.instance().isFavorite(mPhotos.get(mPager.getCurrentItem())));
	   	mTb.showCommentButton(mPhotos.get(mPager.getCurrentItem()).isCommentsEnabled(), true, mPhotos.get(mPager.getCurrentItem()).getNbComments());
	}
    
	@Override
	public void notifyToolbarButtonClicked(CommonToolbarItem item) {
		
		// The photo is looked up at click time, so each action applies to whichever page is
		// showing.
		GBPhoto currentPhoto = mPhotos.get(mPager.getCurrentItem());
		
		switch (item.getType()) {
			
			case SHARE:
				SharingManagerActivity.startActivity(this, mSectionIndex, currentPhoto.getContent(), currentPhoto.getUrl(), currentPhoto.getId());
				break;
			case COMMENT:				
				CommentListActivity.startActivity(this, mSectionIndex, currentPhoto.getCommentsUrl(), currentPhoto.getCommentsPostUrl(), currentPhoto.getId(), currentPhoto.getTitle(), Settings.getGbsettingsSectionsId(mSectionIndex));
	
				break;
			case FAVORITE :
				// isSelected holds the state from before this click: a selected favorite is
				// deleted, otherwise the photo is added and the add is tracked.
				if(item.isSelected()){
					DataManager.instance().deleteFavorite(currentPhoto);
				}
				else{
					DataManager.instance().addFavorite(currentPhoto, mSectionIndex);
					GBApplication.mStatsManager.trackItemFavorite(currentPhoto, Settings.getGbsettingsSectionsId(mSectionIndex),currentPhoto.getUrlPhoto());
				}
				// The selection is read back from DataManager instead of being flipped, so the
				// button matches the stored favorite state.
				item.setSelected(DataManager.instance().isFavorite(currentPhoto));
				
				break;
			default:
				break;
			
		}
		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		
		// The current title already has its total filled in; only the first number is changed
		// below.
		String title = titleTV.getText().toString();
		
		
		GBPhoto currentPhoto = mPhotos.get(mPager. getCurrentItem());
		
		mTb.setFavoriteSelected(DataManager.instance().isFavorite(currentPhoto));
		mTb.showCommentButton(currentPhoto.isCommentsEnabled(), true, currentPhoto.getNbComments());
		
		titleTV.setText(title.replaceFirst(REGEX_DIGIT, String.valueOf(position+1)));
				
		GBApplication.mStatsManager.trackPageView("PhotoDetail");
		GBApplication.mStatsManager.checkListAndAddItemForStats(currentPhoto, currentPhoto.getUrlPhoto(), Settings.getGbsettingsSectionsId(mSectionIndex));
		
		
	}

	@Override
	protected Fragment newFragment(int position) {
		// Each page gets a new fragment for the photo at that position in mPhotos.
		return new PhotoDetailFragment(mSectionIndex, mPhotos.get(position));
	
	}

	@Override
	protected int nbFragments() {

		// One page per received photo.
		return mPhotos.size();
	}
	
	
	
}
