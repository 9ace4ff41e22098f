/*
 * All playback goes through the SoundManager singleton, which other screens share. mDataSource
 * names this bar's sound, and every check asks the manager about that source, so the bar shows a
 * sound as playing only when the manager plays exactly that one. A subclass calls initUI, then
 * changeSound with its own data source. play() claims the manager's callbacks, so onReadyToPlay,
 * onError and the buffering events reach the bar that started playback last. While the bar is
 * attached, progressUpdater refreshes the seek bar and times once a second.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;
import com.obvizo.v2.utils.media.SoundManager;
import com.nineoldandroids.view.ViewHelper;

/**
 * Player bar of the sound detail screens, on the shared SoundManager: previous, play/pause, next
 * and share buttons under a seek bar with the elapsed and remaining times. The screen tells it
 * which sound is current; subclasses say where a sound plays from and add their own buttons.
 */
public abstract class AbstractSoundPlayer extends LinearLayout implements SoundManager.MediaPlayerListener,
		SeekBar.OnSeekBarChangeListener {

	private static final String TAG = AbstractSoundPlayer.class.getSimpleName();

	// The seek bar and the times follow the playback every second
	private static final int PROGRESS_DELAY = 1000;

	public interface SoundPlayerListener {
		public void clickOnPrevious();

		public void clickOnNext();

		public void clickOnShare();
	}

	protected SoundPlayerListener mListener;
	/**
	 * Shared player: pausing it pauses whatever it is playing, whichever bar started it.
	 */
	private SoundManager mp = SoundManager.instance();
	// What the current sound plays from; null until a sound is given
	private String mDataSource;

	private LinearLayout buttonsContainer;
	private ImageButton rewindButton, playButton, forwardButton;
	private SeekBar seekBar;
	private TextView elapsedTime, remainingTime;
	/**
	 * Set in initUI before any button is added, since addButton tints its icon with it.
	 */
	private int mTextColor;
	/**
	 * True while the user drags the seek bar, so the timer does not move the thumb under the
	 * finger.
	 */
	private boolean isSeeking;

	/**
	 * Reposts itself, so once posted it runs every PROGRESS_DELAY until onDetachedFromWindow
	 * removes it.
	 */
	private final Runnable progressUpdater = new Runnable() {
		@Override
		public void run() {
			refreshProgress();
			postDelayed(this, PROGRESS_DELAY);
		}
	};

	public AbstractSoundPlayer(Context context) {
		super(context);
	}

	public AbstractSoundPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Builds the bar in the section's player colour: a light bar with dark text and icons, or the
	 * reverse.
	 */
	public void initUI(Context context, SettingsConstants.PlayerColor color) {
		boolean light = color == SettingsConstants.PlayerColor.LIGHT;
		// The light colours put dark grey text on a pale bar; the 0xE6 alpha byte leaves the
		// background slightly see-through.
		mTextColor = light ? 0xFF202020 : 0xFFF2F2F2;
		setBackgroundColor(light ? 0xE6F2F2F2 : 0xE6202020);
		setOrientation(VERTICAL);

		LinearLayout progressContainer = new LinearLayout(context);
		progressContainer.setGravity(Gravity.CENTER_VERTICAL);
		elapsedTime = new TextView(context);
		elapsedTime.setTextColor(mTextColor);
		remainingTime = new TextView(context);
		remainingTime.setTextColor(mTextColor);
		seekBar = new SeekBar(context);
		// A max of 100 makes the progress a percentage, which getProgressPercentage and
		// progressToTimer work with.
		seekBar.setMax(100);
		seekBar.setOnSeekBarChangeListener(this);
		progressContainer.addView(elapsedTime);
		progressContainer.addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		progressContainer.addView(remainingTime);
		addView(progressContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		buttonsContainer = new LinearLayout(context);
		addView(buttonsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The click handlers call mListener without a null check, so it must be set before any
		// click.
		rewindButton = addButton(android.R.drawable.ic_media_previous, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.clickOnPrevious();
			}
		});
		playButton = addButton(android.R.drawable.ic_media_play, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pausing only needs a refresh, while play may first have to prepare the sound.
				if (mp.isPlaying(mDataSource)) {
					mp.pause();
					refreshUI();
				} else {
					play();
				}
			}
		});
		forwardButton = addButton(android.R.drawable.ic_media_next, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.clickOnNext();
			}
		});
		addButton(android.R.drawable.ic_menu_share, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.clickOnShare();
			}
		});
		refreshUI();
	}

	/**
	 * Adds a button of equal width to the row, its icon in the text colour.
	 */
	protected ImageButton addButton(int iconId, View.OnClickListener listener) {
		ImageButton button = new ImageButton(getContext());
		button.setImageResource(iconId);
		button.setColorFilter(mTextColor);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setOnClickListener(listener);
		buttonsContainer.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/**
	 * Makes the given data source the current sound. A sound of this bar still playing is paused,
	 * so it resumes where it was if it comes back; a sound already playing goes on.
	 */
	protected void changeSound(String dataSource, boolean autoplay) {
		// If the bar plays A and changeSound(B, true) comes in, A is paused and B is then prepared
		// or started. A source that differs only in case counts as the same sound and keeps
		// playing.
		if (mDataSource != null && !mDataSource.equalsIgnoreCase(dataSource) && mp.isPlaying(mDataSource)) {
			mp.pause();
		}
		mDataSource = dataSource;
		if (autoplay && !mp.isPlaying(mDataSource)) {
			play();
		}
		refreshUI();
	}

	private void play() {
		if (mDataSource == null) {
			GBLog.w(TAG, "No sound to play");
			return;
		}
		// The player is shared, so this bar takes its callbacks when it starts playing.
		mp.setMediaPlayerListener(this);
		// A prepared sound starts where it was; another is prepared first, and onReadyToPlay starts it.
		if (mp.isPrepared(mDataSource)) {
			mp.start();
		} else {
			mp.prepareAsync(mDataSource);
		}
		refreshUI();
	}

	public void setRewindEnabled(boolean enabled) {
		rewindButton.setEnabled(enabled);
		// A disabled arrow is drawn at 30% opacity.
		ViewHelper.setAlpha(rewindButton, enabled ? 1f : 0.3f);
	}

	public void setForwardEnabled(boolean enabled) {
		forwardButton.setEnabled(enabled);
		ViewHelper.setAlpha(forwardButton, enabled ? 1f : 0.3f);
	}

	private void refreshUI() {
		playButton.setImageResource(mp.isPlaying(mDataSource) ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
		// The play button waits while the current sound loads.
		playButton.setEnabled(!(mp.isLoading() && mDataSource != null && mDataSource.equalsIgnoreCase(mp.dataSource)));
		refreshProgress();
	}

	private void refreshProgress() {
		long position = 0;
		long duration = 0;
		// An unprepared source shows zero times and zero progress, never the times of another
		// sound the player holds.
		if (mp.isPrepared(mDataSource)) {
			position = mp.getCurrentPosition();
			duration = mp.getDuration();
		}
		// While the user seeks, the thumb stays with the finger, but the times keep updating.
		if (!isSeeking) {
			seekBar.setProgress(duration > 0 ? Utils.getProgressPercentage(position, duration) : 0);
		}
		elapsedTime.setText(Utils.milliSecondsToTimer(position));
		// A duration of 180000 ms at position 60000 ms shows "-" followed by the timer text for
		// 120000.
		remainingTime.setText("-" + Utils.milliSecondsToTimer(duration - position));
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeeking = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isSeeking = false;
		// The seek bar's percentage is turned back into milliseconds of the duration; for an
		// unprepared source the seek is ignored.
		if (mp.isPrepared(mDataSource)) {
			mp.seekTo(Utils.progressToTimer(seekBar.getProgress(), mp.getDuration()));
		}
		refreshProgress();
	}

	@Override
	public void onReadyToPlay() {
		// The manager may hold another source by the time this arrives, so only this bar's own
		// prepared source is started.
		if (mp.isPrepared(mDataSource)) {
			mp.start();
		}
		refreshUI();
	}

	@Override
	public void onError(String errorMessage) {
		Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
		refreshUI();
	}

	@Override
	public void onCompletion() {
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
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The refresh loop runs only while the bar is on screen; it stops on detach, so a removed
		// bar does not keep refreshing.
		post(progressUpdater);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(progressUpdater);
		super.onDetachedFromWindow();
	}
}
