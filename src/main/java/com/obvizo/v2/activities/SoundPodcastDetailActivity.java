/*
 * Shows a swipeable pager of podcast sounds, one page per item in the launching intent, with a
 * shared audio player and download/remove buttons in the navbar. startActivity packs the list, the
 * selected position and the section index into extras that onCreate reads back. Each page
 * selection runs setCurrentSound, which loads the player and decides which navbar button is
 * visible. The player calls back through the listener methods for previous, next, favorite and
 * share. shouldAutoplay is raised by previous/next just before the pager moves and cleared after
 * each setCurrentSound, so manual swipes never start playback on their own.
 */
package com.obvizo.v2.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.fragments.sound.SoundPodcastDetailFragment;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBSound;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonNavbarButton;
import com.obvizo.v2.views.CommonToolbarItem;
import com.obvizo.v2.views.SoundPodcastPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SoundPodcastDetailActivity extends DetailSwipeActivity implements SoundPodcastPlayer.PodcastPlayerListener{
	
	private static final String TAG = SoundPodcastDetailActivity.class.getSimpleName();
	
	/**
	 * Index of this section in Settings, used for every per-section lookup: colors, background,
	 * section id and stored font size.
	 */
	protected int mSectionIndex;
	
	private boolean isDownloadSectionPresent; 
	
	/**
	 * Position in mSounds shown first; it is read once from the extras.
	 */
	protected int mSelectedIndex;
	private SoundPodcastPlayer mPlayer;
	protected List<GBSound> mSounds;	
	
	protected static int FONT_SIZE_GAP      = 3;
    protected static int FONT_SIZE_MIN      = 12;
    protected static int FONT_SIZE_MAX      = 25;
    private static int FONT_SIZE_DEFAULT = 15;
    /**
     * Text size handed to each new page fragment and pushed to live ones by
     * setFontSizeInFragments.
     */
    protected int mSoundTextSize;
	protected CommonToolbarItem mLastFontItem;
    
	/**
	 * One-shot flag consumed by the next setCurrentSound call.
	 */
	private boolean shouldAutoplay;
	
	private CommonNavbarButton removeButton;
	private CommonNavbarButton downloadButton;
	
	/**
	 * The extra keys written here must match the ones onCreate reads back.
	 */
	public static void startActivity(Activity from, ArrayList<GBItem> sounds, int selectedSound, int sectionIndex) {
    	Intent i = new Intent(from, SoundPodcastDetailActivity.class);
    	i.putParcelableArrayListExtra("items", sounds);
    	i.putExtra("selectedItem", selectedSound);
    	i.putExtra("sectionIndex", sectionIndex);
    	from.startActivity(i);
    }	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle bundle = getIntent().getExtras();		
		mSectionIndex = bundle.getInt("sectionIndex");
		mSelectedIndex = bundle.getInt("selectedItem");
		mSounds = getIntent().getParcelableArrayListExtra("items");
						
		mSoundTextSize = Settings.getGbsettingsSectionDetailTextfontSize(mSectionIndex);
		// A stored size of 0 means nothing was saved for this section, so the default of 15 is
		// used.
		mSoundTextSize = mSoundTextSize == 0 ? FONT_SIZE_DEFAULT : mSoundTextSize;
		
		// Download buttons can only appear when the downloads module is configured;
		// setCurrentSound checks this flag.
		isDownloadSectionPresent = Settings.isModulePresent(SettingsConstants.ModuleType.DOWNLOADS);

		setContentView(R.layout.sound_podcast_detail_classic_activity);
		CommonNavbar nb = (CommonNavbar) findViewById(R.id.navbar);
		nb.initUI(this, mSectionIndex, -1);
		
		//Set the back button
		CommonNavbarButton b = CommonNavbarButton.createBackButton(this, mSectionIndex);
        nb.addLeftButton(b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });	

        downloadButton = CommonNavbarButton.createDownloadButton(this, mSectionIndex);
        nb.addRightButton(downloadButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	GBSound sound = mSounds.get(currentPosition); 
            	// The section id is passed along with the sound; when beginDownload returns false,
            	// the user is told another download is in progress and the buttons stay as they
            	// are.
            	if (GBDownloadManager.instance().beginDownload(sound, Settings.getGbsettingsSectionsId(mSectionIndex)))
            		showRemoveButton(true);
            	else
            		Toast.makeText(v.getContext(), "A content is already downloading, please try later" , Toast.LENGTH_SHORT).show();
            }
        });	
        
        removeButton = CommonNavbarButton.createRemoveButton(this, mSectionIndex);
        nb.addRightButton(removeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
            	// A new dialog is built on each click so its message and action apply to the sound
            	// showing at that moment.
            	AlertDialog.Builder dialog = buildAlertDialogToRemovePodcast(v.getContext());
            	dialog.show();
            }
        });	
		
		ImageView background= (ImageView)this.findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable( Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionIndex), Settings.getGbsettingsSectionsBackgroundcolor(mSectionIndex));
		background.setImageDrawable(backgroundDrawable);
        
		mPlayer = (SoundPodcastPlayer) findViewById(R.id.sound_player);
		mPlayer.initUI(this, Settings.getGbsettingsSectionsPlayerMaincolor(mSectionIndex));
		mPlayer.setListener(this);
		
		mPager = (ViewPager)findViewById(R.id.viewpager);
		mPager.setAdapter(mPagerAdapter);
		// The pager is positioned before setCurrentSound so the page shown and the player's sound
		// agree from the start.
		mPager.setCurrentItem(mSelectedIndex);
		mPagerAdapter.notifyDataSetChanged();		

		
		// Cleared so that opening the screen loads the selected sound without playing it.
		shouldAutoplay = false;
		setCurrentSound(mSelectedIndex);
		
		// The page-change listener is attached only after the initial position is set, so the
		// first item is registered for stats here by hand.
		GBApplication.mStatsManager.checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()), mSounds.get(mPager.getCurrentItem()).getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				setCurrentSound(arg0);
				GBApplication.mStatsManager.trackPageView("PodcastDetail");
				
				GBApplication.mStatsManager.checkListAndAddItemForStats(mSounds.get(mPager.getCurrentItem()), mSounds.get(mPager.getCurrentItem()).getThumbnail(), Settings.getGbsettingsSectionsId(mSectionIndex));
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
	}

	/**
	 * Position last passed to setCurrentSound; the download, remove and previous/next actions use
	 * it.
	 */
	private int currentPosition;
	/**
	 * Updates the player and the navbar buttons for the sound at position. Rewind is disabled on
	 * the first item and forward on the last; with 3 sounds, position 2 disables forward only. The
	 * download/remove pair is shown only on API 9+, for a sound with a non-empty download URL,
	 * when the downloads module exists; otherwise both are hidden.
	 */
	public void setCurrentSound(int position) {
		currentPosition = position;
		GBSound s = mSounds.get(position);
		if (s != null)
			mPlayer.songChanged(s, shouldAutoplay);
		shouldAutoplay = false;
		mPlayer.setRewindEnabled(position != 0);
		mPlayer.setForwardEnabled(position != mSounds.size()-1);
		
		if (Utils.hasGingerbread_API9() && s.getDownloadUrl() != null && s.getDownloadUrl().length() > 0 && isDownloadSectionPresent){
			if (GBDownloadManager.instance().isItemDownloadedOrDownloading(s))
				showRemoveButton(true);
			else
				showDownloadButton(true);
		}else{
			showRemoveButton(false);
			showDownloadButton(false);
		}
	}
	
	/**
	 * Passing true hides the remove button, so the two buttons are never visible together; passing
	 * false hides only this button.
	 */
	private void showDownloadButton(Boolean b) {
		if (b){
	    	removeButton.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
		}else{
			downloadButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Mirror of showDownloadButton: passing true hides the download button.
	 */
	private void showRemoveButton(Boolean b) {
		if (b){
	    	downloadButton.setVisibility(View.GONE);
			removeButton.setVisibility(View.VISIBLE);
		}else{
			removeButton.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected Fragment newFragment(int position) {
		// Called by the swipe base class for each page it builds; every fragment gets the text
		// size current at creation time.
		return new SoundPodcastDetailFragment(mSectionIndex, mSounds.get(position), mSoundTextSize, getResources().getDimensionPixelSize(R.dimen.toolbar_height));
	}

	@Override
	protected int nbFragments() {
		return mSounds.size();
	}

	/**
	 * mFragList maps positions to weak references, so fragments already collected are skipped
	 * rather than updated.
	 */
	private void setFontSizeInFragments() {
		for (int j = 0; j < mFragList.size(); j++) {
	        int key = mFragList.keyAt(j);
	        // get the object by the key.
	        WeakReference<Fragment> wrf = mFragList.get(key);
	        if (wrf != null && wrf.get() != null)
	        	((SoundPodcastDetailFragment) wrf.get()).updateFontSize(mSoundTextSize);
		}
	}	
	
	public int getmSoundTextSize() {
		return mSoundTextSize;
	}

	@Override
	public void clickOnPrevious() {
		// Has no effect on the first item; otherwise the pager move fires onPageSelected, which
		// loads the previous sound with autoplay.
		if (currentPosition > 0) {
			shouldAutoplay = true;
			mPager.setCurrentItem(currentPosition - 1, true);
		}
	}

	@Override
	public void clickOnNext() {
		// Raises autoplay and asks the pager for the next page, whose selection then loads and
		// plays that sound.
		if (currentPosition <= mSounds.size()-1) {
			shouldAutoplay = true;
			mPager.setCurrentItem(currentPosition + 1, true);
		}
	}

	@Override
	public void clickOnFavorite(View v) {
		// Uses the pager's current item, not currentPosition, to pick the sound.
		GBSound currentSound = mSounds.get(mPager.getCurrentItem());
		if (v.isSelected())
			DataManager.instance().deleteFavorite(currentSound);
		else {
			DataManager.instance().addFavorite(currentSound,mSectionIndex);
			
			GBApplication.mStatsManager.trackItemFavorite(currentSound, Settings.getGbsettingsSectionsId(mSectionIndex), currentSound.getThumbnail());
		}
		// The selected state is re-read from DataManager after the change rather than simply
		// toggled.
		v.setSelected(DataManager.instance().isFavorite(currentSound));
	}

	@Override
	public void clickOnShare() {
		GBSound currentSound = mSounds.get(mPager.getCurrentItem());
		// Hands the current sound's title, URL and id to the sharing screen along with the
		// section.
		SharingManagerActivity.startActivity(this, mSectionIndex, currentSound.getTitle(), currentSound.getUrl(), currentSound.getId());
	}

	@SuppressLint("NewApi")
	private AlertDialog.Builder buildAlertDialogToRemovePodcast(Context c) {
		
		AlertDialog.Builder adb;
		// The themed constructor exists only from API 11, which the NewApi suppression above
		// covers.
		if(Utils.hasHoneycomb_API11()){
			adb = new AlertDialog.Builder(c, AlertDialog.THEME_HOLO_DARK);
		}else
			adb = new AlertDialog.Builder(c);
		
		final GBSound currentSound = mSounds.get(currentPosition);
		
		// Reference comparison: the message asks to cancel only when this exact object is the item
		// being downloaded.
		if (currentSound == GBDownloadManager.instance().getDownloadingItem())
    		adb.setMessage("Cancel downloading?");
    	else
    		adb.setMessage("Remove local file?");
		
		adb.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
		            	// The same delete call serves both cancel and remove, after which the
		            	// download button comes back.
		            	GBDownloadManager.instance().deleteItemFromDownloadsDirectory(currentSound);
		            	showDownloadButton(true);
					}
        });

		adb.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(final DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		return adb;
	}
	
}
