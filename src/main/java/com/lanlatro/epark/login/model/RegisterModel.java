/*
 * Builds the signed registration request and returns the API observable. The standard sorted
 * parameters get the method name, phone and password, plus the invite code only when one was
 * entered. signParams runs after all fields are added, and its result is passed to
 * fetchRegistrationAlt.
 */
package com.lanlatro.epark.login.model;

import android.text.TextUtils;

import com.lanlatro.epark.http.entity.RegiestEntity;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Description：  统一在这里写请求的数据
 */
public class RegisterModel extends BaseModel{
 public Observable<RegiestEntity> requestRegister(String phonenumber, String userpwd, String invitecode){
     TreeMap<String, String> requestMap = RequestParams.getStdOrderedParams();
     requestMap.put("method", "registerMeb");
     requestMap.put("userPhoneNum", phonenumber);
     requestMap.put("userPwd", userpwd);
     // TextUtils.isEmpty is true for both null and "", so in either case the invitecode key is
     // left out of the map.
     if (!TextUtils.isEmpty(invitecode)) {
         requestMap.put("invitecode", invitecode);
     }
     requestMap = RequestParams.signParams(requestMap);
     return apiService.fetchRegistrationAlt(requestMap);
 }
}
