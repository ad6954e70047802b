/*
 * Backs a list of month-card areas with a mutable dataList from BaseListAdapter and keeps track of
 * which entry the user picked. setSections replaces the contents and clears the pick.
 * selectPosition records the item at an index, and getSelectedSection returns it. Each row shows
 * the entry's canname in a holder whose TextView is bound by
 * MonthCardAreaAdapter$ViewHolder_ViewBinding.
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
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionList;

import java.util.ArrayList;
import java.util.List;

/**开通月卡区域适配器
 */
public class MonthCardAreaAdapter extends BaseListAdapter {
    /**
     * The selected object is kept rather than its index, so it stays valid until setSections
     * replaces the list.
     */
    private ReCardSectionList selectedSection;

    public MonthCardAreaAdapter() {
        super(new ArrayList());
    }

    /**设置月卡路段
     */
    public void setSections(List<ReCardSectionList> sections) {
        // The selection is cleared before the list is swapped, because the old object may not
        // exist in the new data.
        selectedSection = null;
        dataList.clear();
        if (sections != null) {
            dataList.addAll(sections);
        }
        notifyDataSetChanged();
    }

    /**选中指定位置的月卡路段
     */
    public void selectPosition(int pos) {
        // An index outside 0..count-1, such as -1, clears the selection instead of throwing. No
        // redraw is requested, since the selection does not affect how rows are shown.
        if (pos >= 0 && pos < getCount()) {
            selectedSection = (ReCardSectionList) getItem(pos);
        } else {
            selectedSection = null;
        }
    }

    public ReCardSectionList getSelectedSection() {
        return selectedSection;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.trinity_item_card_section_common;
    }

    @Override
    protected BaseListAdapter.BaseListViewHolder onCreateViewHolder(ViewGroup parent, View itemView, int viewType) {
        return createViewHolder(parent, itemView, viewType);
    }

    /**
     * Subclasses can override this to supply their own holder. onBindViewHolder casts the holder
     * back to ViewHolder, so any override must still return a ViewHolder.
     */
    protected ViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(BaseListAdapter.BaseListViewHolder holder, Context ctx, Object item, int pos) {
        bindSection((ViewHolder) holder, ctx, (ReCardSectionList) item, pos);
    }

    protected void bindSection(ViewHolder holder, Context ctx, ReCardSectionList section, int pos) {
        holder.text.setText(section.canname != null ? section.canname : "");
    }

    public class ViewHolder extends BaseListAdapter.BaseListViewHolder {
        @BindView(R.id.item_card_section_text)
        TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
