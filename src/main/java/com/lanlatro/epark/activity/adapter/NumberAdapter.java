/*
 * Reuses the key grid with the ten digits 1 to 9 and then 0, giving eleven cells with delete last.
 * It offers its own listener type on top of the inherited one.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;
import android.view.View;

/*
 * 数字键盘适配类：与字母键盘相同的网格，键值为数字，最后一项为删除键
 */
public class NumberAdapter extends CarAdapter {

    public interface OnNumberItemClickListener {
        void onNumberItemClick(View view);
    }

    public NumberAdapter(Context context) {
        super(context, new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"});
    }

    /**
     * Wraps the number listener in an OnCarItemClickListener, so this call and
     * setOnCarItemClickListener replace each other. The listener must not be null: the wrapper
     * calls it on every tap.
     */
    public void setOnNumberItemClickListener(final OnNumberItemClickListener listener) {
        setOnCarItemClickListener(new OnCarItemClickListener() {
            @Override
            public void onCarItemClick(View view) {
                listener.onNumberItemClick(view);
            }
        });
    }
}
