/*
 * Shows the map section and lets the main looper run for 100 ms. It then reads the GoogleMap from
 * the section's first child fragment. It checks the two markers, the first marker's title and the
 * second marker's snippet. It also checks that the camera target falls inside a narrow box of
 * latitude and longitude.
 */
package com.obvizo.v2.fragments.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.stubs.ContentServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A map section shows its places as markers, the camera framing them all. */
@RunWith(RobolectricTestRunner.class)
public class MapSingleTest {

    private static final int MAP = 5;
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
    public void placesAreMarkersAndTheCameraFramesThem() {
        MapSingle section = (MapSingle) ContentFixture.showSection(MAP);
        // Runs the main looper tasks that fall due within 100 ms, so the markers are added before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The map fragment is expected to be the section's first child fragment.
        GoogleMap map = ((SupportMapFragment) section.getChildFragmentManager().getFragments().get(0)).getMap();
        assertEquals(2, map.getMarkers().size());
        assertEquals("Tourist office", map.getMarkers().get(0).getTitle());
        assertEquals("2 Old Quay, Portside", map.getMarkers().get(1).getSnippet());
        CameraPosition camera = map.getCameraPosition();
        // Bounds rather than exact values let the camera's center land anywhere within a narrow
        // range around the places.
        assertTrue(camera.target.latitude > 54.3215 && camera.target.latitude < 54.3230);
        assertTrue(camera.target.longitude > 10.1302 && camera.target.longitude < 10.1349);
    }
}
