/*
 * Follows a favorite from a sound podcast detail into the bookmarks section and back. The test
 * opens the podcast section, clicks its first item and presses the favorite button in the detail's
 * player. It then shows the bookmarks section and checks that it lists that item by id. Opening
 * the bookmark brings back the same detail with the button selected. Clicking the button again
 * removes the favorite, and a newly shown bookmarks section is then empty.
 */
package com.obvizo.v2.fragments.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.SoundPodcastDetailActivity;
import com.obvizo.v2.fragments.sound.SoundPodcastListClassic;
import com.obvizo.v2.models.GBItem;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bookmarks list the favorites added from a detail, open them, and lose them when removed there. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListClassicTest {

    /**
     * Section indexes passed to showSection for the podcast list and the bookmarks list.
     */
    private static final int PODCAST = 8;
    private static final int BOOKMARKS = 11;
    private ContentServer server;

    @Before
    public void start() throws Exception {
        server = ContentFixture.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aFavoriteAddedInADetailIsListedOpenedAndRemoved() throws Exception {
        final SoundPodcastListClassic podcasts = (SoundPodcastListClassic) ContentFixture.showSection(PODCAST);
        ContentFixture.idleUntil(() -> !podcasts.getmItemsList().isEmpty());
        GBItem sound = podcasts.getmItemsList().get(0);
        // With search on, the first row is the search row, so the first podcast sits at position
        // 1; otherwise it is at 0.
        ContentFixture.findAll(podcasts.getView(), ListView.class).get(0).performItemClick(null, podcasts.mSearchEnabled ? 1 : 0, 0);
        SoundPodcastDetailActivity detail = ContentFixture.follow(podcasts.getActivity(), SoundPodcastDetailActivity.class);
        // the player's favorite button, after previous, play, next and share
        favorite(detail).performClick();

        // The bookmarks section is shown anew for each check, so every count reads the favorites
        // as they stand at that moment.
        BookmarkListClassic bookmarks = (BookmarkListClassic) ContentFixture.showSection(BOOKMARKS);
        assertEquals(1, bookmarks.getFavoritesList().size());
        assertEquals(sound.getId(), bookmarks.getFavoritesList().get(0).getId());

        ContentFixture.findAll(bookmarks.getView(), ListView.class).get(0).performItemClick(null, 0, 0);
        SoundPodcastDetailActivity again = ContentFixture.follow(bookmarks.getActivity(), SoundPodcastDetailActivity.class);
        assertTrue(favorite(again).isSelected());
        favorite(again).performClick();
        assertTrue(((BookmarkListClassic) ContentFixture.showSection(BOOKMARKS)).getFavoritesList().isEmpty());
    }

    /**
     * Takes the fifth ImageButton found inside the player view. Adding or reordering buttons in
     * the player would make this point at another button.
     */
    private static ImageButton favorite(SoundPodcastDetailActivity detail) {
        return ContentFixture.findAll(detail.findViewById(R.id.sound_player), ImageButton.class).get(4);
    }
}
