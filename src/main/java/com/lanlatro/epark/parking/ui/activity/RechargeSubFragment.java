package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.parking.api.RechargeRequest;
import com.lanlatro.epark.parking.presenter.RechargePresenterV2;
import com.lanlatro.epark.parking.ui.fragment.RechargeFragment;

/**
 * Gives the shared RechargeFragment UI a RechargePresenterV2 backed by a new RechargeRequest.
 */
public class RechargeSubFragment extends RechargeFragment<RechargePresenterV2> {

    @Override
    public void initData() {
        presenter = new RechargePresenterV2(getActivity(), this, new RechargeRequest());
    }
}
