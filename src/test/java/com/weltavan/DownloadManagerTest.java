/*
 * Downloads one chapter through BookNodeActivity and then opens DownloadManagerActivity from the
 * menu. It checks the task's row, that tapping it starts ViewerActivity on the zip, and that the
 * row's button removes the task from the list and from DownloadTaskRegistry. tearDown also deletes
 * the book folder so the zip does not remain for other tests.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.download.DownloadTaskRegistry;
import com.weltavan.prefs.AppSettings;
import com.weltavan.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Job 7: the download manager lists the tasks, removes them, and opens a finished one in the local reader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

	@After
	public void tearDown() {
		Screens.closeAll();
		Sites.stop();
		FileUtils.deleteRecursive(new File(AppSettings.getInstance().getComicPath() + "進擊的巨人"));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void managerListsTaskOpensItsZipAndRemovesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Sites.startSite(Sites.catalogue());
		MainActivity main = Screens.open(MainActivity.class, null);
		// tasks of earlier tests stay in the registry (a singleton), so this one is found at its end
		final int mine = DownloadTaskRegistry.getInstance().getTasks().size();
		BookNodeActivity book = BookNodeTest.openBook(main, "/comic/103/", "進擊的巨人");
		((ListView) book.findViewById(R.id.listBook)).getChildAt(0).findViewById(R.id.chk_select).performClick();
		book.findViewById(R.id.btn_d).performClick();
		final String zip = AppSettings.getInstance().getComicPath() + "進擊的巨人/第01話.zip";
		// The test waits for both the zip on disk and the registry to grow by one over the count
		// taken before.
		Sites.waitFor(() -> new File(zip).exists() && DownloadTaskRegistry.getInstance().getTasks().size() == mine + 1);

		main.onOptionsItemSelected(new RoboMenuItem(R.id.action_download));
		DownloadManagerActivity manager = Screens.next(main, DownloadManagerActivity.class);
		Sites.idle(100);
		ListView list = (ListView) manager.findViewById(R.id.listBase);
		assertEquals(mine + 1, list.getAdapter().getCount());
		// The new task was added after the earlier ones, so it sits at index mine.
		View row = list.getAdapter().getView(mine, null, list);
		assertEquals("第01話", text(row, R.id.task_name));
		// A finished task shows 100% and offers 移除 on its button.
		assertEquals("100%", text(row, R.id.task_progress2));
		assertEquals("移除", text(row, R.id.btn_control));
		assertEquals(View.GONE, manager.findViewById(R.id.txtMsg).getVisibility());

		list.performItemClick(row, mine, mine);
		Intent reader = shadowOf(manager).getNextStartedActivity();
		assertEquals(ViewerActivity.class.getName(), reader.getComponent().getClassName());
		// The reader is started with action 1 and the zip's path as bookurl.
		assertEquals(1, reader.getIntExtra("action", 0));
		assertEquals(zip, reader.getStringExtra("bookurl"));
		assertEquals("第01話", reader.getStringExtra("bookname"));

		// The task object is kept so the registry check after removal can test that exact object.
		Object task = list.getAdapter().getItem(mine);
		row.findViewById(R.id.btn_control).performClick();
		Sites.idle(100);
		assertEquals(mine, list.getAdapter().getCount());
		assertFalse(DownloadTaskRegistry.getInstance().getTasks().contains(task));
		// The empty-list message appears only when no tasks remain, which is when mine was 0.
		assertEquals(mine == 0 ? View.VISIBLE : View.GONE, manager.findViewById(R.id.txtMsg).getVisibility());
	}
}
