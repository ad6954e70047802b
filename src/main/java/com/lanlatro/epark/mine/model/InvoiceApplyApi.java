/*
 * Submits an invoice application: the ResInvoiceApply fields are copied into a signed parameter
 * map and sent through fetchBaseNoEncode. The method name comes from a comparison of two literal
 * city names.
 */
package com.lanlatro.epark.mine.model;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.mine.entity.ResInvoiceApply;
import com.lanlatro.epark.publics.base.BaseModel;
import com.lanlatro.epark.publics.params.RequestParams;

import java.util.TreeMap;

import rx.Observable;

/**
 * Title   申请发票
 */

public class InvoiceApplyApi extends BaseModel {

    /**
     * 申请表
     */
    public Observable<ResBase> applyInvoice(ResInvoiceApply entity) {
        TreeMap<String, String> params = RequestParams.getStdVersionParams();
        // build-time city check; false for this build
        if ("yantai".equals("shangrao")) {
            params.put("module", "invoice");
            params.put("service", "Invoice");
            params.put("method", "applyInvoiceByInterface");
            params.put("invoicetype", String.valueOf(entity.invoicetype));
        } else {
            // Only this branch runs, so the request carries no module, service or invoicetype
            // keys.
            params.put("method", "applyInvoice");
        }
        // A null cantonid or cantonname is sent as "0" rather than left out; a null cantonname
        // becomes "0".
        params.put("cantonid", entity.cantonid != null ? entity.cantonid : "0");
        params.put("cantonname", entity.cantonname != null ? entity.cantonname : "0");
        // Title, email, content, amount and the order lists are put without null guards. Only the
        // taxpayer number goes through orEmpty.
        params.put("title", entity.title);
        params.put("email", entity.email);
        params.put("content", entity.content);
        params.put("amount", entity.amount);
        params.put("taxpayernum", RequestParams.orEmpty(entity.companyCode));//纳税人识别号
        params.put("monorders", entity.monorders); // 无卡停车单号
        params.put("payorders", entity.payorders);
        params.put("ploOrders", entity.ploOrders); // 代缴费单号
        params = RequestParams.signParams(params);
        return apiService.fetchBaseNoEncode(params);
    }
}
