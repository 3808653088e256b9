/*
 * Holds the one StandInSite a test uses in the static field site, which start and startSite
 * replace and stop clears, so tests reach its request log through it. The catalogue path and
 * keystore come from system properties. idle and waitFor run the main looper in 10 ms steps, so
 * work posted from background threads runs on the test thread.
 */
package com.weltavan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInSite;

/** Brings the stand-in servers up for a run, and waits for the app's background work. */
public class Sites {
	static StandInSite site;

	/** The site, the update host and the recommend host (127.0.0.1:443), from the given catalogue. */
	static StandInSite start() throws Exception {
		return start(System.getProperty("standin.catalogue"));
	}

	static StandInSite start(String catalogue) throws Exception {
		startSite(catalogue);
		site.startHosts(System.getProperty("standin.keystore"), "changeit");
		return site;
	}

	/** The comic site alone. */
	static StandInSite startSite(String catalogue) throws Exception {
		site = new StandInSite(catalogue);
		site.startSite();
		return site;
	}

	static String catalogue() {
		return System.getProperty("standin.catalogue");
	}

	/** The catalogue with the given lines added, in a file of its own. */
	static String catalogueWith(String... lines) throws Exception {
		// A temporary file deleted when the JVM exits; the base catalogue is read as UTF-8 and the
		// extra lines are appended after it in order.
		File file = File.createTempFile("catalogue", ".properties");
		file.deleteOnExit();
		List<String> all = new ArrayList<String>(Files.readAllLines(Paths.get(catalogue()), StandardCharsets.UTF_8));
		all.addAll(Arrays.asList(lines));
		Files.write(file.toPath(), all, StandardCharsets.UTF_8);
		return file.getPath();
	}

	static void stop() {
		// Does nothing when no site was started, so every tearDown can call it.
		if (site != null) site.stop();
		site = null;
	}

	/** Runs the main looper for a while, so posted work lands. */
	static void idle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** Runs the main looper until the condition holds (10 s at most), and asserts it. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// One more idle after the loop lets the last posted work land before the final check,
		// which fails if the condition still doesn't hold after 10 s.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.call());
	}
}
