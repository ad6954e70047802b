/*
 * Shows a cancelable dialog that offers a confirm button and a close control, sized from the
 * supplied context. The layout is inflated in onCreate, but the views are looked up in onStart, so
 * listeners can be attached only after the dialog has been shown. The caller can clear the stored
 * context once it is done with the dialog.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 描述：申请停车未能成功，引导跳转到车辆列表
 */
public class AddCarDialog extends Dialog{

    Context context;
    private Button confirmButton;
    private View closeView;
    private View rootView;

    public AddCarDialog(Context context) {
        // Both constructors apply the CustomProgressDialog style.
        this(context, R.style.CustomProgressDialog);
    }

    public AddCarDialog(Context context, int themeResId) {
        super(context, R.style.CustomProgressDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_to_add_car);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();
       
    }

    private void initViews() {
        rootView = findViewById(R.id.root_dialog_to_add_car);
        // Sets the root width through TitleBarUtil with ratio 0.75; this runs on every onStart, so
        // the context must still be set whenever the dialog is shown.
        TitleBarUtil.setViewWidthRatio(context, 0.75D, rootView);
        confirmButton = (Button) findViewById(R.id.btn_sec_sub);
        closeView = findViewById(R.id.park_sec_iv_close);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * confirmButton and closeView are assigned in onStart, so calling this before show() would
     * dereference null. A null confirm listener leaves the button as it is, while a null close
     * listener installs a default that dismisses the dialog.
     */
    public void setClickListeners(View.OnClickListener  confirmListener,View.OnClickListener closeListener){
        if(confirmListener != null){
            confirmButton.setOnClickListener(confirmListener);
        }

        if(closeListener != null){
            closeView.setOnClickListener(closeListener);
        }else {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }

    }

    /**
     * initViews passes this context to the width helper on each onStart, so clear it only when the
     * dialog will not be shown again.
     */
    public void clearContext() {
        context = null;
    }
}
