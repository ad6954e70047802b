/*
 * Home-page activity entry with title, picture and link, all read-only after parsing.
 */
package com.lanlatro.epark.http.mode.trinity;

/**
 * 功能:首页活动
 */
public class ActInfo {
    private String showtitle;//活动标题
    private String showpic;//活动图片
    private String showurl;//活动链接

    public String getShowtitle() {
        return showtitle;
    }

    public String getShowpic() {
        return showpic;
    }

    public String getShowurl() {
        return showurl;
    }
}
