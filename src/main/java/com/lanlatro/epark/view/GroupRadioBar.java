/*
 * Shows four radio buttons from a layout and keeps exactly one styled as selected by setting
 * checked state, color and text size on all four for each click. Selecting a new option reports
 * its index, 0 to 3, to the listener, while clicking the current option does nothing.
 * clearSelection unchecks all four and sets the index to -1, so the next click on any button
 * counts as a new selection.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanlatro.epark.pub.shangrao.R;

public class GroupRadioBar extends LinearLayout implements View.OnClickListener {
	private RadioButton radio1, radio2, radio3, radio4;
	/**
	 * Holds 0..3 for the selected button, or -1 after clearSelection; it starts at 0, matching the
	 * enlarged first button set up in initViews.
	 */
	private int selectedIndex = 0;
	private OnRadioSelectListener selectListener = null;

	/**
	 * Text sizes in sp: unselected buttons use 12, and the selected one uses 14.
	 */
	private final float normalTextSize = 12f;
	private final float selectedTextSize = 14f;


	public GroupRadioBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public GroupRadioBar(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Only text sizes are set here; the initial checked state and colors come from the layout.
	 */
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View target = inflater.inflate(R.layout.view_group_radio, this);
		radio1 = (RadioButton) target.findViewById(R.id.area_radio1);
		radio2 = (RadioButton) target.findViewById(R.id.area_radio2);
		radio3 = (RadioButton) target.findViewById(R.id.area_radio3);
		radio4 = (RadioButton) target.findViewById(R.id.area_radio4);
		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		radio3.setOnClickListener(this);
		radio4.setOnClickListener(this);

		radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selectedTextSize);
		radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
		radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
		radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
	}

	@Override
	public void onClick(View v) {
		// In each case, the listener runs before the buttons are restyled, so during the callback
		// they still show the previous selection.
		switch (v.getId()) {
		case R.id.area_radio1:
			// An early return on the current index keeps the listener from firing twice for the
			// same option.
			if(selectedIndex == 0){
				return;
			}
			selectedIndex = 0;
			if(selectListener != null){
				selectListener.onSelected(selectedIndex);
			}
			// The checked state of all four buttons is set in every case, so afterwards only the
			// clicked one is checked.
			radio1.setChecked(true);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(false);
			radio1.setTextColor(getResources().getColor(R.color.black));
			radio2.setTextColor(getResources().getColor(R.color.gray));
			radio3.setTextColor(getResources().getColor(R.color.gray));
			radio4.setTextColor(getResources().getColor(R.color.gray));
			radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,selectedTextSize);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			break;
		case R.id.area_radio2:
			if(selectedIndex == 1){
				return;
			}
			selectedIndex = 1;
			if(selectListener != null){
				selectListener.onSelected(selectedIndex);
			}
			radio1.setChecked(false);
			radio2.setChecked(true);
			radio3.setChecked(false);
			radio4.setChecked(false);
			radio1.setTextColor(getResources().getColor(R.color.gray));
			radio2.setTextColor(getResources().getColor(R.color.black));
			radio3.setTextColor(getResources().getColor(R.color.gray));
			radio4.setTextColor(getResources().getColor(R.color.gray));
			radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,selectedTextSize);
			radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			break;
		case R.id.area_radio3:
			if(selectedIndex == 2){
				return;
			}
			selectedIndex = 2;
			if(selectListener != null){
				selectListener.onSelected(selectedIndex);
			}
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(true);
			radio4.setChecked(false);
			radio1.setTextColor(getResources().getColor(R.color.gray));
			radio2.setTextColor(getResources().getColor(R.color.gray));
			radio3.setTextColor(getResources().getColor(R.color.black));
			radio4.setTextColor(getResources().getColor(R.color.gray));

			radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP,selectedTextSize);
			radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			break;
		case R.id.area_radio4:
			if(selectedIndex == 3){
				return;
			}
			selectedIndex = 3;
			if(selectListener != null){
				selectListener.onSelected(selectedIndex);
			}
			radio1.setChecked(false);
			radio2.setChecked(false);
			radio3.setChecked(false);
			radio4.setChecked(true);
			radio1.setTextColor(getResources().getColor(R.color.gray));
			radio2.setTextColor(getResources().getColor(R.color.gray));
			radio3.setTextColor(getResources().getColor(R.color.gray));
			radio4.setTextColor(getResources().getColor(R.color.black));

			radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
			radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP,selectedTextSize);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置选择监听器
	 * 
	 * @param listener
	 */
	public void setOnSelectListener(OnRadioSelectListener listener) {
		this.selectListener = listener;
	}

	public interface OnRadioSelectListener {
		public void onSelected(int index);
	}

	/**
	 * Resets all four buttons to the unselected look without calling the listener; because the
	 * index becomes -1, a following click on radio1 passes the guard and reports 0.
	 */
	public void clearSelection() {
		radio1.setChecked(false);
		radio2.setChecked(false);
		radio3.setChecked(false);
		radio4.setChecked(false);
		radio1.setTextColor(getResources().getColor(R.color.gray));
		radio2.setTextColor(getResources().getColor(R.color.gray));
		radio3.setTextColor(getResources().getColor(R.color.gray));
		radio4.setTextColor(getResources().getColor(R.color.gray));
		radio1.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
		radio2.setTextSize(TypedValue.COMPLEX_UNIT_SP,normalTextSize);
		radio3.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
		radio4.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
		selectedIndex = -1;
	}
}
