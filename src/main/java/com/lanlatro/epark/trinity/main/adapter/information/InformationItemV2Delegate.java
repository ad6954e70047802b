/*
 * Version-2 form of the information block: it claims only items whose versionCode is 2, uses its
 * own block layout, and fills the article list through ArticleDividerAdapter.
 */
package com.lanlatro.epark.trinity.main.adapter.information;

import android.content.Context;

import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.http.mode.trinity.ArticleMapInfo;
import com.lanlatro.epark.pub.shangrao.R;

import java.util.List;

public class InformationItemV2Delegate extends InformationItemDelegate {

    @Override
    public boolean isForViewType(Object adapterData, int viewType) {
        return isInformationItem((ItemConfigure) adapterData, viewType);
    }

    @Override
    public boolean isInformationItem(ItemConfigure adapterData, int viewType) {
        // The base test ignores versionCode, so any item accepted here also passes the base
        // delegate's test.
        return "ITEM_HOME_INFORMATION".equals(adapterData.getFlag()) && adapterData.getVersionCode() == 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.trinity_item_home_information2;
    }

    @Override
    protected ArticleAdapter createAdapter(Context context, List<ArticleMapInfo> list) {
        return new ArticleDividerAdapter(context, list);
    }
}
