/*
 * View callbacks for the main screen, built on DataView. They show base data with or without a
 * follow-up refresh, promotion info and plate binding state, and switch the loading and refreshing
 * indicators.
 */
package com.lanlatro.epark.trinity.main.contract;

import com.lanlatro.epark.http.mode.trinity.BaseInfoModel;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.bean.ResPromotionEntity;

public interface MainContract {
    interface MainView extends DataView {
        /**
         * 基础数据获取成功回调
         * @param data baseinfo信息
         */
        void showBaseInfo(BaseInfoModel data);
        /**
         * 基础数据获取成功回调后续操作
         * @param data baseinfo信息
         * @param hasCars 是否有车
         */
        void  showBaseInfoWithRefresh(BaseInfoModel data, boolean hasCars);

        /**
         * 显示推广信息
         * @param result 推广信息
         */
        void showPromotion(ResPromotionEntity result);
        void updatePlates(boolean bound, int state, int bindSize);

        void showLoading(boolean isLoading);

        void setRefreshing(boolean isRefreshing);
    }
}
