/*
 * Home banner with title, summary, image and detail link, all read-only strings filled by parsing.
 */
package com.lanlatro.epark.http.mode.trinity;

/**
 * 功能:首页banner
 */
public class BannerMapInfo {
    private String title;//标题
    private String shortcontent;//摘要
    private String imgurl;//图片
    private String detailurl;//详情链接

    public String getTitle() {
        return title;
    }

    public String getShortcontent() {
        return shortcontent;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getDetailurl() {
        return detailurl;
    }
}
