package com.weltavan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DescriptionParser implements Runnable {

	final BookNodeLoadRunnable loader;
	private final String regex;

	DescriptionParser(BookNodeLoadRunnable loader, String regex) {
		this.loader = loader;
		this.regex = regex;
	}

	@Override
	public void run() {
		final Pattern SITE_DESC_PATTERN = Pattern
				.compile(regex);
		final Matcher m = SITE_DESC_PATTERN.matcher(loader.activity.pageContent);
		// Each match overwrites the text, so only the last one shows. <br> is dropped and &nbsp;
		// becomes a space.
		while (m.find()) {
			String comicDesc = m.group(1);
			comicDesc = comicDesc.replace("<br>", "").replace("&nbsp;", " ");
			loader.activity.txtContent.setText(comicDesc);
		}
	}
}
