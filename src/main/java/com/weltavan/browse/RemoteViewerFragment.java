/*
 * Shows a comic whose pages are fetched over the network. onCreateView builds the views with no
 * pages and starts RemoteLoadTask; the url list arrives later on mainHandler through
 * RemoteListReadyTask. openBookAsync moves to a neighbouring BookCache book the same way, through
 * RemoteOpenTask and RemoteOpenReadyTask.
 */
package com.weltavan.browse;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.R;
import com.weltavan.bookshelf.BookCache;
import com.weltavan.config.SiteConfigs;
import com.weltavan.config.net.PageListLoader;
import com.weltavan.download.BitmapCache;
import com.weltavan.list.BookItem;
import com.weltavan.reader.widget.HGalleryViewPager;
import com.weltavan.reader.widget.UrlPagerAdapter;
import com.weltavan.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteViewerFragment extends ViewerFragmentBase {
	/**
	 * Set only by the two ready tasks, on the main thread.
	 */
	UrlPagerAdapter pageAdapter;
	/**
	 * Bound to the thread that creates the fragment, so tasks posted from worker threads run
	 * there.
	 */
	Handler mainHandler = new Handler();
	

	@Override
	void toggleDirection() {		
		Drawable icon;
		if (reverse) {
			icon = getResources().getDrawable(R.drawable.ic_action_slide_left);
		} else {
			icon = getResources().getDrawable(R.drawable.ic_action_slide_right);
		}
		directionButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
		reverse = !reverse;
		// After reversing, index i holds what was at max-i, so max-seekPage keeps the same image;
		// with max 9 and seekPage 2 the pager moves to 7.
		pageAdapter.reverseItems();
		pager.setCurrentItem(pageSeekBar.getMax()-seekPage);
	}

	@Override
	void redownload() {
			// Deletes the current page's cached file and the in-memory bitmaps, then reattaches
			// the adapter at the same page so that page loads again.
			String uri = pageAdapter.getItem(pageSeekBar.getProgress());
			FileUtils.deleteCachedFile(getActivity().getPackageName(), 
					uri);  
			BitmapCache.getInstance().clearMemory();
			pager.removeAllViews();
			pager.setAdapter(pageAdapter);
			pager.setCurrentItem(pageSeekBar.getProgress());
			pageAdapter.refresh();
	}	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_viewer, container, false);
		// With 0 pages the slider's max is -1 until RemoteListReadyTask sets the real one.
		this.setupViews(root, 0);
		pager = (HGalleryViewPager) this.pagerView;
		pager.setOrientation(0);
		pager.setOffscreenPageLimit(1);
		pager.setOnItemClickListener(new RemoteGalleryListener(this));
		pager.setOnPageChangeListener(new RemotePageChangeListener(this));
		new Thread(new RemoteLoadTask(this)).start();
		return root;
	}
	
	public void openBookAsync(int itemIndex, boolean backward) {
		BookItem listItem = BookCache.getInstance().getItem(itemIndex);
		
		// Past either end of the list, msg_020 shows and the current book stays open.
		if (listItem == null) {
			showToast(getString(R.string.msg_020));
		} else {
			// Name and url change before the load, since RemoteOpenTask reads bookUrl from the
			// fragment; bookIndex changes only in RemoteOpenReadyTask.
			this.bookName = listItem.name;
			this.bookUrl = listItem.url;
			new Thread(new RemoteOpenTask(this, itemIndex)).start();
		}
	}
	
	public List loadPageUrls(String url) {		
		// The book url is appended to the base url of SITES[0].
		url = SiteConfigs.SITES[0].baseUrl + url;
		List items = new ArrayList();
		PageListLoader loader = new PageListLoader(0, url);
		// If loadPages fails the list stays empty. The loader's order is reversed to suit a
		// normal-order slider that opens at max.
		if (loader.loadPages()) {
			for (String p : loader.getFileNames()) {
				items.add(p);	
			}
		}
		Collections.reverse(items);
		return items;
	}	

	@Override
	void applyOrientation(int orientation) {
		// Each screen flip also toggles the reading direction.
		toggleDirection();
		pager.setOrientation(orientation);
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
