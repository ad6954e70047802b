/*
 * Shows contribution records in a pull-to-refresh RecyclerView, with a tips line that says they
 * are self-service payments. All setup happens in initViews. There, a PtrListPresenter is built
 * from a builder holding the view, activity, refresh view, empty view and paging settings. Its
 * overrides supply PayRecordApi as the data model, ContributeRecordAdapter for rows and a divider
 * decoration. A model listener stores each loaded page in pageData and shows the tips only while
 * that page has rows, and onDestroy releases the presenter.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.parking.adapter.rv.contribute.ContributeRecordAdapter;
import com.lanlatro.epark.parking.api.PayRecordApi;
import com.lanlatro.epark.parking.entity.ResContributeRecord;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 描述: 贡献记录界面
 */
public class RecordContributionFragment extends BasisFragment<ListPresenter>
        implements DataView{

    @BindView(R.id.ptr_rv)
    PullToRefreshRecyclerView ptrRv;
    @BindView(R.id.list_no_data)
    ListNoDataView emptyView;
    @BindView(R.id.tx_contribute_tips)
    TextView txTips;

    private PtrListPresenter<ResContributeRecord> adapterHelper;

    /**
     * Last page passed through filter; the tips line's visibility is derived from it.
     */
    private ResBaseList pageData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refresh_contribute;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void initViews(View view) {
        initAdapter();
        // Hidden until a non-empty page arrives.
        txTips.setVisibility(View.GONE);
        // The text reads: the records below are self-service payments made by car owners through
        // the app named by the app_name string.
        txTips.setText("以下记录为车主通过" + getString(com.wang.avi.R.string.app_name) + "App自助缴费记录");
    }

    private void initAdapter() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        // Pages of 10 rows, refreshable by pulling from both the start and the end of the list.
        builder.setView(this).setActivity(activity)
                .setRefreshView(ptrRv).setEmptyView(emptyView)
                .setPageSize(10).setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.BOTH);
        adapterHelper = new PtrListPresenter<ResContributeRecord>(builder) {
            @Override
            public ListModel createModel() {
                return new PayRecordApi();
            }

            @Override
            public MultiItemTypeAdapter<ResContributeRecord>
            createAdapter(Activity activity, List<ResContributeRecord> data) {
                return new ContributeRecordAdapter(activity, data);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                return new DividerItemDecoration(RecordContributionFragment.this.activity, 1);
            }
        };
        // Only the base ItemClickListener behaviour runs on a tap; rows open nothing from here.
        adapterHelper.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);

            }
        });
        adapterHelper.setModelListener(new DefaultListCallback(true) {
            @Override
            public ResBaseList filter(ResBaseList resBaseList) {
                // filter returns the page unchanged; it is used only to capture pageData before
                // the presenter uses it.
                pageData = resBaseList;
                updateTipsVisibility(true);
                return resBaseList;
            }

            @Override
            public void onError(ResBaseList resBaseList) {
                // pageData is not reset on error, so the tips keep the state of the last
                // successful page and stay visible if that page had rows.
                updateTipsVisibility(false);
            }
        });
    }

    /**
     * The update argument does not affect the outcome; visibility depends only on whether pageData
     * holds at least one row.
     */
    private void updateTipsVisibility(boolean update) {
        if (pageData != null && pageData.data != null &&
                !pageData.data.isEmpty()) {
            txTips.setVisibility(View.VISIBLE);
        } else {
            txTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapterHelper != null) {
            // The null check covers destruction before initViews built the presenter.
            adapterHelper.release();
        }
    }
}
