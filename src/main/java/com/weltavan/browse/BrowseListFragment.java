/*
 * Hosts a plain list of books, loaded by a FetchUpdateTask on a new thread started from
 * onCreateView. The adapter, progress bar and error layout are package-visible so that the handler
 * and the two listeners built in the field initializers can reach them. The retry listener hides
 * the error layout and calls loadData again. A FavoriteReceiver registered for the
 * "com.weltavan.favorite" action is given the handler, and every message that handler gets just
 * refreshes the adapter. onDestroy removes the registration, interrupts the load thread and drops
 * the adapter.
 */
package com.weltavan.browse;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.weltavan.R;
import com.weltavan.list.BrowseAdapter;
import com.weltavan.service.FavoriteReceiver;

/**
 * Shows a flat list of books fetched by FetchUpdateTask; tapping one opens BookNodeActivity.
 */
public class BrowseListFragment extends Fragment {

    /**
     * Created lazily and kept in a static field after onDestroy, so a reused instance runs
     * onCreateView again and builds a fresh adapter.
     */
    private static BrowseListFragment instance = null;

    LinearLayout httpLayout;
    BrowseAdapter adapter;
    private ListView listView;
    ProgressBar progressBar;

    private Thread loadThread;

    private FavoriteReceiver favoriteReceiver;
    /**
     * The no-argument Handler constructor ties it to the looper of whichever thread constructs
     * this fragment.
     */
    Handler handler = new BrowseListHandler(this);
    private AdapterView.OnItemClickListener itemClickListener = new BrowseListItemClickListener(this);
    private android.view.View.OnClickListener retryListener = new BrowseListRetryListener(this);

    public static BrowseListFragment getInstance() {
        if(instance == null)
            instance = new BrowseListFragment();
        return instance;
    }


    final void loadData() {
        loadThread = new Thread(new FetchUpdateTask(this));
        loadThread.start();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);
        httpLayout = (LinearLayout)view.findViewById(R.id.layout_http);
        Button button = (Button)view.findViewById(R.id.btn_restart);
        button.setOnClickListener(retryListener);
        progressBar = (ProgressBar)view.findViewById(R.id.pgBar);
        adapter = new BrowseAdapter(getActivity());
        listView = (ListView)view.findViewById(R.id.listBrowse);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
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
