/*
 * Declares the view contract through which the discount screen receives a ResDiscountDataEntity to
 * display.
 */
package com.lanlatro.epark.mine.contract;

import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.publics.callback.DataView;

/**
 * 我的折扣
 */
public interface DiscountContract {
    interface DiscountView extends DataView {
        void showDiscount(ResDiscountDataEntity infos);
    }
}
