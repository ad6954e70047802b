/*
 * Builds a row of one-character input boxes at runtime and keeps focus on the box that should be
 * filled next. A watcher on each box moves focus forward when a box fills, upper-cases letters in
 * boxes switched to letter input, rejects anything but one letter there, and reports the joined
 * text after every change. Touches are redirected through focusActiveBox, and the delete key is
 * handled in onKey to step focus back. focusIndex, inputText and lastLength are shared by the
 * watchers, the listeners and the setters. setEditCount must run before any other method, because
 * it creates the boxes and the arrays that the other methods index.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ToastUtil;

public class GroupEditTextViewNew extends LinearLayout implements View.OnKeyListener,View.OnTouchListener{
	private int editCount;
	/**
	 * Index of the box the code treats as active; the watchers, onKey and focusActiveBox all
	 * update it, and onKey reads it to pick which box to clear.
	 */
	private int focusIndex = 0;
	private EditText[] editTexts;
	
	/**
	 * Joined text of all boxes; it is recomputed after each change, and focusActiveBox uses its
	 * length as the index of the next box to fill.
	 */
	private String inputText = "";
	private OnInputFinishListener inputFinishListener = null;
	
	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;
	private Context context;
	private LinearLayout container;
	private InputWatcher[] watchers;
	/**
	 * Total text length after the previous change; the watcher advances focus only when the new
	 * total is not shorter, so a deletion does not push focus forward.
	 */
	private int lastLength = 0;

	private int pendingCount;
	
	public GroupEditTextViewNew(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (LinearLayout) inflater.inflate(R.layout.item_pub_group_text_new, this);
	}
	
	public GroupEditTextViewNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		container = (LinearLayout) inflater.inflate(R.layout.item_pub_group_text_new, this);
	}
	
	/**
	 * Replaces both arrays and rebuilds every box, so calling it again discards the earlier boxes
	 * and any letter settings; it returns this so calls can be chained.
	 */
	public GroupEditTextViewNew setEditCount(int count) {
		this.editCount = count;
		editTexts = new EditText[this.editCount];
		watchers = new InputWatcher[this.editCount];
		buildEditTexts();
		return this;
	}
	
	/**
	 * Each listed index switches that box to text input and turns on its watcher's letter check;
	 * every index must lie in 0..editCount-1.
	 */
	public void setGroCharLoc(Integer[] array){
		for(int i : array){
			editTexts[i].setInputType(InputType.TYPE_CLASS_TEXT);
			watchers[i].setEditable(true);
		}
	}
	
	public void enableAllLetterInput(){
		for(int i = 0; i < editTexts.length; i++){
			editTexts[i].setInputType(InputType.TYPE_CLASS_TEXT);
			watchers[i].setEditable(true);
		}
	}

	/**
	 * 创建逐字输入框
	 */
	private void buildEditTexts() {
		// Clears earlier boxes so that a second setEditCount does not append a second row.
		container.removeAllViews();
		InputFilter[] filters = new InputFilter[1];  
		// One filter array is shared by all boxes; the one-character limit is what the watcher's
		// length == 1 test relies on to detect a full box.
		filters[0] = new InputFilter.LengthFilter(1);//限制本EditText可输入的字符数
		// Width 0 with weight 1 splits the row evenly, so with 7 boxes each one gets a seventh of
		// the width.
		LayoutParams param =new LayoutParams(0,
				LayoutParams.MATCH_PARENT,
				1);  
		// Converts 1.35 dp into pixels for the top padding; the value is truncated to an int when
		// it is applied.
		float top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.35f, getResources().getDisplayMetrics());
		for(int i = 0; i < editCount; i++){
			editTexts[i] = new EditText(context);
			editTexts[i].setLayoutParams(param);
			editTexts[i].setGravity(Gravity.CENTER);
			editTexts[i].setPadding(0, (int)top, 0, 0);
			editTexts[i].setInputType(InputType.TYPE_CLASS_NUMBER);
			editTexts[i].setFilters(filters);  
			editTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
			editTexts[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			// The first box is tested first, so with a single box it gets the left-end background.
			if(i==0){
				editTexts[i].setBackgroundResource(R.drawable.park_left_img_n);
			} else if(i==editCount-1){
				editTexts[i].setBackgroundResource(R.drawable.park_right_img_n);
			} else {
				editTexts[i].setBackgroundResource(R.drawable.service_center_img_n);
			}
			editTexts[i].setOnTouchListener(this);
			editTexts[i].setOnKeyListener(this);
			
			// Each box has its own watcher, kept in watchers so that setGroCharLoc and
			// enableAllLetterInput can switch on its letter check.
			watchers[i] = new InputWatcher(editTexts[i]);
			editTexts[i].addTextChangedListener(watchers[i]); 
			container.addView(editTexts[i]);
		}
	}
	
	private class InputWatcher implements TextWatcher{
		/**
		 * While false, the box relies on its number input type, and the watcher skips both the
		 * letter check and upper-casing.
		 */
		private boolean editable = false;
		public InputWatcher(EditText text){
		}
		
		public void setEditable(boolean editable){
			this.editable = editable;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// In a letter-enabled box, only a single ASCII letter passes; anything else shows a
			// toast, then clears and refocuses each box that is still focusable (after focus has
			// moved, that is the active one).
			if(editable && !TextUtils.isEmpty(s) && !s.toString().matches("[a-zA-Z]")){
				ToastUtil.showToast("请输入字母或数字");
				for(int i = 0; i < editCount; i++){
					if(editTexts[i].isFocusable()){
						if(editTexts[i].getText().toString().length()>0){
							editTexts[i].setText("");
						}
						editTexts[i].setFocusable(true);
						editTexts[i].setFocusableInTouchMode(true); // 触摸时可获取焦点
						editTexts[i].requestFocus();//请求焦点
						inputText = getEditString();
					} else {
						editTexts[i].setFocusable(false);
					}
				}
			}
			// Finds the focused box to decide whether focus should stay or move on.
			for(int i = 0; i <editCount; i++){
				// The last box has nowhere to advance, so focus stays there with the cursor at the
				// end, and a lowercase letter is upper-cased in place.
				if(i == editCount - 1 && editTexts[editCount - 1].isFocused()){//当最后一个输入框获取焦点
					editTexts[editCount - 1].setFocusable(true);//设置获取焦点属性为true
					editTexts[editCount - 1].setFocusableInTouchMode(true); // 触摸时可获取焦点
					editTexts[editCount - 1].requestFocus();//请求焦点
					editTexts[editCount - 1].setSelection(editTexts[editCount - 1].getText().length());
					focusIndex = editCount - 1;
					if(editable && s.toString().matches("[a-z]")){
						editTexts[i].setText(s.toString().toUpperCase());
					}
					break;
				}
				// A focused box that now holds one character, while the total has not shrunk,
				// hands focus to the next box; for example, typing "A" into box 0 with lastLength
				// 0 gives a total of 1 ≥ 0, so focus and focusIndex move to box 1.
				if(editTexts[i].isFocused() 
						&& editTexts[i].getText().toString().length() == 1
						&& lastLength <= getEditString().length()){
					if(editable && s.toString().matches("[a-z]")){
						editTexts[i].setText(s.toString().toUpperCase());
					}
					editTexts[i].setFocusable(false);//设置获取焦点属性为false
					editTexts[i+1].setFocusable(true);//设置其后的一个输入框获取焦点
					editTexts[i+1].setFocusableInTouchMode(true);
					editTexts[i+1].requestFocus();
					editTexts[i+1].setSelection(editTexts[i+1].getText().toString().length());
					focusIndex = i+1;
					break;
				}
			}
			
			// Runs on every change, so the listener also receives partial input, not only a
			// completed row.
			inputText = getEditString();
			lastLength = inputText.length();
			if(inputFinishListener != null){
				inputFinishListener.onInputFinish(inputText);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}

	/**
	 * 设置编辑完成监听器
	 * @param listener
	 */
	public void setOnInputFinishListener(OnInputFinishListener listener){
		this.inputFinishListener = listener;
	}

	/**
	 * 编辑完成回调接口
	 */
	public interface OnInputFinishListener{
		/**
		 * Receives the joined, per-box-trimmed text, which may be shorter than editCount.
		 */
		public void onInputFinish(String string);
	}
	
	/**
	 * 设置焦点到当前需要输入的位置
	 */
	public void focusActiveBox(){
		// With no text, boxes 1..editCount-1 become unfocusable, and box 0 gets focus, a visible
		// cursor and the soft keyboard.
		if("".equals(inputText)){
			for(int i = editCount - 1; i > 0; i--){
				editTexts[i].setFocusable(false);
			}
			editTexts[0].requestFocus();
			editTexts[0].setCursorVisible(true);
			InputMethodManager imm = (InputMethodManager) editTexts[0].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.showSoftInput(editTexts[0], 0);
		}else{
			// The next empty slot is taken to be the length of the text: "AB" gives box 2; once
			// every box is full the length reaches editCount and the last box is used instead.
			int activeIndex = inputText.length();
			for(int i = editCount - 1; i >= 0; i--){
				editTexts[i].setFocusable(false);
			}
			if(activeIndex >= 0 && activeIndex < editCount){
				editTexts[activeIndex].setFocusable(true);
				editTexts[activeIndex].setFocusableInTouchMode(true);
				editTexts[activeIndex].requestFocus();
				focusIndex = activeIndex;
				editTexts[activeIndex].setSelection(editTexts[activeIndex].getText().toString().length());
			}else{
				editTexts[editCount-1].setFocusable(true);
				editTexts[editCount-1].setFocusableInTouchMode(true);
				editTexts[editCount-1].requestFocus();
				focusIndex = editCount - 1;
				editTexts[focusIndex].setSelection(editTexts[focusIndex].getText().toString().length());
			}
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A touch on any box moves focus to the box due for input; returning false lets the
		// touched box still process the event.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			focusActiveBox();
		}
		return false;	
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Handles only the key-down of delete while focus is past the first box; at box 0 the box
		// itself processes the key.
		if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && focusIndex>0){
			ToastUtil.showDebug("##"+focusIndex);
			// A filled last box is cleared in place; otherwise the previous box is cleared and
			// focus moves back to it. With three full boxes and focus on box 2, the first delete
			// clears box 2 and the second clears box 1 and focuses it.
			if(focusIndex==editCount-1 && !("".equals(editTexts[focusIndex].getText().toString()))){
				//焦点在最后一个输入框并且不为空
				editTexts[focusIndex].setText("");
				editTexts[focusIndex].setFocusable(true);//设置获取焦点属性为true
				editTexts[focusIndex].setFocusableInTouchMode(true); // 触摸时可获取焦点
				editTexts[focusIndex].requestFocus();//请求焦点
			}else {
				editTexts[focusIndex - 1].setText("");
				focusIndex = focusIndex - 1;
				//设置上一个输入框获取焦点
				editTexts[focusIndex].setFocusable(true);//设置获取焦点属性为true
				editTexts[focusIndex].setFocusableInTouchMode(true); // 触摸时可获取焦点
				editTexts[focusIndex].requestFocus();//请求焦点
			}
			// Every other box is made unfocusable so that focus cannot jump away from the box just
			// chosen.
			for(int i=0; i<editCount; i++){
				if(i != focusIndex){
					editTexts[i].setFocusable(false);
				}
			}
		}
		return false;
	}
	
	/**
	 * The boxes are filled and locked (unfocusable and disabled) only when the length equals
	 * editCount; for any other length, only inputText changes.
	 */
	public void setTextStr(String text){
		if(text != null){
			inputText = text;
			int length = text.length();
			if(length == editCount){
				for(int i = 0; i <length; i++){
					String s = text.substring(i,i+1);
					editTexts[i].setText(s);
					editTexts[i].setFocusable(false);
					editTexts[i].setEnabled(false);
				}
			}
		}
	}

	/**
	 * Clears from the last box down to the first and ends with focus on box 0; each setText also
	 * runs that box's watcher, which recomputes inputText.
	 */
	public void clearAll(){
		for(int i = editCount - 1; i >= 0; i--){
			editTexts[i].setText("");
			if(i==0){
				editTexts[0].setFocusable(true);//设置获取焦点属性为true
				editTexts[0].setFocusableInTouchMode(true); // 触摸时可获取焦点
				editTexts[0].requestFocus();//请求焦点
			}
		}
	}
	
	/**
	 * Like setTextStr but leaves the boxes enabled and puts focus on the last box; a length that
	 * differs from editCount only updates inputText.
	 */
	public void setTextString(String text){
		if(text != null){
			inputText = text;
			int length = text.length();
			if(length == editCount){
				for(int i = 0; i <length; i++){
					String s = text.substring(i,i+1);
					editTexts[i].setText(s);
				}
				editTexts[editCount-1].setFocusable(true);
				editTexts[editCount-1].setFocusableInTouchMode(true);
				editTexts[editCount-1].requestFocus();
			}
		}
	}

	/**
	 * Applies isEnable to every box, yet still makes the last box focusable and focuses it with
	 * its cursor at the end.
	 */
	public void setTextAndEnable(String text,boolean isEnable){
		if(text != null){
			inputText = text;
			int length = text.length();
			if(length == editCount){
				for(int i = 0; i <length; i++){
					String s = text.substring(i,i+1);
					editTexts[i].setText(s);
					editTexts[i].setFocusable(isEnable);
					editTexts[i].setEnabled(isEnable);
				}
				editTexts[0].setCursorVisible(false);
				EditText editTextView = editTexts[editCount - 1];
				editTextView.setSelection(editTextView.getText().toString().length());
				editTextView.setFocusable(true);
				editTextView.setFocusableInTouchMode(true);
				editTextView.requestFocus();
				editTextView.setCursorVisible(true);
				editTextView.setSelection(editTextView.getText().toString().length());
			}
		}
	}

	public EditText getEditView(){
		return editTexts[editCount - 1];
	}
	
	/**
	 * Empty boxes add nothing, so a gap shifts later characters left: boxes "A", "" and "C" give
	 * "AC".
	 */
	private String getEditString(){
		String str = "";
		for(int i = 0; i < editCount; i++){
			str += editTexts[i].getText().toString().trim();
		}
		return str;
	}

	/**
	 * The index is not checked; a value outside 0..editCount-1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public EditText getEditTextAt(int index){
		return editTexts[index];
	}

}
