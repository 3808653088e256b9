/*
 * Robolectric tests of the book page, each starting from a fresh catalogue site and ending with
 * every screen closed, the sites stopped and the two book folders deleted. openBook opens the page
 * with the same extras the lists send and waits for its progress bar to go; rows reads the visible
 * chapter rows as names, with " *" for a row whose file mark shows. The tests cover the
 * search-to-book path with cover, description, free space and reading record, the retry after a
 * failed load, the favourite star, zip downloads checked byte for byte against the served pages,
 * and chapters whose download fails.
 */
package com.weltavan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.browse.BookcaseFragment;
import com.weltavan.browse.FavoriteFragment;
import com.weltavan.download.DownloadState;
import com.weltavan.download.DownloadTaskRegistry;
import com.weltavan.download.PageDownloadTask;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import standin.StandInSite;

/** Job 5 (book page), job 3 (its favourite star) and job 6 (download chapters). */
@RunWith(RobolectricTestRunner.class)
public class BookNodeTest {
	/**
	 * The running site; tests read its request log to see what the app fetched.
	 */
	StandInSite site;

	@Before
	public void setUp() throws Exception {
		// Storage reports mounted in every test, as the chapter files and the free-space lines
		// below rely on external storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		site = Sites.startSite(Sites.catalogue());
	}

	@After
	public void tearDown() {
		// Screens close before the sites stop, so no page is left loading from a stopped server.
		Screens.closeAll();
		Sites.stop();
		// the comic folder outlives a test (AppSettings keeps its path): leave no books behind
		FileUtils.deleteRecursive(new File(AppSettings.getInstance().getComicPath() + "海賊王"));
		FileUtils.deleteRecursive(new File(AppSettings.getInstance().getComicPath() + "龍珠"));
	}

	/** The book page as a tap on a book opens it (the extras the app's lists send). */
	static BookNodeActivity openBook(MainActivity main, String id, String name) throws Exception {
		final BookNodeActivity book = Screens.open(BookNodeActivity.class,
				new Intent(main, BookNodeActivity.class).putExtra("bookid", id).putExtra("bookname", name));
		// The page counts as loaded once its progress bar is gone.
		Sites.waitFor(() -> book.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		return book;
	}

	static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		// Only rows that have views are read, which covers the short chapter lists used here.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The " *" mark is what shows that a chapter's zip exists: the empty 第02話.zip in the
			// first test produces it.
			names.add(((TextView) row.findViewById(R.id.txt_bookname)).getText()
					+ (row.findViewById(R.id.txt_file).getVisibility() == View.VISIBLE ? " *" : ""));
		}
		return names;
	}

	@Test
	public void tapOnSearchRowOpensBookPageWithCoverDescriptionChaptersAndFreeSpace() throws Exception {
		// ShadowStatFs counts blocks of 4096 bytes: 100 blocks give 409600 bytes, shown as 400 KB,
		// and 10 available blocks give 40960 bytes, shown as 40.0 KB.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 10);
		final SearchActivity search = SearchTest.openSearch();
		final ListView results = (ListView) search.findViewById(R.id.listBrowse);
		// Waits for the search to list all three results.
		Sites.waitFor(() -> results.getChildCount() == 3);
		// A reading record saved before the book opens, so the chapter row must show page 5.
		AppSettings.getInstance().setReadPage("/comic/102/2/", 5);
		// The second result is book 102, whose id and name the page then receives.
		results.performItemClick(results.getChildAt(1), 1, 1);
		// a chapter downloaded before
		File downloaded = new File(AppSettings.getInstance().getComicPath() + "海賊王/第02話.zip");
		// An empty file is enough, since only the zip's presence is checked; it is made before the
		// chapter rows are read below.
		downloaded.getParentFile().mkdirs();
		downloaded.createNewFile();
		final BookNodeActivity book = Screens.next(search, BookNodeActivity.class);
		assertEquals("/comic/102/", book.getIntent().getStringExtra("bookid"));
		assertEquals("海賊王", book.getSupportActionBar().getTitle());

		Sites.waitFor(() -> book.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		// The retry layout stays hidden after a good load.
		assertEquals(View.GONE, book.findViewById(R.id.layout_http).getVisibility());
		assertEquals("魯夫與夥伴們的航海故事。", ((TextView) book.findViewById(R.id.txt_content)).getText().toString());
		ListView chapters = (ListView) book.findViewById(R.id.listBook);
		// Book 102 lists its last chapter first; only the chapter with a zip is marked.
		assertEquals("[第02話 *, 第01話]", rows(chapters).toString());
		// long-press -> 清除閱讀記錄: the row drops the page read at once
		TextView record = (TextView) chapters.getChildAt(0).findViewById(R.id.txt_newdate);
		assertEquals("上次讀到頁數：5", record.getText().toString());
		// Long-press then the menu's first item clears the record; the short idle lets the row
		// redraw before the check.
		chapters.getChildAt(0).performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Sites.idle(50);
		assertEquals("", ((TextView) chapters.getChildAt(0).findViewById(R.id.txt_newdate)).getText().toString());
		// The cover loads on its own, so the test waits for it before reading the space lines.
		Sites.waitFor(() -> ((ImageView) book.findViewById(R.id.img_icon)).getDrawable() != null);
		assertEquals("儲存空間：400 KB", ((TextView) book.findViewById(R.id.sd_card_capacity)).getText().toString());
		assertEquals("可用空間：40.0 KB", ((TextView) book.findViewById(R.id.sd_card_available)).getText().toString());
	}

	@Test
	public void failedBookPageShowsRetryThatLoads() throws Exception {
		MainActivity main = Screens.open(MainActivity.class, null);
		// Stopping the sites after MainActivity is up makes only the book page's fetch fail.
		Sites.stop();
		final BookNodeActivity book = Screens.open(BookNodeActivity.class,
				new Intent(main, BookNodeActivity.class).putExtra("bookid", "/comic/103/").putExtra("bookname", "進擊的巨人"));
		// A failed load shows the retry layout in place of the content.
		Sites.waitFor(() -> book.findViewById(R.id.layout_http).getVisibility() == View.VISIBLE);
		Sites.startSite(Sites.catalogue());
		book.findViewById(R.id.btn_restart).performClick();
		// Checked right after the click: the retry layout hides at once, before the new load ends.
		assertEquals(View.GONE, book.findViewById(R.id.layout_http).getVisibility());
		Sites.waitFor(() -> book.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		// After the retry the page holds the chapter of book 103.
		assertEquals("[第01話]", rows((ListView) book.findViewById(R.id.listBook)).toString());
		assertEquals(View.GONE, book.findViewById(R.id.layout_http).getVisibility());
	}

	@Test
	public void starOnBookPageStoresFavouriteWithItsCover() throws Exception {
		MainActivity main = Screens.open(MainActivity.class, null);
		BookNodeActivity book = openBook(main, "/comic/103/", "進擊的巨人");
		ImageView star = (ImageView) book.findViewById(R.id.img_favor);
		// The drawable's resource id tells which star is shown.
		assertEquals(android.R.drawable.star_big_off, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		assertEquals(android.R.drawable.star_big_on, shadowOf(star.getDrawable()).getCreatedFromResId());
		// The store changes at once, while the favourites grid catches up later, hence the wait
		// below.
		assertTrue(FavoriteManager.getInstance().isFavorite("/comic/103/"));
		final Adapter favourites = ((AbsListView) FavoriteFragment.getInstance().getView().findViewById(R.id.gridBase)).getAdapter();
		Sites.waitFor(() -> favourites.getCount() == 1);
		assertEquals("進擊的巨人", ((BookItem) favourites.getItem(0)).name);
		// The favourite takes its cover address from the book page.
		assertEquals("http://mh.99770.cc/cover/103.png", ((BookItem) favourites.getItem(0)).picUrl);

		// A second click removes the favourite, and the grid empties again.
		star.performClick();
		assertEquals(android.R.drawable.star_big_off, shadowOf(star.getDrawable()).getCreatedFromResId());
		Sites.waitFor(() -> favourites.getCount() == 0);
	}

	@Test
	public void checkedAndLongPressedChaptersDownloadAsZipsOfTheServedPages() throws Exception {
		MainActivity main = Screens.open(MainActivity.class, null);
		final BookNodeActivity book = openBook(main, "/comic/101/", "龍珠");
		ListView list = (ListView) book.findViewById(R.id.listBook);
		// Checking rows 0 and 2 shows the control bar; its button downloads only the checked
		// chapters.
		list.getChildAt(0).findViewById(R.id.chk_select).performClick();
		list.getChildAt(2).findViewById(R.id.chk_select).performClick();
		assertEquals(View.VISIBLE, book.findViewById(R.id.layout_control).getVisibility());
		book.findViewById(R.id.btn_d).performClick();
		String dir = AppSettings.getInstance().getComicPath() + "龍珠/";
		// Zips are named after the chapter in a folder named after the book.
		final File[] zips = { new File(dir + "第01話.zip"), new File(dir + "第02話.zip"), new File(dir + "第03話.zip") };
		Sites.waitFor(() -> zips[0].exists() && zips[2].exists());
		// The unchecked chapter has no zip after the first two are done.
		assertFalse(zips[1].exists());
		list.getChildAt(1).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下載本章", shadowOf(menu).getItems()[1].toString());
		// The long-press menu's second item downloads that one chapter.
		shadowOf(menu).clickOnItem(1);
		Sites.waitFor(() -> zips[1].exists());

		// Pages per chapter on the site; every zip must hold exactly that many entries.
		int[] pages = { 3, 2, 4 };
		for (int c = 0; c < 3; c++) {
			ZipFile zip = new ZipFile(zips[c]);
			assertEquals(pages[c], zip.size());
			for (int p = 1; p <= pages[c]; p++) {
				// Entries are folder/NNN.JPG, and each must equal the served image byte for byte,
				// so the pages are stored as fetched.
				String entry = String.format("第0%d話/%03d.JPG", c + 1, p);
				assertArrayEquals(entry, read(new URL(String.format("http://mh.99770.cc/pics/101/%d/%03d.jpg", c + 1, p)).openStream()),
						read(zip.getInputStream(zip.getEntry(entry))));
			}
			zip.close();
		}
		// The chapter page, the script and the last page of chapter 3 must all have been
		// requested.
		assertTrue(site.requests.containsAll(java.util.Arrays.asList("/comic/101/1/", "/script/viewhtml.js", "/pics/101/3/004.jpg")));
		// the reload after each start leaves one row per chapter
		assertEquals(3, list.getAdapter().getCount());

		// Notification 1 ends with the finished text, and a bookcase broadcast was sent.
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(nm).getNotification(1);
		assertEquals("下載完成", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "com.weltavan.bookcase".equals(i.getAction())));
		// the bookcase tab lists the book with the cover of its book page
		final Adapter bookcase = ((AbsListView) BookcaseFragment.getInstance().getView().findViewById(R.id.gridBase)).getAdapter();
		// The bookcase may refresh later, so the test waits for a 龍珠 row carrying the book page's
		// cover.
		Sites.waitFor(() -> {
			for (int i = 0; i < bookcase.getCount(); i++)
				if ("龍珠".equals(((BookItem) bookcase.getItem(i)).name)) return "http://mh.99770.cc/cover/101.png".equals(((BookItem) bookcase.getItem(i)).picUrl);
			return false;
		});
	}

	@Test
	public void chapterOnAMissingServerOrCutOffOrUnzippableIsNotLost() throws Exception {
		// 進擊的巨人 names an image server viewhtml.js lacks; a page of 海賊王 第01話 breaks off
		Sites.stop();
		// The catalogue gets two extra options, one per failure case in this test.
		site = Sites.startSite(Sites.catalogueWith("book.103.server=3", "cut=/pics/102/1/002.jpg"));
		MainActivity main = Screens.open(MainActivity.class, null);
		// The task count before any download, so new tasks can be found by index.
		final int tasks = DownloadTaskRegistry.getInstance().getTasks().size();
		BookNodeActivity book = openBook(main, "/comic/103/", "進擊的巨人");
		((ListView) book.findViewById(R.id.listBook)).getChildAt(0).findViewById(R.id.chk_select).performClick();
		book.findViewById(R.id.btn_d).performClick();
		// The script is fetched three times for the chapter on the unknown server.
		Sites.waitFor(() -> site.requests.stream().filter("/script/viewhtml.js"::equals).count() == 3);
		// After a further pause there is no fourth fetch and no new task, so the failed chapter
		// leaves nothing in the registry.
		Sites.idle(300);
		assertEquals(3, site.requests.stream().filter("/script/viewhtml.js"::equals).count());
		assertEquals(tasks, DownloadTaskRegistry.getInstance().getTasks().size());

		String dir = AppSettings.getInstance().getComicPath() + "海賊王/";
		book = openBook(main, "/comic/102/", "海賊王");
		((ListView) book.findViewById(R.id.listBook)).getChildAt(1).findViewById(R.id.chk_select).performClick();
		book.findViewById(R.id.btn_d).performClick();
		// The new task sits at index tasks and ends in ERROR.
		Sites.waitFor(() -> DownloadTaskRegistry.getInstance().getTasks().size() == tasks + 1
				&& ((PageDownloadTask) DownloadTaskRegistry.getInstance().getTasks().get(tasks)).getState() == DownloadState.ERROR);
		// A chapter that broke off leaves no zip.
		assertFalse(new File(dir + "第01話.zip").exists());

		// the archive can't be written where a folder stands: the pages stay in their folder
		new File(dir + "第02話.zip").mkdirs();
		((ListView) book.findViewById(R.id.listBook)).getChildAt(0).findViewById(R.id.chk_select).performClick();
		book.findViewById(R.id.btn_d).performClick();
		// This task still finishes, and its three pages remain in the chapter folder instead of a
		// zip.
		Sites.waitFor(() -> DownloadTaskRegistry.getInstance().getTasks().size() == tasks + 2
				&& ((PageDownloadTask) DownloadTaskRegistry.getInstance().getTasks().get(tasks + 1)).getState() == DownloadState.FINISH);
		assertEquals(3, new File(dir + "第02話").list().length);
	}

	static byte[] read(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Reads until read reports no more bytes, then closes the stream, so callers get the whole
		// content in one array.
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		in.close();
		return out.toByteArray();
	}
}
