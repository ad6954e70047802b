/*
 * Shows search results with the park name, where the last search keyword is highlighted, plus the
 * distance in m or km and the address.
 */
package com.lanlatro.epark.activity.adapter;

import android.content.Context;

import com.lanlatro.epark.activity.base.BaseListAdapter;
import com.lanlatro.epark.http.mode.SearchResultEntity;
import com.lanlatro.epark.near.ui.activity.SearchActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.MoneyUtils;
import com.lanlatro.epark.util.ViewHolder2;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<SearchResultEntity> {


    public SearchResultAdapter(Context context, List<SearchResultEntity> items) {
        super(context, items);
    }

    @Override
    public void bindItemView(ViewHolder2 holder, SearchResultEntity item, int position) {
        //格式化距离，超过1000时换算为公里
        String distanceTemp = "";
        // Above 1000 the value is divided into km: 1500 gives 1.5 before formatting. Exactly 1000
        // stays in metres.
        if (item.distance > 1000.0) {
            distanceTemp = MoneyUtils.formatDecimal("" + item.distance / 1000.0) + "km";
        } else {
            distanceTemp = MoneyUtils.formatDecimal("" + item.distance) + "m";
        }
        // Reads the keyword from a static field in SearchActivity, so the highlight follows the
        // most recent search and not this list's own data.
        String keyword = SearchActivity.lastKeyword;
        holder.setStyledText(R.id.tv_park_name, item.ploname, keyword, getContext().getResources().getColor(R.color.theme_01))
                .setText(R.id.tv_distance, distanceTemp)
                .setText(R.id.tv_park_address, item.address);
        // Every row uses the same gray roadside icon whatever the result type.
        holder.setImageResource(R.id.iv_park_image, R.mipmap.nearby_list_lubian_ic_gray);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_result;
    }
}
