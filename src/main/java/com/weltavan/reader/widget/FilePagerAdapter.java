/*
 * Pager adapter whose pages are FileImagePage views, each given the shared file path and the list
 * string at its position; when a page becomes primary its image view is published to the
 * HGalleryViewPager container. Pages keep the path they were built with, so setFilePath should
 * come before pages are instantiated.
 */
package com.weltavan.reader.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.weltavan.reader.widget.gallery.FileImagePage;

import java.util.List;

public class FilePagerAdapter extends ListPagerAdapter {

	private String filePath;

	public FilePagerAdapter(Context ctx, List data) {
		super(ctx, data);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		FileImagePage view = new FileImagePage(this.context);
		view.setFilePath(filePath);
		view.setUrl((String) items.get(position));
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(view, 0);
		return view;
	}

	public void setFilePath(String path) {
		filePath = path;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (items != null && items.size() > 0) {
			// The cast throws ClassCastException unless the container is an HGalleryViewPager.
			HGalleryViewPager pager = (HGalleryViewPager) container;
			pager.currentImage = ((FileImagePage) object).getImageView();
		}
	}
}
