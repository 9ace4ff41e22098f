/*
 * Brings the app under test to a known start. serve resets per-process singletons by reflection
 * and starts the server on the port of R.string.base_url; init then runs DataManager.init and
 * pumps the main looper until its listener reports. Tests call start, or a variant that edits
 * settings.json first, then reach screens with section, show, showSection and follow. They act on
 * those screens with find, findAll, findText and tapText, and each test stops the returned server
 * itself.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.data.DataManager;
import com.obvizo.v2.data.IDataManager;
import com.obvizo.v2.data.Languages;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.downloads.GBDownloadManager;
import com.obvizo.v2.fragments.FragmentFactory;
import com.obvizo.v2.fragments.SimpleNavbarFragment;
import com.obvizo.v2.stubs.ContentServer;
import com.obvizo.v2.utils.media.SoundManager;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the job tests share (not a test itself): the content server replacement on the address of
 * R.string.base_url with the data folder stubs/data or a changed copy of it, the app's start
 * (DataManager.init) run to its end as in a new process, the sections of the settings found by
 * type, a plain activity holding a section's fragment, and the activities the app starts.
 */
public class ContentFixture {

	/**
	 * Relative, so it resolves against the working directory the tests run in.
	 */
	public static final File SAMPLE_DATA = new File("stubs/data");

	/**
	 * Static so the listener stays strongly reachable while DataManager holds it only weakly.
	 */
	private static IDataManager.InitListener sInitListener;
	/**
	 * null while the start is still running, then its result.
	 */
	private static Boolean sInitDone;

	/**
	 * Starts the server and the app's start; the caller stops the server.
	 */
	public static ContentServer start() throws Exception {
		return start(SAMPLE_DATA);
	}

	/**
	 * Starts the server on a copy of stubs/data in tmp where the section at this index takes the
	 * given keys and values ("detail.template" names a key of its "detail"), and the app's start.
	 */
	public static ContentServer start(File tmp, int section, String... keysAndValues) throws Exception {
		File data = copyOfSampleData(tmp);
		ObjectMapper mapper = new ObjectMapper();
		JsonNode settings = mapper.readTree(new File(data, "settings.json"));
		// Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last key.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			ObjectNode o = (ObjectNode) settings.path("gbsettings").path("sections").get(section);
			String[] path = keysAndValues[i].split("\\.");
			// Example: "detail.template" splits into detail and template; the loop steps into the
			// section's detail object and the put below sets its template key. Every key but the
			// last must already name an object.
			for (int j = 0; j < path.length - 1; j++) {
				o = (ObjectNode) o.get(path[j]);
			}
			// Values are always written as JSON strings.
			o.put(path[path.length - 1], keysAndValues[i + 1]);
		}
		// Written back before serving, so the app reads the changed settings.
		mapper.writeValue(new File(data, "settings.json"), settings);
		return start(data);
	}

	/**
	 * A copy of stubs/data in tmp, for a test that changes it.
	 */
	public static File copyOfSampleData(File tmp) throws Exception {
		File data = new File(tmp, "data");
		FileUtils.copyDirectory(SAMPLE_DATA, data);
		return data;
	}

	/**
	 * Starts the server on this data folder and the app's start, which must succeed.
	 */
	public static ContentServer start(File data) throws Exception {
		ContentServer server = serve(data);
		if (!init()) {
			throw new AssertionError("the app's start failed");
		}
		return server;
	}

	/**
	 * Starts the server on this data folder for a new start of the app: the shared player and the
	 * download manager, made once per process, are made anew, and the settings that an earlier
	 * start left in the cache don't count as newer than these.
	 */
	public static ContentServer serve(File data) throws Exception {
		newProcess();
		// The port comes from the app's own base url, so its requests reach this server without
		// changing the app.
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
		ContentServer server = ContentServer.start(data, port);
		if (DataManager.instance().getSettingsTimestamp() != -1) {
			DataManager.instance().setSettingsTimestamp(-1);
		}
		return server;
	}

	/**
	 * The shared player and the download manager made anew, and no screen counted as visible, as
	 * in a new process.
	 */
	public static void newProcess() throws Exception {
		for (Class<?> singleton : new Class<?>[] { SoundManager.class, GBDownloadManager.class }) {
			// Each class must declare a static field named instance, or getDeclaredField throws;
			// nulling it drops the object an earlier test left.
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Field counter = GBApplication.class.getDeclaredField("mCounterForBackground");
		counter.setAccessible(true);
		counter.setInt(null, 0);
	}

	/**
	 * Runs the app's start (DataManager.init) as SplashscreenActivity does; whether it succeeded.
	 */
	public static boolean init() throws Exception {
		// Cleared first so idleUntil waits for this run's callback, not a result left by an
		// earlier test.
		sInitDone = null;
		// held here: DataManager keeps its listener weakly
		sInitListener = new IDataManager.InitListener() {
			@Override
			public void onInitDone(boolean success) {
				sInitDone = success;
			}

			@Override
			public void onInitProgress(int progress) {
			}
		};
		DataManager.instance().init(sInitListener);
		// Polls instead of blocking, because work posted to the main looper runs only when
		// idleUntil idles it.
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sInitDone != null;
			}
		});
		// Cleared after the start so later reads of Settings and Languages see the data just
		// loaded.
		Settings.invalidateSettings();
		Languages.invalidateLanguage();
		// Unboxes the Boolean the listener set; idleUntil returns only once it is non-null.
		return sInitDone;
	}

	/**
	 * The first section of this type (and template, unless null).
	 */
	public static int section(SettingsConstants.ModuleType type, SettingsConstants.TemplateType template) {
		for (int i = 0; i < Settings.getGbsettingsSectionsCount(); i++) {
			// Indices follow the order of sections in settings.json, and the first match wins.
			if (Settings.getGbsettingsSectionsType(i) == type && (template == null || Settings.getGbsettingsSectionsTemplate(i) == template)) {
				return i;
			}
		}
		throw new AssertionError("stubs/data/settings.json has no section " + type + " " + template);
	}

	/**
	 * Runs the main looper (and waits for the background work it waits on) until the condition
	 * holds; fails after 20 seconds.
	 */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// The condition is checked before each idle, so one that already holds returns without
		// running the looper.
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep gives background threads time to post their results before the
			// looper is drained.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A plain activity showing the fragment; resumed, or only started (its views made, onResume
	 * not run yet).
	 */
	public static FragmentActivity show(Fragment fragment, boolean resumed) {
		// create and start make the views; resume and visible are added only when asked, so a test
		// can check behaviour before onResume.
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create().start();
		if (resumed) {
			controller.resume().visible();
		}
		FragmentActivity activity = controller.get();
		// commitNow attaches the fragment to the activity's content view at once, and the idle
		// then runs what its creation posted.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The fragment FragmentFactory makes for a section, shown in a plain activity.
	 */
	public static SimpleNavbarFragment showSection(int section) {
		SimpleNavbarFragment fragment = FragmentFactory.createSimpleNavbarFragment(section, -1, true);
		show(fragment, true);
		return fragment;
	}

	/**
	 * Starts, as the system would, the activity that from asked for last.
	 */
	public static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity takes the intent off the queue, so each start can be followed
		// once; with none started, next is null and the next line throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// setup runs create, start, resume and visible on the intent the app sent.
		T activity = Robolectric.buildActivity(expected, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The first view under root of this class, or null.
	 */
	public static <T extends View> T find(View root, Class<T> type) {
		List<T> found = findAll(root, type);
		// findAll lists the root before its children, so the root wins when it matches.
		return found.isEmpty() ? null : found.get(0);
	}

	/**
	 * The views under root of this class, depth first.
	 */
	public static <T extends View> List<T> findAll(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The root itself is checked, so find(view, view.getClass()) returns the view.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/**
	 * Taps the row that shows this text: the nearest view holding it that answers taps.
	 */
	public static void tapText(View root, String text) {
		View v = findText(root, text);
		// Climbs from the text towards the root to the first view with a click listener, so a tap
		// on a row's label reaches the row.
		while (v != null && !v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		if (v == null) {
			throw new AssertionError("nothing to tap shows " + text);
		}
		v.performClick();
	}

	/**
	 * The first TextView under root that shows this text, or null.
	 */
	public static View findText(View root, String text) {
		for (TextView v : findAll(root, TextView.class)) {
			// contentEquals compares characters exactly, so styled text matches its plain string
			// but part of a text does not.
			if (text.contentEquals(v.getText())) {
				return v;
			}
		}
		return null;
	}

	/**
	 * Starts the server on a copy of stubs/data in tmp whose root type (gbsettings.root.type) is
	 * this one, and the app's start.
	 */
	public static ContentServer startWithRoot(File tmp, String rootType) throws Exception {
		File data = new File(tmp, "data");
		FileUtils.copyDirectory(new File("stubs/data"), data);
		ObjectMapper mapper = new ObjectMapper();
		JsonNode settings = mapper.readTree(new File(data, "settings.json"));
		((ObjectNode) settings.path("gbsettings").path("root")).put("type", rootType);
		// Only root.type was replaced; every other setting stays as in stubs/data.
		mapper.writeValue(new File(data, "settings.json"), settings);
		return start(data);
	}
}
