/*
 * List of bound vehicles together with the bind limit and the current count.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能:绑定的车辆列表
 */
public class BindCarModel extends ResBase {
    private List<BindCarInfo> data;//绑定车辆
    private int maxcount;// 最大绑定车辆数，值为0代表无限制
    private int bindcount;// 已绑定的车辆数

    /**
     * A maxcount of 0 means no limit, as BaseInfoModel.isOverBindPlates.
     */
    public boolean isOverBindPlates() {
        // Example: maxcount 3 and bindcount 3 give true. maxcount 0 gives false for any count.
        return maxcount != 0 && bindcount >= maxcount;
    }

    public List<BindCarInfo> getData() {
        return data;
    }

    public int getMaxcount() {
        return maxcount;
    }

    public int getBindcount() {
        return bindcount;
    }
}
