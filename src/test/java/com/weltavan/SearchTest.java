/*
 * Tests the search screen reached from the main menu: with the catalogue site running it waits for
 * the site map, lists its names, filters by keyword, handles a search sent before loading ends,
 * and shows a retry panel when the site is down. A load counts as finished when pgBar becomes
 * GONE, and results are read from the adapter's BookItem names.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.weltavan.list.BookItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Job 4: Search lists the site map and filters it by a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	static SearchActivity openSearch() {
		MainActivity main = Screens.open(MainActivity.class, null);
		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
		// The menu handler starts SearchActivity, and Screens.next builds it from the intent it
		// sent.
		return Screens.next(main, SearchActivity.class);
	}

	static String names(ListAdapter adapter) {
		StringBuilder sb = new StringBuilder();
		// Names are joined with single spaces and the trailing one trimmed, so three items read as
		// "A B C".
		for (int i = 0; i < adapter.getCount(); i++) sb.append(((BookItem) adapter.getItem(i)).name).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void searchListsSiteMapAndFiltersByKeyword() throws Exception {
		Sites.startSite(Sites.catalogue());
		final SearchActivity search = openSearch();
		final ListView list = (ListView) search.findViewById(R.id.listBrowse);
		Sites.waitFor(() -> search.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		assertEquals("龍珠 海賊王 進擊的巨人", names(list.getAdapter()));
		assertEquals(View.GONE, search.findViewById(R.id.layout_http).getVisibility());

		// a Simplified keyword finds the Traditional name
		((EditText) search.findViewById(R.id.edit_search)).setText("龙珠");
		search.findViewById(R.id.img_search).performClick();
		// Checked right after the click, so the progress bar must show before the search has
		// finished.
		assertEquals(View.VISIBLE, search.findViewById(R.id.pgBar).getVisibility());
		Sites.waitFor(() -> search.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		assertEquals("龍珠", names(list.getAdapter()));
		((EditText) search.findViewById(R.id.edit_search)).setText("巨人");
		search.findViewById(R.id.img_search).performClick();
		Sites.waitFor(() -> search.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		assertEquals("進擊的巨人", names(list.getAdapter()));
	}

	@Test
	public void searchSubmittedWhileTheSiteMapLoadsShowsOnlyItsResults() throws Exception {
		Sites.startSite(Sites.catalogue());
		final SearchActivity search = openSearch();
		((EditText) search.findViewById(R.id.edit_search)).setText("巨人");
		search.findViewById(R.id.img_search).performClick();
		Sites.waitFor(() -> search.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		// A further 300 ms of looper time lets a late site-map result land; the list must still
		// hold only the search result.
		Sites.idle(300);
		assertEquals("進擊的巨人", names(((ListView) search.findViewById(R.id.listBrowse)).getAdapter()));
	}

	@Test
	public void failedSiteMapShowsRetryThatLoadsAndBackThatCloses() throws Exception {
		// Starting and then stopping the site leaves nothing answering, so the first site-map load
		// fails.
		Sites.startSite(Sites.catalogue()).stop();
		final SearchActivity search = openSearch();
		Sites.waitFor(() -> search.findViewById(R.id.layout_http).getVisibility() == View.VISIBLE
				&& search.findViewById(R.id.pgBar).getVisibility() == View.GONE);
		assertEquals(0, ((ListView) search.findViewById(R.id.listBrowse)).getAdapter().getCount());

		Sites.startSite(Sites.catalogue());
		search.findViewById(R.id.btn_restart).performClick();
		// The retry hides the error panel at once, before the reload finishes.
		assertEquals(View.GONE, search.findViewById(R.id.layout_http).getVisibility());
		Sites.waitFor(() -> ((ListView) search.findViewById(R.id.listBrowse)).getAdapter().getCount() == 3);
		assertEquals(View.GONE, search.findViewById(R.id.layout_http).getVisibility());

		search.findViewById(R.id.btn_cancel).performClick();
		assertTrue(search.isFinishing());
	}
}
