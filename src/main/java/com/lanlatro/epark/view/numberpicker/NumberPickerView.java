/*
 * Combines an hour picker and a half-hour picker into one duration in hours, stored as a float in
 * steps of 0.5. The minute picker holds an index, where 0 is ":00" and 1 is ":30", and each
 * calculation turns that index into a half hour. Callers set the value with setNumValue or
 * resetToDefault, and those calls do not notify the listener. The listener gets the new value
 * after a picker value change when no scroll is in progress, and once more when a scroll or fling
 * comes to rest. Hour index 24 is the upper bound, and the value change and idle handlers force
 * the minute back to ":00" there.
 */
package com.lanlatro.epark.view.numberpicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.lanlatro.epark.pub.shangrao.R;

import java.lang.reflect.Field;

public class NumberPickerView extends LinearLayout implements NumberPicker.OnValueChangeListener,
		NumberPicker.OnScrollListener {


	private NumberPicker hourPicker;
	private NumberPicker minutePicker;
	/**
	 * Stored in hours, for example 7.5 means 07:30.
	 */
	private float timeValue;
	private OnTimeChangeListener listener;
	// 记录手动选择的小时数值
	private int hour;
	// 记录手动选择的分钟数值
	private int minute;

	/**
	 * The minute picker stores an index into these labels, not a minute count.
	 */
	private String[] minuteValues = { "00", "30" };
	private String[] shortMinuteValues = { "00" };

	/**
	 * The 25 entries let the hour picker reach index 24, which shows "24" and only allows ":00".
	 */
	String[] hourValues = { "00", "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18",
			"19", "20", "21", "22", "23", "24" };

	// 滚动过程中不回调数值变化
	private boolean valueChangeEnabled = true;

	public NumberPickerView(Context context) {
		super(context);
		initView();
	}

	public NumberPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NumberPickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initView() {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating into this view attaches the layout's children, so the two findViewById calls
		// below depend on those ids existing in that layout.
		inflater.inflate(R.layout.view_time_picker, this);

		hourPicker = (NumberPicker) findViewById(R.id.hourpicker);
		minutePicker = (NumberPicker) findViewById(R.id.minuteicker);

		setupPickers();

	}

	private void setupPickers() {
		hourPicker.setDisplayedValues(hourValues);
		hourPicker.setOnValueChangedListener(this);
		hourPicker.setOnScrollListener(this);
		hourPicker.setMaxValue(hourValues.length - 1);
		hourPicker.setMinValue(0);
		hourPicker.setValue(0);
		hourPicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		setTwo(true);
	}

	private void setTwo(boolean istwo) {
		String[] minuteValuesTemp = null;
		if (istwo) {
			minuteValuesTemp = minuteValues;
		} else {
			minuteValuesTemp = shortMinuteValues;
		}
		minutePicker.setDisplayedValues(minuteValuesTemp);
		minutePicker.setOnValueChangedListener(this);
		minutePicker.setOnScrollListener(this);
		minutePicker.setMaxValue(minuteValues.length - 1);
		minutePicker.setMinValue(0);
		minutePicker.setValue(30);
		minutePicker
				.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
	}

	public void resetToDefault() {
		hourPicker.setValue(0);
		minutePicker.setValue(30);
		// The minute index modulo 2 times 0.5 turns index 1 into 0.5 hours; no listener is called
		// here.
		timeValue = hourPicker.getValue() + minutePicker.getValue() % 2 * 0.5f;
	}

	public void setNumValue(int min) {
		// Converts minutes to picker positions. For 150, hour is 2 and minuteValue is 30, which
		// selects index 1 and gives 2.5. For -90, Java division and remainder give -1 and -30, and
		// abs turns them into 1 and 30, which gives 1.5.
		int hourValue = Math.max(0, Math.abs(min/60));
		int minuteValue = Math.max(0, Math.abs(min%60));

		int valM = 0;
		if (minuteValue >=30){
			valM = 1;
		}
		// Anything at or above 24 hours, such as 1500 minutes (25 h), is clamped to 24:00, so the
		// result is 24.0.
		if (hourValue >= 24) {
			hourPicker.setValue(24);
			minutePicker.setValue(0);
		} else {
			hourPicker.setValue(hourValue);
			minutePicker.setValue(valM);
		}
		timeValue = hourPicker.getValue() + minutePicker.getValue() % 2 * 0.5f;
	}



	public float getTimeValue() {
		return timeValue;
	}

	/**
	 * Runs for either picker. It ignores the change and resets the minute when the pair would pass
	 * 24:00, and in that case neither timeValue nor the listener is updated.
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// 24:00之后不能再滑动了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
		if (hourPicker.getValue() == hourValues.length - 1
				&& minutePicker.getValue() != 0) {
			minutePicker.setValue(0);
			hourPicker.setValue(hourValues.length - 1);
		} else {
			// The picker that changed supplies newVal, and the other picker is read directly.
			if (picker.getId() == R.id.hourpicker) {
				hour = newVal;
				minute = minutePicker.getValue();
			} else if (picker.getId() == R.id.minuteicker) {
				minute = newVal;
				hour = hourPicker.getValue();
			}
			// For example, hour 3 with minute index 1 gives 3 + 0.5 = 3.5.
			timeValue = hour + minute % 2 * 0.5f;
			// The flag is false during touch scroll and fling, so intermediate values while
			// scrolling are not reported.
			if (valueChangeEnabled && listener != null) {
				listener.onTimeChanged(timeValue);
			}
		}
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		// The case values match the NumberPicker.OnScrollListener scroll state constants.
		switch (scrollState) {
		case 2:// SCROLL_STATE_FLING
			valueChangeEnabled = false;
			return;
		case 1:// SCROLL_STATE_TOUCH_SCROLL
			valueChangeEnabled = false;
			return;
		case 0:// SCROLL_STATE_IDLE
			// 24:00之后不能再滑动了~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
			if (hourPicker.getValue() == hourValues.length - 1
					&& minutePicker.getValue() != 0) {
				minutePicker.setValue(0);
				hourPicker.setValue(hourValues.length - 1);
			} else {
				// Re-reads both pickers when scrolling stops, then re-enables callbacks and
				// reports the settled value once.
				hour = hourPicker.getValue();
				minute = minutePicker.getValue();
				timeValue = hour + minute % 2 * 0.5f;
				valueChangeEnabled = true;
				if (listener != null) {
					listener.onTimeChanged(timeValue);
				}
			}
			return;
		}
	}

	/**
	 * The listener may be null, and each notification checks for that.
	 */
	public void setPickerSelector(OnTimeChangeListener listener) {
		this.listener = listener;
	}

	public interface OnTimeChangeListener {
		void onTimeChanged(float timeVal);
	}

	/**
	 * Uses reflection to find NumberPicker's private divider drawable by field name and replace it
	 * with a solid theme color. It stops after the first matching field, and failures are only
	 * printed.
	 */
	private void setNumberPickerDividerColor(NumberPicker number) {
		Field[] pickerFields = NumberPicker.class.getDeclaredFields();
		for (Field pf : pickerFields) {
			if ("mSelectionDivider".equals(pf.getName())) {
				pf.setAccessible(true);
				try {
					pf.set(number, new ColorDrawable(getResources().getColor(R.color.theme_01)));
				} catch (IllegalArgumentException e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				} catch (Resources.NotFoundException e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				} catch (IllegalAccessException e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				}
				break;
			}

		}
	}
}
