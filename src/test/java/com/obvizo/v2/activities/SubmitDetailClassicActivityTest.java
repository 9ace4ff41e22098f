/*
 * Checks that the Submit section's form reaches the fixture server. setUp also registers
 * MediaScanner as the media provider, because the photo path asks that provider. open() builds the
 * submit activity for a service type and fills the e-mail and text fields. Each test runs the
 * preparation and submission steps in that order and waits for both the mail request and the
 * success dialog. It then reads what the server recorded for the post.add, post.upload and
 * sendMail requests.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/**
 * Submit section: the form's fields, and a photo, reach the content server replacement, which
 * keeps them, and the user is told it worked.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitDetailClassicActivityTest {

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
		// Registered under MediaStore.AUTHORITY, so calls made to the media provider reach
		// MediaScanner.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/**
	 * The host's part: Robolectric has no media provider, which Android asks to scan the camera's
	 * output file when the photo chooser starts; this one answers with a content uri.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// The same content URI is returned whatever method, argument or extras are passed.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}

		/**
		 * Only call answers; the other operations do nothing, so queries get null and changes
		 * count zero rows.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private SubmitDetailClassicActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitDetailClassicActivity.class);
		// Opens the activity at the index of the fixture's Submit section.
		intent.putExtra("sectionIndex", ContentFixture.section(SettingsConstants.ModuleType.SUBMIT, null));
		// The service type decides whether a text or a photo is submitted; the tests use "article"
		// and "photo".
		intent.putExtra("submitServiceType", type);
		SubmitDetailClassicActivity activity = Robolectric.buildActivity(SubmitDetailClassicActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.submit_detail_classic_email_edittext)).setText("reader@example.com");
		((EditText) activity.findViewById(R.id.submit_detail_classic_text_edittext)).setText("The ferry was on time today.");
		return activity;
	}

	private void waitForTheAnswer() throws Exception {
		// Both conditions are needed: the mail request reaching the server, and the latest dialog
		// titled with the success text.
		ContentFixture.idleUntil(() -> !mServer.getReceived("sendMail").isEmpty()
				&& Languages.getSuccessfulSend().contentEquals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	@Test
	public void aTextIsSentAndKept() throws Exception {
		SubmitDetailClassicActivity activity = open("article");
		activity.prepareFieldsForSubmission();
		activity.doSubmission();
		waitForTheAnswer();

		// The first post.add request: the e-mail field becomes the author and the text becomes the
		// first paragraph.
		Map<String, String> post = mServer.getReceived("post.add").get(0);
		assertEquals("reader@example.com", post.get("author"));
		assertEquals("The ferry was on time today.", post.get("first_paragraph"));
		// An article submission is mailed as a text item.
		assertEquals("text", mServer.getReceived("sendMail").get(0).get("item"));
	}

	@Test
	public void aPhotoIsUploadedWithTheText() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(photo);
		// A 40 by 30 PNG is written to the cache directory, so the upload has a real file whose
		// length is known.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		SubmitDetailClassicActivity activity = open("photo");
		// what onActivityResult keeps of the photo picked in the gallery
		AbstractSubmitDetailActivity.mFilePath = photo.getAbsolutePath();
		// Preparation must run before doSubmission, which sends what it prepared.
		activity.prepareFieldsForSubmission();
		activity.doSubmission();
		// the size chooser: the big size sends the file as it is
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		sizes.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForTheAnswer();

		assertEquals("The ferry was on time today.", mServer.getReceived("post.add").get(0).get("first_paragraph"));
		Map<String, String> upload = mServer.getReceived("post.upload").get(0);
		assertEquals("photo", upload.get("type"));
		// The server records the uploaded file by its length in bytes, which matches the unchanged
		// file's length.
		assertEquals(String.valueOf(photo.length()), upload.get("file"));
		// A photo submission is mailed as a photo item.
		assertEquals("photo", mServer.getReceived("sendMail").get(0).get("item"));
	}
}
