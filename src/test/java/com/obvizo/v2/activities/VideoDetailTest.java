/*
 * Checks the video detail path once for each of four article detail templates, with the
 * parameterized runner supplying a template name and the detail class it should open. Each run
 * starts the content server with that template under the key detail.template for section VIDEOS.
 * It opens the first video of that section's list, checks the detail class, and taps the video
 * through the page's JavaScript interface. It then builds VideoPlayerActivity from the started
 * intent and checks that the player starts. openFirstVideo and tapTheVideo are package-visible, so
 * other tests can reuse the same list-then-detail-then-tap steps.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.fragments.video.VideoDetailFragment;
import com.obvizo.v2.models.GBVideo;
import com.obvizo.v2.stubs.ContentServer;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

/**
 * A tap on the Videos section's first video opens the detail activity that the section's detail
 * template names (video sections name the article detail templates), which shows the video, and a
 * tap on the video plays it in VideoPlayerActivity.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VideoDetailTest {

	/**
	 * Index of the Videos section, used both to configure the server and to build the list
	 * fragment.
	 */
	static final int VIDEOS = 2;

	/**
	 * Each run is named by its template string, the first element of its row.
	 */
	@Parameters(name = "{0}")
	public static List<Object[]> templates() {
		return Arrays.asList(new Object[][] {
				{ "GBArticleDetailTemplateTypeClassic", VideoDetailClassicActivity.class },
				{ "GBArticleDetailTemplateTypeToolBarUp", VideoDetailToolbarUpActivity.class },
				{ "GBArticleDetailTemplateTypeToolBarSwipe", VideoDetailToolbarSwipeActivity.class },
				{ "GBArticleDetailTemplateTypeToolBarSlide", VideoDetailToolbarAndroidActivity.class } });
	}

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	private final String mTemplate;
	private final Class<? extends VideoDetailActivity> mActivityClass;
	private ContentServer mServer;

	/**
	 * Called once per row of templates(), in row order: the template name, then the detail class
	 * that the template must open.
	 */
	public VideoDetailTest(String template, Class<? extends VideoDetailActivity> activityClass) {
		mTemplate = template;
		mActivityClass = activityClass;
	}

	@After
	public void tearDown() {
		// Stops the server that the test started, so the next parameterized run can start its own.
		mServer.stop();
	}

	@Test
	public void theTemplatesDetailShowsTheVideoAndATapPlaysItInThePlayer() throws Exception {
		mServer = ContentFixture.start(mTmp.getRoot(), VIDEOS, "detail.template", mTemplate);
		VideoDetailActivity detail = openFirstVideo();
		// The detail class comes from the intent that the list started, so this checks that the
		// template chose the right activity.
		assertEquals(mActivityClass, detail.getClass());
		GBVideo video = detail.mVideos.get(0);

		// The page must carry this exact call: the video's mp4 address and true, which tapTheVideo
		// reads as play inside the app.
		ShadowActivity.IntentForResult play = tapTheVideo(detail, "Android.openVideo('" + video.getVideoUrlMp4() + "',true)");
		assertEquals(VideoPlayerActivity.class.getName(), play.intent.getComponent().getClassName());
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play.intent).setup().get();
		ShadowVideoView shown = shadowOf((VideoView) player.findViewById(com.obvizo.v2.R.id.video_player));
		assertEquals(video.getVideoUrlMp4(), shown.getVideoURIString());
		// START shows that the player began playback during setup, without any further call.
		assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());

		// a stream that can't be read closes the player, for the detail to open the video otherwise
		player.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
		assertTrue(player.isFinishing());
	}

	/**
	 * Shows the Videos list and taps its first video.
	 */
	static VideoDetailActivity openFirstVideo() throws Exception {
		final SimpleNavbarListFragment list = (SimpleNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(VIDEOS, -1, false);
		Activity activity = ContentFixture.show(list, true);
		// Waits until the list has loaded exactly two items, the count the sample feed yields;
		// performItemClick before then would find no row 0.
		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 2);
		// A null row view is enough here; position 0 and id 0 select the first video.
		ContentFixture.find(list.getView(), ListView.class).performItemClick(null, 0, 0);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The detail is built from the class the list put in the intent, so each template's own
		// activity is what gets tested; asSubclass throws if that class is no VideoDetailActivity.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(VideoDetailActivity.class), intent).setup().get();
	}

	/**
	 * Waits for the detail page to show this call on its video, then makes it as a tap on the video
	 * does: on the page's bridge thread.
	 */
	static ShadowActivity.IntentForResult tapTheVideo(VideoDetailActivity detail, String call) throws Exception {
		// The page fragment, its view and its loadDataWithBaseURL call all come later than setup,
		// so both checks are needed before the page can be read.
		ContentFixture.idleUntil(() -> webView(detail) != null && shadowOf(webView(detail)).getLastLoadDataWithBaseURL() != null);
		WebView page = webView(detail);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(call));
		// The call's second argument: "Android.openVideo('u',true)" gives true, and the YouTube
		// calls ending in "false)" give false.
		boolean inside = call.endsWith("true)");
		String url = call.substring(call.indexOf('\'') + 1, call.lastIndexOf('\''));
		// The call is made on a separate thread because JavaScript interface methods run off the
		// main thread, and anything they post has to reach the main looper.
		Thread bridge = new Thread(() -> ((VideoDetailFragment.WebAppInterfaceVideo) shadowOf(page).getJavascriptInterface("Android")).openVideo(url, inside));
		bridge.start();
		// The join makes openVideo return before the looper is idled; without it the started
		// activity might not be recorded yet.
		bridge.join();
		shadowOf(Looper.getMainLooper()).idle();
		// Returns the next activity that the detail started for a result, or null if the tap
		// started none, as when no player resolves.
		return shadowOf(detail).getNextStartedActivityForResult();
	}

	private static WebView webView(VideoDetailActivity detail) {
		// The first entry of mFragList, or the fragment it holds, may not exist yet while the
		// detail is still being set up.
		Fragment page = detail.mFragList.get(0) == null ? null : detail.mFragList.get(0).get();
		// Returns null until the fragment has a view, which lets idleUntil keep polling.
		return page == null || page.getView() == null ? null : ContentFixture.find(page.getView(), WebView.class);
	}
}
