package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.fragments.video.VideoDetailFragment;
import com.obvizo.v2.stubs.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A YouTube video of the Videos section, tapped in its detail, plays in the player that the
 * YouTube stand-in names, or says that no player is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeVideoTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private ContentServer mServer;

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void aYoutubeVideosDetailPlaysItInTheYoutubePlayer() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), VideoDetailTest.VIDEOS);
		// the first video of the feed made a YouTube one, whose id is the YouTube video's
		File feed = new File(mTmp.getRoot(), "data/feeds/videos.json");
		Files.write(feed.toPath(), new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8)
				.replaceFirst("\"id\": \"301\"", "\"id\": \"yt301\", \"subtype\": \"Youtube\"")
				.replaceFirst("\"videoUrls\": \\{[^}]*\\}", "\"videoUrls\": {\"embed\": \"https://www.youtube.com/embed/yt301\"}")
				.getBytes(StandardCharsets.UTF_8));
		VideoDetailActivity detail = VideoDetailTest.openFirstVideo();
		// with no player installed, the tap says so
		VideoDetailTest.tapTheVideo(detail, "Android.openVideo('https://www.youtube.com/embed/yt301',false)");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("No video player is installed.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// a player for the video's web address is installed
		ComponentName player = new ComponentName("org.example.player", "org.example.player.Play");
		IntentFilter views = new IntentFilter(Intent.ACTION_VIEW);
		views.addCategory(Intent.CATEGORY_DEFAULT);
		views.addDataScheme("https");
		shadowOf(detail.getPackageManager()).addActivityIfNotPresent(player);
		shadowOf(detail.getPackageManager()).addIntentFilterForActivity(player, views);

		ShadowActivity.IntentForResult play = VideoDetailTest.tapTheVideo(detail, "Android.openVideo('https://www.youtube.com/embed/yt301',false)");
		assertEquals(VideoDetailFragment.REQ_START_STANDALONE_PLAYER, play.requestCode);
		assertEquals(Intent.ACTION_VIEW, play.intent.getAction());
		assertTrue(play.intent.getDataString(), play.intent.getDataString().contains("yt301"));
	}

}
