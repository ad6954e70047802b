/*
 * Shows one discount campaign. initView creates a DiscountPresenter, initData asks it to load, and
 * the result arrives in showDiscount, which fills the panel or shows the no-data view. The entity
 * kept in discountData decides whether tapping the panel opens the campaign page in
 * WebViewActivity.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.contract.DiscountContract;
import com.lanlatro.epark.mine.model.DiscountApi;
import com.lanlatro.epark.mine.entity.ResDiscountDataEntity;
import com.lanlatro.epark.mine.presenter.DiscountPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DiscountActivity extends BasisActivity<DiscountPresenter> implements View.OnClickListener, DiscountContract.DiscountView {

    @BindView(R.id.list_no_data)
    View list_no_data;
    @BindView(R.id.layout_discount_panel)
    View layout_discount_panel;

    @BindView(R.id.iv_discount_valid)
    View iv_discount_valid;
    @BindView(R.id.tx_discount_rate)
    TextView tx_discount_rate;
    @BindView(R.id.tx_discount_name)
    TextView tx_discount_name;
    @BindView(R.id.tx_discount_time)
    TextView tx_discount_time;

    private ResDiscountDataEntity discountData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_discount;
    }

    @Override
    public void initView() {
        presenter = new DiscountPresenter(this, this, new DiscountApi());


    }

    @Override
    public void initData() {
        super.initData();
        presenter.loadDiscounts();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("我的折扣活动",this,true,this);
        if (layout_discount_panel != null)
            layout_discount_panel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.layout_discount_panel:
                // Opening needs a stored campaign that is valid and has a non-null acturl, which
                // is passed as the "url" extra.
                if (discountData != null && discountData.isDiscountValid()) {
                    if (discountData.acturl != null) {
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("url", discountData.acturl);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showDiscount(ResDiscountDataEntity discount) {
        // Resetting first means an empty response also drops the earlier campaign, so the panel
        // click finds nothing to open.
        discountData = null;

        // Data counts as present only when both actname and endtime are set; discountrate may
        // still be missing.
        boolean hasData = (discount != null && discount.actname != null && discount.endtime != null) ? true : false;
        if (hasData) {
            discountData = discount;
            boolean validDiscount = discountData.isDiscountValid();
            // A valid campaign enables the panel and hides the invalid marker; an invalid one
            // disables the panel and shows the marker.
            if (validDiscount) {
                layout_discount_panel.setEnabled(true);
                iv_discount_valid.setVisibility(View.INVISIBLE);
            } else {
                layout_discount_panel.setEnabled(false);
                iv_discount_valid.setVisibility(View.VISIBLE);
            }
            // Rewrites the entity's rate in place with at most one decimal: "8.50" becomes "8.5"
            // and "9.00" becomes "9". Text that BigDecimal cannot parse throws
            // NumberFormatException here.
            if (!TextUtils.isEmpty(discount.discountrate)) {
                discount.discountrate = new DecimalFormat("#.#").format(new BigDecimal(discount.discountrate).doubleValue());
            }

            // A null rate shows "10", while an empty string stays empty.
            tx_discount_rate.setText(discount.discountrate != null ? discount.discountrate : "10");
            tx_discount_name.setText(discount.actname != null ? discount.actname : "");
            tx_discount_time.setText(discount.endtime != null ? discount.endtime : "");
        }

        // Exactly one of the panel and the no-data view ends up visible.
        layout_discount_panel.setVisibility(hasData ? View.VISIBLE : View.GONE);
        list_no_data.setVisibility(!hasData ? View.VISIBLE : View.GONE);

    }

}
