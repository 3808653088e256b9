package com.weltavan.browse;

/**
 * Adapter changes must be signalled on the UI thread, so post this there to refresh the owner's
 * list.
 */
class AdapterRefresher implements Runnable {
    final BookScanTask outer;

    AdapterRefresher(BookScanTask bookscantask) {
        outer = bookscantask;
    }

    @Override
    public void run() {
        outer.owner.adapter.notifyDataSetChanged();
    }
}
