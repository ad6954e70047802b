/*
 * A plate-entry keyboard with two switchable sections, one shown for LETTER_KEYBOARD and one for
 * NUM_KEYBOARD. Taps from the three key grids all go through setIText. It forwards the trimmed key
 * label to onTextSelected, or calls onClear when the label is blank. Both confirm buttons call
 * onConfirm. Every event is dropped while no listener is set, and the view starts on the number
 * section.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.activity.adapter.CarAdapter;
import com.lanlatro.epark.activity.adapter.KeyboardAdapter;
import com.lanlatro.epark.activity.adapter.NumberAdapter;
import com.lanlatro.epark.pub.shangrao.R;

public class CarKeyboardView extends LinearLayout implements View.OnClickListener {

    private GridView numGrid;
    private View keyboardNameLayout;
    private View numKeyboardLayout;
    private OnTextItemClickListener listener;

    public CarKeyboardView(Context context) {
        super(context);
        initViews();
    }

    public CarKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.pop_bind_car_city_belong_view, this);

        keyboardNameLayout = findViewById(R.id.rela_keyboard_name);
        numKeyboardLayout = findViewById(R.id.rela_keyboard_num_parent);
        findViewById(R.id.tx_num_sure).setOnClickListener(this);
        findViewById(R.id.tx_privince_sure).setOnClickListener(this);


        // 初始化并设置键盘键值
        GridView keyboardGrid = (GridView) findViewById(R.id.gv_city_belong);
        KeyboardAdapter keyboardAdapter = new KeyboardAdapter(getContext());
        keyboardAdapter.setKeyListener(new KeyboardAdapter.OnKeyClickListener() {
            @Override
            public void onKeyClick(View view) {
                setIText(view);
            }
        });
        keyboardGrid.setAdapter(keyboardAdapter);


        numGrid = (GridView) findViewById(R.id.gv_nums);
        NumberAdapter numberAdapter = new NumberAdapter(getContext());
        numberAdapter.setOnNumberItemClickListener(new NumberAdapter.OnNumberItemClickListener() {
            @Override
            public void onNumberItemClick(View view) {
                setIText(view);
            }
        });
        numGrid.setAdapter(numberAdapter);


        // 初始化并设置字符键值
        GridView carGrid = (GridView) findViewById(R.id.gv_cars);
        CarAdapter carAdapter = new CarAdapter(getContext());
        carAdapter.setOnCarItemClickListener(new CarAdapter.OnCarItemClickListener() {
            @Override
            public void onCarItemClick(View view) {
                setIText(view);
            }
        });
        carGrid.setAdapter(carAdapter);
        // NUM_KEYBOARD is a static constant declared at the end of the class, so it can be used
        // here; each constructor finishes with the number section shown.
        setKeyboard(NUM_KEYBOARD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both confirm buttons do the same thing: they notify the listener through onConfirm.
            case R.id.tx_num_sure:
            case R.id.tx_privince_sure:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;

            default:break;
        }
    }

    /**
     * 设置text数据
     */
    private void setIText(View view) {
        if (listener != null) {
            // The view is cast to TextView, so each adapter must pass the tapped TextView.
            // Trimming makes a whitespace-only label count as empty, so " " leads to onClear.
            String iText = ((TextView) view).getText().toString().trim();
            if (!TextUtils.isEmpty(iText)) {
                listener.onTextSelected(iText);
            } else {
                listener.onClear();
            }
        }
    }

    /**
     * Type 0 shows only the letter section; 1 or any larger value shows the number section and its
     * grid; a negative type changes nothing.
     */
    public void setKeyboard(int type) {
        if (type == LETTER_KEYBOARD) {
            keyboardNameLayout.setVisibility(View.VISIBLE);
            numKeyboardLayout.setVisibility(View.GONE);
        } else if (type >= NUM_KEYBOARD) {
            numKeyboardLayout.setVisibility(View.VISIBLE);
            numGrid.setVisibility(View.VISIBLE);
            keyboardNameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置按钮监听事件
     */
    public void setOnTextItemOnClickListener(OnTextItemClickListener li) {
        this.listener = li;
    }

    /**
     * Callback for the keyboard: onTextSelected receives a non-empty trimmed key label, onClear a
     * tap on a blank key, and onConfirm a tap on either confirm button.
     */
    public interface OnTextItemClickListener {
        void onTextSelected(String keyVal);

        void onConfirm();

        void onClear();
    }

    private static final int NUM_KEYBOARD = 1;
    private static final int LETTER_KEYBOARD = 0;
}
