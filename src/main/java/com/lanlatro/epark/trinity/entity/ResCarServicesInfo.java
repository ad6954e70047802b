/*
 * Serializable car-service item with title, description, photo, leaflet, button text and link, all
 * held as strings.
 */
package com.lanlatro.epark.trinity.entity;

import java.io.Serializable;

/**
 * 功能:车务服务项
 */
public class ResCarServicesInfo implements Serializable {
    /**
     * The fields are private and have no setters, so app code can only read them.
     */
    private String id;// id
    private String showtitle;// 标题
    private String description;// 描述
    private String photoname;// 图片名称
    private String photopath;// 图片路径
    private String leafletname;// 宣传单名称
    private String leafletpath;// 宣传单路径
    private String buttonname;// 按钮文字
    private String url;// 链接

    public String getId() {
        return id;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotoname() {
        return photoname;
    }

    public String getPhotopath() {
        return photopath;
    }

    public String getLeafletname() {
        return leafletname;
    }

    public String getLeafletpath() {
        return leafletpath;
    }

    public String getButtonname() {
        return buttonname;
    }

    public String getUrl() {
        return url;
    }
}
