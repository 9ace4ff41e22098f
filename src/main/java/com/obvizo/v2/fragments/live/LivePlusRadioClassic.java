/*
 * Shows a live radio section that plays a shared audio stream and, every 30 seconds, fetches the
 * section's track items into a swipeable pager with one dot per item. onStart posts a fetch
 * runnable on the handler. itemsRetrieved or itemsNotRetrieved then fills or empties the pager and
 * reposts that same runnable. onStop removes it and clears mStarted, so later replies are dropped.
 * Playback goes through the SoundManager singleton: startPlaying toggles between play and pause,
 * and the player's callbacks end in refreshUI, which sets the play button and loading indicator
 * from the player's state.
 */
package com.obvizo.v2.fragments.live;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.v2.R;
import com.obvizo.v2.adapters.LiveplusInfosCellAdapter;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.models.GBLivePlus;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.media.SoundManager;
import com.obvizo.v2.views.CustomViewPager;

import java.util.ArrayList;
import java.util.Collections;

public class LivePlusRadioClassic extends LiveClassic implements SoundManager.MediaPlayerListener, IDataManager.ItemsListener {

    private static final String    TAG             = LiveRadioClassic.class.getSimpleName();
    /**
     * Shared player singleton; both constructors register this fragment as its listener, and play
     * registers it again before starting.
     */
    private SoundManager           mp              = SoundManager.instance();
    private String                 streamUrl;

    // Infos
    private LiveplusInfosCellAdapter       pagerAdapter;
    private ArrayList<GBLivePlus>  mLiveItems = new ArrayList<GBLivePlus>();
    /**
     * Static, so all instances share one value; only the section-index constructor sets it, from
     * the section's item count setting, and itemsRetrieved keeps at most this many items.
     */
    private static int             maxItemsAllowedInSlidePager;
    /**
     * Index of the page whose dot is lit; setSelection sets it and later replies reapply it.
     */
    public int                     currentIndex    = 0;
    /**
     * Fetch task built in onStart; the same instance is posted and removed, so removeCallbacks can
     * cancel a pending fetch.
     */
    private Runnable               mRunnable;
    private Handler                h               = new Handler();
    /**
     * Delay in milliseconds before the next fetch, scheduled after every reply, whether or not
     * items came back.
     */
    private static final int       refreshDelay    = 30000; // 30 sec

    private CustomViewPager        pager;
    private LinearLayout           mPagerDotsContainer;
    private int                    mOnColor, mOffColor, mDotSpacing, mDotDiameter;
    private RelativeLayout         mEmptyCell;
    /**
     * True from onCreateView until the first non-empty reply, which moves the pager to its last
     * page.
     */
    private boolean                isTheFirstDataUpdate;
    private TextView               mNoTrack;
    private TextView               mGettingTracks;
    private ProgressBar            mLoadingTracks;
    /**
     * Set in onStart and cleared in onStop; both item callbacks return at once while it is false.
     */
    private boolean                mStarted;

    public LivePlusRadioClassic() {
        super();
        mp.setMediaPlayerListener(this);
    }

    public LivePlusRadioClassic(int pSectionIndex) {
        super(pSectionIndex);
        mp.setMediaPlayerListener(this);
        // Read here, before any view exists, so itemsRetrieved can cap the pager at the section's
        // setting.
        maxItemsAllowedInSlidePager=Settings.getGbsettingsSectionsNbitems(pSectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Reset for each new view, so the first reply after it jumps to the last page again.
        isTheFirstDataUpdate=true;
        mNoTrack = (TextView) v.findViewById(R.id.liveplus_cell_error_message);
        mGettingTracks = (TextView) v.findViewById(R.id.liveplus_cell_init_message);
        mLoadingTracks = (ProgressBar) v.findViewById(R.id.liveplus_cell_init_loading_indicator);
        mEmptyCell = (RelativeLayout) v.findViewById(R.id.liveplus_empty_cell_container);
        // Dot size and gap come in whole pixels and are used for the layout params and drawables
        // built in itemsRetrieved.
        mDotSpacing=getActivity().getResources().getDimensionPixelOffset(R.dimen.liveplus_dots_pager_spacing);
        mDotDiameter=getActivity().getResources().getDimensionPixelOffset(R.dimen.liveplus_dots_pager_diameter);
        
        pager = (CustomViewPager) v.findViewById(R.id.liveplus_viewpager);

        Settings.getGbsettingsSectionsBordercolor(mSectionIndex);
        // May be null; play then only logs a warning and returns.
        streamUrl = Settings.getGbsettingsSectionsStreamurlandroid(mSectionIndex);
        pagerAdapter=new LiveplusInfosCellAdapter(mSectionIndex,getActivity());
        // check if the screen is smaller than a certain value
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = getResources().getDisplayMetrics().density;
        // Height in dp is pixels divided by density, e.g. 800 px at density 2.0 gives 400 dp,
        // which is below 530, so the pager and empty cell both get the small-screen height.
        float dpHeight = outMetrics.heightPixels / density;
        if (dpHeight<530) {
            int newHeignt=getActivity().getResources().getDimensionPixelOffset(R.dimen.liveplus_infos_cell_height_small_screen);
            LinearLayout.LayoutParams param= (LinearLayout.LayoutParams)pager.getLayoutParams();
            // The dimension is read already in pixels, so it is used as is.
            param.height=newHeignt;
            pager.setLayoutParams(param);
            LinearLayout.LayoutParams paramEmptyCell= (LinearLayout.LayoutParams) mEmptyCell.getLayoutParams();
            paramEmptyCell.height=newHeignt;
            mEmptyCell.setLayoutParams(paramEmptyCell);
        }
        pager.setAdapter(pagerAdapter);
        // Swiping to a page lights that page's dot.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                setSelection(position);
            }
            
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Hidden until a non-empty reply arrives; until then the empty cell shows the loading text
        // and spinner.
        pager.setVisibility(View.GONE);
        mPagerDotsContainer=(LinearLayout)v.findViewById(R.id.liveplus_dots_container);
        // Off colour for unlit dots and the empty cell background: black unless the player colour
        // is LIGHT, in which case light grey, then passed through addOpacity with 0.2.
        switch (mPlayerColor) {
        case DARK:
            mOffColor=Color.parseColor("#000000");
            break;
        case LIGHT:
            mOffColor=Color.parseColor("#ececec");
            break;
        default:
            mOffColor=Color.parseColor("#000000");
            break;
        }
        mOffColor =UiUtils.addOpacity(mOffColor,0.2f);
        // Lit dots and both status messages use the section's subtitle font colour.
        mOnColor=Settings.getGbsettingsSectionsSubtitlefontColor(mSectionIndex);
        
        mEmptyCell.setBackgroundColor(mOffColor);
        mGettingTracks.setTextColor(mOnColor);
        mGettingTracks.setText("Getting track list...");
        mGettingTracks.setVisibility(View.VISIBLE);
        mLoadingTracks.setVisibility(View.VISIBLE);
        mNoTrack.setTextColor(mOnColor);
        mNoTrack.setText("No Track List");
        // The no-track message is set up but invisible until itemsNotRetrieved shows it.
        mNoTrack.setVisibility(View.INVISIBLE);
        
        return v;
    }

    @Override
    protected void startPlaying() {
        if (mp.isPlaying(streamUrl)) {
            pause();
        } else {
            play();
        }
    }

    private void pause() {
        mp.stop();
        refreshUI();
    }

    private void play() {
        if (streamUrl == null) {
            GBLog.w(TAG, "No sound to play");
            return;
        }

        // The player is shared, so this live takes its callbacks when it plays.
        mp.setMediaPlayerListener(this);
        // Starts at once only when the player is idle and already prepared for this URL; in every
        // other case, including another stream playing, this URL is prepared and onReadyToPlay
        // follows.
        if (!mp.isPlaying() && mp.isPrepared(streamUrl)) {
            mp.start();
        } else {
            mp.prepareAsync(streamUrl);
        }
        refreshUI();
    }

    /**
     * Playing this URL gives a selected, enabled button; otherwise the button is unselected and is
     * disabled, with the spinner shown, only while the player reports loading.
     */
    private void refreshUI() {
        if (mp.isPlaying(streamUrl)) {
            playButton.setSelected(true);
            playButton.setEnabled(true);
            loadingIndicator.setVisibility(View.INVISIBLE);
        } else {
            playButton.setSelected(false);

            if (mp.isLoading()) {
                GBLog.d(TAG, "Is loading");
                playButton.setEnabled(false);
                loadingIndicator.setVisibility(View.VISIBLE);
            } else {
                GBLog.d(TAG, "Not loading");
                playButton.setEnabled(true);
                loadingIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void stopPlaying() {
        // Only stops when this fragment's URL is the one playing, so a stream started for another
        // URL is left alone.
        if (mp.isPlaying(streamUrl)) {
            pause();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // Re-enables the button that refreshUI may have disabled while loading, then shows the
        // message briefly.
        playButton.setEnabled(true);
        Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReadyToPlay() {
        // play runs again so that, with the stream now prepared and the player idle, it takes the
        // start branch.
        play();
        refreshUI();
    }

    @Override
    public void onCompletion() {
        // At the end of the stream the player is stopped and the controls reset.
        pause();
        refreshUI();
    }

    @Override
    public void onBufferingStart() {
        refreshUI();
    }

    @Override
    public void onBufferingEnd() {
        refreshUI();
    }

    @Override
    public void onStart() {
        final LivePlusRadioClassic classic = this;
        // The runnable passes this fragment as the items listener, so replies come back to
        // itemsRetrieved or itemsNotRetrieved.
        mRunnable= new Runnable() {
            
            @Override
            public void run() {
                DataManager.instance().getItems( classic,mSectionIndex, -1, false);
            }
        };
        mStarted=true;
        // A delay of 0 runs the first fetch as soon as the handler reaches it.
        h.postDelayed(mRunnable,0);
        super.onStart();
    }

    @Override
    public void onResume() {
        // Resyncs the controls, since the shared player may have changed while the fragment was
        // not resumed.
        refreshUI();
        super.onResume();
    }

    @Override
    public void onStop() {
        // The pending fetch is removed; a reply arriving after this is ignored.
        mStarted=false;
        h.removeCallbacks(mRunnable);
        super.onStop();
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        if (!mStarted) {
            return;
        }
        if (container.items.size()!=0) {
            mEmptyCell.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);

            mLiveItems.clear();
            mPagerDotsContainer.removeAllViews();

            // Dots are made only when the reply holds more than one item, and the cap also bounds
            // them: a reply of 5 with a cap of 3 gives three dots.
            for (int i=0;i<container.items.size() && i < maxItemsAllowedInSlidePager ;i++) {
                mLiveItems.add((GBLivePlus)container.items.get(i));
                if(container.items.size()>1){
                    LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(mDotDiameter,mDotDiameter);
                    lp.setMargins(0, 0, mDotSpacing, 0);
                    ImageView iv=new ImageView(getActivity());
                    iv.setLayoutParams(lp);
                    ShapeDrawable dotDrawable = new ShapeDrawable (new OvalShape());
                    dotDrawable.setIntrinsicHeight(mDotDiameter);
                    dotDrawable.setIntrinsicWidth(mDotDiameter);
                    iv.setImageDrawable(dotDrawable);
                    mPagerDotsContainer.addView(iv);
                }
            }
            // Reversed so the reply's first item ends up last: items A, B, C become C, B, A, with
            // A on page 2.
            Collections.reverse(mLiveItems);
            pagerAdapter.refresh(mLiveItems);
            pagerAdapter.notifyDataSetChanged();
            // Removing before reposting keeps at most one pending fetch.
            h.removeCallbacks(mRunnable);
            h.postDelayed(mRunnable,refreshDelay);

            // On the first reply the pager jumps to the last page, which holds the reply's first
            // item; later replies keep the page index that swiping set.
            if (isTheFirstDataUpdate) {
                setSelection(mLiveItems.size()-1);
                pager.setCurrentItem(mLiveItems.size()-1);
                isTheFirstDataUpdate=false;
            }else {
                setSelection(currentIndex);
            }
        }else {
            itemsNotRetrieved();
        }
    }

    /**
     * Gives dot newIndex mOnColor and every other dot mOffColor by changing each dot drawable's
     * own paint, then invalidates the dot so it redraws.
     */
    public void setSelection(int newIndex) {
        currentIndex=newIndex;
        for (int i=0;i<pagerAdapter.getCount();i++) {
            ImageView iv=(ImageView)mPagerDotsContainer.getChildAt(i);
            // no dots are shown when there is a single item
            if (iv == null) {
                continue;
            }
            ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();
            Paint newColor = null;
            if (i==currentIndex) {
                newColor =  circle.getPaint();
                newColor.setColor(mOnColor);
            }else {
                newColor  =  circle.getPaint();
                newColor.setColor(mOffColor);
            }
            iv.invalidate();
        }
    }

    @Override
    public void itemsNotRetrieved() {
        if (!mStarted) {
            return;
        }
        mLiveItems.clear();
        mPagerDotsContainer.removeAllViews();
        pagerAdapter.refresh(mLiveItems);
        pagerAdapter.notifyDataSetChanged();
        pager.setVisibility(View.GONE);
        mEmptyCell.setVisibility(View.VISIBLE);
        mLoadingTracks.setVisibility(View.INVISIBLE);
        mGettingTracks.setVisibility(View.INVISIBLE);
        mNoTrack.setVisibility(View.VISIBLE);
        h.removeCallbacks(mRunnable);
        h.postDelayed(mRunnable,refreshDelay);

    }

}
