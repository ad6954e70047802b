/*
 * Source of paged list data. getList runs down a fixed chain of seven request methods, each
 * forwarding the same page arguments to the next, until one a subclass overrides returns its
 * Observable.
 */
package com.lanlatro.epark.publics.helper.mvp.model;

import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.bean.PtrParamInfo;

import rx.Observable;

/**
 * 分页列表的数据源。ListPresenter 调用 getList；各列表按自己的名字覆写其中一个方法，
 * 未覆写的方法依次交给下一个名字，直到遇到覆写的那个。
 */
public abstract class ListModel extends BaseModel {

    /**
     * Overriding a method cuts off every later link, so if two are overridden only the earlier one
     * in the chain runs.
     */
    public Observable getList(PtrParamInfo param, String page, String pageSize) {
        return getListData(param, page, pageSize);
    }

    public Observable getListData(PtrParamInfo param, String page, String pageSize) {
        return fetchPageData(param, page, pageSize);
    }

    public Observable fetchPageData(PtrParamInfo param, String page, String pageSize) {
        return requestList(param, page, pageSize);
    }

    public Observable requestList(PtrParamInfo param, String page, String pageSize) {
        return fetchList(param, page, pageSize);
    }

    public Observable fetchList(PtrParamInfo param, String page, String pageSize) {
        return requestProviderTypes(param, page, pageSize);
    }

    public Observable requestProviderTypes(PtrParamInfo param, String page, String pageSize) {
        return getArrearsList(param, page, pageSize);
    }

    public Observable getArrearsList(PtrParamInfo param, String page, String pageSize) {
        // End of the chain. A subclass that overrides none of the methods gets an Observable that
        // fails at once with UnsupportedOperationException naming the class, so the error reaches
        // the subscriber instead of being thrown here.
        return Observable.error(new UnsupportedOperationException(getClass().getName() + " has no list request"));
    }
}
