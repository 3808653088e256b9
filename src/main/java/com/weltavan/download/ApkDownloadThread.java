/*
 * Runs the APK download on its own thread after the progress dialog opens. It reads the download
 * URL and file name from the UpdateChecker's versionInfo, saves the file in a "download" folder
 * under the app's external files directory, and writes the percent done into the shared fields and
 * progress bar. When the stream ends it calls installApk, and it always dismisses the progress
 * dialog. The cancelled flag, set by UpdateCancelListener, is checked after each chunk.
 */
package com.weltavan.download;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ApkDownloadThread extends Thread
	{

		final UpdateChecker updater;
		
		public ApkDownloadThread(UpdateChecker updater)
		{
			super();
			this.updater = updater;
		}

		@Override
		public void run()
		{
			try
			{
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED))
				{
					String sdcardPath = updater.context.getExternalFilesDir(null)
							.getAbsolutePath() + "/";
					// Stored on the updater so that installApk rebuilds the same folder and file
					// name.
					updater. downloadPath = sdcardPath + "download";

					URL url = new URL((String)updater.versionInfo.get("url"));
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File file = new File(updater.downloadPath);
					if (!file.exists())
					{
						file.mkdir();
					}
					// The file name comes from the server's version data, so it is checked before
					// anything is written. A rejected name throws an IOException that the catch
					// below logs, and the dialog is still dismissed.
					File opfile = new File(updater.downloadPath, (String)updater.versionInfo.get("name"));
					if (!isInsideDirectory(file, opfile))
					{
						is.close();
						conn.disconnect();
						throw new IOException("File name outside download folder");
					}
					FileOutputStream fos = new FileOutputStream(opfile);
					int downloaded = 0;
					byte[] buffer = new byte[1024];
					
					do
					{
						int numread = is.read(buffer);
						downloaded += numread;
						// For example, 512 of 2048 bytes gives 25.
						updater.downloadPercent = (int) (((float) downloaded / length) * 100);
						updater.progressBar.setProgress(updater.downloadPercent);
						if (numread <= 0)
						{
							// Download complete, install the new APK
							updater.installApk();
							break;
						}
						fos.write(buffer, 0, numread);
					} while (updater.cancelled == false);
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e)
			{
				Log.e("updated", e.getMessage());
			} catch (IOException e)
			{
				Log.e("updated", e.getMessage());
			}
			// 取消下载对话框显示
			updater.progressDialog.dismiss();
		}

		/**
		 * Compares canonical paths, which resolve ".." and links. The trailing separator matters:
		 * "/x/download2/a" starts with "/x/download" but not with "/x/download/".
		 */
		private static boolean isInsideDirectory(File dir, File f) throws IOException
		{
			String dirPath = dir.getCanonicalPath();
			if (!dirPath.endsWith(File.separator))
				dirPath += File.separator;
			return f.getCanonicalPath().startsWith(dirPath);
		}
	}
