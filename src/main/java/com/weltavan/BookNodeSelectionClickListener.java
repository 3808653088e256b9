/*
 * Handles the book-node selection bar, using each item's favorited flag as the selection mark.
 * Select-all and cancel set every flag, and every button except select-all hides the bar.
 */
package com.weltavan;

import android.view.View;

import com.weltavan.list.BookItem;

class BookNodeSelectionClickListener implements View.OnClickListener {
    final BookNodeActivity activity;
    BookNodeSelectionClickListener(BookNodeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        int pos = 0;
        final int count = activity.adapter.getCount();
        switch (v.getId()) {
            case R.id.btn_allselect:
                while (pos < count) {
                    ((BookItem) activity.adapter.getItem(pos)).favorited = true;
                    ++pos;
                }
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.btn_cancelselect:
                while (pos < count) {
                    ((BookItem) activity.adapter.getItem(pos)).favorited = false;
                    ++pos;
                }
                activity.layoutControl.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.btn_d:
                // Calls downloadChapters for every index with false; the loop itself does not
                // check the selection flag.
                for (int i = 0; i < count; ++i) {
                    activity.downloadChapters(activity.executor, i, false);
                }
                activity.layoutControl.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
                break;
            case R.id.btn_clear:
                /**
                 * 清除已选阅读记录
                 */
                Thread t = new Thread(new BookNodeClearRunnable(this, count));
                t.start();
                activity.layoutControl.setVisibility(View.GONE);
                break;
        }
    }
}
