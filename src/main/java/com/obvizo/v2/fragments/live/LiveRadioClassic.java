/*
 * Plays one section's audio stream through the shared SoundManager and shows its state with a play
 * button, a loading indicator and a tinted half-ring that spins while this stream plays.
 * startPlaying toggles between play and pause, and each player callback ends in refreshUI, which
 * starts the spin once and afterwards only pauses or resumes it.
 */
package com.obvizo.v2.fragments.live;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvizo.v2.R;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.UiUtils;
import com.obvizo.v2.utils.media.SoundManager;

public class LiveRadioClassic extends LiveClassic implements SoundManager.MediaPlayerListener {

    private static final String    TAG             = LiveRadioClassic.class.getSimpleName();
    private SoundManager           mp              = SoundManager.instance();
    private String                 streamUrl;
    private UiUtils.PausableRotateAnimation rotateAnimation;
    private ImageView halfLoop;
   
    public LiveRadioClassic() {
        super();
        mp.setMediaPlayerListener(this);
    }

    public LiveRadioClassic(int pSectionIndex) {
        super(pSectionIndex);
        mp.setMediaPlayerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        halfLoop = (ImageView)v.findViewById(R.id.live_player_halfLoop);
        int loopColor = Settings.getGbsettingsSectionsPlayerLoopcolor(mSectionIndex);
        Bitmap loopBackgroundEmpty = DataManager.instance().getBitmapFromResources(R.drawable.live_circular_half_background);
        // The half-ring image is the resource bitmap recoloured with the section's loop colour.
        halfLoop.setImageBitmap(UiUtils.createColoredBitmap(loopBackgroundEmpty, loopColor));
        
        // One full turn about the view's centre every 5000 ms at constant speed, repeating without
        // end; it is only built here and is first started from refreshUI.
        rotateAnimation = new UiUtils.PausableRotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(5000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE); 

        // May be null; play then only logs a warning and returns.
        streamUrl = Settings.getGbsettingsSectionsStreamurlandroid(mSectionIndex);
        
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

    @Override
    protected void stopPlaying() {
        // Leaves the player alone unless this section's URL is the one playing.
        if (mp.isPlaying(streamUrl)) {
            pause();
        }
    }

    private void play() {
        if (streamUrl == null) {
            GBLog.w(TAG, "No sound to play");
            return;
        }

        // The player is shared, so this live takes its callbacks when it plays.
        mp.setMediaPlayerListener(this);
        // Starts at once only when the player is idle and already prepared for this URL; otherwise
        // this URL is prepared and onReadyToPlay follows.
        if (!mp.isPlaying() && mp.isPrepared(streamUrl)) {
            mp.start();
        } else {
            mp.prepareAsync(streamUrl);
        }
        refreshUI();
    }

    private void pause() {
        mp.stop();
        refreshUI();
    }

    private void refreshUI() {
        if (mp.isPlaying(streamUrl)) {
            // hasStarted stops each refresh from restarting the spin at 0 degrees; after the first
            // start only resume and pause are used.
            if (!rotateAnimation.hasStarted()) {
                halfLoop.setAnimation(rotateAnimation);
                halfLoop.startAnimation(rotateAnimation);
            }
            rotateAnimation.resume();
            playButton.setSelected(true);
            playButton.setEnabled(true);
            loadingIndicator.setVisibility(View.INVISIBLE);
        } else {
            rotateAnimation.pause();
            playButton.setSelected(false);

            // While the player reports loading, the button is disabled and the spinner shown, so
            // it cannot be pressed again mid-prepare.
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
    public void onResume() {
        // Resyncs the ring and controls with the shared player before the fragment resumes.
        refreshUI();
        super.onResume();
    }
}
