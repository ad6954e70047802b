/*
 * Binds one violation or arrears record into the item_violation_inquiry row: plate, a time,
 * section name and type. Because matchesEntity returns true for every item, this delegate claims
 * each row the adapter shows.
 */
package com.lanlatro.epark.mine.adapter;

import android.text.TextUtils;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DateDeserializer;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 违章信息item适配器
 */
public class ViolationItemDelegate implements ItemViewDelegate<ResViolationInquiryEntity> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_violation_inquiry;
    }

    @Override
    public boolean isForViewType(ResViolationInquiryEntity item, int position) {
        return matchesEntity(item, position);
    }

    public boolean matchesEntity(ResViolationInquiryEntity item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, ResViolationInquiryEntity entity, int position) {
        convertEntity(holder, entity, position);
    }

    public void convertEntity(ViewHolder holder, ResViolationInquiryEntity entity, int position) {

        holder.setText(R.id.tx_voiolation_plate, entity.getCarnumber());
        // The time falls back in order: createtime if non-zero, else intime, else blank. For
        // example, createtime 0 with intime set shows intime formatted by
        // DateDeserializer.formatSeconds.
        if (entity.getCreatetime() != 0) {
            holder.setText(R.id.tx_voiolation_time, DateDeserializer.formatSeconds(entity.getCreatetime()));
        } else if (entity.getIntime() != 0) {
            holder.setText(R.id.tx_voiolation_time, DateDeserializer.formatSeconds(entity.getIntime()));
        } else {
            holder.setText(R.id.tx_voiolation_time, "");
        }
        holder.setText(R.id.tx_voiolation_place, entity.getSectionname());
        // A null or empty type name shows the fixed label 待缴费 instead, since TextUtils.isEmpty
        // treats both the same.
        holder.setText(R.id.tx_voiolation_type, TextUtils.isEmpty(entity.getTypename()) ? "待缴费" : entity.getTypename());

    }
}
