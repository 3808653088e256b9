/*
 * Opens the tapped bookcase entry in ViewerActivity, using the path and name read from the adapter
 * at the tapped position.
 */
package com.weltavan;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.weltavan.list.BookItem;

class BookCaseItemClickListener implements AdapterView.OnItemClickListener {
    final BookCaseNodeActivity activity;
    
    BookCaseItemClickListener(BookCaseNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        
        /**
         * 打开图片的intent
         */
        String path = ((BookItem) activity.adapter.getItem(position)).url;
        String name = ((BookItem) activity.adapter.getItem(position)).name;
        Intent intent = new Intent();
        intent.setClass(activity.getBaseContext(), ViewerActivity.class);
        
        // The viewer gets the entry's path and name, action 1 where the book-node list sends 0,
        // and the tapped position as currentbook.
        intent.putExtra("bookurl", path);
        intent.putExtra("bookname", name);
        intent.putExtra("action", 1);
        intent.putExtra("currentbook", position);
        // Logs the position together with the activity's bookId and bookName fields.
        Log.e("OnItemClickListener", position + ":" + activity.bookId + activity.bookName);
        activity.startActivity(intent);
    }
}
