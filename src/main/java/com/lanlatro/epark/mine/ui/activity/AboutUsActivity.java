package com.lanlatro.epark.mine.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.AboutConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.mine.adapter.AboutAdapter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 关于我们: the items of the configuration's about section.
 */
public class AboutUsActivity extends BasisActivity implements MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private AboutAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.about_recycler);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("关于我们", this, null);
        AboutConfigure configure = ConfigureLoader.getConfigure().getAbout();
        if (configure != null) {
            int spanCount = configure.getItemSpanCount();
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount > 0 ? spanCount : 1));
            mAdapter = new AboutAdapter(this, configure.getList());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ItemConfigure item = mAdapter.getShowItem(position);
        if ("ITEM_ABOUT_PHONE".equals(item.getFlag()) && item.getRemark() != null) {
            NavigationHelper.dialPhone(this, item.getRemark());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
