/*
 * Keeps every ActivityController it builds, so closeAll can take each screen through pause, stop
 * and destroy. open clears the tab fragments' static instance fields and the ftp Globals context
 * only while the list is empty, which is on the first open of each test since tearDown empties it.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.weltavan.browse.BookcaseFragment;
import com.weltavan.browse.FavoriteFragment;
import com.weltavan.browse.ServerControlFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens the way the app starts them and closes them after each test, as a user leaving
 * them would: the app's fragments are singletons, and a live screen left over would keep them.
 */
class Screens {
	private static final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		if (opened.isEmpty()) freshProcess();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	/** The screen that `from` started last, opened with the intent it sent. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails early if the last started activity is not of the expected class, before building
		// it from that intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** As in a new process: no tab instance or FTP context kept from an earlier test's application. */
	private static void freshProcess() {
		for (Class<?> tab : new Class<?>[] {FavoriteFragment.class, BookcaseFragment.class, ServerControlFragment.class}) {
			ReflectionHelpers.setStaticField(tab, "instance", null);
		}
		ftp.server.Globals.setContext(null);
	}

	static void closeAll() {
		// Newest first, so a screen started from another is closed before the screen that started
		// it.
		for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
		opened.clear();
	}
}
