/*
 * Caches BookAdapter row views so recycled rows skip findViewById lookups.
 */
package com.weltavan.list;

import android.widget.ImageView;
import android.widget.TextView;

class BookViewHolder {
	
	ImageView icon;
	TextView bookName;
	TextView newDate;
	
}
