/*
 * Shows BookItem rows with a checkbox, the name, a downloaded marker and the last read page.
 * getView builds a row once, keeping a CheckableViewHolder as its tag and a CheckChangeListener
 * under the checkbox id, then rebinds both for each position. A checkbox change goes through that
 * listener to favorited, checkedCount and the VisibilityListener, so setListener must be called
 * before any box can change.
 */
package com.weltavan.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltavan.R;
import com.weltavan.prefs.AppSettings;

import java.util.ArrayList;

public class CheckableAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Applied to a checkbox only when its row is first inflated; recycled rows keep the value they
	 * got then.
	 */
	int visibility;
	/**
	 * Number of checked items. It starts at 0 and only CheckChangeListener changes it.
	 */
	int checkedCount;

	VisibilityListener listener;
	
	public CheckableAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.visibility = View.VISIBLE;
		this.checkedCount = 0;
	}
	
	public void removeItem(int index) {
		this.items.remove(index);
	}
	
	@SuppressWarnings("unchecked")
	public void addItem(BookItem item) {
		this.items.add(item);
	}
	
	public void setListener(VisibilityListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CheckableViewHolder holder;
		CheckChangeListener listener;
		if (view==null) {
			view = this.inflater.inflate(R.layout.list_base, null);
			
			holder = new CheckableViewHolder();
			holder.checkBox = (CheckBox)view.findViewById(R.id.chk_select);
			holder.bookName = (TextView)view.findViewById(R.id.txt_bookname);
			holder.fileName = (TextView)view.findViewById(R.id.txt_file);
			holder.newDate = (TextView)view.findViewById(R.id.txt_newdate);
			
			listener = new CheckChangeListener(this);
			holder.checkBox.setOnCheckedChangeListener(listener);
			holder.checkBox.setVisibility(this.visibility);
			
			view.setTag(holder);
			view.setTag(holder.checkBox.getId(),listener);
		} else {
			holder = (CheckableViewHolder)view.getTag();
			listener = (CheckChangeListener)view.getTag(holder.checkBox.getId());
		}
		
		BookItem item = (BookItem)this.items.get(position);
		// Set before setChecked, because setChecked can fire the listener, which must then write
		// to this item and not to the one the row showed before.
		listener.setPosition(position);
		holder.checkBox.setChecked(item.favorited);
		// INVISIBLE rather than GONE keeps the marker's space in the row.
		holder.fileName.setVisibility(item.downloaded ? View.VISIBLE : View.INVISIBLE);
		holder.bookName.setText(item.name);
		String page = Integer.toString(AppSettings.getInstance().getReadPage(item.url));
		// Blank when the page string occurs inside "-1,0", as with -1 or 0; otherwise msg_003 is
		// followed by the number, so page 12 shows that text plus "12".
		holder.newDate.setText("-1,0".contains(page) ? "" : context.getString(R.string.msg_003).concat(page));
	
		return view;
	}
	
}
