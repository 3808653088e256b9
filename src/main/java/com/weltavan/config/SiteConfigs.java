/*
 * Builds the table of site configurations in a static initializer, which runs once when the class
 * is first used, before SITES can be read. The array has six slots, but only slot 0 is filled:
 * base URL, name, UTF8 charset, three threads, four categories and every regex field. Slots 1 to 5
 * stay null. Other code picks a site by index, as PageListLoader does with
 * SITES[siteIndex].baseUrl.
 */
package com.weltavan.config;

import com.weltavan.R;

/**
 * 站点配置集合
 * SITES[0] = 99770 漫畫 (baseUrl: mh.99770.cc)
 */
public class SiteConfigs {
    /**
     * SITES is final, but its elements and their fields can still be reassigned.
     */
    public static final SiteConfig[] SITES = new SiteConfig[6];

    static {
        // ========== 站点0: 99770 漫畫 ==========
        SITES[0] = new SiteConfig();
        SITES[0].baseUrl = "http://mh.99770.cc";
        SITES[0].siteName = "99770漫畫";
        SITES[0].charset = "UTF8";
        SITES[0].threadCount = 3;
        SITES[0].listMode = SiteConfig.MODE_NONE;
        SITES[0].isActive = true;
        SITES[0].isDefault = true;
        SITES[0].defaultTab = 2;

        // 分类
        SITES[0].categoryUrls[0] = "http://mh.99770.cc/top/";
        SITES[0].categoryNames[0] = "HotAll";
        SITES[0].categoryLabelIds[0] = R.string.common_open_on_phone;
        // (.|\\s)*? lazily spans any characters, line breaks included, so the match runs from the
        // heading text to the first following marker.
        SITES[0].categoryPatterns[0] = "總人氣榜(.|\\s)*?cTAreaName";
        SITES[0].categoryFlags[0] = true;
        SITES[0].categoryEnabled[0] = false;

        SITES[0].categoryUrls[1] = "http://mh.99770.cc/comicupdate/";
        SITES[0].categoryNames[1] = "UpdatedThisWeak";
        SITES[0].categoryLabelIds[1] = R.string.wallet_buy_button_place_holder;
        SITES[0].categoryPatterns[1] = "最近更新漫畫(.|\\s)*?</html>";
        SITES[0].categoryFlags[1] = true;
        SITES[0].categoryEnabled[1] = false;

        SITES[0].categoryUrls[2] = "http://mh.99770.cc/comicnew/";
        SITES[0].categoryNames[2] = "NewThisWeak";
        SITES[0].categoryLabelIds[2] = R.string.abc_action_mode_done;
        SITES[0].categoryPatterns[2] = null;
        SITES[0].categoryFlags[2] = false;
        SITES[0].categoryEnabled[2] = true;

        SITES[0].categoryUrls[3] = "http://mh.99770.cc/sitemap/";
        SITES[0].categoryNames[3] = "All";
        SITES[0].categoryLabelIds[3] = R.string.abc_action_mode_done;
        SITES[0].categoryPatterns[3] = null;
        SITES[0].categoryFlags[3] = false;
        SITES[0].categoryEnabled[3] = true;

        // 正则
        SITES[0].comicLinkPattern = "<\\s*a\\s*href\\s*=\\s*[\"'|\\s](.*?)(/?comic/[0-9]+/?)[\"'|\\s](.*?)>\\s*(.*?)\\s*<\\s*/a\\s*>";
        // Unlike the link pattern, this one needs two number segments, comic/<digits>/<digits>,
        // captured in group 1, and it allows any attributes before href.
        SITES[0].comicEntryPattern = "<\\s*a\\s+.*?href\\s*=\\s*[\"'|\\s]?.*?(/?comic/[0-9]+/[0-9]+/?)[\"'|\\s](.*?)>(.*?)<\\s*/a\\s*>";
        SITES[0].infoPattern = "<\\s*div\\s*class\\s*=\\s*[\"'|\\s]cInfoLianWan[\"'|\\s]\\s*>\\s*(.*?)<\\s*/div\\s*>";
        SITES[0].coverPattern = "<\\s*div\\s*class\\s*=\\s*[\"'|\\s]cDefaultImg[\"'|\\s]\\s*>\\s*<\\s*img\\s*src=\\s*[\"'|\\s](.*?)[\"'|\\s]\\s*>\\s*<\\s*/div\\s*>";
        SITES[0].contentPattern = "<\\s*div\\s*class\\s*=\\s*[\"'|\\s]cCon[\"'|\\s]\\s*>\\s*(.*?)\\s*<\\s*/dir\\s*>";
        SITES[0].comicListPattern = "<\\s*a\\s*href\\s*=\\s*[\"'|\\s](.*?)(/?comic/[0-9]+/?)[\"'|\\s](.*?)>\\s*(.*?)\\s*<\\s*/a\\s*>.*?<\\s*span\\s*class\\s*=\\s*[\"'|\\s]clw.[\"'|\\s]>\\s*(.*?)\\s*<\\s*/span\\s*>.*?<\\s*a\\s*target.*?>\\s*(.*?)\\s*<\\s*/a\\s*>.*?<\\s*span\\s*class\\s*=\\s*[\"'|\\s]t5[\"'|\\s]>\\s*(.*?)\\s*<\\s*/span\\s*>";
        SITES[0].comicSearchPattern = "<\\s*a\\s*href\\s*=\\s*[\"'|\\s](.*?)(/?comic/[0-9]+/?)[\"'|\\s](.*?)>\\s*(.*?)\\s*?<\\s*span\\s*class\\s*=\\s*[\"'|\\s]clw.[\"'|\\s]>(.*?)<\\s*/span\\s*><\\s*/a\\s*>";
        SITES[0].titlePattern = "<\\s*div\\s*class\\s*=\\s*[\"'|\\s]cTAreaName[\"'|\\s]\\s*>(.*?)<\\s*/div\\s*>(.*?)<\\s*/div\\s*><\\s*/div\\s*>";
        SITES[0].latestPattern = "<\\s*a\\s*href\\s*=\\s*[\"'|\\s](.*?)(/?comic/[0-9]+/?)[\"'|\\s](.*?)>\\s*(.*?)\\s*?<\\s*span\\s*class\\s*=\\s*[\"'|\\s]clw.[\"'|\\s]>(.*?)<\\s*/span\\s*><\\s*/a\\s*>";
    }
}
