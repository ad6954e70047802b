/*
 * Adds callbacks to ClearEditText's text changes: an empty field reports onEmpty(0), and any other
 * change reports onInput and then onChange, in that order.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;

/**
 * 充值金额输入框：清空时回调 onEmpty，输入时回调 onInput 与 onChange。
 */
public class ClearEditTextForWallet extends ClearEditText {

    public interface ClearListener {
        void onEmpty(int count);

        void onInput();

        void onChange();
    }

    /** 充值页在清除金额选中时置为 true */
    public boolean isResetting;
    private ClearListener clearListener;

    public ClearEditTextForWallet(Context context) {
        super(context);
    }

    public ClearEditTextForWallet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearEditTextForWallet(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The watcher is registered only here, so no callbacks fire before the first call. It reads
     * the field on every change, so passing null later silences it.
     */
    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (clearListener == null) {
                    return;
                }
                // Clearing through the icon also arrives here, as text of length 0.
                if (s.length() == 0) {
                    clearListener.onEmpty(0);
                } else {
                    clearListener.onInput();
                    clearListener.onChange();
                }
            }
        });
    }
}
