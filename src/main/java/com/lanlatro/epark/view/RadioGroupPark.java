/*
 * A two-option toggle built from an inflated layout holding a left and a right RadioButton, whose
 * labels come from two styleable attributes. A click on either button records type 1 (left) or 2
 * (right), recolours the text and swaps the backgrounds of both buttons, then notifies an optional
 * listener. initAttributes must run before initViews, because initViews copies the labels read
 * from the attributes onto the buttons.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * 仿IOS选择控件
 */
public class RadioGroupPark extends RelativeLayout implements View.OnClickListener {

    private LinearLayout radioGroupLayout;
    private RadioButton leftButton;
    private RadioButton rightButton;
    private String leftText;
    private String rightText;
    /**
     * Codes reported through getType and the listener: 1 for the left option, 2 for the right.
     */
    private int leftType = 1;
    private int rightType = 2;
    /**
     * Before any click, type is 2, but this class applies no colours or backgrounds until the
     * first click.
     */
    private int type = rightType;
    private OnTypeChangedListener listener;

    public void setListener(OnTypeChangedListener listener) {
        this.listener = listener;
    }

    public RadioGroupPark(Context context) {
        this(context, null);
    }

    public RadioGroupPark(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioGroupPark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initViews();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.two_radio_attrs,
                defStyleAttr, 0);

        // Index 0 holds the left label and index 1 the right; an absent attribute gives null,
        // which TextView shows as empty text.
        leftText = typedArray.getString(0);
        rightText = typedArray.getString(1);

        typedArray.recycle();
    }


    // 初始化View
    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated children directly to this RelativeLayout,
        // which is why findViewById can reach them right after.
        layoutInflater.inflate(R.layout.view_tworadio_group, this);
        leftButton = findViewById(R.id.radio_left);
        rightButton = findViewById(R.id.radio_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
        radioGroupLayout = findViewById(R.id.v_radio_group);
    }

    @Override
    public void onClick(View v) {
        // Clicking the option that is already selected still goes through setBtnBackground, so the
        // styling is reapplied and the listener fires again.
        if (v.getId() == R.id.radio_left) {
            setBtnBackground(leftType);
        } else if (v.getId() == R.id.radio_right) {
            setBtnBackground(rightType);
        }
    }


    /**
     * Returns 1 or 2, and 2 if the user has not clicked yet.
     */
    public int getType() {
        return type;
    }

    //设置点击后的颜色即背景变化
    private void setBtnBackground(int type) {
        this.type = type;
        // Any value other than leftType takes the else branch and styles the right option as
        // selected. The selected side gets theme_01 text and the other side white text.
        if (this.type == leftType) {
            leftButton.setTextColor(getResources().getColor(R.color.theme_01));
            rightButton.setTextColor(getResources().getColor(R.color.white));
            leftButton.setBackgroundResource(R.drawable.select_two_radio_unchecked);
            rightButton.setBackgroundResource(R.drawable.select_two_radio_checked);
        } else {
            leftButton.setTextColor(getResources().getColor(R.color.white));
            rightButton.setTextColor(getResources().getColor(R.color.theme_01));
            leftButton.setBackgroundResource(R.drawable.select_two_radio_checked);
            rightButton.setBackgroundResource(R.drawable.select_two_radio_unchecked);

        }
        // The listener is called on every click, whether or not the value actually changed.
        if (listener != null) {
            listener.onTypeChanged(this.type);
        }
    }

    public interface OnTypeChangedListener {
        void onTypeChanged(int type);
    }


}
