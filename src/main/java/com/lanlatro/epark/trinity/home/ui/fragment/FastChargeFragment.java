/*
 * Reads a pile number from the text field and asks the presenter to load that pile. When the
 * presenter reports back through showAutoPay, the fragment opens the pile's detail page; a blank
 * entry shows an error and sends no request.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.trinity.home.contract.AutoPayContract;
import com.lanlatro.epark.trinity.home.presenter.ChargePileDetailPresenter;

/**
 * 输入编号: the charging pile number is entered by hand; once the pile is loaded its detail opens
 * (request 3).
 */
public class FastChargeFragment extends BasisFragment<ChargePileDetailPresenter> implements AutoPayContract.ChargePileView, View.OnClickListener {

    private EditText mEditNumber;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_fast_charge;
    }

    @Override
    public void initData() {
        presenter = new ChargePileDetailPresenter(getActivity(), this, null);
        addPresenter(presenter);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void initViews(View view) {
        mEditNumber = (EditText) view.findViewById(R.id.fast_charge_number);
        view.findViewById(R.id.fast_charge_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The text is trimmed, so an entry of only spaces counts as empty and is rejected below.
        String pid = mEditNumber.getText().toString().trim();
        if (TextUtils.isEmpty(pid)) {
            onError("请输入充电桩编号");
        } else {
            presenter.loadChargePile(pid);
        }
    }

    @Override
    public void showAutoPay(boolean autoPayEnable) {
        // The autoPayEnable flag is not read here; the detail opens with whatever pile the
        // presenter last loaded.
        ChargePileDetailPresenter.openDetail(getActivity(), presenter.getChargePileInfo());
    }
}
