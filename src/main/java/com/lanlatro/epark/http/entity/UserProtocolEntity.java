/*
 * User-agreement response whose whole payload is one ResParameterInfo in data, null when absent.
 */
package com.lanlatro.epark.http.entity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.bean.ResParameterInfo;

/**
 * Description: 用户协议（参数名与地址）
 */
public class UserProtocolEntity extends ResBase {

    private ResParameterInfo data;

    public ResParameterInfo getData() {
        return data;
    }
}
