/*
 * Countdown view that inflates a layout chosen by layoutId and implements the CountViewContract
 * setters for the count, its tag, berth and car numbers, and the oval state. layoutId comes from
 * the first styleable attribute or from the Activity constructor. The value 1 maps to the home
 * park lot layout, and other non-zero values are inflated as layout resources. Clicks on the
 * view_count child reach the listener only after bindClickListener is called.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlatro.epark.activity.manage.CountViewContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;

public class CountOvalView extends RelativeLayout implements View.OnClickListener, CountViewContract {
    public TextView countText,gxText,countDescText;
    private TextView carNumText;
    private TextView berthNumText;
    private View clickView;
    private OnCountClickListener listener;
    /**
     * 0 means nothing is inflated; 1 selects the home park lot layout; other values are used as a
     * layout resource ID.
     */
    private int layoutId;

    public CountOvalView(Context context) {
        super(context);
        initViews();
    }

    public CountOvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the style attribute before initViews, which needs layoutId; the one- and
        // three-argument constructors skip this and leave layoutId at 0.
        readStyle(context, attrs);
        initViews();
    }

     private void readStyle(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountOvalViewStyle);
        // Index 0 is the first attribute of the CountOvalViewStyle styleable, defaulting to 0 when
        // unset.
        layoutId = typedArray.getInt(0,0);
    }

    public CountOvalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * 初始化界面操作
     * @param layoutId
     */
    public CountOvalView(Activity mainActivity, int layoutId) {
        super(mainActivity);
        this.layoutId = layoutId;
        initViews();
    }

    /**
     * 初始化界面操作
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutId != 0) {
            // Translates the attribute value 1 into the home park lot layout resource.
            if (layoutId == 1) {
                this.layoutId = R.layout.view_count_home_park_lot;
            }
        }
            // Inflation runs only once layoutId is set.
            if (this.layoutId != 0) {
                inflater.inflate(this.layoutId, this);
            }
            // These fields hold views from the inflated layout, and all the setters below use
            // them.
            clickView = findViewById(R.id.view_count);
            countText = (TextView) findViewById(R.id.park_clock_text_count);
            gxText = (TextView) findViewById(R.id.park_clock_gx);
            countDescText = (TextView) findViewById(R.id.park_clock_text_count_desc);
            berthNumText = (TextView) findViewById(R.id.count_home_berth_num);
            carNumText = (TextView) findViewById(R.id.count_home_car_num);
    }
    @Override
    public void setCountContent(String s) {
        countText.setText(NavigationHelper.highlightTimeUnits(s));
    }


    @Override
    public void setCountTag(String s) {
        countDescText.setText(s);
        
    }

    @Override
    public void onShow() {
        
    }

    @Override
    public void onHide() {
        
    }

    @Override
    public void setBerthNum(String s) {
        berthNumText.setVisibility(VISIBLE);
        // Visibility is set to VISIBLE first and back to GONE for empty input; setText is skipped
        // when the shown text already equals s.
        if (TextUtils.isEmpty(s)) {
            berthNumText.setVisibility(GONE);
        } else {
            if (!berthNumText.getText().equals(s)) {
                berthNumText.setText(s);
            }
        }
    }

    @Override
    public void setCarNum(String s) {
        // Same rule as setBerthNum, applied to the car number view.
        carNumText.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(s)) {
            carNumText.setVisibility(GONE);
        } else {
            if (!carNumText.getText().equals(s)) {
                carNumText.setText(s);
            }
        }
    }

    @Override
    public void setOvalState(int state,boolean isAisle) {
        TitleBarUtil.applyOvalState(state,countText,gxText,isAisle);
    }

    @Override
    public void hideBerthNum() {
        berthNumText.setVisibility(GONE);
    }

    @Override
    public void hideCarNum() {
        carNumText.setVisibility(GONE);
    }

    @Override
    public void bindClickListener() {
        // clickView is not wired in initViews, so its clicks are not forwarded until this is
        // called.
        clickView.setOnClickListener(this);
    }

    @Override
    public void setListener(OnCountClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only view_count clicks are forwarded, and only when a listener has been set.
        switch (v.getId()) {
            case R.id.view_count:
                if (listener != null) {
                    listener.onCountClick();
                }
                break;
            default:
                break;
        }
    }
}
