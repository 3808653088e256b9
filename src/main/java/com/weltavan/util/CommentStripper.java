package com.weltavan.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//
// Removes lines that start with // from a string.
//

public class CommentStripper {

	private static Pattern leadingCommentPattern;
	private static Pattern inlineCommentPattern;
	
	/**
	 * A comment line is removed only if a line break follows it, so a final // line with no
	 * trailing newline stays.
	 */
	public static String stripComments(String in) {
		if(leadingCommentPattern == null)
			leadingCommentPattern = Pattern.compile("^//(.*)?[\r\n]");
		if(inlineCommentPattern == null)
			inlineCommentPattern = Pattern.compile("[\r\n]//(.*)?(?=[\r\n])");
		
		Matcher m1 = leadingCommentPattern.matcher(in);
		in = m1.replaceAll("\n");
		Matcher m2 = inlineCommentPattern.matcher(in);
		// The line break after a comment is only looked at, so the next comment line still
		// matches.
		in = m2.replaceAll("");
		return in;
	}

}
