/*
 * Shows the parking news feed in a pull-to-refresh list with an empty-state view. initEvent
 * configures a PtrListPresenter through its Builder and subclasses it inline: createModel supplies
 * ConsultationApi as the data source, and createAdapter renders each ParkConsuInfo with
 * ParkConsuDelegate. Tapping a row that has a URL opens the article in ShareWebActivity. The
 * presenter is kept in a field so onDestroy can release it.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanlatro.epark.http.mode.ParkConsuInfo;
import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.parking.adapter.rv.news.ParkConsuDelegate;
import com.lanlatro.epark.parking.api.ConsultationApi;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 停车资讯列表页面（getParkingConsultation）
 */
public class RefreshNewsActivity extends BasisActivity implements View.OnClickListener {

    private PtrListPresenter<ParkConsuInfo> listPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_refresh_news;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // The builder gathers the list widgets and settings before the presenter is constructed
        // from it.
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        builder.setView(this).setActivity(activity)
                .setRefreshView((PullToRefreshRecyclerView) findViewById(R.id.news_refresh_ptr_listview))
                .setEmptyView((ListNoDataView) findViewById(R.id.news_refresh_no_data))
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.BOTH);

        // The presenter is created only here. If the activity is destroyed before initEvent runs,
        // the field stays null, which is why onDestroy checks for null.
        listPresenter = new PtrListPresenter<ParkConsuInfo>(builder) {
            @Override
            public ListModel createModel() {
                return new ConsultationApi();
            }

            @Override
            public MultiItemTypeAdapter<ParkConsuInfo> createAdapter(Activity activity, List<ParkConsuInfo> lists) {
                MultiItemTypeAdapter<ParkConsuInfo> adapter = new MultiItemTypeAdapter<>(activity, lists);
                adapter.addItemViewDelegate(new ParkConsuDelegate());
                adapter.setOnItemClickListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // The tapped row is read from the list that was passed to createAdapter,
                        // which is the same list the adapter displays.
                        ParkConsuInfo info = lists.get(position);
                        // Rows with a null or empty url do nothing when tapped.
                        if (!TextUtils.isEmpty(info.url)) {
                            // Opens the article with the fixed title "停车资讯", the url, and a full
                            // image URL built from TopImgUrl, then passes Title and ArticleContent
                            // for sharing.
                            ShareWebActivity.start(activity, "停车资讯", info.url, RequestParams.buildConsultImgUrl(info.TopImgUrl), info.Title, info.ArticleContent, 2);
                        }
                    }
                });
                return adapter;
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, and only when a presenter was created.
        if (listPresenter != null) {
            listPresenter.release();
        }
    }
}
