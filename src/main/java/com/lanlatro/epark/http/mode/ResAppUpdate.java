package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 版本更新
 */
public class ResAppUpdate extends ResBase {
    /**
     * Both flags are text; only "1" has the noted meaning, and any other value or null does not.
     */
    public String isupdate;// 1 有新版本
    public String isforce;// 1 强制更新
    public String updatecontent;// 更新说明
    public String url;// 下载地址
}
