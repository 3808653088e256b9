/*
 * Backs an expandable list of titled groups whose children are BookItem rows with a favorite star.
 * Titles and child lists sit in two parallel lists matched by index, so each addGroup call needs a
 * matching addChildList in the same order. getChildView builds a child row once, storing a
 * GroupedViewHolder and a GroupedChildClickListener on the view, then rebinds both for each group
 * and child position. The star reflects FavoriteManager, and the listener's notifyDataSetChanged
 * redraws it after a click.
 */
package com.weltavan.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltavan.R;
import com.weltavan.prefs.FavoriteManager;

import java.util.ArrayList;
import java.util.List;

public class GroupedAdapter extends BaseExpandableListAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * Package-visible so GroupedChildClickListener can reach the clicked BookItem; each entry is
	 * one group's List of BookItem.
	 */
	ArrayList childLists;
	private ArrayList groupTitles;

	public GroupedAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.childLists =new ArrayList();
		this.groupTitles =new ArrayList();
	}

	@SuppressWarnings("unchecked")
	public void addGroup(String title) {
		groupTitles.add(title);
	}
	
	@SuppressWarnings("unchecked")
	public void addChildList(List list) {
		childLists.add(list);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List)childLists.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View view, ViewGroup parent) {
		
		GroupedViewHolder holder;
		GroupedChildClickListener listener;
		if (view==null) {
			holder = new GroupedViewHolder();
			
			view = inflater.inflate(R.layout.list_browse, null);
			holder.favorIcon = (ImageView)view.findViewById(R.id.img_favor);
			holder.bookName = (TextView)view.findViewById(R.id.txt_bookname);
			holder.author = (TextView)view.findViewById(R.id.txt_author);
			holder.newUpdate = (TextView)view.findViewById(R.id.txt_newupbook);
			holder.newDate = (TextView)view.findViewById(R.id.txt_newdate);
			
			listener = new GroupedChildClickListener(this);
			holder.favorIcon.setOnClickListener(listener);
			
			view.setTag(holder);
			// Keyed by the star's resource id so the listener stays with the view when it is
			// recycled.
			view.setTag(holder.favorIcon.getId(),listener);
		} else {
			holder = (GroupedViewHolder)view.getTag();
			listener = (GroupedChildClickListener)view.getTag(holder.favorIcon.getId());
		}
		
		BookItem item = (BookItem)((List)childLists.get(groupPosition)).get(childPosition);
		
		// Both positions are refreshed on every bind, so a click on a recycled row reaches the
		// child it now shows.
		listener.setPosition(groupPosition, childPosition);
		

		// The star shows FavoriteManager's state for url, not the item's favorited flag.
		if (FavoriteManager.getInstance().isFavorite(item.url)) {
			holder.favorIcon.setImageResource(android.R.drawable.star_big_on);
		} else {
			holder.favorIcon.setImageResource(android.R.drawable.star_big_off);
		}

		holder.bookName.setText(item.name);
		holder.author.setText(item.author);
		holder.newUpdate.setText(item.latestNode);
		holder.newDate.setText(item.newDate);
	
		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group title without a matching child list makes this throw IndexOutOfBoundsException
		// when that group is queried.
		return ((List)childLists.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// The group count comes from the titles alone; child lists are looked up only per group.
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		GroupViewHolder holder;
		if (view==null) {
			holder = new GroupViewHolder();
			view = inflater.inflate(R.layout.list_group, null);
			holder.groupTitle = (TextView)view.findViewById(R.id.group);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder)view.getTag(); 
		}
		
		// Shows whatever toString gives for the stored entry, which addGroup always supplies as a
		// String.
		holder.groupTitle.setText(getGroup(groupPosition).toString());
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
