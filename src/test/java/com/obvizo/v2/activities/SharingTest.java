package com.obvizo.v2.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.adapters.LiveplusInfosCellAdapter;
import com.obvizo.v2.models.GBLivePlus;
import com.obvizo.v2.stubs.ContentServer;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sharing an item: its share button opens the share screen, whose mail button sends its title and link. */
@RunWith(RobolectricTestRunner.class)
public class SharingTest {

    private static final int LIVE_PLUS = 13;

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
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        GBLivePlus item = new GBLivePlus(new JSONObject()
                .put("id", "7").put("type", "live").put("author", "Nina").put("title", "Night song")
                .put("url", "http://localhost:8089/live/7"));
        LiveplusInfosCellAdapter adapter = new LiveplusInfosCellAdapter(LIVE_PLUS, caller);
        adapter.refresh(Collections.singletonList(item));
        View cell = (View) adapter.instantiateItem(new FrameLayout(caller), 0);

        cell.findViewById(R.id.liveplus_cell_share).performClick();

        Intent shareIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(SharingManagerActivity.class.getName(), shareIntent.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(SharingManagerActivity.class, shareIntent).setup().get();
        share.findViewById(R.id.email_for_sharing).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Nina Night song"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Nina Night song http://localhost:8089/live/7"));
    }
}
