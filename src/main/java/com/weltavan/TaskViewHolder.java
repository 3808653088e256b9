/*
 * Holds one download row's child views, so a recycled row can be rebound without finding them
 * again.
 */
package com.weltavan;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

class TaskViewHolder {
	TextView nameView;
	ProgressBar progressBar;
	TextView progressText;
	Button actionButton;
	final DownloadAdapter adapter;

	TaskViewHolder(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
}
