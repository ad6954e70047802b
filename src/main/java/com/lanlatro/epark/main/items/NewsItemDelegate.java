/*
 * Shows up to two news titles from an item's listNews in main_park_item_news_info, for items whose
 * layoutType is MainItemInfo.LayoutNewType. bindNewsItem first stores the holder's three text
 * views in fields, then showNews switches between a single-line view and a two-line view. showNews
 * therefore depends on those fields having been set by an earlier bind.
 */
package com.lanlatro.epark.main.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Description :新闻
 */
public class NewsItemDelegate implements ItemViewDelegate {

    /**
     * Overwritten on every bind, so these refer to the views of the holder bound most recently.
     */
    TextView newsFirst;
    TextView newsSecond;
    TextView newsNone;

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        bindNewsItem(holder, (MainItemInfo) o, position);
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        return isNewsItem((MainItemInfo) o, position);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.main_park_item_news_info;
    }

    public boolean isNewsItem(MainItemInfo item, int position) {
        return !TextUtils.isEmpty(item.layoutType) && item.layoutType.equals(MainItemInfo.LayoutNewType);
    }

    public void bindNewsItem(ViewHolder holder, MainItemInfo item, int position) {
        newsFirst = holder.getView(R.id.tx_news_context_fir);
        newsSecond = holder.getView(R.id.tx_news_context_sec);
        newsNone = holder.getView(R.id.tx_news_context_no);
        showNews(holder.getConvertView().getContext(), item.listNews);

    }

    public void showNews(Context ctx, ResBaseList<ParkConsuInfo> listNews) {
        // A null list, null data, zero items and exactly one item all land in the single-line
        // branch.
        if (listNews == null || listNews.data == null || listNews.data.isEmpty() || listNews.data.size() == 1) {
            // Example: one item shows its title in the content colour, while zero items show the
            // news_info_none string in the small_title colour.
            if (listNews != null && listNews.data != null && listNews.data.size() == 1) {
                newsNone.setText(listNews.data.get(0).Title);
                newsNone.setTextColor(ctx.getResources().getColor(R.color.main_content_color));
            } else {
                newsNone.setText(ctx.getResources().getString(R.string.news_info_none));
                newsNone.setTextColor(ctx.getResources().getColor(R.color.small_title));
            }

            newsNone.setVisibility(View.VISIBLE);
            newsFirst.setVisibility(View.GONE);
            newsSecond.setVisibility(View.GONE);
        } else if (listNews.data.size() > 1) {
            newsNone.setText(ctx.getResources().getString(R.string.news_info_none));
            newsFirst.setText(listNews.data.get(0).Title);
            newsSecond.setText(listNews.data.get(1).Title);
            newsNone.setVisibility(View.GONE);
            newsFirst.setVisibility(View.VISIBLE);
            newsSecond.setVisibility(View.VISIBLE);
        }

    }
}
