/*
 * Shows the about-section items from the loaded configuration in a grid and acts on a tap
 * according to the item's flag: dial a number, load a protocol text through ProtocolPresenter, or
 * open a web page. The presenter is made in initView and the adapter in initEvent, so clicks work
 * only once both have run.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlatro.epark.configure.ConfigureLoader;
import com.lanlatro.epark.configure.model.AboutConfigure;
import com.lanlatro.epark.configure.model.ItemConfigure;
import com.lanlatro.epark.mine.adapter.AboutAdapter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.api2.ParkingApi;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.ProtocolPresenter;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

/**
 * 关于我们: the items of the configuration's about section.
 */
public class AboutUsActivity extends BasisActivity implements MultiItemTypeAdapter.OnItemClickListener {

    private RecyclerView mRecyclerView;
    private AboutAdapter mAdapter;
    private ProtocolPresenter protocolPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.about_recycler);
        protocolPresenter = new ProtocolPresenter(this, this, null);
        addPresenter(protocolPresenter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("关于我们", this, null);
        AboutConfigure configure = ConfigureLoader.getConfigure().getAbout();
        // Without an about section no layout manager or adapter is set, the list stays empty and
        // no item click can arrive.
        if (configure != null) {
            int spanCount = configure.getItemSpanCount();
            // A span count below 1 falls back to one column, since GridLayoutManager rejects
            // counts under 1.
            mRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount > 0 ? spanCount : 1));
            mAdapter = new AboutAdapter(this, configure.getList());
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        ItemConfigure item = mAdapter.getShowItem(position);
        // The phone number comes from the item's remark; a phone item without one does nothing. A
        // null flag matches no branch.
        if ("ITEM_ABOUT_PHONE".equals(item.getFlag()) && item.getRemark() != null) {
            NavigationHelper.dialPhone(this, item.getRemark());
        } else if ("ITEM_ABOUT_MANUAL".equals(item.getFlag())) {
            protocolPresenter.loadProtocol(ParkingApi.USER_GUIDE_TITLE_TYPE);
        } else if ("ITEM_ABOUT_APPLICATION".equals(item.getFlag())) {
            protocolPresenter.loadProtocol(ParkingApi.ABOUT_COMPANY_TYPE);
        } else if ("ITEM_ABOUT_WEBSITE".equals(item.getFlag())) {
            // The URL comes from getRemarksByUrlType and the item name becomes the page title;
            // other flags are ignored.
            WebViewActivity.startWithTitle(this, item.getRemarksByUrlType(), item.getName());
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returns false so a long press is not consumed.
        return false;
    }
}
