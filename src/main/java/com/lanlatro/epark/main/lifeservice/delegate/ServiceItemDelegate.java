/*
 * Renders every car-life list entry with the service list layout: matchesItem accepts each item,
 * and bindItem fills in the name, tip and icon. Positions 0 to 3 get fixed labels, tips and icons
 * no matter what the item holds. Later positions show the item's paraname, with the tip and icon
 * cleared.
 */
package com.lanlatro.epark.main.lifeservice.delegate;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 服务列表项
 */
public class ServiceItemDelegate implements ItemViewDelegate<ResCarLifeListInfo> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_service_list;
    }

    @Override
    public boolean isForViewType(ResCarLifeListInfo item, int position) {
        return matchesItem(item, position);
    }

    @Override
    public void convert(ViewHolder holder, ResCarLifeListInfo item, int position) {
        bindItem(holder,item,position);
    }

    /**
     * Accepts every item at every position.
     */
    public boolean matchesItem(ResCarLifeListInfo resCarLifeListInfo, int position) {
        return true;
    }

    public void bindItem(ViewHolder holder, ResCarLifeListInfo resCarLifeListInfo, int position) {
        TextView tx_item_service_name=holder.getView(R.id.tx_item_service_name);
        TextView tx_item_service_tip=holder.getView(R.id.tx_item_service_tip);
        ImageView iv_service_icon=holder.getView(R.id.iv_service_icon);
        // The name is set from paraname first; positions 0 to 3 then overwrite it, so only
        // position 4 onward keeps paraname.
        holder.setText(R.id.tx_item_service_name, resCarLifeListInfo.paraname);
        if (position==0){
            tx_item_service_name.setText("洗车");
            tx_item_service_tip.setText("全场一折起");
            iv_service_icon.setImageResource(R.drawable.serve_car_wash_ic);
        }else if (position==1){
            tx_item_service_name.setText("加油");
            tx_item_service_tip.setText("限时九折");
            iv_service_icon.setImageResource(R.drawable.serve_refuel_ic);
        }else if (position==2){
            tx_item_service_name.setText("查违章");
            tx_item_service_tip.setText("轻松查违章");
            iv_service_icon.setImageResource(R.drawable.serve_check_illegal_ic);
        }else if (position==3){
            tx_item_service_name.setText("保险");
            tx_item_service_tip.setText("各种折扣保险");
            iv_service_icon.setImageResource(R.drawable.serve_insurance_ic);
        }else {
            // The tip and icon are cleared because a recycled holder may still show values from an
            // earlier position.
            tx_item_service_tip.setText("");
            iv_service_icon.setImageDrawable(null);
        }
    }
}
