/*
 * AsyncTask that downloads one chapter's page images as numbered JPG files into
 * comicPath/bookName/chapterName. A page already in the DiskCache is copied instead of fetched.
 * onPreExecute builds the notification that progress updates, the final result and a cancel all
 * rewrite, so it must run before them. Observers are told whenever the state or progress changes.
 * On full success the folder is zipped and removed, and a "com.weltavan.bookcase" broadcast
 * follows either result.
 */
package com.weltavan.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.weltavan.DownloadManagerActivity;
import com.weltavan.R;
import com.weltavan.prefs.AppSettings;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.DiskCache;
import com.weltavan.util.FileUtils;
import com.weltavan.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Observer;

public class PageDownloadTask extends AsyncTask {
	private Context context;
	private String bookName;
	private String chapterName;
	private String chapterId;
	private String bookId;
	private String downloadDir;
	private String[] imageUrls;

	private int progress;
	/**
	 * Moves to START in the background, then FINISH or ERROR on the UI thread.
	 */
	private DownloadState state = DownloadState.IDLE;
	private ProgressObservable progressObservable;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder notificationBuilder;
	private DiskCache diskCache;

	public PageDownloadTask(Context context, String bookName,
							String chapterName, String chapterId, String bookId) {
		this.context = context;
		this.bookId = bookId;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.chapterId = chapterId;
		this.progressObservable = new ProgressObservable();
		this.diskCache = new DiskCache(context);
	}

	/**
	 * Returns 1 when the page file was written and 0 on any exception, which is swallowed, so one
	 * bad page does not stop the chapter.
	 */
	private int downloadPage(String uri, String localPath) {
		int result = 0;

		File uriFile = diskCache.get(uri);
		File file = new File(localPath);
		if (uriFile != null) {
			try {
				// A cached copy saves a network fetch for images already viewed.
				FileUtils.copyFile(uriFile, file);
				result = 1;
			} catch (Exception e) {
			}
		} else {
			try {
				URL url = new URL(uri);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
				urlConnection.setRequestProperty("User-agent",
						" Mozilla/5.0 ( compatible ) ");
				// Both the connect and read waits are capped at 30 seconds.
				urlConnection.setConnectTimeout(30000);
				urlConnection.setReadTimeout(30000);
				urlConnection.setInstanceFollowRedirects(true);
				InputStream in = urlConnection.getInputStream();
				try {
					FileOutputStream out = new FileOutputStream(
							file);
					try {
						copyStream(in, out);
					} finally {
						out.close();
					}
				} finally {
					in.close();
					urlConnection.disconnect();
				}
				result = 1;
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * A read or write error reaches the caller, so a page cut short is not counted as loaded.
	 */
	private void copyStream(InputStream in,
			OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		while (true) {
			int count = in.read(buffer, 0, 1024);
			if (count == -1)
				break;
			out.write(buffer, 0, count);
		}
	}

	/**
	 * Only urls[0] is used, as the list of page URLs in reading order.
	 */
	protected Integer downloadPages(String[]... urls) {
		state = DownloadState.START;
		String comicPath = AppSettings.getInstance().getComicPath();
		this.downloadDir = FileUtils.ensureDirectory(comicPath + bookName + "/"
				+ chapterName);
		Log.e("download", this.downloadDir);

		this.imageUrls = urls[0];
		// Stores under bookName the picture URL that FavoriteManager returns for bookId.
		FavoriteManager.getInstance().setPicUrl(bookName,FavoriteManager.getInstance().getPicUrl(bookId));
		int successCount = 0;

		for (int i = 0; i < this.imageUrls.length; i++) {

			// Page i gets a three-digit name: i=0 becomes "001.JPG" and i=11 becomes "012.JPG".
			String localPath = this.downloadDir + "/"
					+ String.format("%03d", i + 1) + ".JPG";

			if (downloadPage(this.imageUrls[i], localPath) == 1) {
				// The percent uses the index before the page is counted, so with 10 pages it goes
				// 0, 10, …, 90. Only finishDownload sets 100, and a failed page publishes nothing.
				publishProgress(new Integer[] { (int) (i / (float) this.imageUrls.length * 100.0F) });
				successCount++;
			}
		}

		// Returns 1 only when every page succeeded. An empty URL array gives 0 == 0 and so counts
		// as success.
		return successCount == this.imageUrls.length ? Integer.valueOf(1)
				: Integer.valueOf(0);
	}

	public String getDownloadDir() {
		return downloadDir;
	}

	/**
	 * Runs on the UI thread through onPostExecute.
	 */
	protected void finishDownload(Integer result) {
		if (result.intValue() == 1) {
			state = DownloadState.FINISH;
			this.progress = 100;
			notificationBuilder.setProgress(0, 0, false);
			notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download_done);
			notificationBuilder.setContentText(context
					.getString(R.string.msg_005));
			Notification n = this.notificationBuilder.build();
			// Replaces the no-clear flag set during progress, so the finished notice can be tapped
			// away.
			n.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(1, n);

			// The archive holds the chapter folder itself, written next to it as "<folder>.zip".
			Collection files = new ArrayList<File>();
			File dir = new File(this.downloadDir);
			files.add(dir);
			try {
				ZipUtils.zipFiles(files, new File(this.downloadDir
						+ ".zip"));
				// Delete Directory, only once its pages are in the archive
				FileUtils.deleteRecursive(dir);
			} catch (IOException e) {
				// the pages stay in their folder; a partial archive goes
				new File(this.downloadDir + ".zip").delete();
			}
			
		} else {
			state = DownloadState.ERROR;
			notificationBuilder.setProgress(0, 0, false);
			notificationBuilder.setSmallIcon(android.R.drawable.ic_delete);
			notificationBuilder.setContentText(context
					.getString(R.string.msg_006));
			Notification n = this.notificationBuilder.build();
			n.flags = Notification.FLAG_AUTO_CANCEL;
			notificationManager.notify(1, n);
		}
		// Observers are told after state is final, so they read FINISH or ERROR.
		progressObservable.notifyChanged();
		Intent intent = new Intent("com.weltavan.bookcase");
		context.sendBroadcast(intent);
	}

	public void addObserver(Observer observer) {
		this.progressObservable.addObserver(observer);
	}

	/**
	 * Runs on the UI thread for each publishProgress call and keeps the notification, the progress
	 * field and the observers in step.
	 */
	protected void updateProgress(Integer... progress) {
		this.progress = progress[0].intValue();
		this.progressObservable.notifyChanged();
		notificationBuilder.setContentText(context.getString(R.string.msg_007) + progress[0].intValue() + "%");
		notificationBuilder.setProgress(100, progress[0].intValue(), false);
		Notification n = this.notificationBuilder.build();
		// Stops the user clearing the notification while the download runs.
		n.flags = Notification.FLAG_NO_CLEAR;
		notificationManager.notify(1, n);
	}

	public String getChapterName() {
		return chapterName;
	}

	public int getProgress() {
		return this.progress;
	}

	public DownloadState getState() {
		return this.state;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return downloadPages((String[][])params);
	}

	@Override
	protected void onCancelled() {
		// On cancel, onPostExecute does not run, so nothing is zipped or broadcast. Only the
		// state, the observers and the notification change.
		state = DownloadState.ERROR;
		this.progressObservable.notifyChanged();
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setSmallIcon(android.R.drawable.ic_dialog_info);
		notificationBuilder.setContentText(context
				.getString(R.string.msg_008));
		Notification n = this.notificationBuilder.build();
		n.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1, n);
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(Object result) {
		finishDownload((Integer)result);		
	}

	@Override
	protected void onPreExecute() {
		notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent notificationIntent = new Intent(context, DownloadManagerActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Tapping the notification opens DownloadManagerActivity. SINGLE_TOP with CLEAR_TOP reuses
        // an open instance rather than stacking a new one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);
        notificationBuilder = new NotificationCompat.Builder(context);
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setContentTitle(chapterName);
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setProgress(100, 0, false);
        // Every task posts under id 1, so the tasks replace one another's notification.
        notificationManager.notify(1, notificationBuilder.build());
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// publishProgress always passes an Integer[], so this cast holds.
		updateProgress((Integer[])values);		
	}
}
