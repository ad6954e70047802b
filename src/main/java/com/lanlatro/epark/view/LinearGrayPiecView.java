/*
 * A LinearLayout that fills itself from the include_gray_piece layout in every constructor, so it
 * gets the same content whether it is created in code or from XML.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanlatro.epark.pub.shangrao.R;

public class LinearGrayPiecView extends LinearLayout {

    public LinearGrayPiecView(Context context) {
        super(context);
        inflateLayout();
    }

    public LinearGrayPiecView(Context context, AttributeSet attrs) {
        super(context,attrs);
        inflateLayout();
    }

    public LinearGrayPiecView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        inflateLayout();
    }

    private void inflateLayout(){
        //初始化视图
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        inflater.inflate(R.layout.include_gray_piece, this);
    }
}
