/*
 * Multi-type RecyclerView adapter for the service tab list. Each item is drawn by whichever
 * registered delegate accepts it.
 */
package com.lanlatro.epark.main.adapter.recycle.delegate;

import android.content.Context;

import com.lanlatro.epark.main.lifeservice.delegate.EmptyItemDelegate;
import com.lanlatro.epark.main.lifeservice.delegate.ServiceItemDelegate;
import com.lanlatro.epark.parking.entity.ResCarLifeListInfo;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Service tab list: every item is a service row.
 */
public class LifeServiceAdapter extends MultiItemTypeAdapter<ResCarLifeListInfo> {

    public LifeServiceAdapter(Context context, List<ResCarLifeListInfo> datas) {
        super(context, datas);
        // Two delegates are registered, an empty-item one and a service-row one. Their own type
        // checks decide which layout each item gets.
        addItemViewDelegate(new EmptyItemDelegate());
        addItemViewDelegate(new ServiceItemDelegate());
    }
}
