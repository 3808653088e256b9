/*
 * Caches the title view of a GroupedAdapter group header row.
 */
package com.weltavan.list;

import android.widget.TextView;

class GroupViewHolder {
	
	TextView groupTitle;
	
}
