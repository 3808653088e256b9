/*
 * Opens Settings from the main menu before every test, then checks the download path and the
 * FolderActivity chooser (create, delete, navigate, cancel, OK), the cache-clear entry and the
 * auto-update and auto-clear switches, whose labels toggle the same settings as their boxes.
 * Folder rows are found by the "text" value of the adapter's maps, so positions are looked up
 * again after each change, and saved values are read back from AppSettings.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.prefs.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

/** Job 13: menu Settings, the download folder chooser, the cache and the two switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	MainActivity main;
	SettingActivity settings;

	@Before
	public void openSettings() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Storage is marked mounted before the main screen opens, and Settings is reached through
		// the menu just as a user reaches it.
		settings = settingsFrom(main = Screens.open(MainActivity.class, null));
	}

	@After
	public void tearDown() {
		Screens.closeAll();
	}

	static SettingActivity settingsFrom(MainActivity main) {
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
		return Screens.next(main, SettingActivity.class);
	}

	FolderActivity openFolders() {
		settings.findViewById(R.id.layout_downpath).performClick();
		return Screens.next(settings, FolderActivity.class);
	}

	/**
	 * Returns the adapter position of the row whose map holds the given "text", or -1 when no row
	 * does.
	 */
	static int row(FolderActivity folders, String name) {
		ListView list = (ListView) folders.findViewById(R.id.listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("text"))) return i;
		}
		return -1;
	}

	static void open(FolderActivity folders, String name) {
		ListView list = (ListView) folders.findViewById(R.id.listView);
		// The click goes by position, so no row view is passed.
		list.performItemClick(null, row(folders, name), 0);
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.txt_title)).getText().toString();
	}

	@Test
	public void downloadFolderIsChosenInFolderActivity() throws Exception {
		String comic = AppSettings.getInstance().getComicPath();
		assertEquals(comic, ((TextView) settings.findViewById(R.id.txt_downpath)).getText().toString());
		new File(comic + "舊的").mkdirs();
		FolderActivity folders = openFolders();
		assertEquals(comic, title(folders));

		// create a folder through the dialog
		folders.findViewById(R.id.btn_createfolder).performClick();
		AlertDialog create = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(create).getView()).setText("下載");
		// The name is typed into the dialog's EditText before the positive button confirms it.
		create.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Sites.idle(50);
		assertTrue(new File(comic + "下載").isDirectory());
		// The toast joins the folder name and msg_015 with one space.
		assertEquals("下載 " + folders.getString(R.string.msg_015), ShadowToast.getTextOfLatestToast());

		// long-press a folder: its OK deletes it
		ListView list = (ListView) folders.findViewById(R.id.listView);
		Sites.idle(50);
		// getChildAt counts only visible rows, so the adapter position is offset by the first
		// visible one.
		list.getChildAt(row(folders, "舊的") - list.getFirstVisiblePosition()).performLongClick();
		// Pressing the long-press dialog's BUTTON_NEGATIVE and idling must leave the folder gone
		// from disk and from the list.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Sites.idle(50);
		assertFalse(new File(comic + "舊的").exists());
		assertEquals(-1, row(folders, "舊的"));

		// into the folder, up again, into it and cancel: nothing saved
		open(folders, "下載");
		// Inside a folder the title ends in a slash; back at the top it takes File's path form,
		// which has no trailing slash.
		assertEquals(comic + "下載/", title(folders));
		folders.findViewById(R.id.img_return).performClick();
		assertEquals(new File(comic).getPath(), title(folders));
		assertTrue(row(folders, "下載") >= 0);
		open(folders, "下載");
		folders.findViewById(R.id.img_no).performClick();
		assertTrue(folders.isFinishing());
		// Cancel must leave the saved comic path as it was.
		assertEquals(comic, AppSettings.getInstance().getComicPath());

		// again, and OK saves it; Settings shows it
		folders = openFolders();
		open(folders, "下載");
		folders.findViewById(R.id.img_ok).performClick();
		assertTrue(folders.isFinishing());
		assertEquals(comic + "下載/", AppSettings.getInstance().getComicPath());
		// A freshly opened Settings reads the new path back from AppSettings.
		assertEquals(comic + "下載/", ((TextView) settingsFrom(main).findViewById(R.id.txt_downpath)).getText().toString());
	}

	@Test
	public void cacheIsClearedAndSwitchesFollowTheirLabels() throws Exception {
		// the app's external files folder, where pages are cached
		File cached = new File(Environment.getExternalStorageDirectory(), "Android/data/com.weltavan/files/12345");
		// The parent folders are created first so the cached file can be made.
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		settings.findViewById(R.id.txt_cache).performClick();
		assertEquals(settings.getString(R.string.msg_017), ShadowToast.getTextOfLatestToast());
		// The toast is checked at once, while the file's removal is awaited with waitFor.
		Sites.waitFor(() -> !cached.exists());

		CheckBox cache = (CheckBox) settings.findViewById(R.id.chk_cache);
		CheckBox update = (CheckBox) settings.findViewById(R.id.chk_update);
		assertTrue(cache.isChecked() && update.isChecked());
		// Clicking the label, not the box, must clear both the box and the saved setting.
		settings.findViewById(R.id.txt_update_auto).performClick();
		assertFalse(update.isChecked() || AppSettings.getInstance().isUpdateEnabled());
		update.performClick();
		assertTrue(update.isChecked() && AppSettings.getInstance().isUpdateEnabled());
		settings.findViewById(R.id.txt_cache_auto).performClick();
		assertFalse(cache.isChecked() || AppSettings.getInstance().isCacheEnabled());

		// auto-clear off: leaving the app keeps the cache
		cached.createNewFile();
		// With auto-clear off, closing every screen and idling 200 ms must leave the file in
		// place.
		Screens.closeAll();
		Sites.idle(200);
		assertTrue(cached.exists());

		// on again (by its box): the next close of the main screen empties it
		cache = (CheckBox) settingsFrom(Screens.open(MainActivity.class, null)).findViewById(R.id.chk_cache);
		assertFalse(cache.isChecked());
		// Checking the box saves the setting at once, before any screen closes.
		cache.performClick();
		assertTrue(AppSettings.getInstance().isCacheEnabled());
		Screens.closeAll();
		Sites.waitFor(() -> !cached.exists());
	}
}
