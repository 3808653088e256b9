/*
 * One blocking call per page: it connects with fixed timeouts, reads the whole body into memory
 * and decodes it with the charset of the first SiteConfigs entry. Every failure, from a non-200
 * status to a timeout or an unknown charset name, comes back as the same marker string instead of
 * an exception.
 */
package com.weltavan.util;

import com.weltavan.config.SiteConfigs;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a page as text in the site's charset.
 */
public class HttpUtil {

	/** The page text, or "404" on any failure (callers test for "404"). */
	public static String fetch(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			// Any status but 200 gives the marker, so a page that is not returned directly counts
			// as missing.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return "404";
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
			in.close();
			// The charset of the first site is used for every url, whichever site it belongs to.
			return out.toString(SiteConfigs.SITES[0].charset);
		} catch (Exception e) {
			return "404";
		}
	}
}
