/*
 * Binds the violation detail screen's views to fields of ViolationInquiryDetailActivity and
 * releases them again. The constructor looks up views by resource id inside a source view in three
 * groups. Each group starts with a container and then its text fields: the time-out record, the
 * illegal-parking record and the arrears record. unbind reverses this by nulling the same fields.
 * It may run only once per binding, because it clears its own target reference first.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlatro.epark.pub.shangrao.R;

public class ViolationInquiryDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private ViolationInquiryDetailActivity target;

    @UiThread
    public ViolationInquiryDetailActivity_ViewBinding(ViolationInquiryDetailActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set. An id that is not found there makes the lookup fail instead of leaving a
        // field null.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ViolationInquiryDetailActivity_ViewBinding(ViolationInquiryDetailActivity target, View source) {
        this.target = target;

        // The three containers are bound as plain View with no type check. Every text field is
        // checked against TextView and fails if the found view has another class. The quoted
        // string only names the field in the failure message.
        target.ll_time_out = Utils.findRequiredView(source, R.id.sc_time_out_query, "field 'll_time_out'");
        target.txPlaceTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_record_details_path_name, "field 'txPlaceTimeOut'", TextView.class);
        target.txBerthTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_record_details_berth, "field 'txBerthTimeOut'", TextView.class);
        target.txInTimeTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_record_details_create_time, "field 'txInTimeTimeOut'", TextView.class);
        target.txGetTimeTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_record_details_get_time, "field 'txGetTimeTimeOut'", TextView.class);
        target.txCarNumTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_record_details_car_plate, "field 'txCarNumTimeOut'", TextView.class);
        target.txCarTypeTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_record_details_car_type, "field 'txCarTypeTimeOut'", TextView.class);
        target.txCarPhotoTimeOut = Utils.findRequiredViewAsType(source, R.id.time_out_tx_record_details_car_photo, "field 'txCarPhotoTimeOut'", TextView.class);

        // Illegal-parking group: it has a car colour field but no berth or entry-time field,
        // unlike the time-out group above.
        target.ll_ill_query = Utils.findRequiredView(source, R.id.sc_ill_query, "field 'll_ill_query'");
        target.txPlace = Utils.findRequiredViewAsType(source, R.id.record_details_path_name, "field 'txPlace'", TextView.class);
        target.txGetTime = Utils.findRequiredViewAsType(source, R.id.record_details_get_time, "field 'txGetTime'", TextView.class);
        target.txCarNum = Utils.findRequiredViewAsType(source, R.id.record_details_car_plate, "field 'txCarNum'", TextView.class);
        target.txCarType = Utils.findRequiredViewAsType(source, R.id.record_details_car_type, "field 'txCarType'", TextView.class);
        target.txCarColor = Utils.findRequiredViewAsType(source, R.id.tx_record_details_car_color, "field 'txCarColor'", TextView.class);
        target.txCarPhoto = Utils.findRequiredViewAsType(source, R.id.tx_record_details_car_photo, "field 'txCarPhoto'", TextView.class);

        // Arrears group, the only one with entry time, exit time, duration and payment fields,
        // plus a record id.
        target.ll_arrear = Utils.findRequiredView(source, R.id.sc_arrear_query, "field 'll_arrear'");
        target.txPlaceArrear = Utils.findRequiredViewAsType(source, R.id.arrear_record_details_path_name, "field 'txPlaceArrear'", TextView.class);
        target.txPlaceArrearId = Utils.findRequiredViewAsType(source, R.id.arrear_record_details_id, "field 'txPlaceArrearId'", TextView.class);
        target.txCarNumArrear = Utils.findRequiredViewAsType(source, R.id.arrear_record_details_car_plate, "field 'txCarNumArrear'", TextView.class);
        target.txInTimeArrear = Utils.findRequiredViewAsType(source, R.id.arrear_record_details_in_time, "field 'txInTimeArrear'", TextView.class);
        target.txOutTimeArrear = Utils.findRequiredViewAsType(source, R.id.arrear_record_details_out_time, "field 'txOutTimeArrear'", TextView.class);
        target.txDurationArrear = Utils.findRequiredViewAsType(source, R.id.arrear_record_details_duration, "field 'txDurationArrear'", TextView.class);
        target.txPay = Utils.findRequiredViewAsType(source, R.id.arrear_tx_record_details_pay, "field 'txPay'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        ViolationInquiryDetailActivity target = this.target;
        // Because target is cleared before the fields, a second call reaches this check and throws
        // instead of passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each bound field drops the activity's references to the views of its layout.
        target.ll_time_out = null;
        target.txPlaceTimeOut = null;
        target.txBerthTimeOut = null;
        target.txInTimeTimeOut = null;
        target.txGetTimeTimeOut = null;
        target.txCarNumTimeOut = null;
        target.txCarTypeTimeOut = null;
        target.txCarPhotoTimeOut = null;

        target.ll_ill_query = null;
        target.txPlace = null;
        target.txGetTime = null;
        target.txCarNum = null;
        target.txCarType = null;
        target.txCarColor = null;
        target.txCarPhoto = null;

        target.ll_arrear = null;
        target.txPlaceArrear = null;
        target.txPlaceArrearId = null;
        target.txCarNumArrear = null;
        target.txInTimeArrear = null;
        target.txOutTimeArrear = null;
        target.txDurationArrear = null;
        target.txPay = null;

    }
}
