/*
 * Reacts to a row checkbox by writing its state into the bound BookItem's favorited flag. It then
 * recounts the checked items into the adapter and tells the adapter's VisibilityListener whether
 * anything is checked: View.VISIBLE for one or more, View.GONE for none.
 */
package com.weltavan.list;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
		
	final CheckableAdapter adapter;
	int position;
	
	CheckChangeListener(CheckableAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		((BookItem)this.adapter.items.get(position)).favorited = isChecked;
		// Counted from the items, so a recycled row that is rebound to another item's state
		// changes nothing.
		int count = 0;
		for (Object item : this.adapter.items) {
			if (((BookItem) item).favorited) {
				count++;
			}
		}
		this.adapter.checkedCount = count;
		
		// Relies on setListener having been called on the adapter first.
		this.adapter.listener.onVisibilityChanged(count>0 ? View.VISIBLE : View.GONE);
		
		Log.e("onCheckedChanged", count+":"+this.adapter.checkedCount);

		this.adapter.notifyDataSetChanged();
	}

}
