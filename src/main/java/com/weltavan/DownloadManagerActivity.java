/*
 * Lists every download task held in DownloadTaskRegistry, with the list adapter registered as an
 * observer of each task. Redraws of the list are posted to a handler created with the activity.
 */
package com.weltavan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.download.DownloadTaskRegistry;
import com.weltavan.download.PageDownloadTask;

import java.util.Iterator;

public class DownloadManagerActivity extends BaseBackActivity
{
	/**
	 * Created during field initialization, on the thread that builds the activity.
	 */
	private Handler handler = new Handler();
	TextView txtMsg;
	DownloadAdapter adapter;
    
    AdapterView.OnItemClickListener itemClickListener = new DownloadItemClickListener(this);
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_base);
		
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_home);
		actionBar.setTitle(R.string.title_section7);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark);
		actionBar.show();
		
		this.txtMsg = (TextView) findViewById(R.id.txtMsg);
		
        ListView listView = (ListView) this.findViewById(R.id.listBase);
        this.adapter = new DownloadAdapter(this, this.getApplication());
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this.itemClickListener);
        
        // Each task gets the adapter as observer before it is added as a row.
        Iterator<PageDownloadTask> iterator = DownloadTaskRegistry.getInstance().getTasks().iterator();
        while (iterator.hasNext()) {
        	PageDownloadTask task = iterator.next();
        	task.addObserver(this.adapter);
        	this.adapter.addItem(task);
        }
        
        // refreshList does not use its path argument, so passing null is fine.
        refreshList(null);
	}
	
	public void refreshList(String path) {
		// Any thread may call this; the update itself runs on the handler's looper.
		this.handler.post(new DownloadListUpdater(this));
	}
}
