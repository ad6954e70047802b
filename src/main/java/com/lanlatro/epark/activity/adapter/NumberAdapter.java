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
 * 数字键盘适配类
 */
public class NumberAdapter extends BaseAdapter implements View.OnClickListener {

    //保存数字键值，最后一项为删除键
    private String[] numbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    private Context context;

    private OnNumberItemClickListener listener;

    public interface OnNumberItemClickListener {
        void onNumberItemClick(View view);
    }

    public NumberAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        return numbers.length + 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_bind_carnum_ctiy_belong_check_text, null);
        if (i < numbers.length) {
            textView.setText(numbers[i]);
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setBackgroundResource(R.drawable.parking_bind_delete);
        }
        textView.setClickable(true);
        textView.setOnClickListener(this);
        return textView;
    }

    public void setOnNumberItemClickListener(OnNumberItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onNumberItemClick(view);
        }
    }
}
