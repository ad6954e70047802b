/*
 * A screen for verifying a licence plate, where the user enters the vehicle frame number and
 * engine number. The plate data comes as a serialized ResCarVeri extra. Its codelen and enginelen
 * set each input's rule: 0 hides the row, 99 asks for the full number (at most 25 characters), and
 * any other n asks for exactly the last n characters. One shared text watcher re-checks both
 * inputs on every edit and enables the verify button only when both pass. The info icons open a
 * dialog with a guide image. The verify button sends the trimmed inputs to
 * CarInfoPresenter.saveCarInfo.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.parking.api.CarPlateApi;
import com.lanlatro.epark.parking.presenter.CarInfoPresenter;
import com.lanlatro.epark.parking.entity.ResCarVeri;
import com.lanlatro.epark.parking.ui.dialog.CarLicenseDialog;
import com.lanlatro.epark.parking.view.SimpleContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.SimpleTextWatcher;

public class VeriCarPlateActivity extends BasisActivity<CarInfoPresenter> implements SimpleContract.View2 {

    /**
     * Key for the required ResCarVeri extra. initEvent and the text watcher dereference it without
     * a null check.
     */
    public static final String INTENT_FLAG_VER_DATA = "INTENT_FLAG_VER_DATA";
    public static final int REQUEST_CODE_VERI = 6;
    public static final int RESULT_CODE_VERI = 7;
    @BindView(R.id.tx_veri_car_num)
    TextView txVeriCarNum;
    @BindView(R.id.iv_frame_num)
    ImageView ivFrameNum;
    @BindView(R.id.et_frame_num)
    EditText etFrameNum;
    @BindView(R.id.iv_engine_num)
    ImageView ivEngineNum;
    @BindView(R.id.et_engine_num)
    EditText etEngineNum;
    @BindView(R.id.btn_veri_car)
    Button btnVeriCar;
    @BindView(R.id.rl_frame_car)
    RelativeLayout rlFrameCar;
    @BindView(R.id.rl_frame_engine)
    RelativeLayout rlFrameEngine;

    /**
     * Created on the first icon tap and reused for every later one.
     */
    private CarLicenseDialog imageTipDialog;
    // 待验证车牌信息
    private ResCarVeri carVeriData;
    /**
     * Input type 1 is InputType.TYPE_CLASS_TEXT, plain text, for both fields.
     */
    private final int inputTypeFrame = 1;
    private final int inputTypeEngine = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_veri_car_num;
    }

    @Override
    public void initView() {
        this.presenter=new CarInfoPresenter(this,this,new CarPlateApi());
    }

    @Override
    public void initListener() {
        carVeriData=(ResCarVeri)getIntent().getSerializableExtra(INTENT_FLAG_VER_DATA);
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setupTitleBar("验证车牌", this, null);
        txVeriCarNum.setText(carVeriData.platenum);
        if (1 == carVeriData.data.iscode) {
        }
        // 车架号长度
        if (carVeriData.data.codelen == 0) {
            rlFrameCar.setVisibility(View.GONE);
        }else  if(carVeriData.data.codelen==99){
            etFrameNum.setHint("请输入完整的车架号");
            // For the full-number case, input is capped at 25 characters, while validity only
            // needs more than 3.
            etFrameNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            etFrameNum.setInputType(inputTypeFrame);
        } else {
            etFrameNum.setHint("请输入车架号后" + carVeriData.data.codelen + "位");
            etFrameNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(carVeriData.data.codelen)});
            etFrameNum.setInputType(inputTypeFrame);
        }
        // 车发动机长度
        if (carVeriData.data.enginelen == 0) {
            rlFrameEngine.setVisibility(View.GONE);
        }else if(carVeriData.data.enginelen==99){
            etEngineNum.setHint("请输入完整的车发动机号");
            etEngineNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            etEngineNum.setInputType(inputTypeEngine);
        } else {
            etEngineNum.setHint("请输入发动机号后" + carVeriData.data.enginelen + "位");
            etEngineNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(carVeriData.data.enginelen)});
            etEngineNum.setInputType(inputTypeEngine);
        }
        // The watcher is attached after the filters are set. The button starts disabled until an
        // edit satisfies both rules.
        addTextWatchers();
        setVerifyButtonEnabled(false);
    }


    private void addTextWatchers() {
        etFrameNum.addTextChangedListener(plateTextWatcher);
        etEngineNum.addTextChangedListener(plateTextWatcher);
    }

    /**
     * This field initializer runs before initEvent. carVeriData is read only when text changes, by
     * which time it has been set.
     */
    private TextWatcher plateTextWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            super.afterTextChanged(s);
            // A row hidden by length 0 always counts as valid, so only the visible inputs gate the
            // button.
            boolean validFrame = isLengthValid(etFrameNum, carVeriData.data.codelen);
            boolean validPlatemun = isLengthValid(etEngineNum, carVeriData.data.enginelen);
            setVerifyButtonEnabled(validFrame && validPlatemun);
        }
    };

    /**
     * The input is trimmed before counting. With len 99, "ABCD" (4 characters) passes and "ABC"
     * fails. With len 6, only exactly 6 characters pass.
     */
    private boolean isLengthValid(EditText edittext, int len) {
        String text = edittext.getText().toString().trim();
        int len2 = text.length();
        boolean isGoodLength = true;
        if (len == 0) {   // 无长度要求
            isGoodLength = true;   // 任意长度均合法
        } else if (len == 99) { // 大于3位
            isGoodLength = len2 > 3;
        } else {               // 仅合法长度
            isGoodLength = len2 == len;
        }
        return isGoodLength;
    }

    private void setVerifyButtonEnabled(boolean enabled) {
        TitleBarUtil.setViewEnabled(btnVeriCar, enabled);
    }



    /**
     * 显示车牌指引对话框
     */
    private void showImageTipDialog(int resId) {
        // Shows the dialog if hidden, then swaps its image, so tapping both icons in turn reuses
        // one dialog.
        if (imageTipDialog == null) {
            imageTipDialog = new CarLicenseDialog(activity);
        }
        if (!imageTipDialog.isShowing()) {
            imageTipDialog.show();
        }
        imageTipDialog.showImage(resId);
    }


    @OnClick({R.id.iv_frame_num, R.id.iv_engine_num, R.id.btn_veri_car})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_frame_num:
                // The frame icon shows the frame-number guide image and the engine icon shows the
                // engine guide image.
                showImageTipDialog(R.drawable.plate_bg_vin);
                break;
            case R.id.iv_engine_num:
                showImageTipDialog(R.drawable.plate_bg_engine);
                break;
            case R.id.btn_veri_car:
                submitVerify();
                break;
        }
    }


    /**
     * Reached only while the button is enabled, meaning both trimmed inputs passed isLengthValid.
     * The plate and energy flag come from the intent data.
     */
    private void submitVerify() {
        // 获取车架号码
        String inputFrameNum = etFrameNum.getText().toString().trim();
        // 获取车发动机号码
        String inputPlatemun = etEngineNum.getText().toString().trim();
        // 1.保存验证信息
        presenter.saveCarInfo(carVeriData.platenum,carVeriData.isEnergyCar, true,inputFrameNum, inputPlatemun);

    }
}
