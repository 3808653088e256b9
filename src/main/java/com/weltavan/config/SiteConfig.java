/*
 * Holds one site's scraping settings as public mutable fields: identity and encoding, list mode
 * and state flags, eight-slot category and extra arrays, and the regular expressions used to pick
 * comic links, entries, info blocks, covers and lists out of fetched HTML. SiteConfigs creates and
 * fills the instances, and PageListLoader reads baseUrl from them. Every slot array is allocated
 * with eight elements at construction, so a slot that is never filled keeps the Java default of 0,
 * false or null.
 */
package com.weltavan.config;

/**
 * 站点配置结构体
 * 包含站点URL、分类、正则等所有配置字段
 */
public class SiteConfig {
    // ====== 站点基本信息 ======
    public String baseUrl;              // 站点基础URL
    public String siteName;             // 站点名称
    public String charset;              // 编码
    public int threadCount;

    // ====== 列表模式 ======
    public static int MODE_NONE = 0;
    public static int MODE_LIST = 1;
    public static int MODE_GRID = 2;
    public int listMode;                // 列表模式

    // ====== 状态 ======
    public boolean isActive;
    public boolean isDefault = true;
    public int defaultTab;

    // ====== 分类 (8个槽位) ======
    public int[] categoryLabelIds = new int[8];     // 分类名称的字符串ID
    public String[] categoryPatterns = new String[8]; // 分类内容正则
    public boolean[] categoryEnabled = new boolean[8];
    public String[] categoryNames = new String[8];  // 分类名称 (英文)
    public boolean[] categoryFlags = new boolean[8];
    public String[] categoryUrls = new String[8];   // 访问该分类的URL

    // ====== 其他槽位 (各8个) ======
    public String[] extraTags = new String[8];
    public int[] extraIds = new int[8];
    public int[] extraCounts = new int[8];
    public int[] extraOffsets = new int[8];
    public boolean[] extraFlags = new boolean[8];
    public String[] extraUrls = new String[8];
    public boolean[] extraEnabled = new boolean[8];
    public String[] extraTitles = new String[8];
    public String[] extraPaths = new String[8];

    // ====== 正则表达式 ======
    public String comicLinkPattern;     // 漫画链接匹配: href=['"|\s](.*?)(/?comic/[0-9]+/?)['"|\s](.*?)>\s*(.*?)\s*<\s*/a\s*>
    public String comicEntryPattern;    // 漫画条目匹配: <\s*a\s+.*?href\s*=\s*['"|\s]?.*?(/?comic/[0-9]+/[0-9]+/?)['"|\s](.*?)>(.*?)<\s*/a\s*>
    public String infoPattern;          // 漫画信息块: <\s*div\s*class\s*=\s*['"|\s]cInfoLianWan['"|\s]\s*>\s*(.*?)<\s*/div\s*>
    public String coverPattern;         // 封面URL: <\s*div\s*class\s*=\s*['"|\s]cDefaultImg['"|\s]\s*>\s*<\s*img\s*src=\s*['"|\s](.*?)['"|\s]\s*>\s*<\s*/div\s*>
    public String contentPattern;       // 漫画内容窗口: <\s*div\s*class\s*=\s*['"|\s]cCon['"|\s]\s*>\s*(.*?)\s*<\s*/dir\s*>
    public String comicListPattern;     // 漫画列表条目: <\s*a\s*href\s*=\s*['"|\s](.*?)(/?comic/[0-9]+/?)['"|\s](.*?)>\s*(.*?)\s*<\s*/a\s*>.*?<\s*span\s*class\s*=\s*['"|\s]clw.['"|\s]>\s*(.*?)\s*<\s*/span\s*>.*?<\s*a\s*target.*?>\s*(.*?)\s*<\s*/a\s*>.*?<\s*span\s*class\s*=\s*['"|\s]t5['"|\s]>\s*(.*?)\s*<\s*/span\s*>
    public String comicSearchPattern;   // 搜索结果解析: <\s*a\s*href\s*=\s*['"|\s](.*?)(/?comic/[0-9]+/?)['"|\s](.*?)>\s*(.*?)\s*?<\s*span\s*class\s*=\s*['"|\s]clw.['"|\s]>(.*?)<\s*/span\s*><\s*/a\s*>
    public String titlePattern;         // 标题区域: <\s*div\s*class\s*=\s*['"|\s]cTAreaName['"|\s]\s*>(.*?)<\s*/div\s*>(.*?)<\s*/div\s*><\s*/div\s*>
    public String latestPattern;        // 更新列表: <\s*a\s*href\s*=\s*['"|\s](.*?)(/?comic/[0-9]+/?)['"|\s](.*?)>\s*(.*?)\s*?<\s*span\s*class\s*=\s*['"|\s]clw.['"|\s]>(.*?)<\s*/span\s*><\s*/a\s*>
}
