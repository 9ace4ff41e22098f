/*
 * Checks the list template of the categories section. Before the server starts, the setup copies
 * the sample data and rewrites its settings so the filters categories template becomes the list
 * one. The test builds the root activity and runs the main looper until the first section shows.
 * It checks that the section is a CategoriesList with two rows. It then clicks the second row and
 * checks the arguments of the fragment now in the content view.
 */
package com.obvizo.v2.fragments.categories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.obvizo.v2.ContentFixture;
import com.obvizo.v2.activities.SwipeActivity;
import com.obvizo.v2.stubs.ContentServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** With the list template, a section's categories list its subsections and open one. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesListTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ContentServer server;

    @Before
    public void start() throws Exception {
        File data = ContentFixture.copyOfSampleData(folder.getRoot());
        File settings = new File(data, "settings.json");
        // replace changes every occurrence, so every section set to the filters template is
        // switched to the list one; the file is read and written as UTF-8.
        Files.write(settings.toPath(), new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8)
                .replace("GBCategoriesTemplateTypeFilters", "GBCategoriesTemplateTypeList").getBytes(StandardCharsets.UTF_8));
        server = ContentFixture.start(data);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theFirstSectionListsItsSubsectionsAndOpensOne() {
        // the root activity of the sample's root type, which opens on the first section
        SwipeActivity root = Robolectric.buildActivity(SwipeActivity.class).setup().get();
        // Runs the work posted to the main looper so the first section's fragment is committed
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = root.getSupportFragmentManager().findFragmentById(root.mContent.getId());
        assertTrue(shown instanceof CategoriesList);
        ListView categories = ContentFixture.findAll(shown.getView(), ListView.class).get(0);
        assertEquals(2, categories.getAdapter().getCount());

        // Position 1 picks the second row, which is why the opened fragment is expected to carry
        // subsection 1 of section 0.
        categories.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment opened = root.getSupportFragmentManager().findFragmentById(root.mContent.getId());
        assertEquals(0, opened.getArguments().getInt("section_index"));
        assertEquals(1, opened.getArguments().getInt("subsection_index"));
    }
}
