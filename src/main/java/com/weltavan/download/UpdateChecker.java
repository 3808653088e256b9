/*
 * Checks for a newer app build and drives the update flow. hasNewVersion fetches version data as
 * XML and compares its version number with the installed versionCode. checkForUpdate then posts
 * either the update prompt or a toast through the handler. Confirming the prompt opens the
 * progress dialog, which starts ApkDownloadThread, and that thread calls installApk when the file
 * is complete. The package-private fields are the state shared with the download thread and the
 * listener classes.
 */
package com.weltavan.download;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.weltavan.R;
import com.weltavan.util.XmlParser;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class UpdateChecker
{
	Context context;
	int downloadPercent;
	ProgressBar progressBar;
	Dialog progressDialog;
	private Handler handler;
	/**
	 * Filled by hasNewVersion. The download and install read its "url" and "name" entries, and
	 * hasNewVersion reads "version".
	 */
	HashMap versionInfo;
	/**
	 * Written by UpdateCancelListener on the UI thread and read by the download loop.
	 */
	boolean cancelled = false;
	String downloadPath;
	
	public UpdateChecker(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}
	
	
	/**
	 * Returns 0 when the package is not found, so any server version above 0 then counts as newer.
	 */
	public int getVersionCode(Context context)
	   {
	       int versionCode = 0;
	       try
	       {
	           versionCode = context.getPackageManager()
	                   .getPackageInfo("com.weltavan",
	                           0).versionCode;
	       } catch (PackageManager.NameNotFoundException e)
	       {
	           e.printStackTrace();
	       }
	       return versionCode;
	   }


	public void checkForUpdate() 
	{
		// The network check runs on the caller's thread, and only the UI step goes through the
		// handler.
		if (hasNewVersion() == true)
		{
			handler.post(new ShowUpdateDialogRunnable(this));		

		}
		else
		{
			handler.post(new ShowNoUpdateToastRunnable(this));		
		}
	}

	public boolean hasNewVersion()
	{
		int currentCode = getVersionCode(context);
		
		XmlParser xmlParser = new XmlParser();
		try
		{
			URL url = new URL("https://updates.example/version.xml");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			InputStream inStream = conn.getInputStream();
			versionInfo = xmlParser.parseVersionInfo(inStream);
			inStream.close();
			conn.disconnect();
			Log.e("0", (String)versionInfo.get("url"));
			
		} catch (Exception ex)
		{
			// A failed fetch or parse only logs, leaving versionInfo as it was: null on a first
			// call, which returns false below.
			Log.e("update", ex.getMessage());
		}
		
		if (this.versionInfo == null)
			//no version information
			return false;

        // The "version" value must be an integer string. For example, server 13 against installed
        // 12 gives true, and an equal value gives false.
        int  serviceCode = Integer.valueOf((String)versionInfo.get("version"));
        Log.e("serviceCode", " " + serviceCode);
		if (serviceCode > currentCode)
			return true;
		else
			return false;
	}

	
	public void showUpdateDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		builder.setPositiveButton(R.string.soft_update_updatebtn, new UpdateConfirmListener(this));
		builder.setNegativeButton(R.string.soft_update_later, new UpdateLaterListener(this));
		Dialog noticeDialog = builder.create();
		// Only the buttons close the prompt, not a touch outside it.
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}
	
	/**
	 * progressBar and progressDialog are set before startDownload, because the download thread
	 * uses both.
	 */
	public void showProgressDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.soft_updating);

		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);

		builder.setNegativeButton(R.string.soft_update_cancel, new UpdateCancelListener(this));
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		startDownload();
	}
	
	public void startDownload()
	{
		new ApkDownloadThread(this).start();
	}

	/**
	 * Called from the download thread once the stream ends. It returns silently if the name
	 * resolves outside downloadPath or the file is missing.
	 */
	public void installApk() {
		File apkfile = new File(downloadPath, (String)versionInfo.get("name"));
		if (!isInsideDirectory(new File(downloadPath), apkfile) || !apkfile.exists())
		{
			return;
		}

		Intent i = new Intent();
		// Needed because the context may not be an Activity, and starting an activity from any
		// other context requires a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");

		context.startActivity(i);
	}

	/**
	 * Same canonical-prefix test as in ApkDownloadThread, but a path that cannot be resolved
	 * counts as outside rather than throwing.
	 */
	private static boolean isInsideDirectory(File dir, File f)
	{
		try
		{
			String dirPath = dir.getCanonicalPath();
			if (!dirPath.endsWith(File.separator))
				dirPath += File.separator;
			return f.getCanonicalPath().startsWith(dirPath);
		} catch (java.io.IOException e)
		{
			return false;
		}
	}

}
