/*
 * Shows one entry of a share dialog list: every ShareLogoInfo matches, and its icon resource and
 * name go into the item_dialog_share layout; convert and isForViewType only forward to bindItem
 * and matchesEntity.
 */
package com.lanlatro.epark.parking.adapter.rv.common;

import com.lanlatro.epark.parking.entity.ShareLogoInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ShareDialogDelegate implements ItemViewDelegate<ShareLogoInfo>{

    @Override
    public void convert(ViewHolder holder, ShareLogoInfo entity, int position) {
        bindItem(holder,entity,position);
    }

    @Override
    public boolean isForViewType(ShareLogoInfo entity, int position) {
        return matchesEntity(entity,position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_dialog_share;
    }


    /**
     * Returns true for every item and position, so this delegate alone claims all rows of its
     * list.
     */
    public boolean matchesEntity(ShareLogoInfo entity , int position){
        return true;
    }

    public void bindItem(ViewHolder holder, ShareLogoInfo entity , int position){
        holder.setImageResource(R.id.item_pop_share_img,entity.logo_icon);
        holder.setText(R.id.item_pop_share_tx,entity.logo_name);
    }

}
