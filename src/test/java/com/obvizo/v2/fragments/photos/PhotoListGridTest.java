package com.obvizo.v2.fragments.photos;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.PhotoDetailActivity;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.views.CommonNavbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A photo section lists its photos; one opens the detail that swipes between them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoListGridTest {

    private static final int PHOTOS = 1;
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
    public void photosAreListedAndOpenTheDetailThatSwipesBetweenThem() throws Exception {
        final PhotoListGrid list = (PhotoListGrid) ContentFixture.showSection(PHOTOS);
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 2);
        String total = String.valueOf(list.getmListItems().size());

        list.clickPhoto(1);
        PhotoDetailActivity detail = ContentFixture.follow(list.getActivity(), PhotoDetailActivity.class);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        TextView title = ((CommonNavbar) detail.findViewById(R.id.navbar)).getTitle();
        assertEquals(list.getmListItems().size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Languages.getPhotoDetailTitle().replace("[CURRENT]", "2").replace("[TOTAL]", total), title.getText().toString());

        pager.setCurrentItem(2);
        assertEquals(Languages.getPhotoDetailTitle().replace("[CURRENT]", "3").replace("[TOTAL]", total), title.getText().toString());
    }
}
