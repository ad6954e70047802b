/*
 * Builds a row of tappable single-character cells: seven by default, and eight once
 * setOnChecked(true) appends the extra cell. The cells form an ordered list, and focusIndex points
 * into it; only the focused cell gets the highlight background. Callers write characters through
 * setCarNum (always cell 0) and setContent (the focused cell), and remove them with deleteChar and
 * clear; tapping a cell moves the focus. Most of these changes report the new index to the
 * registered CarNumClickListener, and getAllNums and isComplete read the cells back.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

import java.util.ArrayList;
import java.util.List;

public class GroupCarNumView extends RelativeLayout implements View.OnClickListener {
    /**
     * Ordered cells that accept input; showExtraText appends or removes the eighth cell, so the
     * list holds 7 or 8 cells.
     */
    private List<TextView> charTextViews;
    private TextView seventhText;
    private TextView extraText;
    private String numText = "";
    /**
     * Index into charTextViews of the cell that receives the next character; starts at 1 because
     * setCarNum fills cell 0.
     */
    private int focusIndex = 1;
    /**
     * Cached size of charTextViews, recomputed in showExtraText whenever the list changes.
     */
    private int charCount;
    private List<ImageView> imageViews;
    private CarNumClickListener clickListener;

    public GroupCarNumView(Context context) {
        this(context, (AttributeSet) null);
    }

    public GroupCarNumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupCarNumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_group_car_num, this);
        charTextViews = new ArrayList<>();
        charTextViews.add((TextView) findViewById(R.id.char_text1));
        charTextViews.add((TextView) findViewById(R.id.char_text2));
        charTextViews.add((TextView) findViewById(R.id.char_text3));
        charTextViews.add((TextView) findViewById(R.id.char_text4));
        charTextViews.add((TextView) findViewById(R.id.char_text5));
        charTextViews.add((TextView) findViewById(R.id.char_text6));
        seventhText = (TextView) findViewById(R.id.char_text7);
        charTextViews.add(seventhText);
        extraText = (TextView) findViewById(R.id.char_text8);
        // Only the first seven cells are counted here; the eighth joins the list only through
        // showExtraText.
        charCount = charTextViews.size();
        for (TextView textView : charTextViews) {
            textView.setOnClickListener(this);
        }
        extraText.setOnClickListener(this);
        setBackgroundResource(R.drawable.parking_bind_bg_box);
        refreshBackground();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.char_text1:
            case R.id.char_text2:
            case R.id.char_text3:
            case R.id.char_text4:
            case R.id.char_text5:
            case R.id.char_text6:
            case R.id.char_text7:
            case R.id.char_text8:
                onCharSelected((TextView) view);
                break;
            default:
                break;
        }
    }

    private void onCharSelected(TextView textView) {
        // Focus becomes the tapped cell's position in the current list.
        focusIndex = charTextViews.indexOf(textView);
        refreshBackground();
        notifyListener();
    }

    private void notifyListener() {
        if (clickListener != null) {
            clickListener.onIndexChanged(focusIndex);
        }
    }

    private void refreshBackground() {
        for (TextView textView : charTextViews) {
            // Every cell is reset first so only the newly focused cell keeps the highlight.
            textView.setBackgroundResource(R.color.transparent);
        }
        charTextViews.get(focusIndex).setBackgroundResource(R.drawable.bg_bind_plate_shape);
    }

    public void setCarNum(String number, boolean isNeedRefresh) {
        // Accepts exactly one character, which goes into cell 0; focus then moves to cell 1, and
        // the listener is told only when isNeedRefresh is true.
        if (number == null || number.length() != 1) {
            return;
        }
        charTextViews.get(0).setText(number);
        focusIndex = 1;
        refreshBackground();
        if (isNeedRefresh) {
            notifyListener();
        }
    }

    public void setContent(String content) {
        if (content == null || content.length() != 1) {return;}
        charTextViews.get(focusIndex).setText(content);
        // Focus advances after each character but stays on the last cell, so further input
        // overwrites that cell.
        focusIndex = (focusIndex == charCount - 1) ? focusIndex : (focusIndex + 1);
        refreshBackground();
        notifyListener();
    }

    public void deleteChar() {
        // Backspace behaviour: a filled focused cell is emptied in place; an empty one moves focus
        // back and empties the previous cell. Example: focus 3 is empty and cell 2 holds a
        // character, so focus becomes 2 and cell 2 is cleared. At index 0 with an empty cell
        // nothing changes.
        String character = charTextViews.get(focusIndex).getText().toString();
        if (!TextUtils.isEmpty(character)) {
            charTextViews.get(focusIndex).setText("");
        } else if (TextUtils.isEmpty(character) && focusIndex != 0) {
            focusIndex = focusIndex - 1;
            charTextViews.get(focusIndex).setText("");
        }
        refreshBackground();
        notifyListener();
    }

    public String getAllNums() {
        String allNums = "";
        for (TextView textView : charTextViews) {
            allNums += textView.getText().toString();
        }
        return allNums;
    }

    public void clear() {
        // Cell 0 is skipped, so the character set by setCarNum survives, although focus still
        // moves to 0.
        for (int i = 1; i < charCount; i++) {
            charTextViews.get(i).setText("");
        }
        focusIndex = 0;
        refreshBackground();
        notifyListener();
    }

    public void setOnChecked(boolean isChecked) {
        showExtraText(isChecked);
    }

    private void showExtraText(boolean isChecked) {
        // The list changes only when the flag differs from its current state, so repeated calls
        // with the same flag leave the list as it is.
        if (isChecked && !charTextViews.contains(extraText)) {
            charTextViews.add(extraText);
            extraText.setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.parking_bind_bg_box8);
        } else if (!isChecked && charTextViews.contains(extraText)) {
            charTextViews.remove(extraText);
            extraText.setVisibility(View.GONE);
            setBackgroundResource(R.drawable.parking_bind_bg_box);
        }
        // The extra cell is emptied on every call, even when it stays in the list.
        extraText.setText("");
        charCount = charTextViews.size();
        // Focus moves to the first empty cell; if none is empty it keeps its old value, clamped
        // below to the last valid index. Example: seven full cells and the extra cell removed
        // while focus was 7 gives focus 6.
        for (int i = 0; i < charCount; i++) {
            if (TextUtils.isEmpty(charTextViews.get(i).getText().toString())) {
                focusIndex = i;
                break;
            }
        }
        focusIndex = (focusIndex >= charCount) ? charCount - 1 : focusIndex;
        if (clickListener != null) {
            clickListener.onIndexChanged(focusIndex);
        }

        refreshBackground();

    }

    public boolean isComplete() {
        String allNums = getAllNums();
        // Cells are only ever given one character or emptied, so the joined length equals the cell
        // count only when every cell is filled.
        return allNums.length() == charTextViews.size();
    }

    public void setCarNumClick(CarNumClickListener carNumClick) {
        this.clickListener = carNumClick;
    }

    public interface CarNumClickListener {
        void onIndexChanged(int index);
    }
}
