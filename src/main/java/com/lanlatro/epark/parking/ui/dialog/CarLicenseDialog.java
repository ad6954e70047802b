/*
 * Shows a cancelable dialog holding a single image, sized from the supplied context. The content
 * view is set in onCreate and the views are looked up in onStart, so showImage works only after
 * the dialog has been shown. clearContext drops the stored context once the caller is done.
 */
package com.lanlatro.epark.parking.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 描述：绑定提醒车牌实例对话框
 */

public class CarLicenseDialog extends Dialog{

    private View rootView;
    Context context;
    private ImageView licenseImage;

    public CarLicenseDialog(Context context) {
        this(context, R.style.CustomProgressDialog);
    }

    public CarLicenseDialog(Context context, int themeResId) {
        super(context, R.style.CustomProgressDialog);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_car_license);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initViews();

    }

    private void initViews() {
        rootView = findViewById(R.id.root_dialog_car_license);
        licenseImage = (ImageView) findViewById(R.id.iv_car_license);

        // Sets the root width through TitleBarUtil with ratio 0.78, using the stored context on
        // every onStart.
        TitleBarUtil.setViewWidthRatio(context, 0.78D, rootView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void clearContext() {
        context = null;
    }

    /**
     * licenseImage is assigned in onStart, so call this after show().
     */
    public void showImage(int resId){
        licenseImage.setImageResource(resId);
    }

}
