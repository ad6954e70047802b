/*
 * Payment result panel: an image, a title, a description and buttons inflated from one layout,
 * plus a countdown area. setCountDownVisi switches it between two states. In the paying state the
 * countdown row and the pay button show and the normal row is hidden; the normal state is the
 * reverse. startCountDown enters the paying state, setEmptyButton returns to the normal one, and
 * the other setters change only text, an image or a button. The attributes come from the
 * List_No_Data styleable and must be read before initViews applies them.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.lanlatro.epark.pub.shangrao.R;

public class PayResultView extends LinearLayout {

    /**
     * Applied at inflation and restored by setContentWithImage with TYPE_DEFAULT; falls back to
     * blank_no_record when the attribute is absent.
     */
    private int imageResId;
    private int secondImageResId;
    private int thirdImageResId;
    public String titleText;
    public String descText;
    private boolean highlightContent;
    private int imageTopMargin;
    private ImageView imageView;
    private TextView contentView;
    private TextView descView;
    private Button emptyButton;
    private Button payButton;
    private CountdownView countdownView;
    private View countDownLayout;
    private View normalLayout;
    private TextView friendContentView;

    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_TEXT_ONLY = 2;
    public static final int TYPE_CUSTOM = 3;

    public PayResultView(Context context) {
        super(context);
        initAttributes(context, null);
        initViews(context);
    }

    public PayResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initViews(context);
    }

    public PayResultView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initViews(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.List_No_Data);
        imageResId = a.getResourceId(6, R.mipmap.blank_no_record);
        secondImageResId = a.getResourceId(5, R.mipmap.blank_no_record);
        thirdImageResId = a.getResourceId(7, R.mipmap.blank_no_record);
        titleText = a.getString(0);
        descText = a.getString(1);
        highlightContent = a.getBoolean(3, false);
        // Defaults to 74dp converted to pixels for the current screen.
        imageTopMargin = a.getDimensionPixelSize(4,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics()));
        a.recycle();
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_pay_result, this);
        imageView = (ImageView) findViewById(R.id.no_data_img);
        contentView = (TextView) findViewById(R.id.no_data_content);
        descView = (TextView) findViewById(R.id.no_data_desc);
        emptyButton = (Button) findViewById(R.id.btn_empty_submit);
        countdownView = (CountdownView) findViewById(R.id.cv_countdown_pay_result);
        countDownLayout = findViewById(R.id.ll_pay_result_count_down);
        normalLayout = findViewById(R.id.ll_pay_result_normal);
        friendContentView = (TextView) findViewById(R.id.tx_content_friend);
        if (imageResId != 0) imageView.setImageResource(imageResId);
        contentView.setText(TextUtils.isEmpty(titleText) ? "" : titleText);
        descView.setText(TextUtils.isEmpty(descText) ? "" : descText);
        if (highlightContent)
            contentView.setTextColor(getResources().getColor(R.color.main_content_color));
        // Shown or hidden together with the countdown row by setCountDownVisi.
        payButton = (Button) findViewById(R.id.btn_pay_resutl_submit);
    }

    /**
     * 其他地方调用时使用
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setContentDesc(String desc) {
        descView.setText(desc);
    }

    public void setImg(int imgId) {
        imageView.setImageResource(imgId);
    }

    /**
     * Switches to the normal state first, which also hides the pay button, and then shows this
     * button. An empty label keeps the layout's text, and a null listener keeps the old one.
     */
    public void setEmptyButton(String content, OnClickListener onClickListener) {
        setCountDownVisi(false);
        if (!TextUtils.isEmpty(content)) emptyButton.setText(content);
        if (emptyButton == null) return;
        emptyButton.setVisibility(View.VISIBLE);
        if (onClickListener != null) emptyButton.setOnClickListener(onClickListener);
    }

    /**
     * Shows the pay button without changing which row is visible.
     */
    public void setPayButton(String content, OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(content)) payButton.setText(content);
        payButton.setVisibility(View.VISIBLE);
        if (onClickListener != null) payButton.setOnClickListener(onClickListener);
    }

    /**
     * TYPE_DEFAULT also restores the attribute image; any other type only changes the title.
     */
    public void setContentWithImage(int type, String content) {
        this.contentView.setText(content);
        switch (type) {
            case TYPE_DEFAULT:
                imageView.setImageResource(imageResId);
                break;
        }
    }

    /**
     * Stops any running countdown before starting from allSecond, so a second call restarts it.
     * The end listener is attached after the start.
     */
    public void startCountDown(long allSecond, CountdownView.OnCountdownEndListener listener) {
        setCountDownVisi(true);
        countdownView.stop();
        countdownView.start(allSecond);
        countdownView.setOnCountdownEndListener(listener);
    }

    /**
     * 支付倒计时和未支付状态显示
     */
    private void setCountDownVisi(boolean paying) {
        // paying true makes the pay button and the countdown row VISIBLE and the normal row GONE;
        // false reverses all three, so exactly one row shows.
        payButton.setVisibility(paying ? VISIBLE : GONE);
        countDownLayout.setVisibility(paying ? VISIBLE : GONE);
        normalLayout.setVisibility(paying ? GONE : VISIBLE);
    }

    public void setCountDownContent(String content) {
        // An empty or null text leaves the current text in place.
        if (!TextUtils.isEmpty(content)) friendContentView.setText(content);

    }
}
