/*
 * Keeps one shared, lazily created list of BookItem objects that callers append to, read by
 * position or empty.
 */
package com.weltavan.bookshelf;

import com.weltavan.list.BookItem;

import java.util.ArrayList;
import java.util.List;

public class BookCache {
	
	private List items = new ArrayList();
	private static BookCache instance;
	
	public static BookCache getInstance() {
		if (instance == null) {
			instance = new BookCache();
		}
		return instance;
	}
	
	public BookItem getItem(int index) {
		// An index outside 0 to size-1 returns null instead of throwing; with 3 items, index 3 or
		// -1 gives null.
		if (items.size() - 1 < index || index < 0) {
			return null;
		}
		return (BookItem) items.get(index);
	}
	
	public void addItem(BookItem item) {
		items.add(item);
	}
	
	public void clear() {
		items.clear();
	}

}
