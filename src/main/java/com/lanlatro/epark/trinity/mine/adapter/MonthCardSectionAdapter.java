/*
 * Holds the road sections offered for a month card and the one the user picked. setSections
 * refills BaseListAdapter's dataList, clears the pick and redraws. selectPosition stores the item
 * at a valid index, or null for any other index, and getSelectedInfo returns it. Each row shows
 * sectionname through the shared section layout, whose TextView is wired by the matching
 * ViewBinding class.
 */
package com.lanlatro.epark.trinity.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.trinity.adapter.BaseListAdapter;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通月卡路段适配器
 */
public class MonthCardSectionAdapter extends BaseListAdapter {
    /**
     * This references the picked ReCardSectionInfo object, not its position, and becomes null
     * whenever the data is replaced.
     */
    private ReCardSectionInfo selectedInfo;

    public MonthCardSectionAdapter() {
        super(new ArrayList<ReCardSectionInfo>());
    }

    /**
     * 设置月卡路段
     */
    public void setSections(List<ReCardSectionInfo> sections) {
        // Clearing the selection before the refill ensures a stale object from the old list is
        // never returned. A null list simply empties the adapter.
        selectedInfo = null;

        dataList.clear();
        if (sections != null) {
            dataList.addAll(sections);
        }

        notifyDataSetChanged();
    }

    /**
     * 选中指定位置的月卡路段
     */
    public void selectPosition(int pos) {
        // Positions outside the current count select nothing, so a stale index after a shorter
        // refill is harmless. No notify is sent, because the rows do not show a selected state.
        if (pos >= 0 && pos < getCount()) {
            selectedInfo = (ReCardSectionInfo) getItem(pos);
        } else {
            selectedInfo = null;
        }
    }

    public ReCardSectionInfo getSelectedInfo() {
        return selectedInfo;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.trinity_item_card_section_common;
    }

    @Override
    protected BaseListViewHolder onCreateViewHolder(ViewGroup parent, View itemView, int viewType) {
        return createViewHolder(parent, itemView, viewType);
    }

    /**
     * A subclass may return a different holder here, as long as it is still a ViewHolder, because
     * onBindViewHolder casts to that type.
     */
    protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(BaseListViewHolder holder, Context ctx, Object item, int pos) {
        bindSection((ViewHolder) holder, ctx, (ReCardSectionInfo) item, pos);
    }

    protected void bindSection(ViewHolder holder, Context ctx, ReCardSectionInfo info, int pos) {
        holder.text.setText(info.sectionname != null ? info.sectionname : "");
    }

    public class ViewHolder extends BaseListViewHolder {
        @BindView(R.id.item_card_section_text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
