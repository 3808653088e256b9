/*
 * Drives the reader end to end. open builds the book 龍珠 either on the site or as zipped chapters
 * on disk, opens its book screen, and read taps a chapter and waits for ViewerActivity's first
 * page. tap, touch and click send input and then run frames, which advance the main looper and
 * draw the window; shows polls the title, page label and page grey until they match. The fields
 * book, act and f are set by open and read, and every helper uses them.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.browse.ViewerFragmentBase;
import com.weltavan.prefs.AppSettings;
import com.weltavan.util.FileUtils;
import com.weltavan.util.MemoryCache;
import com.weltavan.util.ZipUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Set;

/** Jobs 8 and 9: the online and the local reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
	/**
	 * Tap positions as fractions of the pager's width: 0.1 is a tap near the left side, 0.9 a tap
	 * near the right side.
	 */
	static final float LEFT = 0.1f, RIGHT = 0.9f;
	Activity book;
	ViewerActivity act;
	ViewerFragmentBase f;
	/**
	 * A 1x1 bitmap is enough to draw the window into, because only the drawing pass matters, not
	 * its pixels.
	 */
	Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	/**
	 * 龍珠's chapter list: its book page on the site (action 0: 第03話 4 pages, 第02話 2, 第01話 3), or its bookcase
	 * book with the chapters downloaded as the app leaves them (1: <comic path>龍珠/第03話.zip holding 第03話/001.JPG..., page p grey p*40).
	 */
	void open(int action, int position) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity main = Screens.open(MainActivity.class, null);
		String comic = AppSettings.getInstance().getComicPath();
		// Any 龍珠 folder an earlier test left is removed, so both actions start from the same disk
		// state.
		FileUtils.deleteRecursive(new File(comic + "龍珠"));
		for (int c = 1; c <= 3 && action == 1; c++) {
			File dir = new File(FileUtils.ensureDirectory(comic + "龍珠/第0" + c + "話"));
			// The digits of "324" give the page counts of chapters 1, 2 and 3; for chapter 2, p
			// runs 1 to 2, so its pages are grey 40 and 80.
			for (int p = 1; p <= "324".charAt(c - 1) - '0'; p++) {
				Bitmap page = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
				page.eraseColor(Color.rgb(p * 40, p * 40, p * 40));
				try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%03d.JPG", p)))) { page.compress(Bitmap.CompressFormat.JPEG, 100, out); }
			}
			// Each chapter folder is zipped beside itself as 第0c話.zip and then deleted, so only
			// the archives remain.
			ZipUtils.zipFiles(Collections.singletonList(dir), new File(dir + ".zip"));
			FileUtils.deleteRecursive(dir);
		}
		if (action == 0) Sites.startSite(Sites.catalogue());
		Class<? extends Activity> screen = action == 0 ? BookNodeActivity.class : BookCaseNodeActivity.class;
		// The book id is the site path for action 0 and the bookcase folder for action 1; both
		// screens take the same two extras.
		book = Screens.open(screen, new Intent(main, screen).putExtra("bookid", action == 0 ? "/comic/101/" : comic + "龍珠").putExtra("bookname", "龍珠"));
		read(position);
		assertEquals(action, act.getIntent().getIntExtra("action", -1));
	}

	/** A tap on a chapter, its reader open on the first page shown. */
	void read(int position) throws Exception {
		// The online book screen lists chapters in listBook, the bookcase screen in listBase;
		// waiting for three children means every chapter row is laid out before the click.
		AdapterView<?> list = (AdapterView<?>) book.findViewById(book instanceof BookNodeActivity ? R.id.listBook : R.id.listBase);
		Sites.waitFor(() -> list.getChildCount() == 3);
		list.performItemClick(list.getChildAt(position), position, position);
		act = Screens.next(book, ViewerActivity.class);
		f = (ViewerFragmentBase) act.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Pages load asynchronously, so the chapter counts as open only once the current image has
		// a drawable.
		Sites.waitFor(() -> f.pager.currentImage != null && f.pager.currentImage.getDrawable() != null);
	}

	/** Frames pass, each drawn: the pager's smooth scrolls advance only when drawn. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			// Each step is 16 ms, about one frame at 60 frames a second, so the 30 frames in touch
			// and click give about half a second for a scroll to settle.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			act.getWindow().getDecorView().draw(canvas);
		}
	}

	/** A finger put down on v at (x0, y0), moved to (x1, y1) and lifted. */
	void touch(View v, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Ten moves 10 ms apart spread evenly from start to end; for a tap the two points
		// coincide, so the gesture stays on one spot and lasts 110 ms.
		for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
		frames(30);
	}

	/** A tap on the pager at a fraction of its width, half way down. */
	void tap(float x) {
		touch(f.pager, x * f.pager.getWidth(), f.pager.getHeight() / 2f, x * f.pager.getWidth(), f.pager.getHeight() / 2f);
	}

	void click(int id) {
		act.findViewById(id).performClick();
		frames(30);
	}

	/** Title and page label, and the page image: for a local chapter its grey. */
	String shown() {
		BitmapDrawable image = (BitmapDrawable) f.pager.currentImage.getDrawable();
		// The red channel of pixel (15, 20), the centre of a 30x40 page, is the page's grey,
		// giving e.g. "第02話.zip 2/2頁 80"; online pages add nothing after the label, and a missing
		// drawable adds " none".
		return f.titleView.getText() + " " + f.pageView.getText() + (image == null ? " none" : book instanceof BookNodeActivity ? ""
				: " " + Color.red(image.getBitmap().getPixel(15, 20)));
	}

	void shows(String expected) throws Exception {
		// Polls for up to 10 s, running the looper between checks, then asserts, so a mismatch
		// reports what was actually shown.
		for (long end = System.currentTimeMillis() + 10000; !expected.equals(shown()) && System.currentTimeMillis() < end;) Sites.idle(20);
		assertEquals(expected, shown());
	}

	void toast(int id) {
		assertEquals(act.getString(id), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlineReaderOpensChapterFromBookPageAndStepsToNextAndPreviousChapter() throws Exception {
		// The threads alive before the test, so the final check counts only pool threads started
		// while reading.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		open(0, 1);
		shows("第02話 1/2頁");
		assertTrue(Sites.site.requests.contains("/pics/101/2/001.jpg"));
		tap(RIGHT);
		shows("第02話 2/2頁");
		tap(RIGHT);
		shows("第03話 1/4頁");
		tap(LEFT);
		shows("第02話 1/2頁");
		tap(LEFT);
		shows("第01話 1/3頁");
		tap(LEFT);
		// A left tap on the first page of the first chapter stays put, and the msg_020 toast is
		// expected.
		shows("第01話 1/3頁");
		toast(R.string.msg_020);
		// the chapters opened share one pool of three loading threads
		assertTrue(Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t) && t.getName().startsWith("pool-")).count() <= 3);
	}

	@Test
	public void memoryCacheKeepsAPageWhileItsUrlIsHeld() {
		MemoryCache cache = new MemoryCache();
		String url = "http://mh.99770.cc/pics/101/2/001.jpg";
		Bitmap page = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
		cache.put(url, page);
		// A collection is requested right after put; the page must still be returned while the
		// test holds the url string.
		System.gc();
		assertSame(page, cache.get(url));
	}

	@Test
	public void onlineRedownloadFetchesThePageAgainAndReopeningKeepsThePosition() throws Exception {
		open(0, 0);
		// a device keeps the app's files in <external storage>/Android/data/<package>/files; Robolectric drops "/files"
		File files = new File(Environment.getExternalStorageDirectory(), "Android/data/com.weltavan/files");
		files.getParentFile().mkdirs();
		// The link makes the device-style path and Robolectric's files folder one place, so files
		// reached through either path are the same.
		Files.createSymbolicLink(files.toPath(), act.getExternalFilesDir(null).toPath());
		for (int i = 0; i < 3; i++) tap(RIGHT);
		shows("第03話 4/4頁");
		// Clearing the request log leaves only what the re-download fetches: the shown page 004
		// must be requested and page 003 must not.
		Sites.site.requests.clear();
		click(R.id.btn_redownload);
		Sites.waitFor(() -> Sites.site.requests.contains("/pics/101/3/004.jpg"));
		assertFalse(Sites.site.requests.contains("/pics/101/3/003.jpg"));
		// On the last page of the last chapter a right tap stays put with the msg_020 toast.
		tap(RIGHT);
		shows("第03話 4/4頁");
		toast(R.string.msg_020);
		// the top bar closes the reader; the chapter opens again on the page left
		click(R.id.fullscreen_content_controls_top);
		assertTrue(act.isFinishing());
		read(0);
		shows("第03話 4/4頁");
		assertEquals(0, f.pager.getCurrentItem());
	}

	@Test
	public void localReaderOpensDownloadedChapterFromBookcaseAndStepsToNextBook() throws Exception {
		open(1, 1);
		shows("第02話.zip 1/2頁 40");
		tap(RIGHT);
		shows("第02話.zip 2/2頁 80");
		tap(RIGHT);
		shows("第03話.zip 1/4頁 40");
		// every page read from the archives, none is left open
		assertEquals(0, Files.list(Paths.get("/proc/self/fd")).filter(fd -> {
			try {
				return Files.readSymbolicLink(fd).toString().endsWith("話.zip");
			} catch (Exception e) {
				return false;
			}
		}).count());
	}

	@Test
	public void sideTapsTurnPagesBothWaysInBothDirectionsAndOpenNeighbourBooks() throws Exception {
		open(1, 1);
		tap(RIGHT);
		tap(LEFT);
		shows("第02話.zip 1/2頁 40");
		tap(LEFT);
		shows("第01話.zip 1/3頁 40");
		tap(LEFT);
		shows("第01話.zip 1/3頁 40");
		toast(R.string.msg_020);
		// This right tap turns to page 2, which the direction switch below must keep on screen.
		tap(RIGHT);
		// the direction button mirrors the pages and keeps the one shown; a right tap still turns forward
		click(R.id.btn_direction);
		shows("第01話.zip 2/3頁 80");
		tap(RIGHT);
		shows("第01話.zip 3/3頁 120");
		tap(LEFT);
		shows("第01話.zip 2/3頁 80");
		tap(RIGHT);
		// Page 3 is the last of 第01話, so the first tap reaches it and the second opens 第02話.
		tap(RIGHT);
		shows("第02話.zip 1/2頁 40");
		// From 第02話 page 1: one tap to page 2, one into 第03話, three more to page 4, and the sixth
		// stays at the end with msg_020.
		for (int i = 0; i < 6; i++) tap(RIGHT);
		shows("第03話.zip 4/4頁 160");
		toast(R.string.msg_020);
	}

	@Test
	public void centreTapSeekAndBrightnessBarsAndFlipButtonWork() throws Exception {
		open(1, 0);
		View bottom = act.findViewById(R.id.fullscreen_content_controls);
		tap(0.5f);
		// A centre tap slides the bottom controls down by their full height and sets the
		// low-profile flag; a second tap brings them back to 0.
		assertEquals(bottom.getHeight(), bottom.getTranslationY(), 0.5f);
		assertTrue((f.pager.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0);
		tap(0.5f);
		assertEquals(0, bottom.getTranslationY(), 0.5f);
		// 200 frames of 16 ms are 3.2 s, just past the 3 s auto-hide.
		frames(200);
		assertEquals("hidden again after 3 s", bottom.getHeight(), bottom.getTranslationY(), 0.5f);
		// the page seek bar dragged left: pages run right to left
		View seek = f.pageSeekBar;
		touch(seek, seek.getWidth() * 0.9f, seek.getHeight() / 2f, seek.getWidth() * 0.4f, seek.getHeight() / 2f);
		// Dragging from 0.9 to 0.4 of the bar's width, with pages running right to left, lands on
		// page 3 of 4, grey 120.
		shows("第03話.zip 3/4頁 120");
		// the brightness bar at a quarter of its height: level 25, kept and applied to the window
		View light = act.findViewById(R.id.vertical_Seekbar);
		touch(light, 5, light.getHeight() / 2f, 5, light.getHeight() * 0.75f);
		assertEquals(25, AppSettings.getInstance().getLightLevel());
		assertEquals(0.25f + 0.75f * 40 / 255, act.getWindow().getAttributes().screenBrightness, 0.001f);
		click(R.id.btn_redownload);
		// For a local chapter the redownload button shows msg_018.
		toast(R.string.msg_018);
		// the flip button: landscape with pages running downwards (a swipe up turns forward), and back.
		// Robolectric reports no requested orientation; a device reports the manifest's.
		act.setRequestedOrientation(act.getPackageManager().getActivityInfo(act.getComponentName(), 0).screenOrientation);
		// The left tap turns back from page 3 to page 2, the page the flip must keep.
		tap(LEFT);
		click(R.id.btn_flip);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
		assertEquals(1, f.pager.getOrientation());
		shows("第03話.zip 2/4頁 80");
		// A swipe from 80% to 20% of the height moves upwards, which in the vertical pager turns
		// forward.
		touch(f.pager, 100, f.pager.getHeight() * 0.8f, 100, f.pager.getHeight() * 0.2f);
		shows("第03話.zip 3/4頁 120");
		// zoomed in with its foot on the view's foot, the page still turns on a swipe up
		ReflectionHelpers.callInstanceMethod(f.pager.currentImage, "zoom", ClassParameter.from(float.class, 4f),
				ClassParameter.from(float.class, f.pager.getWidth() / 2f), ClassParameter.from(float.class, (float) f.pager.getHeight()));
		// After the reflective 4x zoom about the bottom centre the image refuses paging and sits
		// at its bottom edge only, the case in which an upward swipe must still turn the page.
		assertTrue(!f.pager.currentImage.allowsPaging() && f.pager.currentImage.atBottomEdge && !f.pager.currentImage.atTopEdge);
		touch(f.pager, 100, f.pager.getHeight() * 0.8f, 100, f.pager.getHeight() * 0.2f);
		shows("第03話.zip 4/4頁 160");
		click(R.id.btn_flip);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
		assertEquals(0, f.pager.getOrientation());
		// Back in portrait, a right tap on the last page stays put.
		tap(RIGHT);
		shows("第03話.zip 4/4頁 160");
	}
}
