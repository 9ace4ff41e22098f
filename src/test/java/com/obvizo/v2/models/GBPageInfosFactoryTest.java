/*
 * Checks GBPageInfosFactory.createItem on hand-written JSON. A facebook_page type yields a
 * GBFacebookPageinfo with its likes and cover read. An unknown type yields null, and a missing
 * type throws JSONException. Both tests run under a plain Application instead of the app's own.
 */
package com.obvizo.v2.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.obvizo.v2.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GBPageInfosFactoryTest {

    @Test
    public void facebookPageInfosAreReadFromTheFeed() throws Exception {
        JSONObject o = new JSONObject("{\"id\":\"7\",\"type\":\"facebook_page\",\"title\":\"Page\","
                + "\"nbLikes\":42,\"cover\":\"http://localhost/c.png\"}");
        GBPageinfos info = GBPageInfosFactory.createItem(o);
        assertTrue(info instanceof GBFacebookPageinfo);
        assertEquals(42, ((GBFacebookPageinfo) info).getNbLikes());
        assertEquals("http://localhost/c.png", ((GBFacebookPageinfo) info).getCover());
        // Checks the test build's base_url resource, not the factory: it must point at localhost.
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.base_url).startsWith("http://localhost"));
    }

    @Test
    public void unknownTypeGivesNullAndMissingTypeThrows() throws Exception {
        assertNull(GBPageInfosFactory.createItem(new JSONObject("{\"id\":\"1\",\"type\":\"other\"}")));
        try {
            GBPageInfosFactory.createItem(new JSONObject("{\"id\":\"1\"}"));
            // Thrown outside the catch, so reaching this line fails the test. Any exception other
            // than JSONException also escapes and fails it.
            throw new AssertionError("a page info without type must throw");
        } catch (JSONException expected) {
        }
    }
}
