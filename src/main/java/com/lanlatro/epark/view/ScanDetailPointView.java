/*
 * One point row of a scan timeline: inflates its item layout into itself and binds the child views
 * with ButterKnife. Two attributes then choose the point style and whether the top line shows.
 * Callers fill the row through setters for content, the time text and the bottom line. The time
 * area has two mutually exclusive modes, and whichever of setTxTimeOne or setTxTimeTwo was called
 * last decides which mode is visible. initView must come before initAttributes, because the
 * attribute handling touches the bound views. The one-argument constructor skips the attributes,
 * so that row keeps the layout's defaults.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.epark.pub.shangrao.R;
import com.wang.avi.AVLoadingIndicatorView;

public class ScanDetailPointView extends RelativeLayout {
    @BindView(R.id.tx_content)
    TextView txContent;
    @BindView(R.id.iv_big_point)
    ImageView ivBigPoint;
    @BindView(R.id.iv_small_point)
    ImageView ivSmallPoint;
    @BindView(R.id.scan_white_line)
    View scanWhiteLine;
    @BindView(R.id.scan_white_bottom_line)
    View scanWhiteBottomLine;
    @BindView(R.id.avi)
    AVLoadingIndicatorView avi;
    @BindView(R.id.tx_time_one)
    TextView txTimeOne;
    @BindView(R.id.tx_time_two)
    TextView txTimeTwo;
    @BindView(R.id.tx_length_time)
    TextView txLengthTime;
    @BindView(R.id.ll_two_tx)
    LinearLayout llTwoTx;
    private final int typeOne = 1;
    private final int typeTwo = 2;

    private int pointType;
    private boolean lineVisible;

    public ScanDetailPointView(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.item_scan_one_rv, this);
        ButterKnife.bind(this);
    }


    public ScanDetailPointView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAttributes(context, attrs);

    }


    //添加布局文件
    public ScanDetailPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // No defStyleAttr is passed here, so the three-argument constructor's defStyleAttr has no
        // effect on these attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScanPointStyle);
        // Index 1 is the point type, defaulting to 1; index 0 is the top-line flag, defaulting to
        // false.
        pointType = typedArray.getInt(1, typeOne);
        lineVisible = typedArray.getBoolean(0, false);
        // Only type 1 shows the small point without animation. Any other value takes the
        // big-point, animated path: 2 or, for example, 3.
        if (pointType == typeOne) {
            setPointState(true);
        } else if (pointType == typeTwo) {
            setPointState(false);
        } else {
            setPointState(false);
        }
        setUpLineState(lineVisible);
    }


    public void setContent(String content) {
        // Null or empty input becomes "", so the TextView always receives a non-null string.
        content = TextUtils.isEmpty(content) ? "" : content;
        txContent.setText(content);
    }

    public void setUpLineState(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden top line frees its space in the layout.
        scanWhiteLine.setVisibility(visible ? VISIBLE : GONE);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 设置点的状态
     *
     * @param visible true：显示小点并隐藏加载动画
     *                false：显示大点并播放加载动画
     */
    public void setPointState(boolean visible) {
        // INVISIBLE keeps both points' space reserved, so switching state does not shift the row's
        // layout.
        ivSmallPoint.setVisibility(visible ? VISIBLE : INVISIBLE);
        ivBigPoint.setVisibility(visible ? INVISIBLE : VISIBLE);
        if (visible) {
            // The indicator is both hidden and set INVISIBLE; the show branch mirrors this by also
            // setting it VISIBLE.
            avi.hide();
            avi.setVisibility(INVISIBLE);
        } else {
            avi.show();
            avi.setVisibility(VISIBLE);
        }
    }

    public void setTxTimeOne(Object o) {
        // Only String or SpannableString change the text. Any other object, including null, leaves
        // the old text but still switches to single-time mode below.
        if (o instanceof String) {
            String tempStr = (String) o;
            tempStr = TextUtils.isEmpty(tempStr) ? "" : tempStr;
            txTimeOne.setText(tempStr);
        } else if (o instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) o;
            txTimeOne.setText(spannableString);
        }
        // Single-time mode: the lone time text shows and the two-text container is removed.
        // setTxTimeTwo does the reverse.
        txTimeOne.setVisibility(VISIBLE);
        llTwoTx.setVisibility(GONE);
    }

    public void setTxTimeTwo(String txString, Object o) {
        // The label is set as given, without the null-to-empty handling applied to the second
        // argument.
        txTimeTwo.setText(txString);
        if (o instanceof String) {
            String tempStr = (String) o;
            tempStr = TextUtils.isEmpty(tempStr) ? "" : tempStr;
            txLengthTime.setText(tempStr);
        } else if (o instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) o;
            txLengthTime.setText(spannableString);
        }
        txTimeOne.setVisibility(GONE);
        llTwoTx.setVisibility(VISIBLE);
    }

    /**
     * 设置是否显示底部短线
     */
    public void setBottomVerLine(boolean visibility) {
        // GONE removes the bottom line's space entirely when it is hidden.
        scanWhiteBottomLine.setVisibility(visibility ? VISIBLE : GONE);
    }
}
