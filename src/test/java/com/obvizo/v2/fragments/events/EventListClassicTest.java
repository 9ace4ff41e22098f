/*
 * Tests an events section built from a copy of the sample data. Before each test, the year of
 * every event date and end date in that copy is moved to the next year, and the server is started
 * on it. Each test shows section EVENTS as an EventListClassic, waits until more than one event
 * has loaded and taps the first row to reach EventDetailActivity. From there they check date
 * order, the map marker, the calendar and call intents, the links in the description, and that the
 * map comes back after recreation. shownMarkers reads the marker titles from every attached map in
 * the detail's pages.
 */
package com.obvizo.v2.fragments.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.R;
import com.obvizo.v2.activities.EventDetailActivity;
import com.obvizo.v2.models.GBEvent;
import com.obvizo.v2.stubs.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * An events section lists the coming events by date; the detail shows one with its map, adds it
 * to the calendar and calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class EventListClassicTest {

    /**
     * Index of the events section in the sample settings.
     */
    private static final int EVENTS = 10;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void start() throws Exception {
        // the sample events are moved to next year, so that none is past on the day the test runs
        File data = ContentFixture.copyOfSampleData(folder.getRoot());
        File feed = new File(data, "feeds/events.json");
        // If the current calendar year is Y, this is the text Y+1 followed by a dash, which
        // replaces the four-digit year prefix of each date.
        String nextYear = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-";
        // The group keeps the key, date or endDate, and only the four year digits and their dash
        // are replaced, so the month, day and time stay as they were. Keys other than these two
        // are left alone.
        Files.write(feed.toPath(), new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8)
                .replaceAll("\"(date|endDate)\": \"\\d{4}-", "\"$1\": \"" + nextYear).getBytes(StandardCharsets.UTF_8));
        // The server is started only after the rewrite, so it serves the shifted dates.
        server = ContentFixture.start(data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void comingEventsAreListedByDateAndTheDetailShowsTheMapAndAddsToTheCalendar() throws Exception {
        // The cast fails if section EVENTS is not built with the classic event list.
        final EventListClassic list = (EventListClassic) ContentFixture.showSection(EVENTS);
        // More than one item, so the order loop below compares at least one pair.
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 1);
        List<GBEvent> events = list.getmListItems();
        for (int i = 1; i < events.size(); i++) {
            // Each event may share its predecessor's date but must not come before it, so equal
            // dates still pass.
            assertFalse(date(events.get(i)).before(date(events.get(i - 1))));
        }

        // The first ListView in the section's view tree holds the events; position 0 is the
        // earliest event.
        ContentFixture.findAll(list.getView(), ListView.class).get(0).performItemClick(null, 0, 0);
        EventDetailActivity detail = ContentFixture.follow(list.getActivity(), EventDetailActivity.class);
        assertTrue(shownMarkers(detail).contains(events.get(0).getTitle()));

        ((ViewGroup) detail.findViewById(R.id.template_navbar_buttons_right)).getChildAt(0).performClick();
        Intent calendar = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals(events.get(0).getTitle(), calendar.getStringExtra("title"));
        // beginTime is in milliseconds and must equal the parsed start date of the first event.
        assertEquals(date(events.get(0)).getTime(), calendar.getLongExtra("beginTime", 0));

        // the phone button calls the event, with the permission that a call needs
        detail.findViewById(R.id.event_tel).performClick();
        assertEquals(Intent.ACTION_CALL, Shadows.shadowOf(detail).getNextStartedActivity().getAction());
        // The requested permissions are read from the package's manifest, so this checks that
        // CALL_PHONE is declared, not that it is granted.
        String[] permissions = detail.getPackageManager().getPackageInfo(detail.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        assertTrue(Arrays.asList(permissions).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void theDescriptionLinksItsBareAddressesAndKeepsItsOwnLinks() throws Exception {
        // The same copy that start() rewrote. It is edited again before the section is shown, so
        // the list loads this version.
        File feed = new File(folder.getRoot(), "data/feeds/events.json");
        // Every event's content becomes one bare address and one anchor; the Java escapes produce
        // backslash-escaped quotes in the JSON, so the anchor's href stays a valid JSON string.
        Files.write(feed.toPath(), new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8)
                .replaceAll("\"content\": \"[^\"]*\"", "\"content\": \"Tickets at tickets.example.org/harbour, see <a href=\\\\\"https://example.org/map\\\\\">the map</a>.\"")
                .getBytes(StandardCharsets.UTF_8));
        final EventListClassic list = (EventListClassic) ContentFixture.showSection(EVENTS);
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 1);
        ContentFixture.findAll(list.getView(), ListView.class).get(0).performItemClick(null, 0, 0);
        EventDetailActivity detail = ContentFixture.follow(list.getActivity(), EventDetailActivity.class);

        TextView description = (TextView) detail.findViewById(R.id.event_description_text);
        // The anchor's tags are removed from the shown text and only "the map" remains, while the
        // bare address is shown as written.
        assertEquals("Tickets at tickets.example.org/harbour, see the map.", description.getText().toString());
        List<String> links = new ArrayList<String>();
        for (URLSpan link : ((Spanned) description.getText()).getSpans(0, description.length(), URLSpan.class)) links.add(link.getURL());
        // The bare address gets an http scheme, while the anchor keeps its own https address, in
        // the order the two appear in the text.
        assertEquals(Arrays.asList("http://tickets.example.org/harbour", "https://example.org/map"), links);
    }

    @Test
    public void theDetailShowsItsMapAgainWhenItIsRecreated() throws Exception {
        final EventListClassic list = (EventListClassic) ContentFixture.showSection(EVENTS);
        ContentFixture.idleUntil(() -> list.getmListItems().size() > 1);
        ContentFixture.findAll(list.getView(), ListView.class).get(0).performItemClick(null, 0, 0);
        // Built from the started intent rather than with follow, so that the controller is kept
        // for recreate.
        ActivityController<EventDetailActivity> detail = Robolectric.buildActivity(EventDetailActivity.class,
                Shadows.shadowOf(list.getActivity()).getNextStartedActivity()).setup();

        // as on a rotation: the details and their maps are made again from their saved state
        detail.recreate();
        // Lets the recreated pages and their map fragments finish what they posted before the
        // markers are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownMarkers(detail.get()).contains(list.getmListItems().get(0).getTitle()));
    }

    /** The titles of the markers on the maps that the detail pages show. */
    private static List<String> shownMarkers(EventDetailActivity detail) {
        List<String> markers = new ArrayList<String>();
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                // Only maps whose view is attached to a parent count, so maps of pages not in the
                // view tree add no titles.
                if (f instanceof SupportMapFragment && f.getView().getParent() != null) {
                    for (Marker m : ((SupportMapFragment) f).getMap().getMarkers()) markers.add(m.getTitle());
                }
            }
        }
        return markers;
    }

    private static Date date(GBEvent event) {
        // Parses the event's own date string into a Date for ordering and comparing times.
        return event.getDateObject(event.getDate());
    }
}
