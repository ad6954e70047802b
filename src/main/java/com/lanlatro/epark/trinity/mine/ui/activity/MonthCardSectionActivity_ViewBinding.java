/*
 * Fills the activity's view fields with views looked up by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Every
 * lookup is required, so a missing id or a view of the wrong type stops construction, with the
 * field name in the message. unbind works once.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class MonthCardSectionActivity_ViewBinding implements Unbinder {
    private MonthCardSectionActivity target;

    @UiThread
    public MonthCardSectionActivity_ViewBinding(MonthCardSectionActivity target) {
        // Using the decor view means the activity's layout must already be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MonthCardSectionActivity_ViewBinding(MonthCardSectionActivity target, View source) {
        this.target = target;

        // The quoted field description is what the error reports when this id is not found under
        // the root.
        target.mLayoutPlate = Utils.findRequiredView(source, R.id.month_card_plate_layout, "field 'mLayoutPlate'");
        target.mTextPlate = Utils.findRequiredViewAsType(source, R.id.month_card_plate_text, "field 'mTextPlate'", TextView.class);
        target.mListViewPlate = Utils.findRequiredViewAsType(source, R.id.month_card_plate_list_view, "field 'mListViewPlate'", ListView.class);

        target.mLayoutArea = Utils.findRequiredView(source, R.id.month_card_area_layout, "field 'mLayoutArea'");
        target.mTextArea = Utils.findRequiredViewAsType(source, R.id.month_card_area_text, "field 'mTextArea'", TextView.class);
        target.mListViewArea = Utils.findRequiredViewAsType(source, R.id.month_card_area_list_view, "field 'mListViewArea'", ListView.class);

        target.mLayoutSection = Utils.findRequiredView(source, R.id.month_card_section_layout, "field 'mLayoutSection'");
        target.mTextSection = Utils.findRequiredViewAsType(source, R.id.month_card_section_text, "field 'mTextSection'", TextView.class);
        target.mListViewSection = Utils.findRequiredViewAsType(source, R.id.month_card_section_list_view, "field 'mListViewSection'", ListView.class);

        target.mBtn = Utils.findRequiredView(source, R.id.btn_month_card, "field 'mBtn'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MonthCardSectionActivity target = this.target;
        // The target is nulled before the fields are cleared. So a second unbind call reaches this
        // check and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each field drops the activity's references to these views. Any later use of
        // them in the activity would then hit a null.
        target.mLayoutPlate = null;
        target.mTextPlate = null;
        target.mListViewPlate = null;
        target.mLayoutArea = null;
        target.mTextArea = null;
        target.mListViewArea = null;
        target.mLayoutSection = null;
        target.mTextSection = null;
        target.mListViewSection = null;

        target.mBtn = null;
    }
}
