/*
 * Response wrapping one ChargeBerthData, null when data is absent.
 */
package com.lanlatro.epark.http.mode.trinity;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * 功能:充电车场泊位
 */
public class ChargeBerthModel extends ResBase {
    private ChargeBerthData data;

    public ChargeBerthData getData() {
        return data;
    }
}
