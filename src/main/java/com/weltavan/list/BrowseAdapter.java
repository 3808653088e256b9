/*
 * Lists BookItem entries as rows with a favorite star, name, author, latest update and date.
 * getView builds each row once, storing a BrowseViewHolder as the view's tag and a
 * FavoriteClickListener under the star's id, and on every bind points that listener at the current
 * position. The star image comes from FavoriteManager, so after a click the listener's
 * notifyDataSetChanged makes the rows redraw with the new state.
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
import com.weltavan.prefs.FavoriteManager;

import java.util.ArrayList;

public class BrowseAdapter extends BaseAdapter {

	Context context;
	LayoutInflater inflater;
	ArrayList items;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Applied to the star on every bind, so a change shows at the next redraw; starts as
	 * View.VISIBLE.
	 */
	int visibility;
	
	public BrowseAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = new ArrayList();
		this.visibility = View.VISIBLE;
	}
	
	public void clearItems() {
		this.items.clear();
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
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BrowseViewHolder holder;
		FavoriteClickListener listener;
		if (view==null) {
			view = this.inflater.inflate(R.layout.list_browse, null);
			
			holder = new BrowseViewHolder();
			holder.favorIcon = (ImageView)view.findViewById(R.id.img_favor);
			holder.bookName = (TextView)view.findViewById(R.id.txt_bookname);
			holder.author = (TextView)view.findViewById(R.id.txt_author);
			holder.newUpdate = (TextView)view.findViewById(R.id.txt_newupbook);
			holder.newDate = (TextView)view.findViewById(R.id.txt_newdate);
			
			// One listener per row view, reused whenever the view is recycled; setPosition below
			// keeps it aimed at the item now bound.
			listener = new FavoriteClickListener(this);
			holder.favorIcon.setOnClickListener(listener);
			
			view.setTag(holder);
			// Keyed tag so the listener travels with the view; the key is a resource id, as
			// Android requires for keyed tags.
			view.setTag(holder.favorIcon.getId(),listener);
		} else {
			holder = (BrowseViewHolder)view.getTag();
			listener = (FavoriteClickListener)view.getTag(holder.favorIcon.getId());
		}
		
		BookItem item = (BookItem)this.items.get(position);
		
		// Must run on each bind, or a click on a recycled row would act on the item it showed
		// before.
		listener.setPosition(position);
		

		// The star shows FavoriteManager's state for url, not the item's favorited flag.
		if (FavoriteManager.getInstance().isFavorite(item.url)) {
			holder.favorIcon.setImageResource(android.R.drawable.star_big_on);
		} else {
			holder.favorIcon.setImageResource(android.R.drawable.star_big_off);
		}

		
		holder.favorIcon.setVisibility(this.visibility);
		holder.bookName.setText(item.name);
		holder.author.setText(item.author);
		holder.newUpdate.setText(item.latestNode);
		holder.newDate.setText(item.newDate);
	
		return view;
	}
	
}
