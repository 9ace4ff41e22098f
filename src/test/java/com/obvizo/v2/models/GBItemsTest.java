/*
 * Builds model objects from the first item of the sample feed files and checks them. Some checks
 * follow a round trip through an Android Parcel, the way screens hand items to each other. Others
 * read a derived value directly. A content server runs around each test.
 */
package com.obvizo.v2.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.stubs.ContentServer;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The items of the feeds as the screens pass them to each other (through a parcel) and show them:
 * a video keeps its urls and counts, an article without content goes through, and a video's
 * length is told in whole hours.
 */
@RunWith(RobolectricTestRunner.class)
public class GBItemsTest {

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * Reads SAMPLE_DATA/feeds/<feed>.json as UTF-8 and returns items[0]. A missing file throws an
	 * IOException; an empty items array throws a JSONException.
	 */
	private static JSONObject firstItem(String feed) throws Exception {
		String json = FileUtils.readFileToString(new File(ContentFixture.SAMPLE_DATA, "feeds/" + feed + ".json"), "UTF-8");
		return new JSONObject(json).getJSONArray("items").getJSONObject(0);
	}

	/**
	 * Writes the item and rewinds to position 0. Without the rewind, CREATOR would start reading
	 * at the end of the written data.
	 */
	private static Parcel parcel(GBItem item) {
		Parcel p = Parcel.obtain();
		item.writeToParcel(p, 0);
		p.setDataPosition(0);
		return p;
	}

	@Test
	public void aVideoComesBackFromAParcelWithItsUrlsAndCounts() throws Exception {
		GBVideo video = new GBVideo(firstItem("videos"));
		GBVideo back = GBVideo.CREATOR.createFromParcel(parcel(video));
		assertEquals(video.getVideoUrl(), back.getVideoUrl());
		assertEquals(video.getImage(), back.getImage());
		assertEquals(video.getNbLikes(), back.getNbLikes());
	}

	@Test
	public void anArticleWithoutContentGoesThroughAParcel() throws Exception {
		JSONObject o = firstItem("news");
		// Removing the field covers the case where content is absent: the constructor,
		// writeToParcel and CREATOR must all cope, and the result reads back as null.
		o.remove("content");
		GBArticle back = GBArticle.CREATOR.createFromParcel(parcel(new GBArticle(o)));
		assertEquals(o.getString("title"), back.getTitle());
		assertNull(back.getContent());
	}

	@Test
	public void aVideosLengthIsToldInWholeHours() throws Exception {
		JSONObject o = firstItem("videos");
		// With length 3600 the duration must be exactly "1 " followed by the hour word, with no
		// smaller unit after it.
		o.put("length", 3600);
		assertEquals("1 " + Languages.getDateHour(), new GBVideo(o).getDetailDuration());
	}
}
