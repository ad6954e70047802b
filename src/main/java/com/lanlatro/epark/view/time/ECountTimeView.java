/*
 * Shows a countdown as six two-digit text cells (days, hours, minutes) plus an optional "剩余"/"超时"
 * state label, all inflated into this LinearLayout. updateCountdown takes a count of seconds;
 * splitTime breaks it into days, hours and minutes; setDigitPair writes each unit as two
 * characters into the shared digits array. updateDisplay then copies that array into the cells in
 * order and greys them out while overtime. digits is created only inside updateCountdown, so
 * splitTime must not be called before the first updateCountdown.
 */
package com.lanlatro.epark.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlatro.epark.pub.shangrao.R;

public class ECountTimeView extends LinearLayout {


    private Unbinder unbinder;
    @BindView(R.id.tx_stub_day_1)
    TextView txStubDay1;
    @BindView(R.id.tx_stub_day_2)
    TextView txStubDay2;
    @BindView(R.id.tx_stub_day_unit)
    TextView txStubDayUnit;
    @BindView(R.id.tx_stub_hour_1)
    TextView txStubHour1;
    @BindView(R.id.tx_stub_hour_2)
    TextView txStubHour2;
    @BindView(R.id.tx_stub_hour_unit)
    TextView txStubHourUnit;
    @BindView(R.id.tx_stub_min_1)
    TextView txStubMin1;
    @BindView(R.id.tx_stub_min_2)
    TextView txStubMin2;
    @BindView(R.id.tx_stub_min_unit)
    TextView txStubMinUnit;
    TextView tvState;
    private String[] digits;
    /**
     * Two cells per unit for day, hour and minute; digitViews and digits are both indexed 0..5 in
     * that order.
     */
    private int digitCount = 6;
    private TextView[] digitViews;
    /**
     * Overtime flag from the previous updateDisplay call, used to decide whether the cells'
     * enabled state must be refreshed.
     */
    private boolean isOvertime;

    public ECountTimeView(Context context) {
        super(context);
        initViews();
    }


    public ECountTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ECountTimeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout into this view, binds the annotated fields, then orders the six digit
     * cells to match the digits array.
     */
    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_time_count, this);
        // Binding must follow inflation, because the bound ids are looked up among the children
        // that were just inflated.
        unbinder = ButterKnife.bind(this);
        digitViews = new TextView[digitCount];
        digitViews[0] = txStubDay1;
        digitViews[1] = txStubDay2;
        digitViews[2] = txStubHour1;
        digitViews[3] = txStubHour2;
        digitViews[4] = txStubMin1;
        digitViews[5] = txStubMin2;
        // The state label is looked up directly rather than bound, so it may be null;
        // updateDisplay checks for that.
        tvState = (TextView) findViewById(R.id.tx_stub_time_state);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unbinding nulls the bound fields, but digitViews still holds the cell references.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * 更新视图
     *
     * @param time
     * @param isOvertime
     * @param isHiddenState
     */
    public void updateCountdown(long time, boolean isOvertime, boolean isHiddenState) {
        // On the first call every cell starts at "0", so a zero or negative time, which splitTime
        // skips, shows 00 00 00; on later calls such a time leaves the previous digits in place.
        if (digits == null) {
            digits = new String[]{"0", "0", "0", "0", "0", "0"};
        }
        Long re = Long.valueOf(time);
        splitTime(re);
        updateDisplay(isOvertime, isHiddenState);
    }

    private void updateDisplay(boolean isOver, boolean isHiddenState) {
        boolean isSwitch = false;
        // Enabled state is touched only when the old or new state is overtime. For example, going
        // from overtime to not overtime re-enables the cells and stores false, and later calls
        // with both flags false skip setEnabled.
        if (this.isOvertime || isOver) {
            isSwitch = true;
            this.isOvertime = isOver;
        }
        for (int i = 0; i < digitCount; i++) {
            TextView digit = digitViews[i];
            digit.setText(digits[i]);
            if (isSwitch) {
                digit.setEnabled(!isOver);
            }
        }
        if (tvState != null) {
            if (!isHiddenState) {
                tvState.setVisibility(VISIBLE);
                String s = isOver ? "超时" : "剩余";
                // The label text is set only when it differs from what is already shown.
                if (!tvState.getText().equals(s))
                    tvState.setText(s);
            } else {
                tvState.setVisibility(GONE);
            }
        }
    }

    /**
     * 將秒轉為天时分
     *
     * @param time
     */
    public void splitTime(Long time) {
        // Only positive times are split; zero or negative input leaves digits unchanged.
        if (time > 0) {
            //按天为单位来计算的话一天的秒数为:24*3600=86400秒
            Long day = (time / 86400L);
            // Example: 90061 s gives day = 1, hour = (90061 − 86400) / 3600 = 1, min = (3661 −
            // 3600) / 60 = 1, so the cells show 01 01 01.
            Long hour = (time - day * 3600L * 24L) / 3600L;
            Long min = (time - day * 3600L * 24L - hour * 3600L) / 60L;
            Long s = time - hour * 3600L - min * 60L;
            setDigitPair(day, 0);
            setDigitPair(hour, 2);
            setDigitPair(min, 4);
        }
    }

    private void setDigitPair(long time, int idx) {
        // Negative values are clamped to 0, and values below 10 get a leading "0", e.g. 7 becomes
        // "07".
        time = time > 0 ? time : 0;
        String value = String.valueOf(time);
        if (time < 10)
            value = 0 + value;
        int length = value.length();
        // Only the last two characters are kept, so a day count of 123 shows as "23".
        digits[idx] = value.substring(length - 2, length - 1);
        digits[idx + 1] = value.substring(length - 1, length);
    }


}
