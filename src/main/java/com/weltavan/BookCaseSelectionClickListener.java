/*
 * Handles the four buttons of the bookcase selection bar, using each item's favorited flag as the
 * selection mark. Select-all and cancel set the flag on every item, while delete and clear act
 * only on flagged items. Every button except select-all hides the bar afterwards.
 */
package com.weltavan;

import android.view.View;

import com.weltavan.list.BookItem;

class BookCaseSelectionClickListener implements View.OnClickListener {
    final BookCaseNodeActivity activity;
    
    BookCaseSelectionClickListener(BookCaseNodeActivity activity) {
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
                /**
                 * 删除已选漫画
                 */
                for (int i = count - 1; i >= 0; i--) {
                    String path = ((BookItem) activity.adapter.getItem(i)).url;
                    if (((BookItem) activity.adapter.getItem(i)).favorited) {
                        activity.adapter.removeItem(i);
                        activity.adapter.notifyDataSetChanged();
                        // Each selected book gets its own thread to delete its files, after its
                        // list entry is already gone.
                        Thread thread = new Thread(new BookCaseFileDeleteRunnable(this, path));
                        thread.start();
                    }
                }
                activity.layoutControl.setVisibility(View.GONE);
                break;
            case R.id.btn_clear:
                /**
                 * 清除已选阅读记录
                 */
                Thread t = new Thread(new BookCaseClearRunnable(this, count));
                t.start();
                activity.layoutControl.setVisibility(View.GONE);
                break;
        }
    }
}
