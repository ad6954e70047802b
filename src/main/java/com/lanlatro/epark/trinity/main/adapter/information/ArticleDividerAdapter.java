/*
 * Variant of ArticleAdapter whose rows use a layout with a divider, set visible or hidden per row
 * before the shared article binding runs.
 */
package com.lanlatro.epark.trinity.main.adapter.information;

import android.content.Context;

import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ArticleDividerAdapter extends ArticleAdapter {
    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        bindArticle(holder, (ArticleMapInfo) o, position);
    }

    public ArticleDividerAdapter(Context context, List<ArticleMapInfo> mDatas) {
        super(context, mDatas);
    }

    @Override
    protected int getItemViewLayoutId() {
        return R.layout.trinity_item_home_information_content2;
    }

    @Override
    protected void bindArticle(ViewHolder holder, ArticleMapInfo article, int position) {
        // the divider is hidden below the last item
        holder.setVisible(R.id.item_divider, getItemCount() - 1 > position);
        super.bindArticle(holder, article, position);
    }
}
