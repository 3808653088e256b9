/*
 * Caches a GroupedAdapter child row's star and text views for reuse.
 */
package com.weltavan.list;

import android.widget.ImageView;
import android.widget.TextView;

class GroupedViewHolder {
	
	ImageView favorIcon;
	TextView bookName;
	TextView author;
	TextView newUpdate;
	TextView newDate;
	
}
