/*
 * Grid delegate for the home list's advertising row, matched by the ITEM_HOME_ADVERTISING flag.
 * Binding reads a list of ActInfo from the item's tag and shows the first entry's title and image.
 * It stores that entry as the tag of the clickable layout. onClick reads the tag back and passes
 * it to the listener set through HomeAdapter.
 */
package com.lanlatro.epark.trinity.main.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ActInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.zhy.adapter.recyclerview.base.ItemViewGridDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdvertisingItemDelegate extends ItemViewGridDelegate implements View.OnClickListener {
    /**
     * Set through HomeAdapter.setActClickListener and read at click time, so it may be set before
     * or after binding.
     */
    private HomeAdapter.OnActClickListener listener;

    @Override
    public void convert(ViewHolder holder, Object itemBean, int position) {
        bindAdvertising(holder, (ItemConfigure) itemBean, position);
    }

    @Override
    public int getSpanSize(int maxSpan, Object itemBean, int position, int spanSize) {
        return resolveSpanSize(maxSpan, (ItemConfigure) itemBean, position, spanSize);
    }

    @Override
    public boolean isForViewType(Object itemBean, int position) {
        return matchesFlag((ItemConfigure) itemBean, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_advertising;
    }

    /**
     * 类型匹配
     *
     * @param itemBean Object（ItemConfigure）
     * @param position item位置
     * @return 是否匹配
     */
    public boolean matchesFlag(ItemConfigure itemBean, int position) {
        return "ITEM_HOME_ADVERTISING".equals(itemBean.getFlag());
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param itemBean bean类
     * @param position item 位置
     */
    public void bindAdvertising(ViewHolder holder, ItemConfigure itemBean, int position) {
        holder.setVisible(R.id.item_divider_space, itemBean.isSeparateDown() ? View.VISIBLE : View.GONE);
        List<ActInfo> list = (List<ActInfo>) itemBean.getTag();
        // With no activities the click listener is removed, so a recycled row cannot report an
        // earlier activity.
        if (list == null || list.isEmpty()) {
            holder.setOnClickListener(R.id.item_home_advertising_layout, null);
            return;
        }
        int current = 0;
        if (itemBean.getWhat() >= 0 && list.size() > 1) {
        }
        if (list.size() <= current) {
            return;
        }
        // current stays 0, so only the first activity in the list is shown.
        ActInfo act = list.get(current);
        String showtitle = act.getShowtitle();
        holder.setText(R.id.item_home_advertising_title, showtitle == null ? "" : showtitle);
        // The URL is built from the activity's picture field; the image is center-cropped and
        // falls back to the failure drawable if loading fails, with no loading placeholder.
        ImageHelper.into((ImageView) holder.getView(R.id.item_home_advertising_image), RequestParams.buildConsultImgUrl(act.getShowpic()))
                .centerCrop()
                .errorPlaceholder(R.mipmap.home_activity_failure)
                .intoImageView();
        // onClick reads the activity back from the clicked view's tag, so the tag must be on the
        // same view that gets the listener.
        holder.setTag(R.id.item_home_advertising_layout, act);
        holder.setOnClickListener(R.id.item_home_advertising_layout, this);
    }

    /**
     * RecyclerView 每个GridView中的SpanSize 由每个ItemView决定
     *
     * @param maxSpan  跨度
     * @param itemBean bean类
     * @param position item位置
     * @param spanSize 默认大小
     * @return 实际大小
     */
    public int resolveSpanSize(int maxSpan, ItemConfigure itemBean, int position, int spanSize) {
        // A positive span from the item overrides the default passed in; for example item span 0
        // with default 2 gives 2, and item span 4 gives 4.
        int result = spanSize;
        if (itemBean.getSpanSize() > 0) {
            result = itemBean.getSpanSize();
        }
        return result;
    }

    public void setClickListener(HomeAdapter.OnActClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            Object tag = view.getTag();
            // A tag that is null or not an ActInfo is ignored, and so is every click while no
            // listener is set.
            ActInfo act = tag != null && tag instanceof ActInfo ? (ActInfo) tag : null;
            if (act != null) {
                listener.onActClick(view, act);
            }
        }
    }
}
