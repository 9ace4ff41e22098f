/*
 * Passes each track's stream URL to changeSound, so the shared player knows the track by that
 * string. The listener type only narrows the base one.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obvizo.v2.models.GBSoundCloud;

/**
 * Player bar of the SoundCloud detail screen; a track plays from its stream URL.
 */
public class SoundCloudPlayer extends AbstractSoundPlayer {

	public interface SoundCloudPlayerListener extends AbstractSoundPlayer.SoundPlayerListener {
	}

	public SoundCloudPlayer(Context context) {
		super(context);
	}

	public SoundCloudPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(SoundCloudPlayerListener listener) {
		mListener = listener;
	}

	public void songChanged(GBSoundCloud sound, boolean autoplay) {
		changeSound(sound.getStreamUrl(), autoplay);
	}
}
