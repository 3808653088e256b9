/*
 * Backs the download manager list with PageDownloadTask objects. Each row shows the chapter name,
 * percent progress and an action button whose label follows the task state. As an Observer it
 * redraws the whole list whenever an observed object notifies it. Each row owns one
 * TaskButtonListener that is given the row position on every bind.
 */
package com.weltavan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltavan.download.PageDownloadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Adapter for PageDownloadTask's items
 * 
 */
class DownloadAdapter extends BaseAdapter implements Observer {

	/**
	 * This raw list is shared with TaskButtonListener, which removes tasks from it by position.
	 */
	List items;
	private LayoutInflater inflater;
	private Context context;

	final DownloadManagerActivity activity;

	public DownloadAdapter(DownloadManagerActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		items = new ArrayList();
	}

	public void addItem(PageDownloadTask item) {
		items.add(item);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		TaskViewHolder holder;
		TaskButtonListener listener;

		if (v == null) {
			v = inflater.inflate(R.layout.list_download, null);
			holder = new TaskViewHolder(this);
			holder.nameView = (TextView) v.findViewById(R.id.task_name);
			holder.progressBar = (ProgressBar) v
					.findViewById(R.id.task_progress);
			holder.progressText = (TextView) v.findViewById(R.id.task_progress2);
			holder.actionButton = (Button) v.findViewById(R.id.btn_control);
			listener = new TaskButtonListener(this);
			holder.actionButton.setOnClickListener(listener);
			v.setTag(holder);
			// The listener is stored under the button's id, so a recycled row gets the same
			// listener back instead of a new one.
			v.setTag(holder.actionButton.getId(), listener);
		} else {
			holder = (TaskViewHolder) v.getTag();
			listener = (TaskButtonListener) v.getTag(holder.actionButton
					.getId());
		}

		// A recycled row must have its position updated, or its button would act on the task the
		// row showed before.
		listener.setPosition(position);
		PageDownloadTask item = (PageDownloadTask) items.get(position);
		holder.nameView.setText(item.getChapterName());
		holder.progressBar.setProgress(item.getProgress());
		holder.progressText.setText(Integer.toString(item.getProgress()).concat("%"));

		// START and FINISH use the same button label.
		switch (item.getState()) {
		case IDLE:
			holder.actionButton.setText(R.string.msg_010);
			break;
		case START:
			holder.actionButton.setText(R.string.dialog_section5);
			break;
		case ERROR:
			holder.actionButton.setText(R.string.msg_011);
			break;
		case FINISH:
			holder.actionButton.setText(R.string.dialog_section5);
			break;
		}
		return v;
	}

	@Override
	public void update(Observable observable, Object data) {
		notifyDataSetChanged();
	}
}
