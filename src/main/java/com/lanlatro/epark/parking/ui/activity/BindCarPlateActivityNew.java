package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.util.NavigationHelper;

import java.util.ArrayList;

/**
 * 绑定车牌：the plate list and binding screen of BindPlatesActivity, under the name the older
 * callers start. Its result carries under BindPlatesActivity.PLATE_LIST_EXTRA the bound plates as
 * the reservation screen reads them (ResCarPlate), a single one selected. Started for the
 * violation inquiry ("isViolationInquiry"), a tap on a bound plate queries that plate.
 */
public class BindCarPlateActivityNew extends BindPlatesActivity {

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        // Only in violation inquiry mode, and only for positions before the last one; the last
        // position and every other mode go to the parent's handling.
        if (getIntent().getBooleanExtra("isViolationInquiry", false)
                && position < presenter.getBoundCars().size() - 1) {
            NavigationHelper.startViolationInquiry(this, presenter.getBoundCars().get(position).getCarnumber());
            return;
        }
        super.onItemClick(view, vh, position);
    }

    @Override
    public void finish() {
        // The plate list is built here, so every way out of the screen returns the current bound
        // plates.
        ArrayList<ResCarPlate> plates = new ArrayList<>();
        for (BindCarInfo car : presenter.getBoundCars()) {
            // Cars without a plate number are left out.
            if (car.getCarnumber() != null) {
                ResCarPlate plate = new ResCarPlate();
                plate.carnumber = car.getCarnumber();
                plate.carnumtype = String.valueOf(car.getCarnumtype());
                plates.add(plate);
            }
        }
        // A single plate is selected in advance, so the caller has nothing left to choose.
        if (plates.size() == 1) {
            plates.get(0).setSelected(true);
        }
        // setResult has to run before super.finish, or the result is not delivered.
        setResult(RESULT_OK, new Intent().putExtra(PLATE_CHANGE_EXTRA, presenter.isBindChanged())
                .putExtra(PLATE_LIST_EXTRA, plates));
        super.finish();
    }
}
