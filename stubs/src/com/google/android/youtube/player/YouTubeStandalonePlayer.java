/*
 * Stand-in for the YouTube Android Player API's standalone player (not available here). The
 * player host is whatever activity views the video's page: the intent is a plain VIEW intent.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class YouTubeStandalonePlayer {

	/** Extra of a player's answer naming its YouTubeInitializationResult. */
	public static final String EXTRA_INITIALIZATION_RESULT = "initialization_result";

	private static final String WATCH_URL = "https://www.youtube.com/watch?v=";

	public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
		// Ignores developerKey and opens the watch page in any viewer, unlike the API, which
		// starts the YouTube app's own player.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(WATCH_URL + Uri.encode(videoId)));
	}

	/**
	 * The result that the player put in its answer, UNKNOWN_ERROR when it gave none.
	 */
	public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
		String name = data == null ? null : data.getStringExtra(EXTRA_INITIALIZATION_RESULT);
		for (YouTubeInitializationResult result : YouTubeInitializationResult.values()) {
			if (result.name().equals(name)) {
				return result;
			}
		}
		return YouTubeInitializationResult.UNKNOWN_ERROR;
	}
}
