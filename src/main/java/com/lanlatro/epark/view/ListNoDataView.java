/*
 * Shows an empty-list placeholder made of an image, a main text, a description and an optional
 * button, all inflated from one layout into this LinearLayout. Each constructor reads the styled
 * attributes into fields first and only then inflates the layout and applies them, so
 * initAttributes must run before initViews. After that, callers change the text, image or button
 * through the setters, which write directly to the child views.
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

import com.lanlatro.epark.pub.shangrao.R;

/**
 * @Desc 用于列表，没有数据的时候显示缺省布局
 */
public class ListNoDataView extends LinearLayout {

    /**
     * Applied at inflation and restored by setContentWithImage with TYPE_DEFAULT; falls back to
     * the blank_no_record mipmap when the attribute is absent.
     */
    private int imageResId;
    private int secondImageResId;
    private int thirdImageResId;
    /**
     * Holds the default content text; setContentText replaces it only when asked to.
     */
    public String contentText;
    public String descText;
    private boolean highlightContent;
    private int imageTopMargin;
    /**
     * Content text size in pixels, or -1 when the attribute is absent, which keeps the layout's
     * own size.
     */
    private float textSize;
    private ImageView imageView;
    private TextView contentView;
    private TextView descView;
    private Button emptyButton;

    public static final int TYPE_DEFAULT=1;
    public static final int TYPE_TEXT_ONLY=2;
    public static final int TYPE_CUSTOM=3;


    public ListNoDataView(Context context) {
        super(context);
        initAttributes(context, null);
        initViews(context);
    }

    public ListNoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initViews(context);
    }

    public ListNoDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
        initViews(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by index from the List_No_Data styleable; with a null AttributeSet,
        // as from the one-argument constructor, every read returns its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.List_No_Data);
        imageResId = a.getResourceId(6, R.mipmap.blank_no_record);
        secondImageResId = a.getResourceId(5, R.mipmap.blank_no_record);
        thirdImageResId = a.getResourceId(7, R.mipmap.blank_no_record);
        contentText = a.getString(0);
        descText = a.getString(1);
        highlightContent = a.getBoolean(3, false);
        // Defaults to 74dp in pixels for the current screen, e.g. 148 px at a density of 2.0.
        imageTopMargin = a.getDimensionPixelSize(4,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 74, getResources().getDisplayMetrics()));
        textSize = a.getDimension(2, -1);
        a.recycle();
    }

    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_no_list_data, this);
        imageView = (ImageView) findViewById(R.id.no_data_img);
        contentView = (TextView) findViewById(R.id.no_data_content);
        descView = (TextView) findViewById(R.id.no_data_desc);
        emptyButton = (Button) findViewById(R.id.btn_empty_submit);
        if (imageResId != 0) imageView.setImageResource(imageResId);
        contentView.setText(TextUtils.isEmpty(contentText) ? "" : contentText);
        descView.setText(TextUtils.isEmpty(descText) ? "" : descText);
        // The cast needs the image's parent in the inflated layout to be a LinearLayout; any other
        // parent throws ClassCastException.
        LayoutParams params = (LayoutParams) imageView.getLayoutParams();
        params.topMargin = imageTopMargin;
        imageView.setLayoutParams(params);
        // getDimension already returned pixels, so px units keep the size from being scaled twice.
        if (textSize != -1) contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (highlightContent) contentView.setTextColor(getResources().getColor(R.color.main_content_color));
    }

    /**
     * Shows the text; with setDefault true it also stores it in contentText as the new default.
     */
    public void setContentText(String contentText, boolean setDefault) {
        if (setDefault) this.contentText = contentText;
        contentView.setText(contentText);
    }

    /**
     * 其他地方调用时使用
     */
    public void setContent(String content) {
        // Changes only what is shown and leaves contentText unchanged.
        setContentText(content, false);
    }

    public void setContentDesc(String desc) {
        descView.setText(desc);
    }
    public void setImg(int imgId) {
        imageView.setImageResource(imgId);
    }

    /**
     * An empty label keeps the layout's text, and a null listener keeps any listener set before.
     */
    public void setEmptyButton(String content,OnClickListener onClickListener){
        if (!TextUtils.isEmpty(content)) emptyButton.setText(content);
        emptyButton.setVisibility(View.VISIBLE);
        if (onClickListener != null) emptyButton.setOnClickListener(onClickListener);
    }

    public Button getBtnEmpty(){
        return emptyButton;
    }

    /**
     * TYPE_DEFAULT also restores the attribute image; any other type only changes the text.
     */
    public void setContentWithImage(int type,String content){
        this.contentView.setText(content);
        switch (type){
            case TYPE_DEFAULT:
                imageView.setImageResource(imageResId);
                break;
        }
    }

}
