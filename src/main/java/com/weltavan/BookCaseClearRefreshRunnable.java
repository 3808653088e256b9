package com.weltavan;

/**
 * Posted by BookCaseClearRunnable after it clears selections, so the bookcase list is redrawn
 * through the activity handler.
 */
class BookCaseClearRefreshRunnable implements Runnable {
    final BookCaseClearRunnable task;
    
    BookCaseClearRefreshRunnable(BookCaseClearRunnable task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.owner.activity.adapter.notifyDataSetChanged();
    }
}
