package com.obvizo.v2;

import static org.robolectric.Shadows.shadowOf;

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
import com.obvizo.v2.stubs.ContentServer;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * What the job tests share (not a test itself): the content server replacement on the address of
 * R.string.base_url with the data folder stubs/data, the app's start (DataManager.init) run to its
 * end, the sections of the settings found by type, and a plain activity holding a section's
 * fragment.
 */
public class ContentFixture {

	private static IDataManager.InitListener sInitListener;
	private static boolean sInitDone;

	/**
	 * Starts the server and the app's start; the caller stops the server.
	 */
	public static ContentServer start() throws Exception {
		return start(new File("stubs/data"));
	}

	/**
	 * Starts the server on a copy of stubs/data in tmp where the section at this index takes the
	 * given keys and values ("detail.template" names a key of its "detail"), and the app's start.
	 */
	public static ContentServer start(File tmp, int section, String... keysAndValues) throws Exception {
		File data = new File(tmp, "data");
		FileUtils.copyDirectory(new File("stubs/data"), data);
		ObjectMapper mapper = new ObjectMapper();
		JsonNode settings = mapper.readTree(new File(data, "settings.json"));
		for (int i = 0; i < keysAndValues.length; i += 2) {
			ObjectNode o = (ObjectNode) settings.path("gbsettings").path("sections").get(section);
			String[] path = keysAndValues[i].split("\\.");
			for (int j = 0; j < path.length - 1; j++) {
				o = (ObjectNode) o.get(path[j]);
			}
			o.put(path[path.length - 1], keysAndValues[i + 1]);
		}
		mapper.writeValue(new File(data, "settings.json"), settings);
		return start(data);
	}

	private static ContentServer start(File data) throws Exception {
		int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort();
		ContentServer server = ContentServer.start(data, port);
		// the settings that an earlier start left in the cache don't count as newer than these
		if (DataManager.instance().getSettingsTimestamp() != -1) {
			DataManager.instance().setSettingsTimestamp(-1);
		}
		sInitDone = false;
		// held here: DataManager keeps its listener weakly
		sInitListener = new IDataManager.InitListener() {
			@Override
			public void onInitDone(boolean newDataAvailable) {
				sInitDone = true;
			}

			@Override
			public void onInitProgress(int progress) {
			}
		};
		DataManager.instance().init(sInitListener);
		idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return sInitDone;
			}
		});
		Settings.invalidateSettings();
		Languages.invalidateLanguage();
		return server;
	}

	/**
	 * The first section of this type (and template, unless null).
	 */
	public static int section(SettingsConstants.ModuleType type, SettingsConstants.TemplateType template) {
		for (int i = 0; i < Settings.getGbsettingsSectionsCount(); i++) {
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
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A plain activity showing the fragment; resumed, or only started (its views made, onResume
	 * not run yet).
	 */
	public static FragmentActivity show(Fragment fragment, boolean resumed) {
		ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create().start();
		if (resumed) {
			controller.resume().visible();
		}
		FragmentActivity activity = controller.get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * The first view under root of this class, or null.
	 */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Taps the row that shows this text: the nearest view holding it that answers taps.
	 */
	public static void tapText(View root, String text) {
		View v = findText(root, text);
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
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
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
		mapper.writeValue(new File(data, "settings.json"), settings);
		return start(data);
	}
}
