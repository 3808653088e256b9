/*
 * Posted by BookCaseFileDeleteRunnable once a deletion finishes, so the bookcase list is redrawn
 * through the activity handler.
 */
package com.weltavan;

class BookCaseRefreshRunnable implements Runnable {
    final BookCaseFileDeleteRunnable task;
    
    BookCaseRefreshRunnable(BookCaseFileDeleteRunnable task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.owner.activity.adapter.notifyDataSetChanged();
    }
}
