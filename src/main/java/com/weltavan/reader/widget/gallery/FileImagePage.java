/*
 * A frame holding one full-size GalleryImageView. setFilePath chooses the source and must come
 * before setUrl, which decodes on the calling thread either the file at url or the archive entry
 * named url.
 */
package com.weltavan.reader.widget.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.FrameLayout;

import com.weltavan.util.BitmapDecoder;
import com.weltavan.util.ZipUtils;

import java.io.File;
import java.io.InputStream;

/**
 * One page of a local book: an image file, or an entry of the .zip archive set by setFilePath.
 */
public class FileImagePage extends FrameLayout {
	private final GalleryImageView imageView;
	private String filePath;

	public FileImagePage(Context context) {
		super(context);
		// The image view fills the frame, so its fit and zoom use the whole page size.
		imageView = new GalleryImageView(context);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The archive that later setUrl calls read from; null for a folder of image files.
	 */
	public void setFilePath(String zipPath) {
		// Kept until changed; every later setUrl on this page reads from the same archive.
		filePath = zipPath;
	}

	/**
	 * Decodes the page now; a page that cannot be read stays empty.
	 */
	public void setUrl(String url) {
		try {
			if (filePath == null) {
				// decodeFile gives null when the file cannot be decoded, and a null bitmap clears
				// the view.
				imageView.setImageBitmap(BitmapDecoder.decodeFile(new File(url), null));
			} else {
				InputStream in = ZipUtils.getEntryStream(filePath, url);
				// decodeStream returns null for data that is not an image, which also leaves the
				// view empty.
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			}
		} catch (Exception e) {
		}
	}

	public GalleryImageView getImageView() {
		return imageView;
	}
}
