package com.weltavan.browse;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.weltavan.R;

/**
 * Grid of books, rebuilt on each refresh and on com.weltavan.bookcase broadcasts.
 */
public class BookcaseFragment extends Fragment{
	
	Handler handler = new BookCaseRefreshHandler(BookcaseFragment.this);
	com.weltavan.list.BookAdapter adapter;
	private GridView gridView;
	private static BookcaseFragment instance;
	private com.weltavan.service.FavoriteReceiver receiver;
	
	private AdapterView.OnItemClickListener itemClickListener = 
			new BookCaseItemClickListener(BookcaseFragment.this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = 
			new BookCaseItemLongClickListener(BookcaseFragment.this);
	
	/**
	 * Shared instance, created once and then reused.
	 */
	public static BookcaseFragment getInstance() {
		if (instance == null) {
			instance = new BookcaseFragment();
		}
		return instance;
	}

	/**
	 * Empties the grid at once; BookScanTask scans on a new thread and refills it on the UI thread.
	 */
	final void refresh() {
		adapter.clearItems();
		new Thread(new BookScanTask(BookcaseFragment.this)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View view = layoutInflater.inflate(R.layout.fragment_base, container, false);
		adapter = new com.weltavan.list.BookAdapter(this.getActivity());
		gridView = (GridView) view.findViewById(R.id.gridBase);
		gridView.setVisibility(View.VISIBLE);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnItemLongClickListener(itemLongClickListener);
		// Must come after the adapter is created, since refresh clears it.
		refresh();
		
		return view;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The receiver is registered in onActivityCreated and unregistered in onDestroy, so the two must stay paired.
		receiver = new com.weltavan.service.FavoriteReceiver(handler);
		IntentFilter filter = new IntentFilter("com.weltavan.bookcase");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

}
