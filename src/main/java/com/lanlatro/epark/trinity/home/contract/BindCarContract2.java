package com.lanlatro.epark.trinity.home.contract;

import com.lanlatro.epark.http.mode.ResPark;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.publics.callback.DataView;

import java.util.List;

/**
 * Contract for binding cars to the account.
 */
public interface BindCarContract2 {

    /**
     * View for the bind-car screen. It shows option lists for plate region and brand, the paged
     * bind-car list with its loading state, and the bind form with its fields. It also shows plate
     * check results and returns the current plate and the selected car.
     */
    interface BindCarView extends DataView {

        /**
         * 显示地址与车型选项列表
         * @param plates 车牌地址
         * @param brands 车型品牌
         */
        void showSelectTypes(List<ResPark.SelectTypeInfo> plates, List<ResPark.SelectTypeInfo> brands);

        /**
         * 显示绑定车列表
         */
        void showBindCars(List<BindCarInfo> list, boolean hasMore);

        /**
         * 设置绑定车加载状态
         *
         * @param isLoading true:加载中，false:加载结束
         */
        void setBindLoading(boolean isLoading);

        /**
         * 显示绑定车表单
         *
         * @param show 是否显示
         * @param plate 车牌地址
         * @param number 车牌号码
         * @param brand 车型品牌
         * @param owner 车主姓名
         * @param enablePlate 使用车牌输入方式
         */
        void showCarForm(boolean show, String plate, String number, String brand, String owner, boolean enablePlate);

        /**
         * 显示车牌地址
         */
        void showPlate(String plate);

        /**
         * @return 获取车牌号码
         */
        String getPlate();

        /**
         * 显示车牌地址
         */
        void showProvince(String province);

        /**
         * 显示车型品牌
         */
        void showCarType(String carType);

        /**
         * 显示车主姓名
         */
        void showOwner(String owner);

        /**
         * 车牌校验结果
         * @param plate 车牌号码
         * @param valid 是否有效
         */
        void showPlateCheck(String plate, boolean valid);

        /**
         * @return 绑定车列表选择的车牌
         */
        BindCarInfo getSelectedCar();

    }

}
