/*
 * Tests both Twitter list templates against a content server that is started before each test and
 * stopped after it. Each list is shown and the test waits until its tweets load. It then checks
 * that the list holds only GBTwitter items, with one adapter row per tweet, and taps the first row
 * to read back the activity that was started. For the classic template the test also checks the
 * extras of the detail intent. It builds TweetDetailActivity from that intent to see that the page
 * it loads contains the first tweet.
 */
package com.obvizo.v2.fragments.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.activities.TweetDetailActivity;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.models.GBTwitter;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Twitter sections: both list templates show the section's tweets, and a tap opens the detail,
 * which shows that tweet.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterListClassicTest {

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
	}

	@After
	public void tearDown() {
		// Runs after every test, failed or not, so each server started in setUp is stopped.
		mServer.stop();
	}

	/**
	 * Returns the intent the activity was asked to start by the tap. Robolectric gives null if the
	 * tap started nothing, and callers then fail on getComponent.
	 */
	private Intent tapFirstTweet(final TwitterListClassic list) throws Exception {
		FragmentActivity activity = ContentFixture.show(list, true);
		// Tweets arrive asynchronously, so this waits for them. Without the wait, the loop below
		// would pass vacuously on an empty list.
		ContentFixture.idleUntil(() -> !list.getmListTweets().isEmpty());
		for (GBItem item : list.getmListTweets()) {
			assertTrue(item instanceof GBTwitter);
		}
		ListView listView = ContentFixture.find(list.getView(), ListView.class);
		// One adapter row per tweet, so a dropped or duplicated tweet fails here.
		assertEquals(list.getmListTweets().size(), listView.getAdapter().getCount());
		// Builds the row view for position 0 and clicks it with id 0, as a touch would.
		listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void bothListsShowTweetsAndATapShowsTheTweet() throws Exception {
		int photoSection = ContentFixture.section(SettingsConstants.ModuleType.TWITTER, SettingsConstants.TemplateType.TWITTER_LIST_PHOTO);
		// The photo template is only checked for opening the detail screen, not for the extras.
		Intent photoDetail = tapFirstTweet(new TwitterListPhoto(photoSection, -1));
		assertEquals(TweetDetailActivity.class.getName(), photoDetail.getComponent().getClassName());

		int section = ContentFixture.section(SettingsConstants.ModuleType.TWITTER, SettingsConstants.TemplateType.TWITTER_LIST_CLASSIC);
		TwitterListClassic list = new TwitterListClassic(section, -1);
		Intent detail = tapFirstTweet(list);
		assertEquals(TweetDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(section, detail.getIntExtra("sectionIndex", -1));
		assertEquals(0, detail.getIntExtra("selectedItem", -1));
		// The whole list travels to the detail screen, not just the tapped tweet.
		ArrayList<GBTwitter> tweets = detail.getParcelableArrayListExtra("items");
		assertEquals(list.getmListTweets().size(), tweets.size());

		TweetDetailActivity shown = Robolectric.buildActivity(TweetDetailActivity.class, detail).setup().get();
		WebView page = ContentFixture.find(shown.getWindow().getDecorView(), WebView.class);
		// The first word of the first tweet's text must appear in the HTML the detail's WebView
		// was given.
		String firstWord = tweets.get(0).getContent().split(" ")[0];
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(firstWord));
	}
}
