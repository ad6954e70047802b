/*
 * Serves the views for a grid keyboard with 40 cells. Positions 0-30 show the entries of keyLabels
 * as clickable keys, 31-38 are invisible placeholders and 39 is a delete key. Clicks on the keys
 * and on delete are forwarded to one OnKeyClickListener as the clicked view, so the listener has
 * to tell keys apart from that view.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

/*
 * 键盘适配类
 */
public class KeyboardAdapter extends BaseAdapter implements View.OnClickListener {

    //保存键盘值
    private String[] keyLabels = {"", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "",
            ""};

    private String inputText = "";
    private Context context;

    /**
     * Optional; onClick does nothing while it is unset.
     */
    private OnKeyClickListener keyListener;

    public interface OnKeyClickListener {
        void onKeyClick(View view);
    }

    public KeyboardAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * 31 labels plus 9 trailing cells: 8 placeholders and the delete key.
     */
    @Override
    public int getCount() {
        //按键之后有占位项和删除键
        return keyLabels.length+9;
    }

    @Override
    public Object getItem(int i) {
        // The position itself serves as the item; no key objects exist.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh view is inflated on every call and convertView is never reused.
        TextView textView;
        if (i <= 30) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
            textView.setText(keyLabels[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setClickable(true);
            textView.setOnClickListener(this);
        } else if (i > 30 && i < 39) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
            textView.setBackgroundResource(R.color.transparent);
            // Placeholders get no click listener and are invisible but still take up grid space,
            // which pushes delete into the last cell.
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
            // Delete is drawn by its background and gets no text.
            textView.setBackgroundResource(R.drawable.parking_bind_delete);
            textView.setClickable(true);
            textView.setOnClickListener(this);
        }
        return textView;
    }

    public void setKeyListener(OnKeyClickListener keyListener) {
        this.keyListener = keyListener;
    }

    @Override
    public void onClick(View view) {
        if (keyListener != null) {
            keyListener.onKeyClick(view);
        }
    }

}
