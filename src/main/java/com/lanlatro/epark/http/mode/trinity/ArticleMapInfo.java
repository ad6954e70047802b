/*
 * Home-page article with title, summary, source, image and detail link, all read-only strings.
 */
package com.lanlatro.epark.http.mode.trinity;

/**
 * 功能:首页文章
 */
public class ArticleMapInfo {
    private String title;//标题
    private String shortcontent;//摘要
    private String source;//来源
    /**
     * Holds the picture, not the article; detailurl is the article link.
     */
    private String url;//图片
    private String detailurl;//详情链接

    public String getTitle() {
        return title;
    }

    public String getShortcontent() {
        return shortcontent;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
