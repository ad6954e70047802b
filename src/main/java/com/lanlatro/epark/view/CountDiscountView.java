/*
 * Shows one of two discount tips at a time inside a container, and hides the container when the
 * given tip is null or empty.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class CountDiscountView extends RelativeLayout {
    /**
     * Wrapper for both tips; its visibility decides whether anything shows at all.
     */
    private View containerView;
    private TextView txLineTipsView;//网络优惠文字
    private TextView txLotTipsView;//车位优惠文字

    public CountDiscountView(Context context) {
        super(context);
        initViews();
    }

    public CountDiscountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CountDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化界面操作
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_count_discount, this);
        containerView = findViewById(R.id.view_discount_container);
        txLineTipsView = (TextView) findViewById(R.id.txline_discount_tips);
        txLotTipsView = (TextView) findViewById(R.id.tx_lot_discount);
    }


    /**
     * Hides the other tip first, so only this one can show; empty or null text hides the whole
     * container but leaves this tip's own visibility unchanged.
     */
    public void setTxLineTips(String txlineTip) {
        txLotTipsView.setVisibility(GONE);
        if (!TextUtils.isEmpty(txlineTip)) {
            txLineTipsView.setVisibility(VISIBLE);
            txLineTipsView.setText(txlineTip);
            containerView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setTxLineTips with the roles swapped: the line tip is hidden first, so the two
     * tips never show together.
     */
    public void setTxLotTips(String txlotTip) {
        txLineTipsView.setVisibility(GONE);
        if (!TextUtils.isEmpty(txlotTip)) {
            txLotTipsView.setVisibility(VISIBLE);
            txLotTipsView.setText(txlotTip);
            containerView.setVisibility(VISIBLE);
        } else {
            containerView.setVisibility(GONE);
        }
    }
}
