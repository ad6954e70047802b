/*
 * Changes the user's nickname with a signed modifyNickName request and returns the base response
 * Observable.
 */
package com.lanlatro.epark.mine.model;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * 修改昵称
 */
public class NickNameApi extends BaseModel {

    /**
     * 更新昵称
     */
    public Observable<ResBase> modifyNickName(String nickName) {
        TreeMap<String, String> map = RequestParams.getStdVersionParams();
        map.put("method", "modifyNickName");
        // The nickname is sent as given, with no orEmpty wrapping or trimming.
        map.put("nickname", nickName);
        map = RequestParams.signParams(map);
        return apiService.fetchBaseNoEncode(map);
    }
}
