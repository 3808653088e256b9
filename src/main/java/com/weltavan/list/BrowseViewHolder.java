/*
 * Holds a BrowseAdapter row's star icon and four text views.
 */
package com.weltavan.list;

import android.widget.ImageView;
import android.widget.TextView;

class BrowseViewHolder {
	
	ImageView favorIcon;
	TextView bookName;
	TextView author;
	TextView newUpdate;
	TextView newDate;
	
}
