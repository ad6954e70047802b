/*
 * Binds an area header in the reservation list; only group items with isItemShow true match. It
 * shows the area name and a divider above every header except the one at position 0. It also shows
 * a no-data hint when the area has no sections, and an arrow whose selected state follows
 * isArrowUp.
 */
package com.lanlatro.epark.parking.adapter.rv.rerservedstop;

import android.widget.ImageView;

import com.lanlatro.epark.parking.entity.ResReservedStopInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ReservedGroupDelegate implements ItemViewDelegate<ResReservedStopInfo> {
    @Override
    public void convert(ViewHolder holder, ResReservedStopInfo resReservedStopInfo, int position) {

        bindItem(holder, resReservedStopInfo, position);
    }

    @Override
    public boolean isForViewType(ResReservedStopInfo listEntity, int position) {

        return matchesEntity(listEntity, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_reserved_group;
    }

    public boolean matchesEntity(ResReservedStopInfo listEntity, int position) {
        return listEntity.isGroup() && listEntity.isItemShow();
    }

    public void bindItem(ViewHolder holder, ResReservedStopInfo entity, int position) {
        holder.setText(R.id.tx_area_name_group, entity.areaname);
        holder.setVisible(R.id.item_reservat_line, position != 0);
        // A null sectionlist is treated like an empty one, so the hint shows in both cases.
        holder.setVisible(R.id.tv_nonedata, entity.sectionlist == null || entity.sectionlist.isEmpty());
        ImageView arrowImg = holder.getView(R.id.img_reserved_arrow);
        // The arrow is selected when isArrowUp is false, so the selected drawable stands for the
        // opposite of arrow-up.
        arrowImg.setSelected(!entity.isArrowUp());
    }
}
