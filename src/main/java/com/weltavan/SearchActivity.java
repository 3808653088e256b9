/*
 * Keyword search screen: results fill a BrowseAdapter list, and the http layout holds retry and
 * back buttons. Each search clears the list and runs a new SearchTask on its own thread, and the
 * activity keeps the latest task and thread. A first search with a null keyword starts as soon as
 * the layout is ready.
 */
package com.weltavan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.weltavan.list.BrowseAdapter;

public class SearchActivity extends BaseBackActivity {
	
	EditText searchEdit;
	ImageButton searchButton;
	LinearLayout layoutHttp;
	BrowseAdapter adapter;
	ListView listView;
	ProgressBar progressBar;
	private Thread searchThread;
	/** The latest search; SearchDoneTask shows only its results. */
	SearchTask searchTask;
	
	String keyword;
	String pageContent;
	
	Handler handler = new Handler();
	
	private AdapterView.OnItemClickListener itemClickListener = new SearchResultClickListener(this);
	
	private View.OnClickListener searchClickListener = new SearchSubmitListener(this);
	
	private View.OnClickListener restartListener =  new SearchButtonListener(this);
	
	private View.OnClickListener cancelListener = new SearchBackListener(this);
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		
		// Keeps the soft keyboard hidden when the screen opens, even though the edit box is there.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.setContentView(R.layout.fragment_browse);
		
		AdHelper.showBannerAd(this);
		
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_home);
		actionBar.setTitle(R.string.action_search);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark);
		actionBar.show();
        
		this.layoutHttp = (LinearLayout) this.findViewById(R.id.layout_http);
		
		Button btnStart = (Button) this.findViewById(R.id.btn_restart);
		btnStart.setOnClickListener(restartListener);
		
        Button btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(cancelListener);
        
		this.searchEdit = (EditText) this.findViewById(R.id.edit_search);
		this.searchButton = (ImageButton) this.findViewById(R.id.img_search);
		this.progressBar = (ProgressBar) this.findViewById(R.id.pgBar);
		this.listView = (ListView) this.findViewById(R.id.listBrowse);
		
		// The search icon goes to the submit listener; the retry and back buttons were wired
		// above.
		this.searchButton.setOnClickListener(searchClickListener);
		
		this.adapter = new BrowseAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(itemClickListener);
		
		// The null keyword is passed to SearchTask unchanged.
		search(null);
	}
	
	/**
	 * Only the latest thread is kept in searchThread, and only that one is interrupted in
	 * onDestroy. The results of an earlier search still running are dropped.
	 */
	public void search(String keyword) {
		// Cleared before the new task starts, so the task begins with an empty adapter.
		adapter.clearItems();
		this.searchTask = new SearchTask(this, keyword);
		this.searchThread = new Thread(this.searchTask);
		this.searchThread.start();
	}
	
	@Override
	protected void onDestroy() {
		// interrupt only sets the thread's interrupt flag; the task stops early only if it checks
		// the flag or is blocked in an interruptible call.
		super.onDestroy();
		if (this.searchThread != null) {
			this.searchThread.interrupt();
			this.searchThread = null;
		}
		if (adapter != null) {
			adapter.clearItems();
			adapter = null;
		}
	}
}
