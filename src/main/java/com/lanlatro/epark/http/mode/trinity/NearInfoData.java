/*
 * Response wrapping the list of nearby parking places in data.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.util.List;

/**
 * 功能: 附近停车地点列表
 */
public class NearInfoData extends ResBase {
    private List<NearInfo> data;

    public List<NearInfo> getData() {
        return data;
    }
}
