/*
 * Detail screen for one record, passed in the intent as a serialized ResViolationInquiryEntity.
 * The record's type picks one of three sections: 2 shows the violation section, 1 the timeout
 * section and 0 the arrears section, while the other two stay hidden. The chosen section is filled
 * from the entity, and in the violation and timeout sections the evidence-photo links ask the
 * presenter to show photos for the record id.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.contract.InvoiceRecordContract;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.mine.presenter.PhotoPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DateDeserializer;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 违章 or 欠费 or 超时详情
 */
public class ViolationInquiryDetailActivity extends BasisActivity<PhotoPresenter> implements View.OnClickListener, InvoiceRecordContract.InvoiceRecordView {

    @BindView(R.id.tx_record_details_car_photo)
    TextView txCarPhoto;
    @BindView(R.id.tx_record_details_car_color)
    TextView txCarColor;
    @BindView(R.id.record_details_car_type)
    TextView txCarType;
    @BindView(R.id.record_details_car_plate)
    TextView txCarNum;
    @BindView(R.id.record_details_get_time)
    TextView txGetTime;

    @BindView(R.id.record_details_path_name)
    TextView txPlace;

    @BindView(R.id.time_out_record_details_path_name)
    TextView txPlaceTimeOut;
    @BindView(R.id.time_out_record_details_berth)
    TextView txBerthTimeOut;
    @BindView(R.id.time_out_record_details_create_time)
    TextView txInTimeTimeOut;
    @BindView(R.id.time_out_record_details_get_time)
    TextView txGetTimeTimeOut;
    @BindView(R.id.time_out_record_details_car_plate)
    TextView txCarNumTimeOut;
    @BindView(R.id.time_out_record_details_car_type)
    TextView txCarTypeTimeOut;

    @BindView(R.id.arrear_record_details_id)
    TextView txPlaceArrearId;
    @BindView(R.id.arrear_record_details_path_name)
    TextView txPlaceArrear;
    @BindView(R.id.arrear_record_details_car_plate)
    TextView txCarNumArrear;
    @BindView(R.id.arrear_record_details_in_time)
    TextView txInTimeArrear;
    @BindView(R.id.arrear_record_details_out_time)
    TextView txOutTimeArrear;
    @BindView(R.id.arrear_record_details_duration)
    TextView txDurationArrear;
    @BindView(R.id.arrear_tx_record_details_pay)
    TextView txPay;
    @BindView(R.id.time_out_tx_record_details_car_photo)
    TextView txCarPhotoTimeOut;
    @BindView(R.id.sc_ill_query)
    View ll_ill_query;
    @BindView(R.id.sc_time_out_query)
    View ll_time_out;
    @BindView(R.id.sc_arrear_query)
    View ll_arrear;
    /**
     * Set from the intent in initListener. initEvent reads it without a null check, so the extra
     * must be present.
     */
    private ResViolationInquiryEntity entity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_inquiry_details;
    }

    @Override
    public void initView() {
        // Here the presenter only serves the evidence-photo requests made in onClick.
        presenter = new PhotoPresenter(this, this, null);
    }

    @Override
    public void initListener() {
        entity = (ResViolationInquiryEntity) getIntent().getSerializableExtra("ResViolationInquiryEntity");
    }

    @Override
    public void initEvent() {
        String title;
        // Type 0 gets a fixed arrears title; other types build the title from the type name, so
        // typename 违章 gives 违章详情.
        if (entity.getType() == 0) {
            title = "欠费详情";
        } else {
            title = entity.getTypename() + "详情";
        }
        // This activity is passed as the listener, so the title bar's back button arrives in
        // onClick as back_btn.
        TitleBarUtil.showTitleBar(title, this, true, this);
        // All three sections are hidden first so that only the matching one is shown; a type other
        // than 0, 1 or 2 shows none.
        ll_time_out.setVisibility(View.GONE);
        ll_ill_query.setVisibility(View.GONE);
        ll_arrear.setVisibility(View.GONE);
        if (entity.getType() == 2) {//违章
            ll_ill_query.setVisibility(View.VISIBLE);
            // Null or empty strings are shown as empty text instead of being passed to setText.
            txPlace.setText(TextUtils.isEmpty(entity.getSectionname()) ? "" : entity.getSectionname());
            txGetTime.setText(DateDeserializer.formatDay(entity.getCreatetime()));
            txCarNum.setText(TextUtils.isEmpty(entity.getCarnumber()) ? "" : entity.getCarnumber());
            txCarType.setText(TextUtils.isEmpty(entity.getCartypename()) ? "" : entity.getCartypename());
            txCarColor.setText(TextUtils.isEmpty(entity.getCarplatecolorname()) ? "" : entity.getCarplatecolorname());
            txCarPhoto.setOnClickListener(this);
        } else if (entity.getType() == 1) {//超时
            ll_time_out.setVisibility(View.VISIBLE);
            txPlaceTimeOut.setText(TextUtils.isEmpty(entity.getSectionname()) ? "" : entity.getSectionname());
            txBerthTimeOut.setText(TextUtils.isEmpty(entity.getBerthcode()) ? "" : entity.getBerthcode());
            // A park-in time of 0 means there is no time and is shown empty; a nonzero time that
            // formats to empty text is also shown empty.
            if (entity.getParkintime() == 0) {
                txInTimeTimeOut.setText("");
            } else {
                String dataSeconds = DateDeserializer.formatDay(entity.getParkintime());
                if (!TextUtils.isEmpty(dataSeconds)) {
                    txInTimeTimeOut.setText(dataSeconds);
                } else {
                    txInTimeTimeOut.setText("");
                }
            }
            txGetTimeTimeOut.setText(DateDeserializer.formatDay(entity.getCreatetime()));
            txCarNumTimeOut.setText(TextUtils.isEmpty(entity.getCarnumber()) ? "" : entity.getCarnumber());
            txCarTypeTimeOut.setText(TextUtils.isEmpty(entity.getCartypename()) ? "" : entity.getCartypename());
            // Only the violation and timeout sections get a photo click listener; the arrears
            // section has none.
            txCarPhotoTimeOut.setOnClickListener(this);
        } else if (entity.getType() == 0) {//欠费
            ll_arrear.setVisibility(View.VISIBLE);
            txPlaceArrear.setText(TextUtils.isEmpty(entity.getSectionname()) ? "" : entity.getSectionname());
            txPlaceArrearId.setText(TextUtils.isEmpty(entity.getArrearid()) ? "" : entity.getArrearid());
            txCarNumArrear.setText(TextUtils.isEmpty(entity.getCarnumber()) ? "" : entity.getCarnumber());
            txInTimeArrear.setText(DateDeserializer.formatDay(entity.getIntime()));
            txOutTimeArrear.setText(DateDeserializer.formatDay(entity.getOuttime()));
            txDurationArrear.setText(entity.getDuration());
            // The should-pay amount is made into a string, formatted by MoneyUtils and placed into
            // the rmb_zh string template.
            txPay.setText(
                    getString(R.string.rmb_zh, MoneyUtils.formatMoney(entity.getShouldpay() + ""))
            );
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

            // Falls through to the timeout photo case, so both photo links run the same code.
            case R.id.tx_record_details_car_photo://取证照片

            case R.id.time_out_tx_record_details_car_photo:
                // Does nothing when the entity is missing; otherwise it asks for photos by the
                // record id.
                if (entity != null)
                    presenter.showPhoto("取证照片", entity.getId());
                break;

            default:
                break;
        }
    }
}
