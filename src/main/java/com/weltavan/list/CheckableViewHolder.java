/*
 * Caches a CheckableAdapter row's checkbox and text views for reuse.
 */
package com.weltavan.list;

import android.widget.CheckBox;
import android.widget.TextView;

class CheckableViewHolder {
	
	CheckBox checkBox;
	TextView bookName;
	TextView newDate;
	TextView fileName;
	
}
