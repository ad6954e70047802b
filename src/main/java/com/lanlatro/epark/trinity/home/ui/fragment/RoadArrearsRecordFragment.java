/*
 * Builds a pull-to-refresh list presenter in initViews that pages in arrears records through
 * ArrearsRecordRequest and shows them with ArrearsRecordAdapter. The presenter is also given an
 * empty-state view. It is created together with the views, so it exists only once initViews has
 * run, and onDestroy releases it.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

import android.app.Activity;
import android.view.View;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.trinity.entity.ResArrearsRecord;
import com.lanlatro.epark.trinity.home.adapter.ArrearsRecordAdapter;
import com.lanlatro.epark.trinity.home.request.ArrearsRecordRequest;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 路边补缴记录: the paged list of road arrears payments.
 */
public class RoadArrearsRecordFragment extends BasisFragment {

    private PtrListPresenter<ResArrearsRecord> pageLoader;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_road_arrears_record;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void initViews(View view) {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        // Mode.BOTH enables both pull-down and pull-up, which for this paged list means refreshing
        // and loading further pages.
        builder.setView(this)
                .setActivity(activity)
                .setRefreshView((PullToRefreshRecyclerView) view.findViewById(R.id.arrears_record_ptr))
                .setEmptyView((ListNoDataView) view.findViewById(R.id.arrears_record_no_data))
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.BOTH);
        // This anonymous subclass supplies the two factories the presenter needs: the model that
        // makes the requests and the adapter that draws the rows.
        pageLoader = new PtrListPresenter<ResArrearsRecord>(builder) {
            @Override
            public ListModel createModel() {
                return new ArrearsRecordRequest();
            }

            @Override
            public MultiItemTypeAdapter<ResArrearsRecord> createAdapter(Activity act, List<ResArrearsRecord> items) {
                return new ArrearsRecordAdapter(act, items);
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pageLoader is still null if onDestroy runs without initViews having built it.
        if (pageLoader != null) {
            pageLoader.release();
        }
    }
}
