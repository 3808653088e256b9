/*
 * Posted by BookNodeClearRunnable after it clears selections, so the book-node list is redrawn
 * through the activity handler.
 */
package com.weltavan;

class BookNodeClearRefreshRunnable implements Runnable {
    final BookNodeClearRunnable task;
    
    BookNodeClearRefreshRunnable(BookNodeClearRunnable task) {
        this.task = task;
    }
    
    @Override
    public void run() {
        task.owner.activity.adapter.notifyDataSetChanged();
    }
}
