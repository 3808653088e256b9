/*
 * Exercises BrowseActivity, opened from MainActivity's options menu, against the catalogue served
 * by Sites.startSite, and checks the favourite star in its rows. The three tabs are reached
 * through their fragments' getInstance and read through their adapters. row() flattens a row view
 * into "name|author|latest|date" so that a whole row compares as one string. The tests check the
 * filled tabs, the retry panel shown after a failed fetch, and that stars write to FavoriteManager
 * and reach the Favourites tab with covers.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.browse.BrowseListFragment;
import com.weltavan.browse.BrowseNewFragment;
import com.weltavan.browse.BrowseTopFragment;
import com.weltavan.browse.FavoriteFragment;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.FavoriteManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import standin.StandInSite;

/** Job 2 (Browse) and job 3 (favourite star in a browse row; a search row has the same adapter). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	/** MainActivity's menu Browse, the way a user opens it. */
	static BrowseActivity openBrowse(MainActivity main) {
		// onOptionsItemSelected is called directly with a RoboMenuItem instead of through an
		// inflated menu. Screens.next then returns the BrowseActivity that main started.
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_browse));
		return Screens.next(main, BrowseActivity.class);
	}

	/**
	 * getView is null until the fragment has created its view, so this is used only after
	 * BrowseActivity is open.
	 */
	static View view(Fragment tab, int id) {
		return tab.getView().findViewById(id);
	}

	/** The row a list shows for a position: name, author, latest chapter, date. */
	static String row(View row) {
		// Empty fields leave adjacent bars, so "海賊王||第02話|" is a row with no author and no date.
		return ((TextView) row.findViewById(R.id.txt_bookname)).getText() + "|" + ((TextView) row.findViewById(R.id.txt_author)).getText()
				+ "|" + ((TextView) row.findViewById(R.id.txt_newupbook)).getText() + "|" + ((TextView) row.findViewById(R.id.txt_newdate)).getText();
	}

	@Test
	public void browseFillsTopUpdateAndNewTabs() throws Exception {
		Sites.startSite(Sites.catalogue());
		BrowseActivity browse = openBrowse(Screens.open(MainActivity.class, null));
		String[] titles = browse.getResources().getStringArray(R.array.browse_title);
		// There are three tabs, titled in order from the browse_title array.
		assertEquals(3, browse.getSupportActionBar().getTabCount());
		for (int i = 0; i < 3; i++) assertEquals(titles[i], browse.getSupportActionBar().getTabAt(i).getText());

		final ExpandableListView top = (ExpandableListView) view(BrowseTopFragment.getInstance(), R.id.listBrowseE);
		final ListView update = (ListView) view(BrowseListFragment.getInstance(), R.id.listBrowse);
		final ListView fresh = (ListView) view(BrowseNewFragment.getInstance(), R.id.listBrowse);
		// Top must show 2 groups, Update 2 rows and New 1 row before anything is asserted.
		Sites.waitFor(() -> top.getExpandableListAdapter().getGroupCount() == 2 && update.getAdapter().getCount() == 2
				&& fresh.getAdapter().getCount() == 1);
		ExpandableListAdapter groups = top.getExpandableListAdapter();
		assertEquals("總人氣榜", groups.getGroup(0));
		assertEquals("本週熱門", groups.getGroup(1));
		assertEquals(2, groups.getChildrenCount(0));
		// A null convertView makes the adapter build a fresh view. Top rows carry no author or
		// date.
		assertEquals("海賊王||第02話|", row(groups.getChildView(0, 1, false, null, top)));
		assertEquals("進擊的巨人||第01話|", row(groups.getChildView(1, 0, true, null, top)));
		// Update and New rows fill all four fields.
		assertEquals("海賊王|尾田榮一郎|第02話|2026-12-08", row(update.getAdapter().getView(0, null, update)));
		assertEquals("龍珠|鳥山明|第03話|2026-12-01", row(update.getAdapter().getView(1, null, update)));
		assertEquals("進擊的巨人|諫山創|第01話|2026-11-20", row(fresh.getAdapter().getView(0, null, fresh)));
		for (Fragment tab : new Fragment[] { BrowseTopFragment.getInstance(), BrowseListFragment.getInstance(), BrowseNewFragment.getInstance() }) {
			// Once loaded, every tab hides both the retry panel (layout_http) and the progress bar
			// (pgBar).
			assertEquals(View.GONE, view(tab, R.id.layout_http).getVisibility());
			assertEquals(View.GONE, view(tab, R.id.pgBar).getVisibility());
		}
	}

	@Test
	public void failedFetchShowsRetryPanelAndRetryLoads() throws Exception {
		// The site is started and stopped at once, so every tab's first fetch fails.
		Sites.startSite(Sites.catalogue()).stop();
		openBrowse(Screens.open(MainActivity.class, null));
		final Fragment[] tabs = { BrowseTopFragment.getInstance(), BrowseListFragment.getInstance(), BrowseNewFragment.getInstance() };
		// Each of the three tabs must show its retry panel.
		for (final Fragment tab : tabs) Sites.waitFor(() -> view(tab, R.id.layout_http).getVisibility() == View.VISIBLE);

		final StandInSite site = Sites.startSite(Sites.catalogue());
		for (final Fragment tab : tabs) {
			view(tab, R.id.btn_restart).performClick();
			// Retry hides the panel at once, before the reload finishes.
			assertEquals(View.GONE, view(tab, R.id.layout_http).getVisibility());
		}
		final ExpandableListView top = (ExpandableListView) view(tabs[0], R.id.listBrowseE);
		Sites.waitFor(() -> top.getExpandableListAdapter().getGroupCount() == 2
				&& ((AbsListView) view(tabs[1], R.id.listBrowse)).getAdapter().getCount() == 2
				&& ((AbsListView) view(tabs[2], R.id.listBrowse)).getAdapter().getCount() == 1);
		// requests holds the paths the site received, and all three list paths must be fetched
		// again.
		assertTrue(site.requests.containsAll(java.util.Arrays.asList("/top/", "/comicupdate/", "/comicnew/")));
	}

	@Test
	public void starInBrowseRowStoresFavouriteListedWithCover() throws Exception {
		final StandInSite site = Sites.startSite(Sites.catalogue());
		MainActivity main = Screens.open(MainActivity.class, null);
		openBrowse(main);
		final ListView update = (ListView) view(BrowseListFragment.getInstance(), R.id.listBrowse);
		// This waits for row views and not only adapter items, because the star is taken from a
		// child view.
		Sites.waitFor(() -> update.getChildCount() == 2);
		ImageView star = (ImageView) update.getChildAt(0).findViewById(R.id.img_favor);
		// getCreatedFromResId identifies the drawable, and an unstarred book starts with
		// star_big_off.
		assertEquals(android.R.drawable.star_big_off, shadowOf(star.getDrawable()).getCreatedFromResId());
		star.performClick();
		// Update row 0 is 海賊王, and it is stored under its path /comic/102/.
		assertTrue(FavoriteManager.getInstance().isFavorite("/comic/102/"));
		// The row view is read again inside the loop because the star's drawable can change only
		// once the row is drawn again.
		Sites.waitFor(() -> shadowOf(((ImageView) update.getChildAt(0).findViewById(R.id.img_favor)).getDrawable())
				.getCreatedFromResId() == android.R.drawable.star_big_on);

		// the Favourites tab (tab 0) lists it, with the cover looked up on the book page
		final Adapter favourites = ((AbsListView) view(FavoriteFragment.getInstance(), R.id.gridBase)).getAdapter();
		// The cover URL arrives later than the item, so the test waits for picUrl to be non-null.
		// The request check below shows it came from the book page.
		Sites.waitFor(() -> favourites.getCount() == 1 && ((BookItem) favourites.getItem(0)).picUrl != null);
		assertEquals("海賊王", ((BookItem) favourites.getItem(0)).name);
		assertEquals("http://mh.99770.cc/cover/102.png", ((BookItem) favourites.getItem(0)).picUrl);
		assertTrue(site.requests.contains("/comic/102/"));

		// the star of a Top row (grouped list) stores its book too
		ExpandableListView top = (ExpandableListView) view(BrowseTopFragment.getInstance(), R.id.listBrowseE);
		// Top group 0, child 0 is 龍珠 (/comic/101/), and it lands at favourites index 1 after 海賊王.
		top.getExpandableListAdapter().getChildView(0, 0, false, null, top).findViewById(R.id.img_favor).performClick();
		assertTrue(FavoriteManager.getInstance().isFavorite("/comic/101/"));
		Sites.waitFor(() -> favourites.getCount() == 2 && ((BookItem) favourites.getItem(1)).picUrl != null);
		assertEquals("龍珠", ((BookItem) favourites.getItem(1)).name);
		assertEquals("http://mh.99770.cc/cover/101.png", ((BookItem) favourites.getItem(1)).picUrl);

		// a star lit for a book starred in the other list: one tap takes the favourite away, in either list
		View[] lit = { update.getAdapter().getView(1, null, update).findViewById(R.id.img_favor),
				top.getExpandableListAdapter().getChildView(0, 1, false, null, top).findViewById(R.id.img_favor) };
		for (int i = 0; i < 2; i++) {
			assertEquals(android.R.drawable.star_big_on, shadowOf(((ImageView) lit[i]).getDrawable()).getCreatedFromResId());
			lit[i].performClick();
			// i = 0 is the Update row, so /comic/101/ goes. i = 1 is the Top row, so /comic/102/
			// goes.
			assertFalse(FavoriteManager.getInstance().isFavorite(i == 0 ? "/comic/101/" : "/comic/102/"));
		}
	}
}
