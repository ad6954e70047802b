/*
 * A Button that never applies a background resource. Instead, when its styleable flag is on, any
 * call to set one replaces the text with a string resource, unless the text is one of two update
 * labels. It also reports to an optional listener whenever it is set to GONE. The flag is read
 * once, in the three-argument constructor, and the other two constructors delegate to it.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.lanlatro.epark.pub.shangrao.R;

public class Prompt_Button extends Button {
    private boolean promptEnabled;
    private OnButtonGoneListener goneListener;

    public Prompt_Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.Prompt_Button,
                defStyleAttr, 0);

        // Index 0 of the styleable array; if the layout omits the attribute it defaults to true,
        // so the text reset stays active.
        promptEnabled = typedArray.getBoolean(0, true);

        typedArray.recycle();
    }

    public Prompt_Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Prompt_Button(Context context) {
        this(context, null);
    }

    // 不设置背景，除更新按钮外把文字重置为默认提示
    @Override
    public void setBackgroundResource(int resid) {
        // super is never called, so no background is ever set through this method; only the text
        // can change here.
        if (promptEnabled && !"更新".equals(getText()) && !"立即更新".equals(getText())) {
            setText(getContext().getString(R.string.warm_prompt_i_know));
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE triggers the callback, and it runs after super, so the view is already gone
        // when onGone fires; INVISIBLE notifies nothing.
        if (visibility == GONE) {
            if (goneListener != null) {
                goneListener.onGone();
            }
        }
    }

    //设置Button将被GONE的监听，注意：super被调用在自身的实现方法之前！
    public void setButtonGoneListener(OnButtonGoneListener l) {
        this.goneListener = l;
    }

    public interface OnButtonGoneListener {
        void onGone();
    }
}
