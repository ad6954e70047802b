/*
 * Shows the user's reservation records as a pull-to-refresh list. initEvent sets the title and
 * builds a PtrListPresenter that loads pages through ReservedRecordApi and renders them with
 * ReservedRecordAdapter. The presenter gets a default PtrParamInfo, and the adapter it creates is
 * also kept on the activity. Pressing back closes the screen, and onDestroy releases the
 * presenter.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.model.ReservedRecordApi;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.ReservedRecordAdapter;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 预约记录列表页面
 */
public class RefreshReservedRecordActivity extends BasisActivity<ListPresenter> implements View.OnClickListener{
    @BindView(R.id.ptr)
    PullToRefreshRecyclerView ptr;
    @BindView(R.id.list_no_data)
    ListNoDataView emptyView;

    /**
     * Assigned inside createAdapter, so it holds the same instance the presenter renders with and
     * stays null until the presenter calls that hook.
     */
    private ReservedRecordAdapter adapter;

    private PtrListPresenter<ResReservedDetailInfo> listPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_reserved_record;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        // Unlike the wallet history screen, this uses the initTitleBar overload without the
        // boolean argument.
        TitleBarUtil.initTitleBar("预约记录", this,this);

        initHelper();
    }

    private void initHelper() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        // A freshly constructed PtrParamInfo with default field values is handed to the presenter
        // together with the builder.
        PtrParamInfo ptrParamInfo = new PtrParamInfo();
        builder.setView(this).setActivity(activity)
                .setRefreshView(ptr)
                .setEmptyView(emptyView)
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.BOTH);

        listPresenter = new PtrListPresenter<ResReservedDetailInfo>(builder, ptrParamInfo) {
            @Override
            public ListModel createModel() {
                return new ReservedRecordApi();
            }

            @Override
            public MultiItemTypeAdapter<ResReservedDetailInfo> createAdapter(Activity activity, List<ResReservedDetailInfo> lists) {
                // The adapter is stored before it is returned, so the field and the presenter
                // share one object.
                RefreshReservedRecordActivity.this.adapter = new ReservedRecordAdapter(activity, lists);
                return RefreshReservedRecordActivity.this.adapter;
            }
        };
    }


    @Override
    public void onClick(View v) {
        // Only back_btn is handled, and other ids fall through.
        switch (v.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy that comes before initHelper has run.
        if (listPresenter != null) {
            listPresenter.release();
        }
    }

}
