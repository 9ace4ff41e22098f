/*
 * Writes a multipart body into memory through CustomMultiPartEntity: a short string field and a
 * 20000-byte file. Every progress count the entity reports is recorded. The counts must strictly
 * grow, and the last must equal both the entity's content length and the number of bytes actually
 * written. Plain JUnit, without Robolectric.
 */
package com.obvizo.v2.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.junit.Test;

import java.io.ByteArrayOutputStream;

/**
 * The submit upload's progress (SubmissionAsyncTask shows transferred / content length): the
 * counts grow while the body is written and end at its whole length.
 */
public class CustomMultiPartEntityTest {

	/**
	 * Last count reported; starts at 0, so the first report must be above zero.
	 */
	private long mLast = 0;
	/**
	 * Becomes false at the first count that is not above the previous one, and &= keeps it false.
	 * For example, 100 followed by 100 fails the test.
	 */
	private boolean mGrowing = true;

	@SuppressWarnings("deprecation")
	@Test
	public void progressGrowsToTheWholeBody() throws Exception {
		CustomMultiPartEntity entity = new CustomMultiPartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, new CustomMultiPartEntity.ProgressSubmitListener() {
			public void transferred(long num) {
				mGrowing &= num > mLast;
				mLast = num;
			}
		});
		entity.addPart("post_id", new StringBody("7"));
		entity.addPart("file", new ByteArrayBody(new byte[20000], "photo.png"));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		entity.writeTo(out);

		assertTrue(mGrowing);
		assertEquals(entity.getContentLength(), mLast);
		assertEquals(out.size(), mLast);
		// ISO-8859-1 turns every byte into one character, so the header can be searched in a body
		// that holds binary file data.
		assertTrue(out.toString("ISO-8859-1").contains("name=\"file\"; filename=\"photo.png\""));
	}
}
