/*
 * Hosts an expandable list whose groups are headings and whose children are books, loaded by a
 * BrowseTopLoader on a thread started from onCreateView. It shares the fragment_browse layout with
 * the flat lists, but binds the listBrowseE view to a GroupedAdapter. The loader posts a parse
 * task that adds each group with its child list and then hides the progress bar, and a tap on a
 * child opens that book. A FavoriteReceiver registered in onActivityCreated gets the handler,
 * which only refreshes the adapter. onDestroy removes the registration, interrupts the loader and
 * sets the adapter to null.
 */
package com.weltavan.browse;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.weltavan.R;
import com.weltavan.list.GroupedAdapter;
import com.weltavan.service.FavoriteReceiver;

/**
 * Shows books from categoryUrls[0] of site 0, grouped under headings in an expandable list.
 */
public class BrowseTopFragment extends Fragment {

    private static BrowseTopFragment instance = null;

    LinearLayout httpLayout;
    GroupedAdapter adapter;
    private ExpandableListView listView;
    ProgressBar progressBar;

    private Thread loadThread;

    private FavoriteReceiver favoriteReceiver;
    Handler handler = new BrowseTopHandler(this);
    private ExpandableListView.OnChildClickListener itemClickListener = new BrowseTopItemClickListener(this);
    private View.OnClickListener retryListener = new BrowseTopRetryListener(this);

    /**
     * Lazily creates the single static instance; it is kept after onDestroy, so a reused instance
     * rebuilds its views and adapter in onCreateView.
     */
    public static BrowseTopFragment getInstance() {
        if(instance == null)
            instance = new BrowseTopFragment();
        return instance;
    }


    final void loadData() {
        loadThread = new Thread(new BrowseTopLoader(this));
        loadThread.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        httpLayout = (LinearLayout)view.findViewById(R.id.layout_http);
        Button button = (Button)view.findViewById(R.id.btn_restart);
        button.setOnClickListener(retryListener);
        progressBar = (ProgressBar)view.findViewById(R.id.pgBar);
        adapter = new GroupedAdapter(getActivity());
        listView = (ExpandableListView)view.findViewById(R.id.listBrowseE);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(itemClickListener);
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // onActivityCreated runs after onCreateView, so loading has already started before this
        // receiver is registered.
        favoriteReceiver = new FavoriteReceiver(handler);
        IntentFilter intentfilter = new IntentFilter("com.weltavan.favorite");
        getActivity().registerReceiver(favoriteReceiver, intentfilter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(favoriteReceiver);
        if(loadThread != null) {
            loadThread.interrupt();
            loadThread = null;
        }
        if(adapter != null)
            adapter = null;
        super.onDestroy();
    }
}
