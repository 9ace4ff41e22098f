/*
 * Wraps one shared Android MediaPlayer that plays a sound from a URL and reports its progress to a
 * single listener. prepareAsync resets the player, sets the new source and starts asynchronous
 * preparation. The player then calls back into this object: onPrepared, onInfo (buffering),
 * onError and onCompletion. Those callbacks update the isLoading and isPrepared flags that the
 * status methods read, then forward the event to the registered MediaPlayerListener. Callers
 * should wait for onReadyToPlay before calling start, because a MediaPlayer cannot start until
 * preparation completes.
 */
package com.obvizo.v2.utils.media;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;

import com.obvizo.v2.utils.GBLog;

public class SoundManager implements OnBufferingUpdateListener, OnErrorListener, OnInfoListener,
		OnPreparedListener,OnCompletionListener {

	/**
	 * Created lazily by instance(), so the whole process shares one SoundManager and one
	 * MediaPlayer.
	 */
	private static SoundManager instance;
	private static final String TAG = SoundManager.class.getSimpleName();

	private MediaPlayerListener listener;
	private MediaPlayer mp;

	/**
	 * True from a successful prepareAsync until onPrepared, onError or a buffering-end info; a
	 * buffering-start info sets it to true again during playback.
	 */
	private boolean isLoading;
	/**
	 * True only between onPrepared and the next prepareAsync, stop or onError.
	 */
	private boolean isPrepared;
	/**
	 * Holds the URL of the last prepareAsync call even when that call failed; the
	 * isPlaying(String) and isPrepared(String) overloads compare against it ignoring case.
	 */
	public String dataSource;

	/**
	 * Registers this object for all five player callbacks once; the same player is reused for
	 * every later source, so these registrations never need repeating.
	 */
	private SoundManager() {
		mp = new MediaPlayer();
		mp.setOnErrorListener(this);
		mp.setOnInfoListener(this);
		mp.setOnPreparedListener(this);
		mp.setOnBufferingUpdateListener(this);
		mp.setOnCompletionListener(this);
	}

	/**
	 * The synchronized keyword makes concurrent first calls create exactly one instance.
	 */
	public synchronized static SoundManager instance() {
		if (instance == null) {
			instance = new SoundManager();
		}

		return instance;
	}

	public interface MediaPlayerListener {
		// Called when the player is ready to play the playable
		void onReadyToPlay();

		// Called when an error is raised
		void onError(String errorMessage);
		
		//Called when the sound is completed

		public void onCompletion();
		
		//Called when buffering start

		public void onBufferingStart();
		
		//Called when buffering end

		public void onBufferingEnd();
	}

	/**
	 * Only one listener is kept, so setting a new one replaces the old one; null is allowed
	 * because every callback checks for it.
	 */
	public void setMediaPlayerListener(MediaPlayerListener pListener) {
		listener = pListener;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////// Implmented Methods of SoundManager//////////////////////////////////////////
	// /////////////////////////////////////////////////////////////////////////////////////////////////////
	
	//-------------------------
	//----Initialize method ---
	//-------------------------

	public void prepareAsync(String Url) {
		// reset returns the player to the idle state, which setDataSource requires even if a
		// previous sound is still playing or prepared.
		mp.reset();
		isPrepared = false;
		try {
			dataSource = Url;
			mp.setDataSource(dataSource);
			mp.prepareAsync();
			// Set only after prepareAsync returned without throwing; if setDataSource fails,
			// isLoading is cleared and dataSource already holds the new url.
			isLoading = true;
		} catch (Exception e) {
			GBLog.e(TAG, "Error while preparing sound at url " + Url, e);
			isLoading = false;
			if (listener != null) {
				listener.onError("Error while preparing sound at url " + Url);
			}
		}
	}

	//-------------------------
	//----Control MP Methods --
	//-------------------------
	
//	----PAUSE
	
	public void pause() {
		mp.pause();
		GBLog.v(TAG, "pause");
	}
	
//	----STOP

	public void stop() {
		// A stopped MediaPlayer must be prepared again before start, so the prepared flag is
		// cleared here.
		isPrepared = false;
		mp.stop();
		GBLog.v(TAG, "stop");
	}
	
//	----START
	
	public void start() {
		mp.start();
	}
	
//	----SEEk
	
	public void seekTo(int msec) {
		mp.seekTo(msec);
	}
	
	//-------------------------
	//----STATUS Methods -----
	//-------------------------

//	----IS PLAYING
	public boolean isPlaying() {
		// Reports false while buffering, even if the player itself says it is playing.
		boolean res = mp.isPlaying() && !isLoading;
		GBLog.v(TAG, "isPlaying? " + res);
		return res;
	}

	public boolean isPlaying(String pDatasource) {
		boolean res = isPlaying() && dataSource != null && dataSource.equalsIgnoreCase(pDatasource);
		GBLog.v(TAG, "isPlaying " + pDatasource +"? " + res);
		return res;
	}

//	----IS LOADING
	
	public boolean isLoading() {
		return isLoading;
	}

//	----IS prepared

	public boolean isPrepared() {
		return isPrepared;
	}

	public boolean isPrepared(String pDatasource) {
		return isPrepared() && dataSource != null && dataSource.equalsIgnoreCase(pDatasource);
	}

//	----GET CURRENT POSITION

	 public long getCurrentPosition() {
	    // The player's int position is widened to long here.
	    return mp.getCurrentPosition();
	  }

//	----GET DURATION

	 public int getDuration() {
	    return mp.getDuration();
	  }
	//---------------------------
	//----Implemented Listener --
	//---------------------------
	
	//ON INFO 
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String infoMsg = "Unknown";
		// Only the buffering start and end codes change state and notify the listener; the other
		// codes are only logged, and any unlisted code is logged as "Unknown".
		switch (what) {
		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
			infoMsg = "Video track lagging";
			break;

		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
			infoMsg = "Bad interleaving";
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			isLoading = true;
			if (listener != null) {
				listener.onBufferingStart();
			}
			infoMsg = "Buffering start";
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			isLoading = false;
			if (listener != null) {
				listener.onBufferingEnd();
			}
			infoMsg = "Buffering end";
			
			break;

		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			infoMsg = "Not seekable";
			
			break;

		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			infoMsg = "Video rendering start";
			
			break;

		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
			infoMsg = "Metadata update";
			break;
		}

		GBLog.i(TAG, "[Player info] " + infoMsg);

		return true;
	}
	
	//ON ERROR 

	public boolean onError(MediaPlayer mp, int what, int extra) {

		// Both flags are cleared before the listener is notified, so a listener that queries
		// isPrepared sees false.
		isLoading = false;
		isPrepared = false;

		StringBuilder str = new StringBuilder();

		// Errors
		String errorMsg = "Unknown";
		// Only the server-died code is mapped. For example, what=MEDIA_ERROR_SERVER_DIED with
		// extra=MEDIA_ERROR_IO produces "[Player error] Server died [Extra] Error IO", and any
		// other what value gives "Unknown".
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			errorMsg = "Server died";
			break;

		}

		String extraMsg = "Unknown";
		switch (extra) {
		case MediaPlayer.MEDIA_ERROR_IO:
			extraMsg = "Error IO";
			break;
		case MediaPlayer.MEDIA_ERROR_MALFORMED:
			extraMsg = "Malformed";
			break;
		case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
			extraMsg = "Unsupported";
			break;
		case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
			extraMsg = "Timed out";
			break;
		}

		str.append("[Player error] ").append(errorMsg).append(" [Extra] ").append(extraMsg);

		if (listener != null) {
			listener.onError(str.toString());
		}

		GBLog.e(TAG, str.toString());

		return true; // so that the error is completed/consumed
	}
	
//	ON BUFFER UPDATE 
	
	public void onBufferingUpdate(MediaPlayer arg0, int arg1) {
		GBLog.v(TAG, "Buffering update " + arg1);
	}
	
//	ON PREPARED 
	
	public void onPrepared(MediaPlayer mp) {
		// The flags are set before onReadyToPlay fires, so a listener may call start() from inside
		// the callback.
		isLoading = false;
		isPrepared = true;
		if (listener != null) {
			listener.onReadyToPlay();
		}
		GBLog.v(TAG, "On prepared");
	}

//	ON COMPLETION 
	@Override
	public void onCompletion(MediaPlayer mp) {
		// The flags are left as they are, so isPrepared stays true and start() replays the sound
		// from the beginning.
		if (listener != null) {
			listener.onCompletion();
		}
		GBLog.v(TAG, "On completion");
	}

	

}
