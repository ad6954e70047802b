/*
 * Inflates a title row with content, time and an extra text view and offers a setter for each; the
 * time and content setters show an empty string for null or empty input.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class BenthDetailTileView extends FrameLayout {

    public BenthDetailTileView(Context context) {
        this(context, null);
    }

    public BenthDetailTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TextView contentView;
    private TextView timeView;
    private TextView otherView;

    private void initView(Context context) {
        View.inflate(context, R.layout.benth_detail_title, this);
        contentView = (TextView) findViewById(R.id.item_title_content);
        timeView = (TextView) findViewById(R.id.item_title_time);
        otherView = (TextView) findViewById(R.id.item_title_other);
    }

    public void setTvTime(String data){
        String dataX= TextUtils.isEmpty(data) ? "" : data;
        timeView.setText(dataX);
    }
    public void setTvContent(String data){
        String dataX= TextUtils.isEmpty(data) ? "" : data;
        contentView.setText(dataX);
    }
    public void setTvOther(String data){
        // Null or empty input clears the extra text and makes it INVISIBLE, so it keeps its space
        // in the layout. Non-empty input sets the text without changing visibility, so a view
        // hidden earlier stays invisible.
        if (!TextUtils.isEmpty(data)){
            otherView.setText(data);
        }else{
            otherView.setText("");
            otherView.setVisibility(INVISIBLE);
        }
    }
}
