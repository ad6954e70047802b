/*
 * Wraps an inflated layout that holds a text input and a ValidationCode image, and checks whether
 * the typed text matches the code the image shows. Callers attach a TextWatcher to the input and
 * call updateEnabledState on each change to enable or disable a button. The mix setters pass
 * straight through to the inner ValidationCode.
 */
package com.lanlatro.epark.login.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * 验证码点击控件
 */

public class EImgVeriCodeView extends RelativeLayout {
    View imgVeriCodeLayout;
    TextView imgVeriCodeText;
    ValidationCode validationCode;
    public EImgVeriCodeView(Context context) {
        super(context);
        initView(context);
    }

    public EImgVeriCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EImgVeriCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
         initView(context);
    }
    
    
    /**
     * Inflating with this as the root attaches the layout's children to this view, so the
     * findViewById calls below can find them; they must run after the inflate.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.include_img_veri_code, this);
        imgVeriCodeLayout= findViewById(R.id.rl_img_veri_code);
        imgVeriCodeText= findViewById(R.id.tx_img_veri_code);
        validationCode=findViewById(R.id.validation_code);
    }
    
    public void addTextWatcher(TextWatcher textWatcher) {
        imgVeriCodeText.addTextChangedListener(textWatcher);
    }

    /**
     * 判断验证码是否正确
     */
    public boolean isCodeValid(boolean isShowImgVeriCode){
        // When isShowImgVeriCode is false the check is skipped and the result is true; otherwise
        // the trimmed input must be non-empty and equal the current code exactly, so " 045210 "
        // matches the code "045210".
        boolean isCodeValid = true;
        if (isShowImgVeriCode){
            String text = imgVeriCodeText.getText().toString().trim();
            String code=validationCode.getCodeString();
            if (TextUtils.isEmpty(text)|| TextUtils.isEmpty(code) || !text.equals(code)){
                isCodeValid = false;
            }
        }
        return isCodeValid;
    }
    
    /**
     * The given view is enabled exactly when isCodeValid is true, so passing false for
     * isShowImgVeriCode always enables it.
     */
    public void updateEnabledState(boolean isShowImgVeriCode,TextView textView){
        if (isCodeValid(isShowImgVeriCode)){
            textView.setEnabled(true);
        }else{
            textView.setEnabled(false);
        }
    }
    
    
    public void setMixPath(boolean mixPath) {
        validationCode.setMixPath(mixPath);
    }
    public void setMixPoint(boolean mixPoint) {
        validationCode.setMixPoint(mixPoint);
    }
}
