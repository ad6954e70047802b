/*
 * An AppCompatEditText that reports a back-key release to an optional listener before the input
 * method handles the key, without consuming the event.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

public class KeyPreEditText extends AppCompatEditText {
    private OnBackListener backListener;
    public interface OnBackListener{
        void onBack(TextView view);
    }

    public KeyPreEditText(Context context) {
        super(context);
    }

    public KeyPreEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyPreEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBackListener(OnBackListener backListener){
        this.backListener = backListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        //返回（隐藏键盘）事件时通知监听，不拦截
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (backListener!=null) {
                backListener.onBack(this);
            }
        }
        return false;
    }

}
