/*
 * Checks sharing from a News article. The test waits for the News list to load and opens the first
 * article's detail. It taps the share button and follows to SharingManagerActivity. It then checks
 * the chooser that the mail button starts and the send intent it wraps.
 */
package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.views.CommonToolbarItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing an article: its detail's share button opens the share screen, whose mail button sends its title and link. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    /**
     * Section index of News in the fixture's settings.
     */
    private static final int NEWS = 0;

    private ContentServer server;

    @Before
    public void startApp() throws Exception {
        server = ContentFixture.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void shareButtonOpensTheShareScreenAndMailSendsTitleAndLink() throws Exception {
        final SimpleNavbarListFragment list = (SimpleNavbarListFragment) ContentFixture.showSection(NEWS);
        // The fixture's News section has three articles.
        ContentFixture.idleUntil(() -> list.getmItemsList().size() == 3);
        // row 0 is the search bar
        ContentFixture.find(list.getView(), ListView.class).performItemClick(null, 1, 1);
        // Position 1 is the first article, so the detail opened is the one for the harbour
        // festival article.
        ArticleDetailActivity detail = ContentFixture.follow(list.getActivity(), ArticleDetailToolbarUpActivity.class);

        ArticleDetailTest.tap(detail, CommonToolbarItem.ItemType.SHARE);

        // The share tap starts SharingManagerActivity, which is built here from the started
        // intent.
        Activity share = ContentFixture.follow(detail, SharingManagerActivity.class);
        share.findViewById(R.id.email_for_sharing).performClick();

        // The mail button starts a chooser, not the send intent itself.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Harbour festival returns this weekend"));
        // The body holds the title, a space and the article's link on the fixture server.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Harbour festival returns this weekend http://localhost:8089/web/news/harbour-festival-returns"));
    }
}
