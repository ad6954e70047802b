/*
 * News-flash item with title, summary, picture, link and publish time, all strings exposed
 * read-only.
 */
package com.lanlatro.epark.http.mode.trinity;

/**
 * 功能:新闻快报
 */
public class NewsflashInfo {
    private String title;//标题
    private String shortcontent;//摘要
    private String picurl;//图片
    private String url;//详情链接
    /**
     * The time arrives as text, so sorting or formatting must parse it first.
     */
    private String time;//发布时间

    public String getTitle() {
        return title;
    }

    public String getShortcontent() {
        return shortcontent;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getUrl() {
        return url;
    }

    public String getTime() {
        return time;
    }
}
