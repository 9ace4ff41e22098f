/*
 * Checks three photo templates. Each test starts the server with its own settings, and tearDown
 * stops it. The grid test clicks the second photo, checks that the detail pager holds every photo
 * and starts on that one, and checks that the title's counters follow a swipe. The pinterest test
 * checks that photos alternate between two columns and that a tap in the right column opens the
 * matching photo. The instagram test counts the rows with search on and checks that the first
 * cell's share opens the share screen with the photo's content and URL.
 */
package com.obvizo.v2.fragments.photos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.PhotoDetailActivity;
import com.obvizo.v2.activities.SharingManagerActivity;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.models.GBPhoto;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.views.CommonNavbar;
import com.obvizo.v2.views.CommonToolbarItem;
import com.obvizo.v2.views.PullToRefreshListView;

import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A photo section lists its photos in the template it names: the grid and the pinterest columns
 * open the detail that swipes between them, an instagram cell's share opens the share screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoListGridTest {

    /**
     * Section index passed to the server start and to showSection.
     */
    private static final int PHOTOS = 1;

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private ContentServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void photosAreListedAndOpenTheDetailThatSwipesBetweenThem() throws Exception {
        // Default settings, whose photo template is expected to produce a PhotoListGrid.
        server = ContentFixture.start();
        final PhotoListGrid list = (PhotoListGrid) ContentFixture.showSection(PHOTOS);
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 2);
        // The total as text, used to fill the [TOTAL] placeholder.
        String total = String.valueOf(list.getmListItems().size());

        // Index 1 is the second photo, so the title should read current 2.
        list.clickPhoto(1);
        PhotoDetailActivity detail = ContentFixture.follow(list.getActivity(), PhotoDetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        TextView title = ((CommonNavbar) detail.findViewById(R.id.navbar)).getTitle();
        assertEquals(list.getmListItems().size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The expected title is the language template with both placeholders filled; for example,
        // with five photos, [CURRENT] becomes 2 and [TOTAL] becomes 5.
        assertEquals(Languages.getPhotoDetailTitle().replace("[CURRENT]", "2").replace("[TOTAL]", total), title.getText().toString());

        // Moving the pager to index 2 in code must update the title to current 3 without another
        // click.
        pager.setCurrentItem(2);
        assertEquals(Languages.getPhotoDetailTitle().replace("[CURRENT]", "3").replace("[TOTAL]", total), title.getText().toString());
    }

    @Test
    public void pinterestSplitsThePhotosInTwoColumnsWhoseTapOpensThatPhoto() throws Exception {
        server = ContentFixture.start(mTmp.getRoot(), PHOTOS, "template", "GBPhotoListTemplateTypePinterest");
        final PhotoListPinterest list = (PhotoListPinterest) ContentFixture.showSection(PHOTOS);
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 2);
        List<PullToRefreshListView> columns = ContentFixture.findAll(list.getView(), PullToRefreshListView.class);
        assertEquals(2, columns.size());
        // photos 0 and 2 on the left, 1 on the right
        assertEquals(list.getmListItems().get(2), columns.get(0).getAdapter().getItem(1));
        assertEquals(list.getmListItems().get(1), columns.get(1).getAdapter().getItem(0));

        long now = SystemClock.uptimeMillis();
        // The right column receives a down touch at 10,10 before its item click, so the click
        // follows a touch as a real tap would.
        columns.get(1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        columns.get(1).performItemClick(null, 0, 0);

        PhotoDetailActivity detail = ContentFixture.follow(list.getActivity(), PhotoDetailActivity.class);
        // Row 0 of the right column is photo 1, so the detail is expected to open at index 1.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void anInstagramCellShowsItsPhotoAndItsShareOpensTheShareScreen() throws Exception {
        // searchEnabled at 1 adds the search row that is counted below.
        server = ContentFixture.start(mTmp.getRoot(), PHOTOS, "template", "GBPhotoListTemplateTypeInstagram", "searchEnabled", "1");
        final PhotoListInstagram list = (PhotoListInstagram) ContentFixture.showSection(PHOTOS);
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 2);
        // the search row comes first, then a row for every photo
        assertEquals(list.getmListItems().size() + 1, ContentFixture.find(list.getView(), ListView.class).getAdapter().getCount());
        final GBPhoto first = list.getmListItems().get(0);
        // Waits until the first photo's title is on screen, so its cell is bound before its share
        // button is looked for.
        ContentFixture.idleUntil(() -> ContentFixture.findText(list.getView(), first.getTitle()) != null);

        // Clicks only the first share item found. If there is none, no activity starts and the
        // checks below fail.
        for (CommonToolbarItem item : ContentFixture.findAll(list.getView(), CommonToolbarItem.class)) {
            if (item.getType() == CommonToolbarItem.ItemType.SHARE) {
                ContentFixture.find(item, ImageButton.class).performClick();
                break;
            }
        }
        Intent share = shadowOf(list.getActivity()).getNextStartedActivity();
        assertEquals(SharingManagerActivity.class.getName(), share.getComponent().getClassName());
        // The share text must be the photo's content and the URL must be its URL, both read from
        // the SharingManagerActivity extras.
        assertEquals(first.getContent(), share.getStringExtra(SharingManagerActivity.TEXT));
        assertEquals(first.getUrl(), share.getStringExtra(SharingManagerActivity.URL));
    }
}
