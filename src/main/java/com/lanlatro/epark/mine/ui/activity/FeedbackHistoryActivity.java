/*
 * Shows the feedback history as a pull-to-refresh list run by PtrListPresenter. initEvent
 * configures a builder with this activity, the refresh view and the empty view. An anonymous
 * subclass then supplies FeedbackListApi as the data model and FeedbackHistoryAdapter for the
 * rows. onDestroy releases the presenter.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.app.Activity;
import android.view.View;

import com.lanlatro.epark.mine.adapter.FeedbackHistoryAdapter;
import com.lanlatro.epark.mine.entity.ResFeedbackInfo;
import com.lanlatro.epark.mine.model.FeedbackListApi;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.bean.PtrParamInfo;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.mvp.model.ListModel;
import com.lanlatro.epark.publics.helper.mvp.ptr.PtrListPresenter;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.szchmtech.erefreshlib.library.PullToRefreshBase;
import com.szchmtech.erefreshlib.library.PullToRefreshRecyclerView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * 反馈记录: the paged list of the member's feedback.
 */
public class FeedbackHistoryActivity extends BasisActivity implements View.OnClickListener {

    private PtrListPresenter<ResFeedbackInfo> listHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_history;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        // This activity is the click listener, so the back button lands in onClick.
        TitleBarUtil.initTitle("反馈记录", this, true, this);
        PtrListPresenter.Builder builder = new PtrListPresenter.Builder();
        // Mode.BOTH enables both pull-down refresh and pull-up loading of further pages.
        builder.setView((DataView) this)
                .setActivity(activity)
                .setRefreshView((PullToRefreshRecyclerView) findViewById(R.id.feedback_history_ptr))
                .setEmptyView((ListNoDataView) findViewById(R.id.feedback_history_no_data))
                .setLayoutType(1)
                .setRefreshMode(PullToRefreshBase.Mode.BOTH);
        // A new PtrParamInfo is passed with no fields set here.
        listHelper = new PtrListPresenter<ResFeedbackInfo>(builder, new PtrParamInfo()) {
            @Override
            public ListModel createModel() {
                return new FeedbackListApi();
            }

            @Override
            public MultiItemTypeAdapter<ResFeedbackInfo> createAdapter(Activity activity, List<ResFeedbackInfo> datas) {
                return new FeedbackHistoryAdapter(activity, datas);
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
        // listHelper is set only in initEvent, so it can still be null if the activity is
        // destroyed before that runs.
        if (listHelper != null) {
            listHelper.release();
        }
    }
}
