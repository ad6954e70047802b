/*
 * Entry row for a fixed-length code, one character per box: a LinearLayout of single-character
 * EditTexts built by setGroParkNumType, which must run before any other method because the box and
 * watcher arrays are created there. Every box shares this view as its touch and key listener and
 * has its own CustomTextWatcher. The watcher moves focus forward after each typed character, onKey
 * steps back on delete, and onTouch re-places focus from the stored text. parkStr, pos and length
 * are shared state kept in step by these callbacks, and the listener receives the joined text
 * after each change.
 */
package com.lanlatro.epark.trinity.widget;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;

public class GroupEditTextViewNew extends LinearLayout implements View.OnKeyListener, View.OnTouchListener {

    public static int OnlyNumber = 0, OneCharAndNumber = 1;// 车牌输入类型：纯数字、字母加数字
    private int GroParkNumType;// 自定义车牌号类型 如6位数、7位数、8位数
    private int fastTextCount = 6;// 车牌号数
    private EditText[] fastpark_text;// 车牌编辑框数组
    private CustomTextWatcher[] textWatchers;
    /**
     * Joined box texts as of the last watcher callback or setter; initEditFocus uses its length to
     * pick the box that gets focus.
     */
    private String parkStr = "";// 当前输入的车牌号
    /**
     * Index of the box treated as current; onKey deletes relative to it, and the watcher and
     * initEditFocus move it.
     */
    private int pos = 0;// 当前编辑框下标
    /**
     * Length of parkStr after the previous text change; the watcher compares it with the new total
     * to tell typing (total grew or held) from deletion before advancing focus.
     */
    private int length = 0;
    private OnInputFinishListener onInputFinishListener = null;

    public GroupEditTextViewNew(Context context) {
        this(context, null);
    }

    public GroupEditTextViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only the layout preview builds boxes here; at runtime the caller must call
        // setGroParkNumType, otherwise the arrays stay null and every other method throws.
        if (isInEditMode()) {
            setGroParkNumType(6);
        }
    }

    /**
     * Replaces the box count and rebuilds all boxes from scratch, so earlier letter-only settings
     * are lost and must be reapplied afterward; returns this for chaining.
     */
    public GroupEditTextViewNew setGroParkNumType(int parkNumCount) {
        fastTextCount = parkNumCount;
        fastpark_text = new EditText[fastTextCount];
        textWatchers = new CustomTextWatcher[fastTextCount];
        initView();
        return this;
    }

    /**
     * 指定位置的编辑框以字母输入
     */
    public void setGroCharLoc(Integer[] loc) {
        // Each index must lie in 0..count-1; the box switches to text input and its watcher to
        // letter checking, which clears any non-letter and uppercases a-z.
        for (int index : loc) {
            fastpark_text[index].setInputType(InputType.TYPE_CLASS_TEXT);// 字母
            textWatchers[index].setChar(true);
        }
    }

    /**
     * 编辑框全都以字母输入（有状态屏蔽数字）
     */
    public void setGroAllChar() {
        // This local shadows the field length, which is left unchanged.
        int length = fastpark_text.length;
        for (int index = 0; index < length; index++) {
            fastpark_text[index].setInputType(InputType.TYPE_CLASS_TEXT);// 字母
            textWatchers[index].setChar(true);
        }
    }

    // 初始化编辑框（默认数字输入）
    private void initView() {
        // Old boxes are removed first so repeated calls to setGroParkNumType do not stack rows.
        this.removeAllViews();
        // One filter array and one LayoutParams are shared by all boxes; width 0 with weight 1
        // splits the row equally, and the filter caps each box at one character.
        InputFilter[] filters = {new InputFilter.LengthFilter(1)};
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        int paddingTop = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1.35f, getResources()
                        .getDisplayMetrics());

        for (int index = 0; index < fastTextCount; index++) {
            fastpark_text[index] = new EditText(getContext());
            fastpark_text[index].setLayoutParams(param);
            fastpark_text[index].setGravity(Gravity.CENTER);
            fastpark_text[index].setPadding(0, paddingTop, 0, 0);
            fastpark_text[index].setInputType(InputType.TYPE_CLASS_NUMBER);// 数字
            fastpark_text[index].setFilters(filters);
            fastpark_text[index].setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            fastpark_text[index].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Index 0 is tested first, so a single-box row gets the left background.
            if (index == 0) {
                fastpark_text[index].setBackgroundResource(R.drawable.bg_edit_park_left);
            } else if (index == fastTextCount - 1) {
                fastpark_text[index].setBackgroundResource(R.drawable.bg_edit_park_right);
            } else {
                fastpark_text[index].setBackgroundResource(R.drawable.bg_edit_park_center);
            }
            fastpark_text[index].setOnTouchListener(this);
            fastpark_text[index].setOnKeyListener(this);
            textWatchers[index] = new CustomTextWatcher(fastpark_text[index]);
            fastpark_text[index].addTextChangedListener(textWatchers[index]);
            fastpark_text[index].setTextColor(getResources().getColorStateList(R.color.trinity_number_text_color));
            // Setting the private cursor field by reflection can throw; the exception is only
            // printed and the box keeps its default cursor.
            try {
                // 通过反射设置光标样式
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(fastpark_text[index], R.drawable.bg_cursor_shape);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            this.addView(fastpark_text[index]);
        }
    }

    public void setOnInputFinishListener(OnInputFinishListener onInputFinishListener) {
        this.onInputFinishListener = onInputFinishListener;
    }

    /**
     * 根据已输入内容设置焦点
     */
    public void initEditFocus() {
        // Empty input: boxes 1..n-1 lose focusability while box 0 keeps it, takes focus and the
        // soft keyboard is shown.
        if ("".equals(parkStr)) {// 未输入车牌号
            for (int index = fastTextCount - 1; index > 0; index--) {
                fastpark_text[index].setFocusable(false);
            }
            fastpark_text[0].requestFocus();
            fastpark_text[0].setCursorVisible(true);
            ((InputMethodManager) fastpark_text[0].getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fastpark_text[0], 0);
        } else {
            int length = parkStr.length();
            // Otherwise all boxes lose focusability and only the box right after the entered text
            // regains it. Example with 7 boxes: parkStr "AB12" has length 4, so box 4 is focused
            // and pos becomes 4; a full 7-character text falls to the else branch and focuses box
            // 6.
            for (int index = fastTextCount - 1; index >= 0; index--) {
                fastpark_text[index].setFocusable(false);
            }
            if (length >= 0 && length < fastTextCount) {
                fastpark_text[length].setFocusable(true);
                fastpark_text[length].setFocusableInTouchMode(true);
                fastpark_text[length].requestFocus();
                pos = length;
                fastpark_text[length].setSelection(fastpark_text[length].getText()
                        .toString().length());
            } else {
                fastpark_text[fastTextCount - 1].setFocusable(true);
                fastpark_text[fastTextCount - 1].setFocusableInTouchMode(true);
                fastpark_text[fastTextCount - 1].requestFocus();
                pos = fastTextCount - 1;
                fastpark_text[fastTextCount - 1].setSelection(fastpark_text[pos].getText()
                        .toString().length());
            }
        }
    }

    /**
     * Each press moves focus to the box chosen by initEditFocus, so tapping an earlier box does
     * not make it the one being edited; returning false lets the EditText still process the touch.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initEditFocus();
        }
        return false;
    }

    /**
     * Delete handling works from pos, not from the view that received the key. With 6 boxes and
     * box 5 holding text, the first delete clears box 5 and stays; the next finds it empty, clears
     * box 4 and sets pos to 4. At pos 0 nothing happens. Each setText here also runs the watcher,
     * which updates parkStr and notifies the listener.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL
                && event.getAction() == KeyEvent.ACTION_DOWN && pos > 0) {
            if (pos == fastTextCount - 1
                    && !"".equals(fastpark_text[pos].getText().toString())) {
                fastpark_text[pos].setText("");
                fastpark_text[pos].setFocusable(true);
                fastpark_text[pos].setFocusableInTouchMode(true);
                fastpark_text[pos].requestFocus();
            } else {
                fastpark_text[pos - 1].setText("");
                pos -= 1;
                fastpark_text[pos].setFocusable(true);
                fastpark_text[pos].setFocusableInTouchMode(true);
                fastpark_text[pos].requestFocus();
            }

            // Afterward only the box at pos stays focusable.
            for (int index = 0; index < fastTextCount; index++) {
                if (index != pos)
                    fastpark_text[index].setFocusable(false);
            }
        }

        // Returning false leaves the key to the EditText as well.
        return false;
    }

    /**
     * 设置内容
     */
    public void setTextStr(String sParkNm) {
        // Applies only when the text length equals the box count; otherwise nothing changes. The
        // boxes are filled and then disabled.
        if (null == sParkNm) {
            return;
        }
        int length = sParkNm.length();
        if (length == fastTextCount) {
            parkStr = sParkNm;
            for (int index = 0; index < length; index++) {
                String parkNumCh = sParkNm.substring(index, index + 1);
                fastpark_text[index].setText(parkNumCh);
                fastpark_text[index].setFocusable(false);
                fastpark_text[index].setEnabled(false);
            }
        }
    }

    /**
     * 清空
     */
    public void clearTextStr() {
        // Clears from the last box to the first, then focuses box 0. parkStr is not assigned here;
        // it is refreshed by the watcher that each setText call triggers.
        for (int index = fastTextCount - 1; index >= 0; index--) {
            fastpark_text[index].setText("");
            if (index == 0) {
                fastpark_text[0].setFocusable(true);
                fastpark_text[0].setFocusableInTouchMode(true);
                fastpark_text[0].requestFocus();
            }
        }
    }

    /**
     * 设置车牌号
     */
    public void setTextString(String sParkNm) {
        // Same length rule as setTextStr, but the boxes stay enabled and the last box takes focus
        // so deletion can start from the end.
        if (null == sParkNm) {
            return;
        }
        int length = sParkNm.length();
        if (length == fastTextCount) {
            parkStr = sParkNm;
            for (int index = 0; index < length; index++) {
                String parkNumCh = sParkNm.substring(index, index + 1);
                fastpark_text[index].setText(parkNumCh);
            }
            fastpark_text[fastTextCount - 1].setFocusable(true);
            fastpark_text[fastTextCount - 1].setFocusableInTouchMode(true);
            fastpark_text[fastTextCount - 1].requestFocus();
        }
    }

    /**
     * 设置内容
     */
    public void setTextStr(String sParkNm, boolean focus) {
        // focus sets both the focusability and the enabled state of every box. Then the last box
        // is still made focusable, focused and given a visible cursor at its end, and the cursor
        // of box 0 is hidden.
        if (null == sParkNm) {
            return;
        }
        int length = sParkNm.length();
        if (length == fastTextCount) {
            parkStr = sParkNm;
            for (int index = 0; index < length; index++) {
                String parkNumCh = sParkNm.substring(index, index + 1);
                fastpark_text[index].setText(parkNumCh);
                fastpark_text[index].setFocusable(focus);
                fastpark_text[index].setEnabled(focus);
            }
            fastpark_text[0].setCursorVisible(false);
            EditText parkText = fastpark_text[fastTextCount - 1];
            parkText.setSelection(parkText.getText().toString().length());
            parkText.setFocusable(true);
            parkText.setFocusableInTouchMode(true);
            parkText.requestFocus();
            parkText.setCursorVisible(true);
            parkText.setSelection(parkText.getText().toString().length());
        }
    }

    /**
     * Returns the last box, the one that holds focus once input is complete.
     */
    public EditText getEditView() {
        return fastpark_text[fastTextCount - 1];
    }

    /**
     * 获取车牌号（可能是不完整车牌号）
     */
    private String getEditString() {
        // Empty boxes add nothing and each text is trimmed, so a gap shortens the result and later
        // characters shift left.
        String parkNm = "";
        for (int index = 0; index < fastTextCount; index++) {
            parkNm += fastpark_text[index].getText().toString().trim();
        }
        return parkNm;
    }

    public EditText getEditText(int index) {
        return fastpark_text[index];
    }

    /**
     * One watcher per box, but it does not know its own box: it acts on whichever box is focusable
     * or focused when it fires.
     */
    private class CustomTextWatcher implements TextWatcher {
        /**
         * Set by setGroCharLoc or setGroAllChar; turns on the letter check and uppercasing.
         */
        private boolean isChar = false;

        public CustomTextWatcher(EditText text) {

        }

        public void setChar(boolean isChar) {
            this.isChar = isChar;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

        }

        /**
         * sequence is the whole text of the changed box, at most one character because of the
         * length filter.
         */
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // A letter box received something other than one letter, so the focusable box is
            // cleared and keeps focus. The clearing setText re-enters this method with an empty
            // sequence, which this test skips.
            if (isChar && !TextUtils.isEmpty(sequence) && !sequence.toString().matches("[a-zA-Z]")) {
                for (int index = 0; index < fastTextCount; index++) {
                    if (fastpark_text[index].isFocusable()) {
                        if (fastpark_text[index].getText().toString().length() > 0) {
                            fastpark_text[index].setText("");
                        }
                        fastpark_text[index].setFocusable(true);
                        fastpark_text[index].setFocusableInTouchMode(true);
                        fastpark_text[index].requestFocus();
                        parkStr = getEditString();
                    } else {
                        fastpark_text[index].setFocusable(false);
                    }
                }

            }
            // Finds the focused box. The last box simply keeps focus; any other box holding
            // exactly one character passes focus to the next, unless the total shrank since the
            // last call, which signals a deletion. The last-box branch comes first, so index + 1
            // never passes the end.
            for (int index = 0; index < fastTextCount; index++) {
                if (index == fastTextCount - 1
                        && fastpark_text[fastTextCount - 1].isFocused()) {// 已完成输入
                    fastpark_text[fastTextCount - 1].setFocusable(true);
                    fastpark_text[fastTextCount - 1].setFocusableInTouchMode(true);
                    fastpark_text[fastTextCount - 1].requestFocus();
                    fastpark_text[fastTextCount - 1].setSelection(fastpark_text[fastTextCount - 1].getText().length());
                    pos = fastTextCount - 1;

                    // Uppercasing calls setText again and re-enters this method; an uppercase
                    // letter does not match [a-z], so it recurses only once.
                    if (isChar && sequence.toString().matches("[a-z]")) {
                        fastpark_text[index].setText(sequence.toString().toUpperCase());
                    }
                    break;
                } else if (fastpark_text[index].isFocused()
                        && fastpark_text[index].getText().toString().length() == 1
                        && length <= getEditString().length()) {// 输入一个字符，焦点移到下一个编辑框
                    // Example: typing a in a letter box at index 1 re-enters here with A, which
                    // already advances focus to box 2 and notifies the listener; this outer call
                    // then repeats the move, so the listener receives the same text twice.
                    if (isChar && sequence.toString().matches("[a-z]")) {
                        fastpark_text[index].setText(sequence.toString().toUpperCase());
                    }
                    fastpark_text[index].setFocusable(false);
                    fastpark_text[index + 1].setFocusable(true);
                    fastpark_text[index + 1].setFocusableInTouchMode(true);
                    fastpark_text[index + 1].requestFocus();
                    fastpark_text[index + 1].setSelection(fastpark_text[index + 1].getText().toString().length());
                    pos = index + 1;
                    break;
                }
            }
            // Runs for every change, including deletions and partial input, so the listener gets
            // the current, possibly incomplete text.
            parkStr = getEditString();
            length = parkStr.length();
            if (onInputFinishListener != null) onInputFinishListener.onInputFinish(parkStr);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Receives the joined box texts after every text change.
     */
    public interface OnInputFinishListener {
        /**
         * 输入完毕
         *
         * @param parkNum 当前输入的车牌号
         */
        void onInputFinish(String parkNum);
    }
}
