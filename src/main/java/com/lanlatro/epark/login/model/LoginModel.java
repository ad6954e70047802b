/*
 * Builds the login request parameters and returns the API observable. It starts from the standard
 * key-sorted parameters, adds the method name and credentials, and calls signParams last; the map
 * it returns is the one sent to fetchLoginInfo.
 */
package com.lanlatro.epark.login.model;

import com.lanlatro.epark.http.entity.ResLoginInfo;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description：登录组件
 */
public class LoginModel extends BaseModel{

   public Observable<ResLoginInfo> requestLogin(String phoneNo, String pwd){
        TreeMap<String, String> requestMap = RequestParams.getStdOrderedParams();
        requestMap.put("method", "appLogin");
        requestMap.put("userPhoneNum", phoneNo);
        requestMap.put("userPwd", pwd);
        // Called after every field has been added; the reassigned map is the one passed on.
        requestMap = RequestParams.signParams(requestMap);
        return apiService.fetchLoginInfo(requestMap);
    }
}
