/*
 * Shows one book's chapter list loaded in the background, with controls to mark the book as a
 * favorite, select chapters and queue them for download, plus the device's total and free storage.
 * Book name and id come from the intent or saved state; the id drives both the load and the
 * favorite star. The list load runs on a new thread, while downloads use a fixed pool of five
 * threads fed by a separate starter thread. Fields left package-visible are the state the helper
 * listener and runnable classes built with this activity can reach.
 */
package com.weltavan;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltavan.bookshelf.BookCache;
import com.weltavan.list.CheckableAdapter;
import com.weltavan.list.VisibilityListener;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.util.StorageInfo;
import com.weltavan.util.StorageUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BookNodeActivity extends BaseBackActivity implements VisibilityListener {
	
	private ListView listView;
	ProgressBar progressBar;
	TextView txtContent;
	LinearLayout layoutHttp, layoutControl;
	ImageView imgIcon, imgFavor;
	String bookName, pageContent;
	String bookId;
	CheckableAdapter adapter;
	
	/**
	 * Fixed at five threads; tasks submitted while all five are busy wait in the pool's queue.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(5);
	Handler handler = new BookNodeRefreshHandler(this);
	
	/**
	 * Looks the view up on every call and throws NullPointerException if the id is not in the
	 * current layout, so it only works after setContentView.
	 */
	private void setTextViewText(int id, String value) {
		TextView textView = (TextView) this.findViewById(id);
		textView.setText(value);
	}
	
	/**
	 * The starter runs on its own thread so queuing downloads never blocks the UI. position and force
	 * are passed through unchanged.
	 */
	void downloadChapters(ExecutorService executor, int position, boolean force) {
		new Thread(new DownloadStarter(this, position, force, executor)).start();
	}
	
	@Override
	public void onVisibilityChanged(int visibility) {
		// Applies the visibility passed in to the select and download bar.
		layoutControl.setVisibility(visibility);
	}
	
	private View.OnClickListener restartListener =  new BookNodeBackClickListener(this);
	
	private View.OnClickListener cancelListener = new BookNodeCloseClickListener(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new BookNodeItemClickListener(this);
	private AdapterView.OnItemLongClickListener itemLongClickListener = new BookNodeItemLongClickListener(this);
	
	private View.OnClickListener favorClickListener = new BookNodeFavoriteClickListener(this);
	private View.OnClickListener selectClickListener = new BookNodeSelectionClickListener(this);
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_book);
		
		AdHelper.showBannerAd(this);
		
		// A null bundle means a fresh start; otherwise the values written by onSaveInstanceState
		// are read under the same keys.
		if (savedInstanceState == null) {
			this.bookName = getIntent().getStringExtra("bookname");
			this.bookId = getIntent().getStringExtra("bookid");
		} else {
			this.bookName = savedInstanceState.getString("bookname");
			this.bookId = savedInstanceState.getString("bookid");
		}
		
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_home);
		actionBar.setTitle(this.bookName);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark);
		actionBar.show();
		
		// Must come after setContentView, because setTextViewText finds the storage text views in
		// that layout.
		this.updateStorageInfo();
		
		this.layoutHttp = (LinearLayout) this.findViewById(R.id.layout_http);
		this.layoutControl = (LinearLayout) this.findViewById(R.id.layout_control); 
		this.progressBar = (ProgressBar) this.findViewById(R.id.pgBar);
		this.txtContent = (TextView) this.findViewById(R.id.txt_content);
        
		Button btnStart = (Button) this.findViewById(R.id.btn_restart);
		btnStart.setOnClickListener(restartListener);
		
        Button btnCancel = (Button) this.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(cancelListener);
        
        Button btnSelectAll = (Button) this.findViewById(R.id.btn_allselect);
        btnSelectAll.setOnClickListener(selectClickListener);
        
        Button btnUnSelectAll = (Button) this.findViewById(R.id.btn_cancelselect);
        btnUnSelectAll.setOnClickListener(selectClickListener);
        
        Button btnDownload = (Button) this.findViewById(R.id.btn_d);
        btnDownload.setOnClickListener(selectClickListener);
        
        Button btnClear = (Button) this.findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(selectClickListener);
        
        // Here the shared control button is labelled for download; BookCaseNodeActivity labels the
        // same id as delete.
        btnDownload.setText(R.string.btn_download);
        
        this.imgIcon = (ImageView) this.findViewById(R.id.img_icon);
        this.imgFavor = (ImageView) this.findViewById(R.id.img_favor);
        this.imgFavor.setOnClickListener(favorClickListener);
        
        // The star shows the stored favorite state for this book id at layout time; for example, a
        // book already held by FavoriteManager starts with star_big_on.
        if (FavoriteManager.getInstance().isFavorite(this.bookId)) this.imgFavor.setImageResource(android.R.drawable.star_big_on);
		else this.imgFavor.setImageResource(android.R.drawable.star_big_off);
        
        this.adapter = new CheckableAdapter(this);
        this.adapter.setListener(this);
        this.listView = (ListView) this.findViewById(R.id.listBook);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(itemClickListener);
        this.listView.setOnItemLongClickListener(itemLongClickListener);
        // Started only after the adapter is on the list, and keyed by id rather than name.
        loadBook(bookId);
	}
	
	public void loadBook(String id) {
		// Each call starts its own thread, so calling it again runs another load beside any one
		// still running.
		new Thread(new BookNodeLoadRunnable(this, id)).start();
	}
	
	/**
	 * Text from the first "<" onward is dropped only when the name contains "img". For example,
	 * "Ch1<img src=new.gif>" becomes "Ch1". A name without "img" comes back unchanged even if it
	 * has "<". A null name throws.
	 */
	final String parseChapterName(String name) {
		return name.contains("img") ? name.split("<")[0] : name;
	}
	
	@Override
	public void onDestroy() {
		// Clears the BookCache returned by getInstance, the same call BookCaseNodeActivity makes
		// in its onDestroy.
		BookCache.getInstance().clear();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		this.adapter.notifyDataSetChanged();
		// Storage figures are read again on every resume, not only when the layout is built.
		this.updateStorageInfo();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("bookname", this.bookName);
		outState.putString("bookid", this.bookId);
	}
	
	private void updateStorageInfo() {
		StorageInfo si = StorageUtils.getStorageInfo();
		// A null result leaves both texts as the layout set them; otherwise the byte counts go
		// through formatSize into the sd_card_size and sd_card_available format strings.
		if (si != null) {
			String total = StorageUtils.formatSize(si.totalBytes);
			String avail = StorageUtils.formatSize(si.availableBytes);
			setTextViewText(R.id.sd_card_capacity, getString(R.string.sd_card_size, total));
			setTextViewText(R.id.sd_card_available, getString(R.string.sd_card_available, avail));
		}
	}
	
}
