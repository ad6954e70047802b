/*
 * A selectable row that inflates a layout holding a text label and a check icon. It takes its
 * label from the first attribute of the SexSelectLayout styleable and shows the icon only while
 * checked. A click checks the row and notifies the listener, but only when a listener is set and
 * the row is not yet checked. A checked row therefore ignores clicks until a caller clears it with
 * setIsChecked(false).
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class AlarmTimeSelectView extends LinearLayout {

    private boolean checked = false;
    /** 显示itemText的控件 */
    private TextView itemText;
    /** 显示选中标识的控件 */
    private ImageView checkIcon;
    private OnAlarmTimeSelectedListener listener;
    private CharSequence text;
    private RelativeLayout container;

    public AlarmTimeSelectView(Context context) {
        this(context, null);
    }

    public AlarmTimeSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before applyTextStyle, which writes to the itemText view found here.
        initView(context);
        TypedArray ta = null;
        try {
            ta = context.obtainStyledAttributes(attrs, R.styleable.SexSelectLayout);
            // Index 0 is the first attribute declared in SexSelectLayout; when it is absent the
            // text is null and the label shows nothing.
            text = ta.getText(0);
        } finally {
            if (ta != null) {
                ta.recycle();
            }
        }
        applyTextStyle();
        setupClickListener();
    }

    /**
     * 处理item点击事件，通过监听处理回调
     */
    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Checking first means the listener already sees getIsChecked() return true
                    // for this view when it is called.
                    if (!AlarmTimeSelectView.this.checked) {// 未选中时才选中并回调
                        setIsChecked(true);
                    } else {
                        return;
                    }
                    listener.alarmTimeSelectedChange(AlarmTimeSelectView.this);
                }
            }
        });
    }

    public String getItemText() {
        return itemText.getText().toString();
    }

    public void setIsChecked(boolean checked) {
        this.checked = checked;
        updateCheckVisibility();
    }

    public boolean getIsChecked() {
        return checked;
    }

    public void updateCheckVisibility() {
        if (checked) {
            checkIcon.setVisibility(VISIBLE);
        } else {
            checkIcon.setVisibility(GONE);
        }
    }

    private void applyTextStyle() {
        itemText.setText(text);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size from getDimension, already in pixels,
        // is used without further scaling.
        itemText.setTextSize(0, getResources().getDimension(R.dimen.text_14));
        itemText.setTextColor(getResources().getColor(R.color.text_02));
    }

    public void setOnAlarmTimeSelectedListener(OnAlarmTimeSelectedListener li) {
        this.listener = li;
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.sex_select_layout, this);
        itemText = (TextView) findViewById(R.id.tv_sexview);// 文本
        checkIcon = (ImageView) findViewById(R.id.iv_ensuresex);// 已选中
        container = (RelativeLayout) findViewById(R.id.rl_sex);
    }

    /**
     * 定义item点击事件监听接口
     */
    public interface OnAlarmTimeSelectedListener {
        void alarmTimeSelectedChange(View v);
    }

}
