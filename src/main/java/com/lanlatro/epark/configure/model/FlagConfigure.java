/*
 * Holds one configuration entry together with data attached at runtime. flag selects the entry's
 * kind, and on each getIcon call the icon is looked up from the ControlsHolder flag controls.
 * remark doubles as an address, which getRemarksByUrlType resolves against the server URL. tag and
 * bundle are transient, so serialisation skips them.
 */
package com.lanlatro.epark.configure.model;

import android.os.Bundle;
import android.support.annotation.DrawableRes;

import com.lanlatro.epark.configure.ControlsHolder;
import com.lanlatro.epark.publics.url.UrlConfig;

/**
 * 配置项的标识数据：flag 决定条目的种类，图标由 FlagControls 按 flag 给出。
 */
public class FlagConfigure {
    private String flag;
    private String name;
    private String type;
    /**
     * Defaults to true, so an entry that never sets show is shown.
     */
    private boolean show = true;
    private int versionCode;
    private int what;
    private String remark;
    /**
     * 运行时附加的数据，不来自配置文件
     */
    private transient Object tag;
    private transient Bundle bundle;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 备注作为地址：以 "/" 开头的是应用服务器上的页面
     */
    public String getRemarksByUrlType() {
        // Example: remark "/help.html" becomes UrlConfig.serverUrl followed by "/help.html". Any
        // other remark, including null or one not starting with "/", is returned unchanged.
        return remark != null && remark.startsWith("/") ? UrlConfig.serverUrl + remark : remark;
    }

    @DrawableRes
    public int getIcon() {
        // Looked up from flag on every call; nothing is cached here.
        return ControlsHolder.getFlagControls().getIconRes(flag);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Bundle getBundle() {
        // Created on first access, so this never returns null. Every later caller gets the same
        // Bundle for this object.
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }
}
