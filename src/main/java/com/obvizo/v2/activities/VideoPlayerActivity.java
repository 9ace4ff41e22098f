/*
 * Plays the video at the URL given in the PLAYER_URL intent extra in a VideoView with a
 * MediaController, with a progress bar shown until the player is prepared. Playback starts in
 * onResume and pauses in onPause. onStart and onStop raise and lower a shared application counter,
 * so stats tracking stops only when that counter falls back to zero. Player errors either reload
 * the same URL or finish the activity, and info events are only logged.
 */
package com.obvizo.v2.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.R;
import com.obvizo.v2.utils.GBLog;
import com.obvizo.v2.utils.Utils;

/**
 * Fullscreen video player activity taking a direct video link parameter.
 * 
 */
public class VideoPlayerActivity extends Activity implements MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener {

	private static final String TAG = VideoPlayerActivity.class.getSimpleName();

	/** The URI passed through the intent to be played **/
	public static final String PLAYER_URL = "player_url";

	private VideoView vv;
	
	private ProgressBar progress;
	
	private Thread videoThread;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_player_activity);
		
		progress = (ProgressBar) findViewById(R.id.video_progress);
		vv = (VideoView) findViewById(R.id.video_player);
		vv.setOnErrorListener(this);
		vv.setOnPreparedListener(this);
		// VideoView.setOnInfoListener exists only from API 17, so on older devices onInfo is never
		// called.
		if (Utils.hasJellyBean_API17())
			vv.setOnInfoListener(this);
		MediaController mediaController = new MediaController(this);
		mediaController.setAnchorView(vv);
		vv.setMediaController(mediaController);
		vv.setVideoURI(Uri.parse(getIntent().getStringExtra(PLAYER_URL)));
	}

	/**
	 * Called when the activity is started.
	 */
	@Override
	public void onStart() {
		// Paired with the decrement in onStop, this keeps the counter equal to the number of
		// started activities that take part in it.
		GBApplication.incrementCounter();

		if (!GBApplication.mStatsManager.getIfStatManagerIsTracking()) {
			GBApplication.mStatsManager.startTracking();
		}

		GBApplication.mStatsManager.startTrackingExternStats(this);
		super.onStart();
	}

	/**
	 * Called when the activity is resumed.
	 */
	@Override
	protected void onResume() {
		// This runs on every return to the foreground, so playback resumes from where onPause left
		// it.
		vv.start();
		super.onResume();
		GBApplication.mStatsManager.trackPageView("PlayerVideo");
		GBApplication.mStatsManager.trackEvent("Video player view", "Did Appear", "");
	}

	/**
	 * Called when the activity is paused.
	 */
	@Override
	protected void onPause() {
		vv.pause();
		super.onPause();
	}

	/**
	 * Called when the activity is stopping.
	 */
	@Override
	public void onStop() {
		GBApplication.decrementCounter();
		// Stats tracking stops only when no counted activity is still started.
		if (GBApplication.getCounterStateForBackground() == 0) {
			GBApplication.mStatsManager.stopTracking();
		}

		GBApplication.mStatsManager.stopTrackingExternStats(this);
		super.onStop();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String info = null;
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			info = "Bad interleaving";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			info = "Buffering end";
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			info = "Buffering start";
			break;
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			info = "Not seekable";
			break;
		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			info = "Metadata update";
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			info = "Video rendering start";
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			info = "Video track lagging";
			break;
		default:
			info = "Unknown";
			break;
		}
		GBLog.i(TAG, "[Player info] " + info);
		// Returning true marks the event as handled, and the player only logs it.
		return true;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// The progress bar is shown again on any error and is hidden only by the next onPrepared.
		progress.setVisibility(View.VISIBLE);
		String error = null;
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			error = "Server died";
			break;
		default:
			error = "Unknown";
			break;
		}
		String ex = null;
		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_IO:
			ex = "Error IO";
			// For IO, unsupported, timed-out and any other extra code, the caller gets RESULT_OK
			// with its own launching intent back.
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			ex = "Malformed";
			// For a malformed error, the same URL is loaded and started again, and the activity
			// stays open.
			vv.setVideoURI(Uri.parse(getIntent().getStringExtra(PLAYER_URL)));
			vv.start();
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			ex = "Unsupported";
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			ex = "Timed out";
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		default:
			ex = "Unknown";
			setResult(RESULT_OK, getIntent());
			finish();
			break;
		}
		
		
		GBLog.e(TAG, "[Player error] " + error + " [Extra] " + ex);
		// Returning true tells the player the error was handled, so VideoView shows no error
		// dialog of its own.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		progress.setVisibility(View.GONE);
	}
}
