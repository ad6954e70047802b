/*
 * Pairs a label TextView with an EditText in a vertical LinearLayout inflated from one layout.
 * Tapping the label moves focus into the field with the cursor at the end; the setters and the
 * getter pass straight through to the two child views.
 */
package com.lanlatro.epark.view;

import android.content.Context;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;

public class MyEditTextView extends LinearLayout {

    private TextView textView;
    private EditText editText;


    public MyEditTextView(Context context) {
        super(context);
        initViews();
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as the root attaches the children and returns this, so the lookups
        // below search the inflated layout.
        View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_my_edittext, this);
        textView = (TextView) view.findViewById(R.id.myedit_text);
        editText = (EditText) view.findViewById(R.id.myedit_edit);

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
            }
        });
    }

    public void settext(String s) {
        textView.setText(s);
    }

    public void setError(Spanned s) {
        editText.setError(s);
    }

    public void setedit(String s) {
        editText.setText(s);
    }

    /**
     * Strips leading and trailing whitespace, so "  a1 " comes back as "a1".
     */
    public String gettext() {
        return editText.getText().toString().trim();
    }

    public void setNumberInput() {
        // The phone input type brings up the phone-style keypad.
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public void setEditHeight() {
        // This height is in pixels, not dp.
        editText.setHeight(150);
    }

}
