/*
 * Resolves the full image URLs of one reader page. loadPages fetches the page and reads its inline
 * sPath number and sFiles list. It then fetches the site's /script/viewhtml.js to get the
 * pipe-separated sDS server list, and prefixes every file name with server entry sPath minus one.
 * The results stay in fileNames, together with an extension list kept in step with them, until the
 * next loadPages call resets both; getFileNames hands out the array.
 */
package com.weltavan.config.net;

import com.weltavan.config.SiteConfigs;
import com.weltavan.util.CommentStripper;
import com.weltavan.util.HttpUtil;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 漫画章节页面列表加载器
 * 从站点动态获取漫画阅读页面的所有图片URL
 * 使用sDS和sPath变量来定位正确的服务器路径
 */
public class PageListLoader {
    private final int siteIndex;
    private String pageUrl;
    private String[] fileNames;
    /**
     * Raw list holding one extension string per fileNames entry, in the same order.
     */
    private ArrayList extensions = new ArrayList();

    public PageListLoader(int siteIndex, String pageUrl) {
        this.siteIndex = siteIndex;
        this.pageUrl = pageUrl;
    }

    /**
     * 从JS文件中加载管道分隔的字符串变量
     * 例如从 /script/viewhtml.js 中提取 sDS 变量
     */
    private static String[] loadPipeVariable(String url, String varName) {
        Matcher matcher = null;
        String[] values = null;
        String html = HttpUtil.fetch(url);
        if (html != null) {
            String stripped = CommentStripper.stripComments(html);
            Pattern pattern = Pattern.compile(varName + "\\s*=\\s*\"(.*?)\";");
            matcher = pattern.matcher(stripped);
        }
        while (matcher != null && matcher.find()) {
            values = matcher.group(1).split("\\|");
        }
        return values;
    }

    /**
     * 从内联JS变量中提取字符串并按分隔符拆分
     * 例如: var sFiles = "file1.jpg|file2.jpg|file3.jpg"
     */
    private static String[] splitScriptVar(String text, String varName, String delimiter) {
        String[] result = null;
        // Only the first var declaration counts, and the value stops at the first quote of either
        // kind. The delimiter is a regex, so a pipe must be passed escaped. No match gives null.
        Pattern pattern = Pattern.compile("var\\s+" + varName + "\\s*=\\s*[\"'](.*?)[\"']");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            result = matcher.group(1).split(delimiter);
        }
        return result;
    }

    /**
     * 从内联JS变量中提取整数
     * 例如: var sPath = "1"
     */
    private static int scriptIntVar(String text, String varName) {
        // A missing variable yields 0, which loadPages rejects. A digit string beyond int range
        // makes parseInt throw NumberFormatException.
        int value = 0;
        Pattern pattern = Pattern.compile("var\\s+" + varName + "\\s*=\\s*[\"']([0-9]+)[\"']");
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            value = Integer.parseInt(matcher.group(1));
        }
        return value;
    }

    /**
     * 加载章节页面，获取所有图片URL
     * 经过自动重试直到服务器路径正确
     */
    public boolean loadPages() {
        boolean success = false;
        String url = this.pageUrl;
        this.fileNames = null;
        this.extensions.clear();
        String content = HttpUtil.fetch(url);
        if (content != null) {
            int pathIndex = scriptIntVar(content, "sPath");
            // sPath is one-based, so a missing or zero value fails the load before the script is
            // fetched.
            if (pathIndex < 1) {
                return false;
            }
            String[] serverPaths;
            // The script is fetched up to three times until it yields at least pathIndex entries;
            // when it never does, the load fails.
            int tries = 0;
            do {
                serverPaths = loadPipeVariable(SiteConfigs.SITES[this.siteIndex].baseUrl + "/script/viewhtml.js", "sDS");
            } while ((serverPaths == null || pathIndex - 1 >= serverPaths.length) && ++tries < 3);  // 检查服务器路径可用性，如果不可用则重试
            // This bound must hold before serverPaths[pathIndex - 1] is read below.
            if (serverPaths == null || pathIndex - 1 >= serverPaths.length) {
                return false;
            }
            this.fileNames = splitScriptVar(content, "sFiles", "\\|");
            // A page without sFiles still counts as success, with an empty array.
            if (this.fileNames == null) {
                this.fileNames = new String[0];
            }
            for (int i = 0; i < this.fileNames.length; i++) {
                // Example: sPath "2" and sDS "a|b|c" select b, so file 001.jpg becomes b001.jpg
                // and its extension entry is .jpg. The dot is searched for in the combined string.
                this.fileNames[i] = serverPaths[pathIndex - 1] + this.fileNames[i];
                int dot = this.fileNames[i].lastIndexOf(".");
                this.extensions.add(dot >= 0 ? this.fileNames[i].substring(dot) : "");
            }
            success = true;
        }
        return success;
    }

    public String[] getFileNames() {
        return this.fileNames;
    }
}
