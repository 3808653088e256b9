/*
 * Stores two favourites through FavoriteManager, refreshes the favourites tab with the
 * "com.weltavan.favorite" broadcast, and then checks several things: covers fetched from the book
 * page, refreshes that list each book once, a tap that opens BookNodeActivity, and long-press
 * removal and rename.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.weltavan.browse.FavoriteFragment;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInSite;

/** Job 12: the favourites tab. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	@Test
	public void favouritesListOpenRemoveAndRename() throws Exception {
		StandInSite site = Sites.startSite(Sites.catalogue());
		MainActivity activity = Screens.open(MainActivity.class, null);
		// what a book page's star does
		FavoriteManager.getInstance().setFavorite("/comic/101/", true, "龍珠");
		FavoriteManager.getInstance().setFavorite("/comic/102/", true, "海賊王");
		activity.sendBroadcast(new Intent("com.weltavan.favorite"));
		final AdapterView<?> grid = (AdapterView<?>) FavoriteFragment.getInstance().getView().findViewById(R.id.gridBase);
		// Reuses BookcaseTest.position, since the favourites grid also holds BookItem entries.
		Sites.waitFor(() -> BookcaseTest.position(grid, "海賊王") >= 0 && grid.getChildCount() > 1);
		// the missing cover was looked up on the book's page
		BookItem dragon = (BookItem) grid.getAdapter().getItem(BookcaseTest.position(grid, "龍珠"));
		assertEquals("http://mh.99770.cc/cover/101.png", dragon.picUrl);
		assertTrue(site.requests.contains("/comic/101/"));
		// two refreshes at once still list each favourite once
		activity.sendBroadcast(new Intent("com.weltavan.favorite"));
		activity.sendBroadcast(new Intent("com.weltavan.favorite"));
		// After two refreshes the count must stay 2 and not grow to 4.
		Sites.idle(300);
		assertEquals(2, grid.getAdapter().getCount());

		// tap -> the book page
		int p = BookcaseTest.position(grid, "龍珠");
		// In this tab bookid is the site path, not a folder path.
		grid.performItemClick(grid.getChildAt(p - grid.getFirstVisiblePosition()), p, p);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(BookNodeActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("/comic/101/", intent.getStringExtra("bookid"));
		assertEquals("龍珠", intent.getStringExtra("bookname"));

		// long-press -> 取消收藏
		grid.getChildAt(p - grid.getFirstVisiblePosition()).performLongClick();
		// Item 0 removes the favourite, and the grid drops the book at once.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(FavoriteManager.getInstance().isFavorite("/comic/101/"));
		assertEquals(-1, BookcaseTest.position(grid, "龍珠"));

		// long-press -> 重新命名, type a name, OK
		Sites.idle(50);
		int q = BookcaseTest.position(grid, "海賊王");
		grid.getChildAt(q - grid.getFirstVisiblePosition()).performLongClick();
		// Item 1 opens a second dialog whose view is an EditText.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(rename).getView()).setText("航海王");
		// The positive button commits the typed name.
		rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// the card shows the new name, read back from the preferences
		Sites.waitFor(() -> grid.getAdapter().getCount() == 1 && "航海王".equals(
				((TextView) grid.getChildAt(0).findViewById(R.id.txt_bookname)).getText().toString()));
	}
}
