/*
 * Response to a verification-code request. It exposes only the returned code id, read-only.
 */
package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 获取验证码
 */
public class GetSecurityCodeModel extends ResBase {

    private String securitycodeid;// 验证码ID

    public String getSecuritycodeid() {
        return securitycodeid;
    }
}
