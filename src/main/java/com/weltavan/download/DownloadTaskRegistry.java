/*
 * Process-wide singleton that holds the list of page download tasks. getTasks returns the live
 * list itself, so callers see every change.
 */
package com.weltavan.download;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskRegistry {

	private final List tasks = new ArrayList();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private static DownloadTaskRegistry instance;

	private DownloadTaskRegistry() {
	}

	public static DownloadTaskRegistry getInstance() {
		if (instance == null)
			instance = new DownloadTaskRegistry();
		return instance;
	}

	/**
	 * Removing by index shifts every later task down one place.
	 */
	public void removeTask(int index) {
		this.tasks.remove(index);
	}

	public void addTask(PageDownloadTask task) {
		this.tasks.add(task);
	}

	public List getTasks() {
		return this.tasks;
	}
}
