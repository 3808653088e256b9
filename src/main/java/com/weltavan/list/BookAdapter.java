/*
 * Feeds a list or grid with BookItem rows, each showing a cover, a name and a date. Callers fill
 * the item list through addItem, removeItem and clearItems. The widget then calls getCount and
 * getView, which inflates a row only once, keeps its views in a BookViewHolder tag, and rebinds
 * them to the item at each position.
 */
package com.weltavan.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltavan.R;

import java.util.ArrayList;

public class BookAdapter extends BaseAdapter {
	
	Context context;
	LayoutInflater inflater;
	/**
	 * Holds BookItem entries only, since getView casts every entry back to BookItem.
	 */
	ArrayList items;
	/**
	 * 0 inflates grid_base and any other value list_base; it is read only when a row is first
	 * built, so recycled rows keep the layout they were made with.
	 */
	int layoutMode = 0;
	
	public BookAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
	}
	
	/**
	 * Neither this nor removeItem or addItem notifies the widget, so callers must call
	 * notifyDataSetChanged afterwards.
	 */
	public void clearItems() {
		this.items.clear();
	}
	
	public void removeItem(int index) {
		this.items.remove(index);
	}
	
	@SuppressWarnings("unchecked")
	public void addItem(BookItem item) {
		this.items.add(item);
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
		// Ids are plain positions, so an item's id shifts when an earlier item is removed.
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		BookViewHolder holder;
		
		// Only a fresh view needs inflating and lookups; a recycled one already carries its holder
		// as its tag.
		if (view==null) {
			if (layoutMode==0)
				view = this.inflater.inflate(R.layout.grid_base, null);
			else
				view = this.inflater.inflate(R.layout.list_base, null);
			holder = new BookViewHolder();
			holder.icon = (ImageView)view.findViewById(R.id.imgIcon);
			holder.bookName = (TextView)view.findViewById(R.id.txt_bookname);
			holder.newDate = (TextView)view.findViewById(R.id.txt_newdate);
			view.setTag(holder);
		} else {
			holder = (BookViewHolder)view.getTag();
		}
		
		BookItem item = (BookItem)this.items.get(position);
		
		// Items without a picUrl get the stock gallery icon. Setting it here stops a recycled
		// row from keeping the previous cover.
		if (item.picUrl != null) {
			ImageLoader.getInstance().displayImage(item.picUrl, holder.icon);
		} else {
			holder.icon.setImageResource(android.R.drawable.ic_menu_gallery);
		}
		
		holder.bookName.setText(item.name);
		holder.newDate.setText(item.newDate);
	
		return view;
	}
	
}
