/*
 * Shows a cancelable confirmation dialog with berth code, in-time and the confirm and close
 * controls. The layout is set in onCreate, but the views are looked up in onStart, so bindSecInfo
 * and setClickListeners must run after show(). The width is set from the stored context, which
 * clearContext drops.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResParkSec;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 描述：申请停车成功，二次确认弹框
 */
public class SecondConfirmDialog extends Dialog{
    Context context;


    private Button confirmButton;
    private View closeView;
    private TextView berthText, berthInText;
    private TextView estimateLengthText, estimateBerthOutText;
    private View rootLayout;
    private View estimateLayout;

    public SecondConfirmDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public SecondConfirmDialog(Context context, int themeResId) {
        super(context, R.style.CustomProgressDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_second_confirm);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.root_sec_confirm_layout);
        // Sets the root width through TitleBarUtil with ratio 0.78, using the stored context each
        // time the dialog starts.
        TitleBarUtil.setViewWidthRatio(context, 0.78D, rootLayout);

        confirmButton = (Button) findViewById(R.id.btn_sec_sub);
        closeView = findViewById(R.id.park_sec_iv_close);
        berthText = (TextView) findViewById(R.id.tx_sec_berth);
        berthInText = (TextView) findViewById(R.id.tx_sec_berth_in);

        estimateLayout = findViewById(R.id.ll_estimate);
        estimateLengthText = (TextView) findViewById(R.id.tx_sec_estimate_length);
        estimateBerthOutText = (TextView) findViewById(R.id.tx_sec_estimate_berth_out);
    }

    /**
     * The text views are assigned in onStart, so calling this before show() would dereference
     * null. Only berthCode and berthTimeIn are shown, and the call also makes the dialog
     * cancelable by back press and by an outside touch.
     */
    public void bindSecInfo(ResParkSec resParkSec){

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        berthText.setText( resParkSec.berthCode);
        berthInText.setText(resParkSec.berthTimeIn);

    }

    /**
     * A null listener leaves that control without a handler; unlike AddCarDialog, no default
     * dismiss is installed for the close view.
     */
    public void setClickListeners(View.OnClickListener  confirmListener,View.OnClickListener closeListener){
        if(confirmListener != null){
            confirmButton.setOnClickListener(confirmListener);
        }

        if(closeListener != null){
            closeView.setOnClickListener(closeListener);
        }

    }

    /**
     * The stored context is used on each onStart, so clear it only once the dialog will not be
     * shown again.
     */
    public void clearContext() {
        context = null;
    }
}
