/*
 * Shows one car-life provider's name, service type, address and phone, taken from the Serializable
 * extra "entity", under a fixed title and a back button.
 */
package com.lanlatro.epark.parking.ui.activity.zz;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResCarLifeDetailtInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 汽车生活：商家详情，显示 extra "entity" 中的商家。
 */
public class CarLifeDetailActivity extends BasisActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_life_detail;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The extra is required. Without it provider is null and the field reads below throw; an
        // extra of another type fails the cast.
        ResCarLifeDetailtInfo provider = (ResCarLifeDetailtInfo) getIntent().getSerializableExtra("entity");
        ((TextView) findViewById(R.id.head_title)).setText("商家详情");
        ((TextView) findViewById(R.id.tx_life_name)).setText(provider.name);
        ((TextView) findViewById(R.id.tx_life_type)).setText(provider.typename);
        ((TextView) findViewById(R.id.tx_life_address)).setText(provider.address);
        ((TextView) findViewById(R.id.tx_life_tel)).setText(provider.tel);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button is the only click handled here; it closes the screen.
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
