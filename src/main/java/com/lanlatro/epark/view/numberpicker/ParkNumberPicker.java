/*
 * A NumberPicker that restyles each EditText child at the moment it is attached, giving it 25 sp
 * text and 5 px padding above and below. All three addView overloads call the base version first
 * and then style the child. Because the styling happens at attach time, it also reaches children
 * that the base class adds during its own construction. The styling only sets fixed values, so
 * running it again on the same child gives the same result. A private helper also uses reflection
 * to swap the selection divider for a theme-colored drawable.
 */
package com.lanlatro.epark.view.numberpicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lanlatro.epark.pub.shangrao.R;

import java.lang.reflect.Field;

/**
 * 重写控件
 */
public class ParkNumberPicker extends NumberPicker {

    public ParkNumberPicker(Context context) {
        super(context);
    }

    public ParkNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParkNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        styleChildView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        styleChildView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        styleChildView(child);
    }

    /**
     * Children that are not EditText are left unchanged. The text size is in sp, so it scales with
     * the user's font setting, while setPadding takes raw pixels.
     */
    public void styleChildView(View chiddView) {
        if (chiddView instanceof EditText) {
            ((EditText) chiddView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            ((EditText) chiddView).setPadding(0, 5, 0, 5);
        }


    }

    /**
     * Looks up the private field by name among NumberPicker's declared fields, makes it
     * accessible, and sets a ColorDrawable in the theme color. It breaks after the first match and
     * prints any exception without rethrowing.
     */
    private void setNumberPickerDividerColor(NumberPicker number) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if ("mSelectionDivider".equals(pf.getName())) {
                pf.setAccessible(true);
                try {
                    pf.set(number, new ColorDrawable(getResources().getColor(R.color.theme_01)));
                } catch (IllegalArgumentException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                } catch (Resources.NotFoundException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                } catch (IllegalAccessException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                break;
            }

        }
    }
}
