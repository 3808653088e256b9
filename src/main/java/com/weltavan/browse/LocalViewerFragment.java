/*
 * Shows a comic held on the device, either a folder of images or a .zip archive. listPages gives
 * the page paths that feed a FilePagerAdapter, which for archives also gets the archive path.
 * openBook swaps in another book from BookCache in place by rebuilding slider, adapter and pager,
 * and toggleDirection reverses the page order while keeping the same page in view.
 */
package com.weltavan.browse;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltavan.R;
import com.weltavan.bookshelf.BookCache;
import com.weltavan.list.BookItem;
import com.weltavan.prefs.AppSettings;
import com.weltavan.reader.widget.FilePagerAdapter;
import com.weltavan.reader.widget.HGalleryViewPager;
import com.weltavan.util.FileUtils;
import com.weltavan.util.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipException;

public class LocalViewerFragment extends ViewerFragmentBase {
	/**
	 * Replaced, not refilled, each time openBook loads another book.
	 */
	private FilePagerAdapter pageAdapter;
	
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
		pageAdapter.reverseItems();
		// Once the items are reversed, index i holds what was at max-i, so jumping to max-seekPage
		// keeps the same image; with max 9 and seekPage 2 the pager moves to 7.
		pager.setCurrentItem(pageSeekBar.getMax()-seekPage);
	}

	@Override
	void redownload() {
		showToast(getString(R.string.msg_018));
	}	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_viewer, container, false);
		List items = listPages(this.bookUrl, false);
		pageAdapter = new FilePagerAdapter(getActivity(), items);
		// Any path containing ".zip" is treated as an archive, here, in listPages and in openBook.
		if (this.bookUrl.contains(".zip")) {
			pageAdapter.setFilePath(bookUrl);
		} 
		// setupViews sizes the slider from the page count and sets its progress from savedPage,
		// which the pager then opens at.
		this.setupViews(root, items.size());
		pager = (HGalleryViewPager) this.pagerView;
		// 0 is the value the flip button passes for portrait.
		pager.setOrientation(0);
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(pageAdapter);
		pager.setOnItemClickListener(new LocalGalleryListener(this));
		pager.setOnPageChangeListener(new LocalPageChangeListener(this));
		pager.setCurrentItem(pageSeekBar.getProgress());
		return root;
	}
	
	/**
	 * @param path
	 *            directory or .zip file of the comic.
	 * */
	public List listPages(String path, boolean sort) {
		// sort affects only folders; archive entries are sorted and reversed in every case.
		if (path.contains(".zip")) {
			try {
				List items = ZipUtils.listEntryNames(new File(path));
				// Entries come in the order the folder listed them when zipped, so they are sorted by
				// name, then reversed so that the first page sits at the highest pager index.
				Collections.sort(items);
				Collections.reverse(items);
				return items;				
			} catch (ZipException e) {
			} catch (IOException e) {
			}			
		}
		
		// A folder or an archive that fails to read ends here: entries become absolute paths
		// ordered by FileUtils.sortFiles, and any exception returns whatever was gathered,
		// possibly nothing.
		List items = new ArrayList();
		try {
			File dir = new File(path);
			File[] files = dir.listFiles();
			if (files != null) {
				FileUtils.sortFiles(files, sort);
			} 
			for (File f : files) {
				items.add(f.getAbsolutePath());
			}
		} catch (Exception e) {

		}
		return items;
	}	
	
	/**
	 * 根據ArrayAdapter的索引值來開啟閱讀目標
	 * */
	public void openBook(int itemIndex, boolean backward) {
		BookItem listItem = BookCache.getInstance().getItem(itemIndex);
		// Stepping past either end of the list shows msg_020 and leaves the current book open.
		if (listItem == null) {
			showToast(getString(R.string.msg_020));
			return;
		}
		this.bookName = listItem.name;
		this.bookUrl = listItem.url;
		// The new book's saved page is loaded so PageSeekListener checks against it before storing
		// progress.
		this.savedPage = AppSettings.getInstance().getReadPage(this.bookUrl);
		// The reverse flag doubles as the folder sort flag.
		List items = listPages(this.bookUrl, reverse);
		int maxProgress = items.size() - 1;
		// Normal order opens at max and reverse at 0; for an archive, whose list puts page one
		// last, both are its first page.
		int progress = maxProgress;
		if (reverse) { 
			progress = 0;
		}
		titleView.setText(this.bookName);   
		pageSeekBar.setMax(maxProgress);
		pageSeekBar.setProgress(progress);
		pageAdapter = new FilePagerAdapter(getActivity(), items);
		Log.e("123", " " + pager.getOrientation() +bookUrl);
		// Only archive lists are reversed here; folder lists were ordered by the sort flag in
		// listPages.
		if (bookUrl.contains(".zip")) {
			pageAdapter.setFilePath(bookUrl);  
			if (reverse) {
				pageAdapter.reverseItems();
			}
		}
		pager.removeAllViews();
		pager.setAdapter(pageAdapter);
		pager.setCurrentItem(progress, false);
		// bookIndex changes only once the book is in place, so the next tap at an end steps from
		// this book.
		bookIndex = itemIndex;

		// pageView already holds the label PageSeekListener set when the progress changed.
		showToast(bookName + "\t" +pageView.getText().toString());
	}

	@Override
	void applyOrientation(int orientation) {
		// Each screen flip also toggles the reading direction.
		toggleDirection();
		pager.setOrientation(orientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}	
	
}
