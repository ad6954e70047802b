/*
 * Click handler that opens BindCarPlateActivityNew from the presenter's activity and then
 * dismisses the presenter's add-car dialog, reaching both through package-level access to
 * HomePresenter fields.
 */
package com.lanlatro.epark.trinity.main.presenter;

import android.content.Intent;
import android.view.View;

import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;

class BindCarClickListener implements View.OnClickListener {

    final HomePresenter presenter;

    BindCarClickListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(presenter.activity, BindCarPlateActivityNew.class);
        presenter.activity.startActivity(intent);
        presenter.dialog.dismiss();
    }

}
