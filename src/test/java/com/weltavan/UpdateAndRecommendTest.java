/*
 * Checks the update check from Settings and the recommend dialog from the main menu against the
 * site and hosts Sites starts. With the default catalogue a newer version is offered, downloaded
 * as an APK and handed to an install intent; with a catalogue naming version 1 only a toast says
 * there is none. checkFromSettings clears the recorded dialogs before clicking, so the latest
 * dialog is the one the check shows.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltavan.recommend.RecommendDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipFile;

import standin.StandInSite;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndRecommendTest {

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
	}

	private SettingActivity checkFromSettings() {
		SettingActivity settings = Screens.open(SettingActivity.class, null);
		ShadowDialog.reset();
		settings.findViewById(R.id.txt_update).performClick();
		return settings;
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Sites.start();
		final SettingActivity settings = checkFromSettings();
		// The offer dialog appears only after the version file has been read, so it is awaited.
		Sites.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download finishes before the install intent is started, so the test waits until an
		// intent appears.
		Sites.waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The intent's data path is the downloaded file, which must be named comic-reader-2.apk
		// and open as a zip holding version.txt.
		File apk = new File(install.getData().getPath());
		assertEquals("comic-reader-2.apk", apk.getName());
		ZipFile zip = new ZipFile(apk);
		assertTrue(zip.getEntry("version.txt") != null);
		zip.close();
	}

	@Test
	public void sameVersionSaysNoUpdate() throws Exception {
		File catalogue = File.createTempFile("catalogue", ".properties");
		FileOutputStream out = new FileOutputStream(catalogue);
		// A catalogue naming version 1, which the check must not treat as newer.
		out.write("version=1\nversion.name=comic-reader-1.apk\n".getBytes("UTF-8"));
		out.close();
		Sites.start(catalogue.getPath());
		checkFromSettings();
		Sites.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.soft_update_no),
				ShadowToast.getTextOfLatestToast());
		// No offer dialog may appear alongside the soft_update_no toast.
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
	}

	@Test
	public void recommendListsOtherAppsAndOpensThem() throws Exception {
		StandInSite site = Sites.start();
		MainActivity activity = Screens.open(MainActivity.class, null);
		ShadowDialog.reset();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_recommend));
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RecommendDialog);
		final LinearLayout rows = (LinearLayout) dialog.findViewById(R.id.content);
		// Rows are added only once the recommend list arrives, and exactly one row is expected.
		Sites.waitFor(() -> rows.getChildCount() > 0);
		assertEquals(1, rows.getChildCount());
		assertEquals("圖書館", ((TextView) rows.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("隨身的電子書架", ((TextView) rows.getChildAt(0).findViewById(R.id.txtContent)).getText().toString());
		rows.getChildAt(0).performClick();
		// The row's intent is read from the application's shadow, where the started VIEW intent is
		// recorded.
		Intent open = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://files.example/library", open.getDataString());
		// The OK button must close the dialog.
		dialog.findViewById(R.id.dialog_about_btn_ok).performClick();
		assertFalse(dialog.isShowing());
	}
}
