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
 * Grid of favorite books, rebuilt through FavoriteHandler when com.weltavan.favorite is
 * broadcast.
 */
public class FavoriteFragment extends Fragment {
	
	Handler handler = new FavoriteHandler(FavoriteFragment.this);
	com.weltavan.list.BookAdapter adapter;
	private GridView gridView;
	private static FavoriteFragment instance;
	private com.weltavan.service.FavoriteReceiver receiver;
	
	private AdapterView.OnItemClickListener itemClickListener = 
			new OpenBookClickListener(FavoriteFragment.this);
	
	private AdapterView.OnItemLongClickListener itemLongClickListener = 
			new BookLongClickListener(FavoriteFragment.this);
	
	public static FavoriteFragment getInstance() {
		
		if (instance == null) {
			instance = new FavoriteFragment();
		}
		return instance;
	}

	/**
	 * Clears the items at once; LoadFavoritesTask loads them on a new thread, possibly after
	 * network lookups, and refills the grid on the UI thread.
	 */
	final void refresh() {
		adapter.clearItems();
		new Thread(new LoadFavoritesTask(FavoriteFragment.this)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		View view = layoutInflater.inflate(R.layout.fragment_base, container, false);
		adapter = new com.weltavan.list.BookAdapter(getActivity());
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
		IntentFilter filter = new IntentFilter("com.weltavan.favorite");
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

}
