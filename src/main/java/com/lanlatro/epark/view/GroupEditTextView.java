/*
 * Makes six single-character input boxes act as one field. The text field mirrors the combined
 * content of the boxes, and focus is steered so normally only one box is focusable. A touch sends
 * focus to the box just after the entered text; each box's watcher moves focus forward after a
 * character is typed; the delete key clears the previous box and moves focus back to it. Every
 * change in the sixth box passes the whole string to InputFinishListener. Several setters fill the
 * boxes from a string at once; they differ in whether they disable, focus or only partly fill the
 * boxes.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.ToastUtil;

public class GroupEditTextView extends LinearLayout implements View.OnKeyListener, View.OnTouchListener {
    private EditText firstEdit;
    private EditText secondEdit;
    private EditText thirdEdit;
    private EditText fourthEdit;
    private EditText fifthEdit;
    private EditText sixthEdit;
    /**
     * Boxes in order, indexed by focusIndex and by each character's position in the text.
     */
    private EditText[] edits;

    /**
     * Last known content; updateFocus derives the target box from its length.
     */
    private String text = "";
    /**
     * Index of the box expected to hold focus; onKey relies on it to pick the box to clear.
     */
    private int focusIndex = 0;
    /**
     * Combined length seen by the previous onTextChanged; a current length below it marks a
     * deletion, so focus does not advance.
     */
    private int textLength = 0;
    private InputFinishListener inputFinishListener = null;

    public GroupEditTextView(Context context) {
        super(context);
        initViews();
    }

    public GroupEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * initialize views, set listener
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.display_text, this);
        // Setting a click listener makes the container clickable, so taps between the boxes are
        // consumed by it.
        parentView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        firstEdit = (EditText) findViewById(R.id.fastpark_edit1);
        secondEdit = (EditText) findViewById(R.id.fastpark_edit2);
        thirdEdit = (EditText) findViewById(R.id.fastpark_edit3);
        fourthEdit = (EditText) findViewById(R.id.fastpark_edit4);
        fifthEdit = (EditText) findViewById(R.id.fastpark_edit5);
        sixthEdit = (EditText) findViewById(R.id.fastpark_edit6);
        firstEdit.setOnTouchListener(this);
        secondEdit.setOnTouchListener(this);
        thirdEdit.setOnTouchListener(this);
        fourthEdit.setOnTouchListener(this);
        fifthEdit.setOnTouchListener(this);
        sixthEdit.setOnTouchListener(this);
        firstEdit.setOnKeyListener(this);
        secondEdit.setOnKeyListener(this);
        thirdEdit.setOnKeyListener(this);
        fourthEdit.setOnKeyListener(this);
        fifthEdit.setOnKeyListener(this);
        sixthEdit.setOnKeyListener(this);
        firstEdit.addTextChangedListener(new DigitTextWatcher(firstEdit));
        secondEdit.addTextChangedListener(new DigitTextWatcher(secondEdit));
        thirdEdit.addTextChangedListener(new DigitTextWatcher(thirdEdit));
        fourthEdit.addTextChangedListener(new DigitTextWatcher(fourthEdit));
        fifthEdit.addTextChangedListener(new DigitTextWatcher(fifthEdit));
        // Only the sixth box's watcher reports to InputFinishListener.
        sixthEdit.addTextChangedListener(new DigitTextWatcher(sixthEdit, true));
        edits = new EditText[]{firstEdit, secondEdit, thirdEdit, fourthEdit, fifthEdit, sixthEdit};
    }

    public void setOnInputFinishListener(InputFinishListener ifl) {
        inputFinishListener = ifl;
    }

    /**
     * 更新焦点
     */
    public void updateFocus() {
        // With empty text, focus goes to the first box, which gets the cursor and opens the soft
        // keyboard; every other box is made non-focusable.
        if ("".equals(text)) {
            firstEdit.requestFocus();
            secondEdit.setFocusable(false);
            thirdEdit.setFocusable(false);
            fourthEdit.setFocusable(false);
            fifthEdit.setFocusable(false);
            sixthEdit.setFocusable(false);
            firstEdit.setCursorVisible(true);
            InputMethodManager imm = (InputMethodManager) firstEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(firstEdit, 0);
        } else {
            // Otherwise the box at index text.length() takes focus, or the last box once six or
            // more characters are held; every other box is left non-focusable. Example: text 'AB1'
            // focuses edits[3].
            int cur = text.length();
            firstEdit.setFocusable(false);
            secondEdit.setFocusable(false);
            thirdEdit.setFocusable(false);
            fourthEdit.setFocusable(false);
            fifthEdit.setFocusable(false);
            sixthEdit.setFocusable(false);
            if (cur >= 0 && cur < 6) {
                // setFocusable must come before requestFocus because this box was just made
                // non-focusable, and requestFocus does nothing on a view that cannot take focus.
                edits[cur].setFocusable(true);
                edits[cur].setFocusableInTouchMode(true);
                edits[cur].requestFocus();
                focusIndex = cur;
                edits[cur].setSelection(edits[cur].getText().toString().length());
            }
            else {
                edits[5].setFocusable(true);
                edits[5].setFocusableInTouchMode(true);
                edits[5].requestFocus();
                focusIndex = 5;
                edits[5].setSelection(edits[focusIndex].getText().toString().length());
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            updateFocus();
        }
        // Returning false lets the EditText still handle the touch after focus has been
        // redirected.
        return false;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Only key-down is handled, so one press deletes once rather than twice.
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return false;
            }
            // At index 0 nothing is done here, and the key falls through to the box's own delete
            // handling.
            if (focusIndex > 0) {
                ToastUtil.logError("##" + focusIndex);
                // A filled last box is cleared in place; otherwise the previous box is cleared and
                // focus moves back to it. Example: focusIndex 3 with an empty fourth box clears
                // edits[2] and focuses it. Clearing a box runs its watcher, which refreshes text
                // and textLength.
                if (focusIndex == 5 && !"".equals(edits[focusIndex].getText().toString())) {
                    edits[focusIndex].setText("");
                    edits[focusIndex].setFocusable(true);
                    edits[focusIndex].setFocusableInTouchMode(true);
                    edits[focusIndex].requestFocus();
                } else {
                    edits[focusIndex - 1].setText("");
                    focusIndex--;
                    edits[focusIndex].setFocusable(true);
                    edits[focusIndex].setFocusableInTouchMode(true);
                    edits[focusIndex].requestFocus();
                }
                // Only the new focus box stays focusable, matching updateFocus.
                for (int i = 0; i < edits.length; i++) {
                    if (i != focusIndex) {
                        edits[i].setFocusable(false);
                    }
                }
            }
        }
        // Returns false in every case, so the box's own key handling still runs.
        return false;
    }

    public void setTextAndEnable(String newText, boolean isEditable) {
        if (newText != null) {
            // text is updated for any non-null string, but the boxes change only when it has
            // exactly six characters.
            this.text = newText;
            int length = newText.length();
            if (length == 6) {
                for (int i = 0; i < length; i++) {
                    String s = newText.substring(i, i + 1);
                    edits[i].setText(s);
                    // isEditable sets both focusability and the enabled state of each box.
                    edits[i].setFocusable(isEditable);// / 是否可编辑
                    edits[i].setEnabled(isEditable);
                }
                firstEdit.setCursorVisible(false);
                // Focus and cursor end on the last box, which is made focusable again even when
                // isEditable is false.
                EditText currentEditText = edits[length - 1];
                currentEditText.setFocusable(true);
                currentEditText.setFocusableInTouchMode(true);
                currentEditText.requestFocus();
                currentEditText.setCursorVisible(true);
                currentEditText.setSelection(currentEditText.getText().toString().length());
            }
        }
    }

    public void setTextStr(String newText) {
        // Fills all six boxes and leaves them disabled and non-focusable; other lengths only
        // update text.
        if (newText != null) {
            this.text = newText;
            int length = newText.length();
            if (length == 6) {
                for (int i = 0; i < length; i++) {
                    String s = newText.substring(i, i + 1);
                    edits[i].setText(s);
                    edits[i].setFocusable(false);// / 不可编辑
                    edits[i].setEnabled(false);
                }
            }
        }
    }

    public void setTextString(String newText) {
        // Fills all six boxes without changing their enabled state, then focuses the last one;
        // other lengths only update text.
        if (newText != null) {
            this.text = newText;
            int length = newText.length();
            if (length == 6) {
                for (int i = 0; i < length; i++) {
                    String s = newText.substring(i, i + 1);
                    edits[i].setText(s);
                }
                edits[5].setFocusable(true);
                edits[5].setFocusableInTouchMode(true);
                edits[5].requestFocus();
            }
        }
    }

    public void setTextEnergy(String newText) {
        // Fills one box per character, so newText must be at most six characters long. Focus goes
        // to the box after the last character, so 'AB' focuses edits[2]; six characters focus the
        // last box with the cursor at its end.
        if (!TextUtils.isEmpty(newText)){
            int length = newText.length();
            for (int i = 0; i < length; i++) {
                String s = newText.substring(i, i + 1);
                edits[i].setText(s);
            }
            if(length == 6) {
                length -= 1;
                edits[length].setSelection(edits[length].getText().toString().length());
            }
            edits[length].setFocusable(true);
            edits[length].setFocusableInTouchMode(true);
            edits[length].requestFocus();
            // Set after the boxes are filled, replacing whatever the watchers stored while setText
            // ran.
            text = newText;
        }
    }

    private class DigitTextWatcher implements TextWatcher {
        /**
         * True only for the sixth box's watcher; the EditText arguments are not kept, because
         * every watcher scans all boxes for the focused one.
         */
        private boolean fullLength = false;

        public DigitTextWatcher(EditText editText) {

        }

        public DigitTextWatcher(EditText editText, boolean fullLength) {
            this.fullLength = fullLength;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            for (int i = 0; i < edits.length; i++) {
                // 第六个编辑框，直接退出
                if (i == 5) {
                    // A focused sixth box keeps focus with the cursor at its end, and the loop
                    // stops; this also keeps edits[i + 1] below from going past index 5.
                    if (sixthEdit.isFocused()) {
                        sixthEdit.setFocusable(true);
                        sixthEdit.setFocusableInTouchMode(true);
                        sixthEdit.requestFocus();
                        sixthEdit.setSelection(sixthEdit.getText().length());
                        focusIndex = 5;
                        break;
                    }
                }
                if (edits[i].isFocused()) {
                    int editLength = edits[i].getText().toString().length();
                    // Focus advances only when the focused box now holds one character and the
                    // combined length has not shrunk, so clearing boxes during delete does not
                    // push focus forward. Example: textLength 2, and typing into edits[2] gives
                    // length 3, so edits[3] takes focus.
                    if (editLength == 1) {
                        if (textLength <= getEditString().length()) {
                            edits[i + 1].setFocusable(true);
                            edits[i + 1].setFocusableInTouchMode(true);
                            edits[i + 1].requestFocus();
                            edits[i + 1].setSelection(edits[i + 1].getText().toString().length());
                            focusIndex = i + 1;
                            break;
                        }
                    }
                }
            }
            text = getEditString();
            textLength = text.length();
            // Fires on every change to the sixth box, including clearing it, and passes whatever
            // the six boxes hold at that moment.
            if (inputFinishListener != null && fullLength)
                inputFinishListener.onInputFinish(text);
        }

        @Override
        public void afterTextChanged(Editable s) {
            ToastUtil.logError("group edit text change");
        }
    }

    /**
     * get the string of Edits
     *
     * @return string of edits
     */
    private String getEditString() {
        // Each box is trimmed before joining, so a box holding only whitespace adds nothing.
        return (firstEdit.getText().toString().trim())
                .concat(secondEdit.getText().toString().trim())
                .concat(thirdEdit.getText().toString().trim())
                .concat(fourthEdit.getText().toString().trim())
                .concat(fifthEdit.getText().toString().trim())
                .concat(sixthEdit.getText().toString().trim());
    }

    public EditText getEditView(){
        return edits[5];
    }

    /**
     * listener of finish input
     */
    public interface InputFinishListener {
        void onInputFinish(String text);
    }
}
