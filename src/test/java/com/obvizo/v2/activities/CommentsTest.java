/*
 * Checks the comment screens reached from the first News article. setUp starts the fixture server,
 * waits for the News list to load, opens the first article's detail and taps its comment button.
 * It then builds the CommentListActivity from the intent that button started. write() opens the
 * post form through the list's post bar and keeps the request in mPostRequest, so a test can hand
 * the form's result back to the list. The server is stopped after each test.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.NavigationAndDetailsFactory;
import com.obvizo.v2.R;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.views.CommonToolbarItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The comments of the News section's first article, opened from its detail's toolbar: the list
 * shows the article's comments, a posted comment is sent to the content server and then listed,
 * and one that the server refuses is reported and not listed.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	/**
	 * Section index in the fixture's settings, used both to build the list fragment and to build
	 * the detail intent.
	 */
	private static final int NEWS = 0;

	private ContentServer mServer;
	private CommentListActivity mComments;
	/**
	 * Request made by the list when write() opens the post form; null until write() runs, and
	 * needed to give the form's result back to the list.
	 */
	private ShadowActivity.IntentForResult mPostRequest;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
		final SimpleNavbarListFragment list = (SimpleNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(NEWS, -1, false);
		ContentFixture.show(list, true);
		// The fixture's News section has three articles, so the list is complete once it holds
		// three items.
		ContentFixture.idleUntil(() -> list.getmItemsList().size() == 3);
		// The detail intent is built for position 0 of the loaded items, the first article.
		Intent intent = NavigationAndDetailsFactory.createDetailActivityIntentToDisplayItem(list.getActivity(), NEWS, list.getmItemsList(), 0);
		// The activity class is read from the intent, so the test builds whichever detail activity
		// the factory chose for this section.
		Activity detail = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();

		ArticleDetailTest.tap(detail, CommonToolbarItem.ItemType.COMMENT);
		// Reading the next started activity consumes the start that the comment tap requested.
		intent = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), intent.getComponent().getClassName());
		// Built from that intent, so the list gets the same extras the detail gave it.
		mComments = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	@Test
	public void theListShowsTheCommentsAndAPostedOneIsSentThenListed() throws Exception {
		// Waiting for a known fixture comment to be drawn means the fetch is done before anything
		// is posted.
		ContentFixture.idleUntil(() -> ContentFixture.findText(mComments.findViewById(R.id.comments_list), "Will the stalls take cards this year?") != null);

		final CommentPostActivity post = write("Ana", "ana@example.com", "See you at the quay!");
		// postButton is a static field, so it points at the button of the most recently created
		// post form.
		CommentPostActivity.postButton.performClick();
		// A successful post finishes the form.
		ContentFixture.idleUntil(post::isFinishing);
		assertEquals(Languages.getCommentPosted(), ShadowToast.getTextOfLatestToast());

		// Robolectric doesn't pass a finished activity's result to its caller on its own, so the
		// form's result code and intent are given to the list as the answer to the recorded
		// request.
		shadowOf(mComments).receiveResult(mPostRequest.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
		ContentFixture.idleUntil(() -> ContentFixture.findText(mComments.findViewById(R.id.comments_list), "See you at the quay!") != null);
		// The three fixture comments plus the one just posted.
		assertEquals(4, mComments.getmListComments().size());
	}

	@Test
	public void aCommentTheServerRefusesIsReportedAndNotListed() throws Exception {
		// The three fixture comments set the baseline that the final count is compared with.
		ContentFixture.idleUntil(() -> mComments.getmListComments().size() == 3);

		// the form takes a body of blanks, the server wants some content
		CommentPostActivity post = write("Ana", "ana@example.com", "   ");
		// The button is still enabled, so the refusal tested here comes back from the server's
		// answer, not from the form.
		assertTrue(CommentPostActivity.postButton.isEnabled());
		CommentPostActivity.postButton.performClick();
		// No toast has been shown until the server answers, so the latest toast's text stays null
		// until then.
		ContentFixture.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(Languages.getCommentNotPosted(), ShadowToast.getTextOfLatestToast());
		// The form stays open after a refusal.
		assertFalse(post.isFinishing());
		assertEquals(3, mComments.getmListComments().size());
	}

	/**
	 * Taps the post bar and fills in the form of the CommentPostActivity that it opens.
	 */
	private CommentPostActivity write(String name, String mail, String body) {
		// The post bar starts the form for a result; the request is recorded before the form is
		// built from its intent.
		mComments.findViewById(R.id.comments_postbar).performClick();
		mPostRequest = shadowOf(mComments).getNextStartedActivityForResult();
		assertEquals(CommentPostActivity.class.getName(), mPostRequest.intent.getComponent().getClassName());
		CommentPostActivity post = Robolectric.buildActivity(CommentPostActivity.class, mPostRequest.intent).setup().get();
		((EditText) post.findViewById(R.id.comments_post_username)).setText(name);
		((EditText) post.findViewById(R.id.comments_post_mail)).setText(mail);
		((EditText) post.findViewById(R.id.comments_post_body)).setText(body);
		return post;
	}
}
