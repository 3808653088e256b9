package com.weltavan.reader.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.weltavan.reader.widget.gallery.UrlImagePage;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UrlPagerAdapter extends ListPagerAdapter {

	// All pages of every adapter share one pool, so at most three loads run at once and a
	// discarded adapter leaves no threads behind.
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	public UrlPagerAdapter(Context ctx, List data) {
		super(ctx, data);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		UrlImagePage view = new UrlImagePage(this.context);
		view.load((String) items.get(position), executor);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(view, 0);
		return view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		HGalleryViewPager pager = (HGalleryViewPager)container;
		// The page object must be a UrlImagePage; super runs first so reset() acts on the previous
		// image.
		pager.currentImage = ((UrlImagePage)object).getImageView();
	}

	/**
	 * Tells the pager the pages changed, e.g. after a page's cached file was deleted.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
