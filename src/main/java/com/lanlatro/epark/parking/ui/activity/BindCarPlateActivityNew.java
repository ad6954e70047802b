package com.lanlatro.epark.parking.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.util.NavigationHelper;

/**
 * 绑定车牌：the plate list and binding screen of BindPlatesActivity, under the name the older
 * callers start. Its result carries BindPlatesActivity.PLATE_LIST_EXTRA. Started for the
 * violation inquiry ("isViolationInquiry"), a tap on a bound plate queries that plate.
 */
public class BindCarPlateActivityNew extends BindPlatesActivity {

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
        if (getIntent().getBooleanExtra("isViolationInquiry", false)
                && position < presenter.getBoundCars().size() - 1) {
            NavigationHelper.startViolationInquiry(this, presenter.getBoundCars().get(position).getCarnumber());
            return;
        }
        super.onItemClick(view, vh, position);
    }
}
