/*
 * Builds the base bar and appends a star button whose look follows its selected state. songChanged
 * sets that state from DataManager's favorites and hands GBDownloadManager's data source to
 * changeSound.
 */
package com.obvizo.v2.views;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.models.GBSound;

/**
 * Player bar of the podcast detail screen, with a favorite button; a sound plays from its
 * downloaded file once there is one, else from its stream URL.
 */
public class SoundPodcastPlayer extends AbstractSoundPlayer {

	public interface PodcastPlayerListener extends AbstractSoundPlayer.SoundPlayerListener {
		public void clickOnFavorite(View v);
	}

	private ImageButton favoriteButton;

	public SoundPodcastPlayer(Context context) {
		super(context);
	}

	public SoundPodcastPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initUI(Context context, SettingsConstants.PlayerColor color) {
		super.initUI(context, color);
		// Added after the base buttons, so it is last in the row. A click casts mListener, which
		// therefore has to be set through setListener here.
		favoriteButton = addButton(android.R.drawable.btn_star_big_off, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PodcastPlayerListener) mListener).clickOnFavorite(v);
			}
		});
		// The listener sets the button selected while the sound is a favorite.
		StateListDrawable star = new StateListDrawable();
		star.addState(new int[] { android.R.attr.state_selected }, getResources().getDrawable(android.R.drawable.btn_star_big_on));
		// The empty state set matches any state, so it must come after the selected one, or it
		// would always win.
		star.addState(new int[0], getResources().getDrawable(android.R.drawable.btn_star_big_off));
		// addButton tinted the icon in the text colour; clearing the filter lets the stars keep
		// their own colours.
		favoriteButton.clearColorFilter();
		favoriteButton.setImageDrawable(star);
	}

	public void setListener(PodcastPlayerListener listener) {
		mListener = listener;
	}

	public void songChanged(GBSound sound, boolean autoplay) {
		// initUI must have run first, since the star button is created there.
		favoriteButton.setSelected(DataManager.instance().isFavorite(sound));
		changeSound(GBDownloadManager.instance().getDataSource(sound), autoplay);
	}
}
