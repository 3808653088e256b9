/*
 * Stand-in for the outside servers the app reads, which can't be had here: the comic web site
 * (SiteConfigs.SITES[0].baseUrl, plain http, reached as this JVM's http proxy), the update host
 * (https://updates.example) and the recommend host (https://files.example), both served over TLS
 * on 127.0.0.1:443 (the run maps those names to 127.0.0.1 with jdk.net.hosts.file and trusts the
 * build's own certificate). Every page is built from the catalogue file the run hands it, in the
 * markup that SiteConfig's patterns read; images are drawn here. What the catalogue lacks is 404.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers every request on both servers through the one handler, answer, which records the path,
 * matches it against a fixed set of routes and builds the reply from catalogue entries. An
 * unmatched route, or a RuntimeException while building the reply, gives a 404. startSite must run
 * before the app reads the site, startHosts is needed only for the update and recommend hosts, and
 * stop clears the proxy properties in either case.
 */
public class StandInSite {
	private final Properties catalogue = new Properties();
	private HttpServer site;
	private HttpsServer hosts;
	/** Paths asked for, in order, so a run can see what the app fetched. */
	public final List<String> requests = new ArrayList<String>();

	public StandInSite(String catalogueFile) throws IOException {
		InputStreamReader in = new InputStreamReader(new FileInputStream(catalogueFile), StandardCharsets.UTF_8);
		catalogue.load(in);
		in.close();
	}

	/** Serves the site on a free local port and makes it this JVM's http proxy. */
	public void startSite() throws IOException {
		site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		site.createContext("/", this::answer);
		site.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(site.getAddress().getPort()));
	}

	/** Serves the update and recommend hosts on 127.0.0.1:443 with the key store's certificate. */
	public void startHosts(String keyStore, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		FileInputStream in = new FileInputStream(keyStore);
		ks.load(in, password.toCharArray());
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password.toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		hosts = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		hosts.setHttpsConfigurator(new HttpsConfigurator(tls));
		hosts.createContext("/", this::answer);
		hosts.start();
	}

	public void stop() {
		if (site != null) site.stop(0);
		if (hosts != null) hosts.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private String get(String key) {
		return catalogue.getProperty(key);
	}

	private String[] list(String key) {
		String v = get(key);
		return v == null || v.trim().isEmpty() ? new String[0] : v.trim().split("\\s*,\\s*");
	}

	/** Chapter names of a book, from "name:pages|name:pages". */
	private String[] chapters(String book) {
		String v = get("book." + book + ".chapters");
		return v == null ? new String[0] : v.split("\\|");
	}

	private String latest(String book) {
		String[] c = chapters(book);
		return c.length == 0 ? "" : c[c.length - 1].split(":")[0];
	}

	private void answer(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		String path = ex.getRequestURI().getPath();
		synchronized (requests) {
			requests.add(path);
		}
		// The scheme follows the kind of exchange, so the links written into pages and viewhtml.js
		// point back to the server the app actually asked.
		String origin = (hosts != null && ex instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
		byte[] body = null;
		String type = "text/html; charset=utf-8";
		Matcher m;
		try {
			if (path.equals("/top/")) {
				body = page(topList());
			} else if (path.equals("/comicupdate/")) {
				body = page("最近更新漫畫" + rows(list("update")));
			} else if (path.equals("/comicnew/")) {
				body = page(rows(list("new")));
			} else if (path.equals("/sitemap/")) {
				body = page(siteMap());
			} else if (path.equals("/script/viewhtml.js")) {
				body = ("/* image servers */\nvar sDS = \"" + origin + "/pics/|" + origin + "/pics2/\";\n// retired:\n// var sDS = \""
						+ origin + "/old/\";\n").getBytes(StandardCharsets.UTF_8);
				type = "application/javascript";
			} else if ((m = Pattern.compile("/comic/(\\d+)/").matcher(path)).matches() && get("book." + m.group(1) + ".name") != null) {
				body = page(bookPage(m.group(1), origin));
			} else if ((m = Pattern.compile("/comic/(\\d+)/(\\d+)/").matcher(path)).matches() && pages(m.group(1), m.group(2)) > 0) {
				body = page(chapterPage(m.group(1), m.group(2)));
			} else if ((m = Pattern.compile("/pics2?/(\\d+)/(\\d+)/(\\d+)\\.jpg").matcher(path)).matches()
					&& Integer.parseInt(m.group(3)) <= pages(m.group(1), m.group(2)) && Integer.parseInt(m.group(3)) > 0) {
				// Seed for book 12, chapter 3, page 5 is 12*31 + 3*7 + 5 = 398; only pages 1 up to
				// the chapter's page count are served.
				body = image(Integer.parseInt(m.group(1)) * 31 + Integer.parseInt(m.group(2)) * 7 + Integer.parseInt(m.group(3)), "jpg");
				type = "image/jpeg";
			} else if ((m = Pattern.compile("/(cover|icon)/(\\d+)\\.png").matcher(path)).matches()) {
				body = image(Integer.parseInt(m.group(2)) * 53, "png");
				type = "image/png";
			} else if (path.equals("/version.xml") && get("version") != null) {
				body = xml("<version>" + get("version") + "</version><name>" + get("version.name") + "</name><url>" + origin + "/" + get("version.name") + "</url>", "update");
				type = "text/xml";
			} else if (get("version.name") != null && path.equals("/" + get("version.name"))) {
				body = apk();
				type = "application/vnd.android.package-archive";
			} else if (path.equals("/recommend.xml")) {
				StringBuilder sb = new StringBuilder();
				for (String r : list("recommend")) {
					String k = "recommend." + r + ".";
					sb.append("<item><name>").append(get(k + "name")).append("</name><url>").append(get(k + "url"))
							.append("</url><icon>").append(origin).append("/icon/").append(r).append(".png</icon><content>")
							.append(get(k + "content")).append("</content><package>").append(get(k + "package"))
							.append("</package><type>").append(get(k + "type")).append("</type></item>");
				}
				body = xml(sb.toString(), "items");
				type = "text/xml";
			}
		} catch (RuntimeException e) {
			body = null;
		}
		// A zero length makes HttpExchange use chunked encoding, so the half body is sent and the
		// thrown IOException ends the exchange without the normal close.
		if (body != null && path.equals(get("cut"))) {
			// the connection drops half way through this file
			ex.sendResponseHeaders(200, 0);
			ex.getResponseBody().write(body, 0, body.length / 2);
			ex.getResponseBody().flush();
			throw new IOException("connection cut");
		}
		if (body == null) {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain");
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private int pages(String book, String chapter) {
		String[] c = chapters(book);
		int i = Integer.parseInt(chapter) - 1;
		// Chapters are numbered from 1, so chapter "2" reads the entry at index 1; an out-of-range
		// chapter gives 0, which turns its routes into 404s.
		return i >= 0 && i < c.length ? Integer.parseInt(c[i].split(":")[1].trim()) : 0;
	}

	private static byte[] page(String content) {
		return ("<html><head><meta charset=\"utf-8\"><title>漫畫</title></head>\n<body>\n"
				+ "<div class=\"cHeader\"><a href=\"/\">首頁</a> <a href=\"/top/\">排行榜</a> <a href=\"/comicupdate/\">最近更新</a> "
				+ "<a href=\"/comicnew/\">新上架</a> <a href=\"/sitemap/\">全部漫畫</a></div>\n"
				+ content + "\n<div class=\"cFooter\">本站漫畫僅供試看，請購買正版。</div>\n</body></html>").getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] xml(String content, String root) {
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><" + root + ">" + content + "</" + root + ">").getBytes(StandardCharsets.UTF_8);
	}

	/** Grouped lists, one line a group: cTAreaName title, then its books. */
	private String topList() {
		StringBuilder sb = new StringBuilder();
		for (String group : get("top") == null ? new String[0] : get("top").split(";")) {
			String[] g = group.split(":");
			sb.append("<div class=\"cTArea\"><div class=\"cTAreaName\">").append(g[0]).append("</div><div><ul>");
			for (String b : g[1].split(",")) {
				b = b.trim();
				sb.append("<li><a href=\"/comic/").append(b).append("/\" title=\"").append(get("book." + b + ".name")).append("\">")
						.append(get("book." + b + ".name")).append("<span class=\"clw1\">").append(latest(b)).append("</span></a></li>");
			}
			sb.append("</ul></div></div>\n");
		}
		return sb.toString();
	}

	/** List rows: book link, latest chapter, author, date. */
	private String rows(String[] books) {
		StringBuilder sb = new StringBuilder("<ul class=\"cComicList\">\n");
		for (String b : books) {
			String k = "book." + b + ".";
			sb.append("<li><a href=\"/comic/").append(b).append("/\" class=\"cName\">").append(get(k + "name"))
					.append("</a> <span class=\"clw1\">").append(latest(b)).append("</span> <a target=\"_blank\" href=\"/author/")
					.append(b).append("/\">").append(get(k + "author")).append("</a> <span class=\"t5\">").append(get(k + "date"))
					.append("</span></li>\n");
		}
		return sb.append("</ul>").toString();
	}

	private String siteMap() {
		StringBuilder sb = new StringBuilder("<div class=\"cSiteMap\">\n");
		for (String b : list("books")) {
			sb.append("<a href=\"/comic/").append(b).append("/\" target=\"_blank\">").append(get("book." + b + ".name"))
					.append("<span class=\"clw2\">").append(get("book." + b + ".date")).append("</span></a>\n");
		}
		return sb.append("</div>").toString();
	}

	private String bookPage(String b, String origin) {
		String k = "book." + b + ".";
		StringBuilder sb = new StringBuilder();
		sb.append("<h1>").append(get(k + "name")).append("</h1>\n");
		sb.append("<div class=\"cDefaultImg\"><img src=\"").append(origin).append("/cover/").append(b).append(".png\"></div>\n");
		sb.append("<div class=\"cInfoLianWan\">").append(get(k + "description")).append("</div>\n<ul class=\"cVolList\">\n");
		String[] c = chapters(b);
		// newest chapter first, as the app's book page and reader expect
		for (int i = c.length - 1; i >= 0; i--) {
			sb.append("<li><a href=\"/comic/").append(b).append('/').append(i + 1).append("/\" target=\"_blank\">")
					.append(c[i].split(":")[0]).append("</a></li>\n");
		}
		return sb.append("</ul>").toString();
	}

	private String chapterPage(String b, String chapter) {
		StringBuilder files = new StringBuilder();
		for (int p = 1, n = pages(b, chapter); p <= n; p++) {
			// For book 7, chapter 2 with 3 pages this gives "7/2/001.jpg|7/2/002.jpg|7/2/003.jpg".
			files.append(p > 1 ? "|" : "").append(b).append('/').append(chapter).append('/').append(String.format("%03d", p)).append(".jpg");
		}
		String server = get("book." + b + ".server");
		return "<script>\nvar sPath = \"" + (server == null ? "1" : server) + "\";\nvar sFiles = \"" + files + "\";\n</script>\n<div id=\"cp_img\"></div>";
	}

	/** A small picture of its own: a coloured field with a dark band, different for each seed. */
	private static byte[] image(int seed, String format) throws IOException {
		BufferedImage img = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		// For seed 398 the hue is 28/37, and the band starts at y = 10 + 38 = 48.
		g.setColor(Color.getHSBColor((seed % 37) / 37f, 0.5f, 0.9f));
		g.fillRect(0, 0, 120, 160);
		g.setColor(Color.DARK_GRAY);
		g.fillRect(10, 10 + seed % 120, 100, 30);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	/** The update's package: a zip naming the version it carries. */
	private byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("version.txt"));
		zip.write(("versionCode=" + get("version") + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
