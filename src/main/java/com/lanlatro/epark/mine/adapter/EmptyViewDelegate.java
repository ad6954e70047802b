/*
 * Row delegate for the violation list that uses the item_empty_view layout. Matching goes through
 * the public matchesEntity hook and binding goes through convertEntity.
 */
package com.lanlatro.epark.mine.adapter;

import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 空页面布局适配器
 */
public class EmptyViewDelegate implements ItemViewDelegate<ResViolationInquiryEntity> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_empty_view;
    }

    @Override
    public boolean isForViewType(ResViolationInquiryEntity item, int position) {
        return matchesEntity(item, position);
    }

    /**
     * Returns false for every item and position. A subclass that overrides this decides which rows
     * get the empty layout.
     */
    public boolean matchesEntity(ResViolationInquiryEntity item, int position) {
        return false;
    }

    @Override
    public void convert(ViewHolder holder, ResViolationInquiryEntity entity, int position) {
        convertEntity(holder, entity, position);
    }

    public void convertEntity(ViewHolder holder, ResViolationInquiryEntity entity, int position) {
    }
}
