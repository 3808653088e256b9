package com.weltavan.list;

import android.content.Intent;
import android.view.View;

import com.weltavan.prefs.FavoriteManager;

import java.util.List;

/**
 * Toggles the favorite of the child at the group and child indices getChildView last set.
 */
class GroupedChildClickListener implements View.OnClickListener {
		
		final GroupedAdapter adapter;
		int groupPosition;
		int childPosition;
			
		GroupedChildClickListener(GroupedAdapter adapter) {
			this.adapter = adapter;
		}
		
		public void setPosition(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
		
		@Override
		public void onClick(View v) {
			// Reads url and name from the same child, then flips the state the star shows
			// (FavoriteManager's, under url) and stores the new value there and in favorited.
			String url = ((BookItem)((List)this.adapter.childLists.get(this.groupPosition)).get(this.childPosition)).url;
			boolean favor = FavoriteManager.getInstance().isFavorite(url);
			String name = ((BookItem)((List)this.adapter.childLists.get(this.groupPosition)).get(this.childPosition)).name;
			if (favor) {
				((BookItem)((List)this.adapter.childLists.get(this.groupPosition)).get(this.childPosition)).favorited = false;
				FavoriteManager.getInstance().setFavorite(url, false, name);
			} else {
				((BookItem)((List)this.adapter.childLists.get(this.groupPosition)).get(this.childPosition)).favorited = true;
				FavoriteManager.getInstance().setFavorite(url, true, name);
			}
			
			// Redraws the stars, then broadcasts com.weltavan.favorite so receivers outside this
			// list can react.
			this.adapter.notifyDataSetChanged();
			Intent intent = new Intent("com.weltavan.favorite");
			this.adapter.context.sendBroadcast(intent);
			
		}
	
}
