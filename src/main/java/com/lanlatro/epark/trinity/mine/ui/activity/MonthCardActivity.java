/*
 * Shows the user's month cards in a single-column list and offers a button that starts a new
 * application. The presenter is built in initView and the adapter in initListener around
 * monthCards; initEvent attaches that adapter, so it relies on initListener having run first, and
 * hides both the list and the empty view. Every onResume reloads the cards, and onMonthCardsLoaded
 * refills the shared list in place and switches between the list and the no-data view.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardAdapter;
import com.lanlatro.epark.trinity.mine.monthcard.api.MonthCardListRequest;
import com.lanlatro.epark.trinity.mine.callback.MonthCardListCallbacks;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.trinity.mine.monthcard.presenter.MonthCardListPresenter;
import com.lanlatro.epark.trinity.ui.GridSpacingItemDecoration;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;

import java.util.ArrayList;
import java.util.List;

public class MonthCardActivity extends BasisActivity<MonthCardListPresenter>
        implements MonthCardListCallbacks.MonthCardListListener {
    @BindView(R.id.month_card_no_data)
    ListNoDataView mListNoDataView;
    @BindView(R.id.month_card_recycler_view)
    RecyclerView mRecyclerView;

    private MonthCardAdapter adapter;
    /**
     * Shared with the adapter: it is changed in place and never replaced, so the adapter always
     * reads the current cards.
     */
    private List<ResMonthCardInfo> monthCards = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_month_card;
    }

    @Override
    public void initView() {
        presenter = new MonthCardListPresenter(this, this, new MonthCardListRequest());
    }

    @Override
    protected void initListener() {
        adapter = new MonthCardAdapter(this, monthCards);
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("月卡", this, null);

        // A GridLayoutManager with a span count of 1 lays the cards out as a single column.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,1));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(9,2));
        mRecyclerView.setAdapter(adapter);
        // Both views start hidden so neither an empty list nor the no-data message shows before
        // the first load answers.
        mRecyclerView.setVisibility(View.GONE);
        mListNoDataView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the user comes back from the
        // application screens.
        presenter.loadMonthCards();
    }

    @OnClick(R.id.btn_month_card)
    public void onViewClick(View view) {
        // Opens the section picker, the first step of applying for a new card.
        startActivity(new Intent(this, MonthCardSectionActivity.class));
    }

    @Override
    public void onMonthCardsLoaded(List<ResMonthCardInfo> cards) {
        // Clearing and then adding keeps the list object the adapter holds; an empty result leaves
        // it empty and shows the no-data view instead.
        monthCards.clear();
        monthCards.addAll(cards);

        adapter.notifyDataSetChanged();
        if (!monthCards.isEmpty()) {
            mListNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mListNoDataView.setVisibility(View.VISIBLE);
        }
    }
}
