/*
 * Tests Twitter sections, with each test showing a list fragment built for a Twitter section found
 * by module and template type. tapFirstTweet shows that list, waits for its tweets, checks that
 * the adapter matches them and taps row 0, then returns the intent that the tap started. The tests
 * build TweetDetailActivity from that intent and read the HTML that its WebView loaded. One test
 * rewrites every tweet's content in the copied feed before showing the list, then checks the
 * generated links and the WebView client's URL handling.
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Twitter sections: both list templates show the section's tweets, and a tap opens the detail,
 * which shows that tweet.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterListClassicTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	/**
	 * Kept so a test can rewrite a feed in the served copy before it shows a list.
	 */
	private File mData;
	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mData = ContentFixture.copyOfSampleData(mTmp.getRoot());
		mServer = ContentFixture.start(mData);
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Asserts that every loaded item is a GBTwitter and that the adapter holds exactly one row per
	 * tweet, before tapping the first row.
	 */
	private Intent tapFirstTweet(final TwitterListClassic list) throws Exception {
		FragmentActivity activity = ContentFixture.show(list, true);
		ContentFixture.idleUntil(() -> !list.getmListTweets().isEmpty());
		for (GBItem item : list.getmListTweets()) {
			assertTrue(item instanceof GBTwitter);
		}
		ListView listView = ContentFixture.find(list.getView(), ListView.class);
		assertEquals(list.getmListTweets().size(), listView.getAdapter().getCount());
		// The row view comes from the adapter itself rather than null, for listeners that read the
		// tapped view.
		listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void bothListsShowTweetsAndATapShowsTheTweet() throws Exception {
		// ContentFixture.section finds the index of a section that has both this module type and
		// this template.
		int photoSection = ContentFixture.section(SettingsConstants.ModuleType.TWITTER, SettingsConstants.TemplateType.TWITTER_LIST_PHOTO);
		Intent photoDetail = tapFirstTweet(new TwitterListPhoto(photoSection, -1));
		assertEquals(TweetDetailActivity.class.getName(), photoDetail.getComponent().getClassName());

		int section = ContentFixture.section(SettingsConstants.ModuleType.TWITTER, SettingsConstants.TemplateType.TWITTER_LIST_CLASSIC);
		TwitterListClassic list = new TwitterListClassic(section, -1);
		Intent detail = tapFirstTweet(list);
		assertEquals(TweetDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(section, detail.getIntExtra("sectionIndex", -1));
		// selectedItem 0 is the tapped row, and the items extra carries the whole list, so the
		// detail can page through every tweet.
		assertEquals(0, detail.getIntExtra("selectedItem", -1));
		ArrayList<GBTwitter> tweets = detail.getParcelableArrayListExtra("items");
		assertEquals(list.getmListTweets().size(), tweets.size());

		TweetDetailActivity shown = Robolectric.buildActivity(TweetDetailActivity.class, detail).setup().get();
		WebView page = ContentFixture.find(shown.getWindow().getDecorView(), WebView.class);
		// If the content were empty, the first word would be the empty string, which any page
		// contains.
		String firstWord = tweets.get(0).getContent().split(" ")[0];
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(firstWord));
	}

	@Test
	public void theTweetsLinksMentionsAndHashtagsEachOpenTheirOwnAddress() throws Exception {
		File feed = new File(mData, "feeds/tweets.json");
		// Every tweet's content is replaced with text holding a full URL with @ and # inside it, a
		// bare domain, a mention and a hashtag.
		Files.write(feed.toPath(), new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8)
				.replaceAll("\"content\": \"[^\"]*\"", "\"content\": \"Times at https://example.com/@ferry#summer and ferries.example.org, ask @portsidetown #ferry\"")
				.getBytes(StandardCharsets.UTF_8));
		int section = ContentFixture.section(SettingsConstants.ModuleType.TWITTER, SettingsConstants.TemplateType.TWITTER_LIST_CLASSIC);
		Intent detail = tapFirstTweet(new TwitterListClassic(section, -1));
		TweetDetailActivity shown = Robolectric.buildActivity(TweetDetailActivity.class, detail).setup().get();
		WebView page = ContentFixture.find(shown.getWindow().getDecorView(), WebView.class);
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		// The URL keeps its @ and # and is not split into a mention or a hashtag. The bare domain
		// gains http, the mention links to its profile, and the hashtag links to a search with #
		// encoded as %23.
		assertTrue(html, html.contains("Times at <a href=\"https://example.com/@ferry#summer\">https://example.com/@ferry#summer</a>"
				+ " and <a href=\"http://ferries.example.org\">ferries.example.org</a>,"
				+ " ask <a href=\"https://twitter.com/#!/portsidetown\">@portsidetown</a> <a href=\"https://twitter.com/#!/search/%23ferry\">#ferry</a>"));

		// a link that no app on the device opens leaves the tweet shown
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// true means the client handles the address itself instead of loading it in the WebView;
		// with checkActivities on, an unresolved start would throw, so reaching this line shows no
		// exception escaped.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://ferries.example.org"));
	}
}
