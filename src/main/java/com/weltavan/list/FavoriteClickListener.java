package com.weltavan.list;

import android.content.Intent;
import android.view.View;

import com.weltavan.prefs.FavoriteManager;

/**
 * Toggles the favorite of the item at the position getView last set.
 */
class FavoriteClickListener implements View.OnClickListener {
		
		final BrowseAdapter adapter;
		int position;
			
		FavoriteClickListener(BrowseAdapter adapter) {
			this.adapter = adapter;
		}
		
		public void setPosition(int position) {
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			// Flips the state the star shows (FavoriteManager's, under url) and stores it with the
			// book name in FavoriteManager and item.favorited.
			String url = ((BookItem)this.adapter.items.get(this.position)).url;
			boolean favor = FavoriteManager.getInstance().isFavorite(url);
			String name = ((BookItem)this.adapter.items.get(this.position)).name;
			if (favor) {
				((BookItem)this.adapter.items.get(this.position)).favorited = false;
				FavoriteManager.getInstance().setFavorite(url, false, name);
			} else {
				((BookItem)this.adapter.items.get(this.position)).favorited = true;
				FavoriteManager.getInstance().setFavorite(url, true, name);
			}
			
			// Redraws the list so the star updates, then broadcasts com.weltavan.favorite to any
			// receiver.
			this.adapter.notifyDataSetChanged();
			Intent intent = new Intent("com.weltavan.favorite");
			this.adapter.context.sendBroadcast(intent);
			
		}
	
}
