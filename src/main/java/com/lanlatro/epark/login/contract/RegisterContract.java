/*
 * Declares the registration view contract; it adds no members to DataView.
 */
package com.lanlatro.epark.login.contract;

import com.lanlatro.epark.publics.callback.DataView;

/**
 * Description：约束类
 */
public interface RegisterContract {
    interface View2 extends DataView {
    }
}
