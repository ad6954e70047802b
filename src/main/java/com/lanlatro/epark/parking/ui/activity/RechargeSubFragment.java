package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.parking.api.RechargeModel;
import com.lanlatro.epark.parking.presenter.RechargePresenterV2;
import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;
import com.lanlatro.epark.parking.view.RechargeContract;

/**
 * Gives the shared RechargeFragment UI a RechargePresenterV2 backed by a new RechargeModel.
 */
public class RechargeSubFragment extends RechargeFragment<RechargePresenterV2> implements RechargeContract.RechargeCallback {

    @Override
    public void initData() {
        presenter = new RechargePresenterV2(getActivity(), this, new RechargeModel());
    }
}
