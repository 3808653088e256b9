package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.weltavan.prefs.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import standin.StandInSite;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@After
	public void tearDown() {
		Sites.stop();
	}

	@Test
	public void startShowsTabsRoleDialogOnceAndChecksForUpdates() throws Exception {
		final StandInSite site = Sites.start();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ActionBar bar = activity.getSupportActionBar();
		String[] titles = activity.getResources().getStringArray(R.array.view_title);
		assertEquals(3, bar.getTabCount());
		for (int i = 0; i < 3; i++) assertEquals(titles[i], bar.getTabAt(i).getText());
		Dialog role = ShadowDialog.getLatestDialog();
		assertTrue(role instanceof com.weltavan.recommend.RoleDialog);
		assertTrue(new File(AppSettings.getInstance().getDefaultStoragePath()).isDirectory());
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.advbottom);
		assertEquals(0, ((AdView) banner.getChildAt(0)).getChildCount());
		// auto-update is on by default: the version file is fetched
		Sites.waitFor(() -> site.requests.contains("/version.xml"));

		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareOffersTextChooser() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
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
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowDialog.reset();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_role));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.dialog_about_btn_ok).performClick();
		assertFalse(dialog.isShowing());
	}
}
