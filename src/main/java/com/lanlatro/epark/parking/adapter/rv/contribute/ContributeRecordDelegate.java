/*
 * Binds one contribution record into its row: the section name with the berth code in brackets,
 * the application time as given, and the price formatted as money with a 元 suffix. matchesItem
 * accepts every item.
 */
package com.lanlatro.epark.parking.adapter.rv.contribute;

import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ContributeRecordDelegate implements ItemViewDelegate<ResContributeRecord> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_contribute_record;
    }

    @Override
    public boolean isForViewType(ResContributeRecord item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResContributeRecord resContributeRecord, int position) {
        bindItem(holder, resContributeRecord, position);
    }

    public boolean matchesItem(ResContributeRecord item, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ResContributeRecord data, int position) {
        // Builds "sectionname(berthcode)" with String.concat, which throws NullPointerException if
        // either field is null, unlike + concatenation.
        holder.setText(R.id.tv_contribute_history_businesstype, ""
                .concat(data.sectionname)
                .concat("(")
                .concat(data.berthcode)
                .concat(")"));
        holder.setText(R.id.tv_contribute_history_date, data.applytime);
        // The 元 character is appended to whatever MoneyUtils.formatMoney returns for price.
        holder.setText(R.id.tv_money_amount,
                MoneyUtils.formatMoney(data.price)
                        .concat("元"));
    }
}
