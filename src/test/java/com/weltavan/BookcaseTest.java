/*
 * Drives the bookcase tab of MainActivity and the BookCaseNodeActivity chapter list against
 * chapter zips that chapter() writes on disk. setUp marks external storage as mounted and
 * initialises AppSettings before it reads the comic path, so every test builds its files under
 * that path. tearDown closes the screens opened through Screens and stops Sites. The tests find
 * rows through the adapter with position, row and checked, act through clicks, long-presses and
 * AlertDialog items, and then check both the views and the files or stored read pages.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.browse.BookcaseFragment;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.FileUtils;
import com.weltavan.util.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;


/** Jobs 10 and 11: the bookcase tab and one bookcase book, on chapters laid out as a download leaves them. */
@RunWith(RobolectricTestRunner.class)
public class BookcaseTest {
	/**
	 * The comic root from AppSettings. Paths are built by plain concatenation onto it (comic +
	 * book + "/"), so it must already end with a separator.
	 */
	String comic;

	@Before
	public void setUp() {
		// Storage is set to mounted first, so that init and the screens opened later already see
		// mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppSettings.getInstance().init(RuntimeEnvironment.getApplication());
		comic = AppSettings.getInstance().getComicPath();
	}

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	/** A finished download: <comic path><book>/<chapter>.zip holding <chapter>/001.JPG..., the folder removed. */
	File chapter(String book, String chapter, int pages) throws Exception {
		// Example: chapter("龍珠", "第01話", 3) creates <comic>龍珠/第01話 through ensureDirectory and
		// wraps the path it returns in a File.
		File dir = new File(FileUtils.ensureDirectory(comic + book + "/" + chapter));
		// %03d pads the page number to three digits, so page 7 becomes 007.JPG. The page files are
		// left zero-length.
		for (int p = 1; p <= pages; p++) new FileOutputStream(new File(dir, String.format("%03d", p) + ".JPG")).close();
		// The zip sits beside the folder and takes its name, so 第01話 gets 第01話.zip.
		File zip = new File(dir.getPath() + ".zip");
		// The folder is passed as the only entry, and deleting it on the next line leaves just the
		// zip.
		ZipUtils.zipFiles(Collections.singletonList(dir), zip);
		FileUtils.deleteRecursive(dir);
		return zip;
	}

	/**
	 * Does a linear scan for the first BookItem whose name equals name and returns -1 when there
	 * is none, which lets callers assert that a book is absent. Every adapter item must be a
	 * BookItem, or the cast throws.
	 */
	static int position(AdapterView<?> list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(((BookItem) list.getAdapter().getItem(i)).name)) return i;
		}
		return -1;
	}

	@Test
	public void bookcaseListsBooksWithCoversDeletesOnLongPressAndOpensOnTap() throws Exception {
		// FavoriteManager must be initialised here because setUp only initialises AppSettings, and
		// the cover URLs below are stored through it.
		FavoriteManager.getInstance().init(RuntimeEnvironment.getApplication());
		// the book page stores the cover under the book id; the download copies it under the book name
		FavoriteManager.getInstance().setPicUrl("/comic/101/", "http://mh.99770.cc/cover/101.png");
		FavoriteManager.getInstance().setPicUrl("龍珠", FavoriteManager.getInstance().getPicUrl("/comic/101/"));
		chapter("龍珠", "第01話", 3);
		// a folder with nothing but an empty folder in it is no book
		new File(comic + "空的/子").mkdirs();

		MainActivity activity = Screens.open(MainActivity.class, null);
		// Tab 1 is the bookcase. It is selected before BookcaseFragment's view is read on the next
		// line.
		activity.getSupportActionBar().getTabAt(1).select();
		final AdapterView<?> grid = (AdapterView<?>) BookcaseFragment.getInstance().getView()
				.findViewById(R.id.gridBase);
		// The grid fills later, so the test waits for the book to appear instead of asserting at
		// once.
		Sites.waitFor(() -> position(grid, "龍珠") >= 0);
		// a download finishes and tells the bookcase
		chapter("海賊王", "第01話", 2);
		// 海賊王 was written after the grid filled, so it can only appear through this broadcast.
		activity.sendBroadcast(new Intent("com.weltavan.bookcase"));
		// getChildCount() > 1 also waits for both cards to be laid out as views, not only for both
		// items to be in the adapter.
		Sites.waitFor(() -> position(grid, "海賊王") >= 0 && grid.getChildCount() > 1);
		// The folder 空的 holds only an empty subfolder and must not be listed.
		assertEquals(-1, position(grid, "空的"));
		// two refreshes at once still list each book once
		activity.sendBroadcast(new Intent("com.weltavan.bookcase"));
		activity.sendBroadcast(new Intent("com.weltavan.bookcase"));
		// This is a fixed pause for both refreshes to finish. If each refresh appended its books,
		// the count would be 4 instead of 2.
		Sites.idle(300);
		assertEquals(2, grid.getAdapter().getCount());
		// the cover saved at download is the one the grid shows
		assertEquals("http://mh.99770.cc/cover/101.png", ((BookItem) grid.getAdapter().getItem(position(grid, "龍珠"))).picUrl);

		// long-press -> 刪除這本漫畫: the book leaves the grid and its files go
		int one = position(grid, "海賊王");
		// Child views are indexed from the first visible row, so the adapter position is offset by
		// getFirstVisiblePosition. performLongClick returns true only when a listener took the
		// press.
		assertTrue(grid.getChildAt(one - grid.getFirstVisiblePosition()).performLongClick());
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The first dialog item must be the dialog_section1 string, which clickOnItem(0) then
		// picks.
		assertEquals(activity.getString(R.string.dialog_section1), dialog.getItems()[0]);
		dialog.clickOnItem(0);
		// The grid drops the book at once, while the files go later, hence the waitFor on the next
		// line.
		assertEquals(-1, position(grid, "海賊王"));
		Sites.waitFor(() -> !new File(comic + "海賊王").exists());

		// tap -> the book's chapters
		int dragon = position(grid, "龍珠");
		// The adapter position is passed as both the position and the id.
		grid.performItemClick(grid.getChildAt(dragon - grid.getFirstVisiblePosition()), dragon, dragon);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BookCaseNodeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("龍珠", intent.getStringExtra("bookname"));
		// Here bookid carries the book folder's absolute path, whereas in the favourites tab it
		// carries a site path such as /comic/101/.
		assertEquals(new File(comic + "龍珠").getAbsolutePath(), intent.getStringExtra("bookid"));

		// the comic folder removed: the grid empties
		FileUtils.deleteRecursive(new File(comic));
		activity.sendBroadcast(new Intent("com.weltavan.bookcase"));
		Sites.waitFor(() -> grid.getChildCount() == 0);
	}

	@Test
	public void checkedChapterKeepsTheBarWhileItsRowScrollsAway() throws Exception {
		// Writes 30 one-page chapters, 第10話 to 第39話, which is more rows than fit, so the list has
		// to scroll.
		for (int c = 10; c < 40; c++) chapter("龍珠", "第" + c + "話", 1);
		BookCaseNodeActivity activity = Screens.open(BookCaseNodeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				BookCaseNodeActivity.class).putExtra("bookid", new File(comic + "龍珠").getAbsolutePath()).putExtra("bookname", "龍珠"));
		final ListView list = (ListView) activity.findViewById(R.id.listBase);
		Sites.waitFor(() -> list.getChildCount() > 0);
		// The list is in reverse name order (see the 第01話 position in the next test), so 第39話.zip
		// is row 0 and still on screen when row() looks it up.
		row(list, "第39話.zip").findViewById(R.id.chk_select).performClick();
		// the list scrolled down to its end, a few rows at a time
		for (int p = 3; p < 30; p += 3) {
			list.setSelection(p);
			Sites.idle(20);
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_control).getVisibility());
	}

	/**
	 * Works only while the row is on screen. An off-screen name, or a missing one whose position
	 * is -1, gives an index outside the children, and getChildAt returns null for it.
	 */
	View row(AdapterView<?> list, String name) {
		return list.getChildAt(position(list, name) - list.getFirstVisiblePosition());
	}

	/**
	 * Throws NullPointerException when row() returns null for an off-screen row.
	 */
	boolean checked(AdapterView<?> list, String name) {
		return ((CheckBox) row(list, name).findViewById(R.id.chk_select)).isChecked();
	}

	@Test
	public void bookcaseBookSelectsClearsRecordsAndDeletesChapters() throws Exception {
		// The three chapters have 3, 2 and 4 pages.
		File one = chapter("進擊的巨人", "第01話", 3), two = chapter("進擊的巨人", "第02話", 2), three = chapter("進擊的巨人", "第03話", 4);
		// pages the local reader saved
		AppSettings.getInstance().setReadPage(one.getAbsolutePath(), 3);
		AppSettings.getInstance().setReadPage(two.getAbsolutePath(), 2);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), BookCaseNodeActivity.class)
				.putExtra("bookid", new File(comic + "進擊的巨人").getAbsolutePath()).putExtra("bookname", "進擊的巨人");
		BookCaseNodeActivity activity = Screens.open(BookCaseNodeActivity.class, start);
		final AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.listBase);
		Sites.waitFor(() -> list.getChildCount() == 3);
		// Position 2 of 3 shows the reverse order: 第03話, 第02話, 第01話.
		assertEquals(2, position(list, "第01話.zip"));
		// The row text is the msg_003 string followed by the saved page, 3.
		assertEquals(activity.getString(R.string.msg_003) + "3",
				((TextView) row(list, "第01話.zip").findViewById(R.id.txt_newdate)).getText().toString());
		View bar = activity.findViewById(R.id.layout_control);

		// a check shows the bar; select all, then cancel
		row(list, "第01話.zip").findViewById(R.id.chk_select).performClick();
		// The short idles let the bar follow each click before it is checked.
		Sites.idle(50);
		assertEquals(View.VISIBLE, bar.getVisibility());
		activity.findViewById(R.id.btn_allselect).performClick();
		Sites.idle(50);
		// Select-all must check the two rows that were still unchecked.
		assertTrue(checked(list, "第02話.zip") && checked(list, "第03話.zip"));
		activity.findViewById(R.id.btn_cancelselect).performClick();
		Sites.idle(50);
		assertEquals(View.GONE, bar.getVisibility());
		assertFalse(checked(list, "第01話.zip") || checked(list, "第02話.zip") || checked(list, "第03話.zip"));

		// clear the records of the checked chapter only
		row(list, "第01話.zip").findViewById(R.id.chk_select).performClick();
		// Only 第01話 is checked, so its record drops to 0 while 第02話 keeps page 2.
		activity.findViewById(R.id.btn_clear).performClick();
		Sites.waitFor(() -> ((TextView) row(list, "第01話.zip").findViewById(R.id.txt_newdate)).getText().length() == 0);
		assertEquals(0, AppSettings.getInstance().getReadPage(one.getAbsolutePath()));
		assertEquals(2, AppSettings.getInstance().getReadPage(two.getAbsolutePath()));

		// delete the checked chapter
		row(list, "第03話.zip").findViewById(R.id.chk_select).performClick();
		activity.findViewById(R.id.btn_d).performClick();
		Sites.waitFor(() -> !three.exists() && list.getChildCount() == 2);
		assertTrue(one.exists() && two.exists());

		// long-press: clear the record, then delete
		row(list, "第02話.zip").performLongClick();
		// Item 0 of the chapter long-press dialog clears the read page, and the clear is already
		// visible in AppSettings on the next line.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, AppSettings.getInstance().getReadPage(two.getAbsolutePath()));
		row(list, "第01話.zip").performLongClick();
		// Item 1 deletes the chapter, which leaves only 第02話.zip at position 0.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Sites.waitFor(() -> !one.exists() && list.getChildCount() == 1);
		assertEquals("第02話.zip", ((BookItem) list.getAdapter().getItem(0)).name);
	}
}
