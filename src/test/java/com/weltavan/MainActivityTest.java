/*
 * Checks the main screen under Robolectric: the tabs, the role dialog shown only on the first
 * start, the storage folder, the empty banner and the update check against the site Sites starts,
 * plus the share and role menu items. Each test opens screens through Screens, and tearDown closes
 * them and stops any site, so every test begins as in a fresh process.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.weltavan.prefs.AppSettings;
import com.weltavan.recommend.RoleDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Runs after every test, even a failed one, so no screen or site carries over into the next
	 * test.
	 */
	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	@Test
	public void startShowsTabsRoleDialogOnceAndChecksForUpdates() throws Exception {
		final StandInSite site = Sites.start();
		MainActivity activity = Screens.open(MainActivity.class, null);
		ActionBar bar = activity.getSupportActionBar();
		String[] titles = activity.getResources().getStringArray(R.array.view_title);
		// The tab titles come from the view_title array, so this checks their order against the
		// resources rather than against fixed strings.
		assertEquals(3, bar.getTabCount());
		for (int i = 0; i < 3; i++) assertEquals(titles[i], bar.getTabAt(i).getText());
		assertEquals(1, roleDialogsShown());
		assertTrue(new File(AppSettings.getInstance().getDefaultStoragePath()).isDirectory());
		// the banner slot below the pager (the tab pages hold slots of their own)
		LinearLayout banner = (LinearLayout) ((ViewGroup) activity.findViewById(R.id.pager).getParent()).getChildAt(1);
		assertEquals(0, ((AdView) banner.getChildAt(0)).getChildCount());
		// auto-update is on by default: the version file is fetched and the newer version offered
		Sites.waitFor(() -> site.requests.contains("/version.xml") && ShadowDialog.getLatestDialog() instanceof AlertDialog);

		// Closing every screen and resetting the dialog record before opening the main screen
		// again means the second start counts only its own dialogs: a count of 0 shows the
		// once-only choice outlived the close.
		Screens.closeAll();
		ShadowDialog.reset();
		Screens.open(MainActivity.class, null);
		assertEquals(0, roleDialogsShown());
	}

	/**
	 * Counts the RoleDialog instances among the dialogs Robolectric has recorded since the last
	 * ShadowDialog.reset, so 1 means exactly one was shown.
	 */
	private static int roleDialogsShown() {
		int count = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown instanceof RoleDialog) count++;
		return count;
	}

	@Test
	public void shareOffersTextChooser() {
		MainActivity activity = Screens.open(MainActivity.class, null);
		// A RoboMenuItem is passed straight to the handler, which must start a chooser wrapping a
		// plain-text share intent with msg_101 as its subject and msg_102 as its text.
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.msg_101), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.msg_102), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void roleMenuShowsDialogThatItsButtonCloses() {
		MainActivity activity = Screens.open(MainActivity.class, null);
		// The reset makes getLatestDialog return the dialog this menu item shows, not one shown at
		// start-up such as the role dialog.
		ShadowDialog.reset();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_role));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_about_btn_ok).performClick();
		assertFalse(dialog.isShowing());
	}
}
