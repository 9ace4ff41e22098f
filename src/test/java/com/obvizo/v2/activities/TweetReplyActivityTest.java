/*
 * Runs TweetReplyActivity under Robolectric while the ContentServer that ContentFixture.start
 * returns is up; setUp and tearDown start and stop it around each test. The single test starts the
 * activity with an intent holding a Twitter section and a recipient. It then checks, in order, the
 * login activity started during setup, the prefilled message, and the post button's enabled state
 * as the text changes.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reply form's required text: a reply opens addressed to the tweet's author, goes through the
 * twitter login first, and cannot be posted empty.
 */
@RunWith(RobolectricTestRunner.class)
public class TweetReplyActivityTest {

	private ContentServer mServer;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void anEmptyReplyCannotBePosted() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TweetReplyActivity.class);
		// The section index is whatever ContentFixture.section gives for the TWITTER module type;
		// the null second argument is passed to it unchanged.
		intent.putExtra(TweetReplyActivity.SECTION_INDEX, ContentFixture.section(SettingsConstants.ModuleType.TWITTER, null));
		intent.putExtra(TweetReplyActivity.RECIPIENT_ADDRESS, "@portsidetown");
		TweetReplyActivity activity = Robolectric.buildActivity(TweetReplyActivity.class, intent).setup().get();

		// setup() has already run the whole create/start/resume cycle, so the login redirect is
		// recorded before the form is touched; getNextStartedActivity consumes that recorded
		// intent.
		assertEquals(LoginTwitterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		EditText message = (EditText) activity.findViewById(R.id.edittext_sharing_message);
		// The recipient comes back followed by one space, so typed text lands after the address.
		assertEquals("@portsidetown ", message.getText().toString());
		// The post control is found by position, as the first child of the navbar's right button
		// group; reordering that group makes this pick another view.
		View post = ((ViewGroup) activity.findViewById(R.id.template_navbar_buttons_right)).getChildAt(0);

		message.setText("@portsidetown see you there");
		assertTrue(post.isEnabled());
		// Only the enabled state is checked here; nothing is clicked or posted.
		message.setText("");
		assertFalse(post.isEnabled());
	}
}
