/*
 * Plain data holder with public fields and no behaviour; each source sets only the fields it
 * knows, so the other strings stay null and the flags false.
 */
package com.weltavan.list;

/**
 * One book or chapter row: filled by the site parsers, the favourites store and the bookcase scan,
 * read by the adapters and their listeners.
 */
public class BookItem {
	/** The item's key: a site link such as /comic/12/ or a local file path. */
	public String url;
	public String name;
	/** Cover address. */
	public String picUrl;
	/** The row's one flag: favourite star, or check box in a checkable list. */
	public boolean favorited;
	public String author;
	public String latestNode;
	public String newDate;
	public boolean downloaded;
}
