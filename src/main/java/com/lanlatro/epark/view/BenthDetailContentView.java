/*
 * A FrameLayout that inflates a layout with a time text and a content text and offers one setter
 * for each; both setters show an empty string for null or empty input.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class BenthDetailContentView extends FrameLayout {

    public BenthDetailContentView(Context context) {
        this(context, null);
    }

    public BenthDetailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private TextView timeView;
    private TextView contentView;

    /**
     * Runs from the constructor, so both setters can use the found TextViews on an instance made
     * through either constructor.
     */
    private void initView(Context context) {
        View.inflate(context, R.layout.benth_detail_content, this);
        timeView = (TextView) findViewById(R.id.item_content_time);
        contentView = (TextView) findViewById(R.id.item_contnet_content);
    }

    public void setTvTime(String data){
        String dataX = TextUtils.isEmpty(data) ? "" : data;
        timeView.setText(dataX);
    }
    public void setTvContent(String data){
        String dataX = TextUtils.isEmpty(data) ? "" : data;
        contentView.setText(dataX);
    }
}
