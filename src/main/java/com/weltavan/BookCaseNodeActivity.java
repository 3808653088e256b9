/*
 * Shows the chapters of one book kept in local storage, with select-all, clear-selection and
 * delete controls. The book name and id come from the launching intent or, after recreation, from
 * the bundle written in onSaveInstanceState. initLayout wires the views and the receiver, then
 * posts a load keyed by the book name. onDestroy undoes initLayout's registration and clears
 * BookCache, so the receiver is only registered while this screen exists.
 */
package com.weltavan;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.weltavan.bookshelf.BookCache;
import com.weltavan.list.CheckableAdapter;
import com.weltavan.list.VisibilityListener;
import com.weltavan.prefs.AppSettings;
import com.weltavan.service.FavoriteReceiver;

/**
 * Lists the locally stored chapters of one book. The action button is relabelled as delete, and a
 * receiver for "com.weltavan.bookcase" is handed the refresh handler.
 */
public class BookCaseNodeActivity extends BaseBackActivity implements VisibilityListener {
	
	private ListView listView;
	
	private TextView txtContent;
	LinearLayout layoutControl;
	String bookId;
	String downloadPath;
	String bookName;
	CheckableAdapter adapter;
	private FavoriteReceiver downloadReceiver;
	
	/**
	 * Built during field initialization, before initLayout runs, because both the receiver and
	 * every loadBook call go through this one instance.
	 */
	Handler handler = new BookCaseRefreshHandler(this);
	
	@Override
	public void onVisibilityChanged(int visibility) {
		// This activity is registered with the adapter through setListener in initLayout; the
		// visibility value is applied unchanged to the control bar.
		layoutControl.setVisibility(visibility);
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new BookCaseItemClickListener(this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = new BookCaseItemLongClickListener(this);
	
	private View.OnClickListener buttonClickListener = new BookCaseSelectionClickListener(this);
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_base);
		
		AdHelper.showBannerAd(this);
		
		// A null bundle means a fresh start, so the intent extras are read; otherwise the values
		// saved in onSaveInstanceState are read back under the same keys.
		if (savedInstanceState == null) {
			this.bookName = getIntent().getStringExtra("bookname");
			this.bookId = getIntent().getStringExtra("bookid");
		} else {
			this.bookName = savedInstanceState.getString("bookname");
			this.bookId = savedInstanceState.getString("bookid");
		}
		
		downloadReceiver = new FavoriteReceiver(handler);
		IntentFilter filter = new IntentFilter("com.weltavan.bookcase");
		// Paired with unregisterReceiver in onDestroy.
		registerReceiver(downloadReceiver, filter);
		
		// Read once here, so a comic path changed while this screen is open is not seen until it
		// is created again.
		this.downloadPath = AppSettings.getInstance().getComicPath();
		
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_home);
		actionBar.setTitle(bookName);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark);
		actionBar.show();
    	
		this.layoutControl = (LinearLayout) this.findViewById(R.id.layout_control); 
		this.txtContent = (TextView) this.findViewById(R.id.txt_content);
        
        Button btnSelectAll = (Button) this.findViewById(R.id.btn_allselect);
        btnSelectAll.setOnClickListener(buttonClickListener);
        
        Button btnUnSelectAll = (Button) this.findViewById(R.id.btn_cancelselect);
        btnUnSelectAll.setOnClickListener(buttonClickListener);
        
        Button btnDownload = (Button) this.findViewById(R.id.btn_d);
        btnDownload.setOnClickListener(buttonClickListener);
        
        Button btnClear = (Button) this.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(buttonClickListener);
        
        // The button id is the same one used for download elsewhere; only its label changes, and
        // clicks still go to buttonClickListener.
        btnDownload.setText(R.string.btn_delete);
        
        this.adapter = new CheckableAdapter(this);
        this.adapter.setListener(this);
        this.listView = (ListView) this.findViewById(R.id.listBase);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(itemClickListener);
        this.listView.setOnItemLongClickListener(itemLongClickListener);
        // Loads by book name, not id, and only after the adapter is attached to the list.
        loadBook(bookName);
	}
	
	public void loadBook(String name) {
		// Posted instead of run directly, so the load runs on the handler's looper after the
		// current work returns.
		this.handler.post(new BookCaseLoadRunnable(this, name));
	}
	
	@Override
	public void onDestroy() {
		// Undoes the registration made in initLayout; the BookCache cleared next is whatever
		// getInstance returns, not a copy kept by this screen.
		unregisterReceiver(downloadReceiver);
		BookCache.getInstance().clear();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws every row from the adapter's current data each time the screen returns to the
		// front.
		this.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in initLayout, or a recreated screen would get null
		// name and id.
		outState.putString("bookname", this.bookName);
		outState.putString("bookid", this.bookId);
	}
}
