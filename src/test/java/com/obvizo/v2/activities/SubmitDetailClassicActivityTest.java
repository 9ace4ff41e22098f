package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private SubmitDetailClassicActivity open(String type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitDetailClassicActivity.class);
		intent.putExtra("sectionIndex", ContentFixture.section(SettingsConstants.ModuleType.SUBMIT, null));
		intent.putExtra("submitServiceType", type);
		SubmitDetailClassicActivity activity = Robolectric.buildActivity(SubmitDetailClassicActivity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.submit_detail_classic_email_edittext)).setText("reader@example.com");
		((EditText) activity.findViewById(R.id.submit_detail_classic_text_edittext)).setText("The ferry was on time today.");
		return activity;
	}

	private void waitForTheAnswer() throws Exception {
		ContentFixture.idleUntil(() -> !mServer.getReceived("sendMail").isEmpty()
				&& Languages.getSuccessfulSend().contentEquals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
	}

	@Test
	public void aTextIsSentAndKept() throws Exception {
		SubmitDetailClassicActivity activity = open("article");
		activity.prepareFieldsForSubmission();
		activity.doSubmission();
		waitForTheAnswer();

		Map<String, String> post = mServer.getReceived("post.add").get(0);
		assertEquals("reader@example.com", post.get("author"));
		assertEquals("The ferry was on time today.", post.get("first_paragraph"));
		assertEquals("text", mServer.getReceived("sendMail").get(0).get("item"));
	}

	@Test
	public void aPhotoIsUploadedWithTheText() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		SubmitDetailClassicActivity activity = open("photo");
		// what onActivityResult keeps of the photo picked in the gallery
		AbstractSubmitDetailActivity.mFilePath = photo.getAbsolutePath();
		activity.prepareFieldsForSubmission();
		activity.doSubmission();
		// the size chooser: the big size sends the file as it is
		AlertDialog sizes = ShadowAlertDialog.getLatestAlertDialog();
		sizes.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForTheAnswer();

		assertEquals("The ferry was on time today.", mServer.getReceived("post.add").get(0).get("first_paragraph"));
		Map<String, String> upload = mServer.getReceived("post.upload").get(0);
		assertEquals("photo", upload.get("type"));
		assertEquals(String.valueOf(photo.length()), upload.get("file"));
		assertEquals("photo", mServer.getReceived("sendMail").get(0).get("item"));
	}
}
