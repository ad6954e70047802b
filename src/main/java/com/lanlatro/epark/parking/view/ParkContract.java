/*
 * Declares the parking page view. It shows errors, notices, alerts, messages, loading state, two
 * type lists (types and renew) and a success-or-failure result, and it reports the selected type.
 */
package com.lanlatro.epark.parking.view;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

/**
 * 停车页合同
 */

public interface ParkContract {
    interface View2 extends DataView {

        void showError4(String msg);

        void showSelectTypes(List<ResPark.SelectTypeInfo> types, List<ResPark.SelectTypeInfo> renew);

        void showLoading(boolean b);

        int getSelectedType();

        void showNotice(String noticeMsg);

        void showAlert(String alertMsg);

        void showMessage(String msg);

        void showResult(boolean isSucc,String msg,String notice);
    }
}
