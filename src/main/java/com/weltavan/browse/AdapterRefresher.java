package com.weltavan.browse;

import com.weltavan.list.BookItem;

/**
 * Adapter changes must be made on the UI thread, so post this there to put the scan's books in
 * the owner's list in place of what it held.
 */
class AdapterRefresher implements Runnable {
    final BookScanTask outer;

    AdapterRefresher(BookScanTask task) {
        outer = task;
    }

    @Override
    public void run() {
        outer.owner.adapter.clearItems();
        for (BookItem item : outer.items) {
            outer.owner.adapter.addItem(item);
        }
        outer.owner.adapter.notifyDataSetChanged();
    }
}
