/*
 * Inflates a layout holding one ListView for payment methods and hands it out through getListView,
 * so callers attach their own adapter and listeners. Only the constructor that takes an
 * AttributeSet exists.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanlatro.epark.pub.shangrao.R;

/**
 * 显示支付方式
 */
public class ListPayTypeView extends LinearLayout {

    private ListView listView;

    public ListPayTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_listview_paytype, this);
        listView = (ListView) findViewById(R.id.listview_pay_type);
    }

    public ListView getListView() {
        return listView;
    }
}
