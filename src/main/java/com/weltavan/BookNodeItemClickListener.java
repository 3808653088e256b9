/*
 * Opens the tapped book-node entry in ViewerActivity.
 */
package com.weltavan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.list.BookItem;

class BookNodeItemClickListener implements AdapterView.OnItemClickListener {
    final BookNodeActivity activity;
    
    BookNodeItemClickListener(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        String path = ((BookItem)activity.adapter.getItem(position)).url;
        String name = ((BookItem)activity.adapter.getItem(position)).name;
        Intent intent = new Intent();
        intent.setClass(activity.getBaseContext(), ViewerActivity.class);
        
        // Passes the entry's url and name, action 0 where the bookcase list passes 1, and the
        // tapped position as currentbook.
        intent.putExtra("bookurl", path);
        intent.putExtra("bookname", name);
        intent.putExtra("action", 0);
        intent.putExtra("currentbook", position);
        activity.startActivity(intent);
    }
}
