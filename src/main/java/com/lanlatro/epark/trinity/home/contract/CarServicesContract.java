/*
 * Declares the view callbacks for the car services page: one receives the service list and the
 * other the banner list, both as ResCarServicesInfo items.
 */
package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

public interface CarServicesContract {

    interface CarServicesView extends DataView {

        /**
         * 显示服务列表
         */
        void showServices(List<ResCarServicesInfo> list);

        void showBanners(List<ResCarServicesInfo> list);
    }
}
