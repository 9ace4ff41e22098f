/*
 * Starts the ContentServer and picks the first section whose settings enable search. One test
 * lists that section, searches by the first item's title through ResultSearchList, and opens the
 * first result's detail. It then searches for a phrase that matches nothing and expects the
 * no-result toast. The other test focuses the section's empty search field and checks how
 * onEditorAction answers the search and done actions.
 */
package com.obvizo.v2.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.fragments.search.ResultSearchList;
import com.obvizo.v2.stubs.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Search: the query goes to the section's search URL, the results are listed and a result opens
 * its detail; an empty query starts no search, and a search that finds nothing says so.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchNavbarListFragmentTest {

	private ContentServer mServer;
	/**
	 * Index of the section under test; -1 until setUp finds one with search enabled.
	 */
	private int mSection;

	@Before
	public void setUp() throws Exception {
		mServer = ContentFixture.start();
		mSection = -1;
		// The loop runs downward and overwrites on every match, so the lowest index with search
		// wins.
		for (int i = Settings.getGbsettingsSectionsCount() - 1; i >= 0; i--) {
			if (Settings.getGbsettingsSectionsSearchenabled(i)) {
				mSection = i;
			}
		}
		assertTrue("stubs/data/settings.json has a section with search", mSection >= 0);
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	/**
	 * The keywords are URI-encoded into the [KEYWORDS] slot of the section's search URL, so "a b"
	 * becomes "a%20b". The URL is set before show(), because the fragment loads once it is shown.
	 */
	private ResultSearchList search(String keywords) throws Exception {
		ResultSearchList results = new ResultSearchList(mSection, -1);
		results.mSearchUrl = Settings.getGbsettingsSectionsSearchurl(mSection).replace("[KEYWORDS]", Uri.encode(keywords));
		ContentFixture.show(results, true);
		return results;
	}

	@Test
	public void resultsAreListedAndOpenTheirDetail() throws Exception {
		// The plain list gives a real item title to search for.
		final SearchNavbarListFragment list = (SearchNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(mSection, -1, false);
		ContentFixture.show(list, true);
		ContentFixture.idleUntil(() -> !list.getmItemsList().isEmpty());
		String title = list.getmItemsList().get(0).getTitle();

		final ResultSearchList results = search(title);
		ContentFixture.idleUntil(() -> !results.getmItemsList().isEmpty());
		assertEquals(title, results.getmItemsList().get(0).getTitle());
		// Searching by one title must narrow the list, unless that list holds just one item.
		assertTrue(results.getmItemsList().size() < list.getmItemsList().size() || list.getmItemsList().size() == 1);

		ListView listView = ContentFixture.find(results.getView(), ListView.class);
		// A real row view from the adapter is passed, because the click handler may read the row.
		listView.performItemClick(listView.getAdapter().getView(0, null, listView), 0, 0);
		Intent detail = shadowOf(results.getActivity()).getNextStartedActivity();
		// The detail intent names the section and the index 0 within the result list.
		assertEquals(mSection, detail.getIntExtra("sectionIndex", -1));
		assertEquals(0, detail.getIntExtra("selectedItem", -1));

		// The toast count is reset, so the wait below sees only this search's toast.
		ShadowToast.reset();
		final ResultSearchList none = search("zzqx nothing like it");
		ContentFixture.idleUntil(() -> ShadowToast.shownToastCount() > 0);
		assertTrue(none.getmItemsList().isEmpty());
		// The toast text is the localized no-result string from Languages.
		assertEquals(Languages.getSearchNoresult(), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyQueryStartsNoSearch() throws Exception {
		SearchNavbarListFragment list = (SearchNavbarListFragment) FragmentFactory.createSimpleNavbarFragment(mSection, -1, false);
		FragmentActivity activity = ContentFixture.show(list, true);
		// the section's search field, focused as when the user types in it (Robolectric's activity
		// reports as focused only the view it is told of), there once the list has its rows
		ContentFixture.idleUntil(() -> ContentFixture.find(list.getView(), EditText.class) != null);
		EditText field = ContentFixture.find(list.getView(), EditText.class);
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);

		// A search would push its results on a RootActivity, which this plain activity is not.
		assertTrue(list.onEditorAction(field, EditorInfo.IME_ACTION_SEARCH, null));
		// Only the list fragment is present afterwards, so no results fragment was added.
		assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
		// Any action other than search is left unhandled, so false is returned.
		assertFalse(list.onEditorAction(field, EditorInfo.IME_ACTION_DONE, null));
	}
}
