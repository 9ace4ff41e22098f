/*
 * Shows a swipeable detail view over a list of SoundCloud items passed in the intent, one
 * SoundCloudDetailFragment per item, with a player bar shared by all pages. Page selection drives
 * the player through setCurrentSound, and the player's previous and next buttons move the pager
 * after setting an autoplay flag, so a button press starts playback while a swipe only loads the
 * sound. The navbar back button finishes the activity, and both share buttons open
 * SharingManagerActivity for the pager's current item. Stats are recorded for the first item and
 * on every page change.
 */
package com.obvizo.v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.sound.SoundCloudDetailFragment;
import com.obvizo.v2.models.GBSoundCloud;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.SoundCloudPlayer;

import java.util.ArrayList;
import java.util.List;

public class SoundCloudDetailActivity extends DetailSwipeActivity implements SoundCloudPlayer.SoundCloudPlayerListener {
	private static final String TAG = SoundCloudDetailActivity.class.getSimpleName();
    protected List<GBSoundCloud> mSounds;
    
    private SoundCloudPlayer mPlayer;
    private int currentPosition;
    /**
     * Set only by clickOnPrevious and clickOnNext just before moving the pager, then consumed and
     * cleared in setCurrentSound.
     */
    private boolean shouldAutoplay;
    protected int mSelectedIndex;
    protected int mSectionIndex;
    
    /**
     * The extra keys here must match the ones read in onCreate.
     */
    public static void startActivity(Activity context, ArrayList<GBSoundCloud> sounds, int selectedIndex, int sectionIndex) {
        Intent i = new Intent(context, SoundCloudDetailActivity.class);
        i.putParcelableArrayListExtra("items", sounds);
        i.putExtra("selectedItem", selectedIndex);
        i.putExtra("sectionIndex", sectionIndex);
        context.startActivity(i);
    }
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getIntent().getExtras();

        // getInt returns 0 for a missing key, so a missing index falls back to the first section
        // or item.
        mSectionIndex = b.getInt("sectionIndex");
        mSelectedIndex = b.getInt("selectedItem");
        mSounds = getIntent().getParcelableArrayListExtra("items");
        
        setContentView(R.layout.sound_cloud_detail_classic_activity);
        
        // init the navbar
        CommonNavbar nb = (CommonNavbar)findViewById(R.id.souncloud_navbar);
        nb.initUI(SoundCloudDetailActivity.this, mSectionIndex, -1);
        CommonNavbarButton back = CommonNavbarButton.createBackButton(SoundCloudDetailActivity.this, mSectionIndex);
        nb.addLeftButton(back, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        }); 
        CommonNavbarButton share = CommonNavbarButton.createShareButton(SoundCloudDetailActivity.this, mSectionIndex);
        nb.addRightButton(share, new View.OnClickListener() {
            public void onClick(View v) {
                GBSoundCloud currentSound = mSounds.get(mPager.getCurrentItem());
                SharingManagerActivity.startActivity(SoundCloudDetailActivity.this, mSectionIndex, currentSound.getTitle(), currentSound.getUrl(), currentSound.getId());
            }
        }); 

        // init the player
    	mPlayer = (SoundCloudPlayer)findViewById(R.id.souncloud_player);
    	mPlayer.initUI(SoundCloudDetailActivity.this, Settings.getGbsettingsSectionsPlayerMaincolor(mSectionIndex));
    	mPlayer.setListener(this);
    	
    	// init the pager
        mPager = (ViewPager) findViewById(R.id.souncloud_viewpager);
        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(mSelectedIndex);
        mPagerAdapter.notifyDataSetChanged();
        
        shouldAutoplay = false;

        // The initial item is loaded into the player directly; shouldAutoplay was just set false,
        // so it does not start playing.
        setCurrentSound(mSelectedIndex);
		GBApplication.mStatsManager.checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()),mSounds.get(mPager.getCurrentItem()).getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            public void onPageScrollStateChanged(int arg0) {}
            public void onPageSelected(int position) {
            	setCurrentSound(position);
                GBApplication.mStatsManager.trackPageView("SoundCloudDetail");
                GBApplication.mStatsManager.checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()),mSounds.get(mPager.getCurrentItem()).getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
            }
        });
    }
    
    /**
     * Enables buttons by position: with 3 sounds, position 0 disables rewind and position 2
     * disables forward. A null entry skips songChanged but still updates the buttons and clears
     * the autoplay flag.
     */
    public void setCurrentSound(int position) {
    	currentPosition = position;
        GBSoundCloud sound = mSounds.get(position);
        if (sound != null) {
            mPlayer.songChanged(sound, shouldAutoplay);
        }
        shouldAutoplay = false;
        mPlayer.setRewindEnabled(position != 0);
        mPlayer.setForwardEnabled(position != mSounds.size()-1);

    }
    
    @Override
    protected Fragment newFragment(int position) {
        // Builds the page for one list position; nbFragments gives the page count from the same
        // list.
        return new SoundCloudDetailFragment(mSectionIndex, mSounds.get(position));
    }
    
    @Override
    protected int nbFragments() {
        return mSounds.size();
    }

	@Override
	public void clickOnPrevious() {
		// Does nothing on the first item; otherwise the page change reaches setCurrentSound
		// through the page listener, which plays because the flag is set.
		if (currentPosition > 0) {
			shouldAutoplay = true;
			mPager.setCurrentItem(currentPosition - 1, true);
		}
	}

	@Override
	public void clickOnNext() {
		// Does nothing on the last item, mirroring clickOnPrevious.
		if (currentPosition < mSounds.size()-1) {
			shouldAutoplay = true;
			mPager.setCurrentItem(currentPosition + 1, true);
		}
	}

	@Override
	public void clickOnShare() {
        GBSoundCloud currentSound = mSounds.get(mPager.getCurrentItem());
        SharingManagerActivity.startActivity(SoundCloudDetailActivity.this, mSectionIndex, currentSound.getTitle(), currentSound.getUrl(), currentSound.getId());
	}
}
