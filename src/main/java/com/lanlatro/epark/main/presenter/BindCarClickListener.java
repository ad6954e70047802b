/*
 * Click handler that opens the plate-binding screen from the presenter's activity and then
 * dismisses the presenter's bindDialog.
 */
package com.lanlatro.epark.main.presenter;

import android.content.Intent;
import android.view.View;

import com.lanlatro.epark.parking.ui.activity.BindCarPlateActivityNew;

class BindCarClickListener implements View.OnClickListener {
    final ParkingPresenter presenter;

    BindCarClickListener(ParkingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(presenter.activity, BindCarPlateActivityNew.class);
        presenter.activity.startActivity(it);
        // Runs after startActivity. detach sets bindDialog to null, so a click arriving after
        // detach would fail here.
        presenter.bindDialog.dismiss();
    }
}
