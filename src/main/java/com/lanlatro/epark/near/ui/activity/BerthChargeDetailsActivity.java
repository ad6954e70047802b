/*
 * Fills the detail screen first from the NearInfo passed in, then asks ChargeBerthPresenter for
 * live data by station id. The presenter answers through showChargeBerth, which overwrites the
 * space count and lists the piles. initEvent needs the presenter created in initView and the
 * station read in initListener.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.trinity.ChargeBerthData;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.api.ChargeStationApi;
import com.lanlatro.epark.near.contract.ChargeBerthContract;
import com.lanlatro.epark.near.presenter.ChargeBerthPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.entity.ResChargePileInfo;

/**
 * 充电站详情：the charging station a nearby row or card opens ("data" extra: NearInfo).
 */
public class BerthChargeDetailsActivity extends BasisActivity<ChargeBerthPresenter> implements ChargeBerthContract.ChargeBerthView, View.OnClickListener {

    /**
     * Null when the launching Intent has no "data" extra; protected so subclasses can reach it.
     */
    protected NearInfo stationInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berth_section_detail;
    }

    @Override
    public void initView() {
        // Created here so it exists before initEvent calls loadChargeBerth.
        presenter = new ChargeBerthPresenter(activity, this, new ChargeStationApi());
    }

    @Override
    protected void initListener() {
        stationInfo = (NearInfo) getIntent().getSerializableExtra("data");
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.head_title)).setText("充电站详情");
        // Without station data only the title is set and no request is made.
        if (stationInfo == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_section_name)).setText(stationInfo.getName() != null ? stationInfo.getName() : "");
        ((TextView) findViewById(R.id.tv_section_address)).setText(stationInfo.getAddress() != null ? stationInfo.getAddress() : "");
        ((TextView) findViewById(R.id.tv_section_spaces)).setText("空闲 " + (stationInfo.getRest() != null ? stationInfo.getRest() : "--")
                + "/" + (stationInfo.getTotal() != null ? stationInfo.getTotal() : "--"));
        ((TextView) findViewById(R.id.tv_section_distance)).setText(stationInfo.getDistanceString());
        presenter.loadChargeBerth(stationInfo.getId());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void showChargeBerth(ChargeBerthData data) {
        ((TextView) findViewById(R.id.tv_section_spaces)).setText("空闲 " + data.rest + "/" + data.total);
        StringBuilder builder = new StringBuilder();
        // One line per pile: code, type name with directtype right after it, power and rule name;
        // trim drops the final newline.
        for (ResChargePileInfo pile : data.pilelist) {
            builder.append(pile.chacode).append(' ').append(pile.typename).append(pile.directtype).append(' ')
                    .append(pile.chapower).append(' ').append(pile.rulename).append('\n');
        }
        ((TextView) findViewById(R.id.tv_section_detail)).setText(builder.toString().trim());
    }
}
