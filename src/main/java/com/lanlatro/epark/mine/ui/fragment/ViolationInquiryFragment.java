/*
 * Shows a paged list of records fetched through ViolationInquiryApi for one plate number, and
 * opens ViolationInquiryDetailActivity for a tapped row. The fragment arguments supply the plate
 * and whether to query arrears, and initPageLoader turns them into the request params. The
 * loader's data callback keeps the latest list in records, so clicks can look up the tapped entity
 * by position.
 */
package com.lanlatro.epark.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanlatro.epark.mine.adapter.ViolationInquiryAdapter;
import com.lanlatro.epark.mine.entity.ResViolationInquiryEntity;
import com.lanlatro.epark.mine.model.ViolationInquiryApi;
import com.lanlatro.epark.mine.ui.activity.ViolationInquiryDetailActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisFragment;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.bean.ResBaseList;
import com.lanlatro.epark.publics.helper.list.DefaultListCallback;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.presenter.ListPresenter;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.lanlatro.epark.view.decoration.DividerItemDecoration;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.List;

public class ViolationInquiryFragment extends BasisFragment<ListPresenter> {

    @BindView(R.id.ptr_electronic_invoice)
    PullToRefreshRecyclerView ptr;
    @BindView(R.id.electronic_invoice_no_data)
    ListNoDataView emptyView;


    //定义请求参数
    private PtrParamInfo paramInfo;
    private PtrListPresenter<ResViolationInquiryEntity> pageLoader;
    /**
     * The latest list reported by onDataChanged; row positions index into it.
     */
    private List<ResViolationInquiryEntity> records;
    /**
     * 是否查询停车欠费
     */
    private boolean isArrears;
    /**
     * 车牌号
     */
    private String carNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_violation_inquiry;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initListeners() {
        // getArguments must be non-null; a missing isArrears key reads as false and a missing
        // carNum as null.
        isArrears = getArguments().getBoolean("isArrears");
        carNum = getArguments().getString("carNum");
    }

    @Override
    public void initViews(View view) {
        initPageLoader();
    }

    /**
     * 初始化分页列表
     */
    private void initPageLoader() {
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        paramInfo = new PtrParamInfo();
        paramInfo.carnumber = carNum;
        //欠费
        if (isArrears) {
            // The flag is set only for an arrears query; otherwise the PtrParamInfo default stays.
            paramInfo.methodFlag = 1;
        }
        builder.setView(this)
                .setActivity(activity)
                .setRefreshView(ptr)
                .setEmptyView(emptyView)
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pageLoader = new PtrListPresenter<ResViolationInquiryEntity>(builder, paramInfo) {
            @Override
            public ListModel createModel() {
                return new ViolationInquiryApi();
            }

            @Override
            public MultiItemTypeAdapter<ResViolationInquiryEntity> createAdapter(Activity act, List<ResViolationInquiryEntity> items) {
                return new ViolationInquiryAdapter(act, items);
            }

            @Override
            protected RecyclerView.ItemDecoration createItemDecoration() {
                // Dividers use their own drawable and a 9dp height converted to pixels for the
                // screen density.
                return new DividerItemDecoration(ViolationInquiryFragment.this.activity, 1) {
                    @Override
                    public int getDefaultDividerResId() {
                        return R.drawable.rv_item_bg_b2;
                    }
                }.setDividerHeight(DensityUtil.dp2px(ViolationInquiryFragment.this.activity, 9.0F));
            }

        };
        pageLoader.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                Intent intent = new Intent(ViolationInquiryFragment.this.activity, ViolationInquiryDetailActivity.class);
                // The entity is cast to Serializable to travel in the Intent, and the position
                // indexes into records as set by the last onDataChanged.
                intent.putExtra("ResViolationInquiryEntity", (Serializable) records.get(position));
                startActivity(intent);
            }
        });
        pageLoader.setModelListener(new DefaultListCallback(true) {

            @Override
            public ResBaseList filter(ResBaseList listResBaseList) {
                // Responses are passed through unchanged.
                return listResBaseList;
            }

            @Override
            public void onError(ResBaseList listResBaseList) {
            }

            @Override
            public void onDataChanged(List list) {
                super.onDataChanged(list);
                // A null list leaves the previous records in place.
                if (list != null) {
                    records = list;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initViews built the loader.
        if (pageLoader != null) {
            pageLoader.release();
        }
    }


}
