/*
 * Lists the user's month cards, reloading them from the presenter each time the screen resumes,
 * and shows either the list or a no-data view. Results come back through showCardList, which
 * refills the list shared with MonthCardAdapter. The adapter's renew callback opens
 * MonthCardTransactActivity. Tapping an overdue card opens a delete menu whose choice goes to
 * presenter.deleteMonthCard, and the btn_month_card button opens MonthCardSearchActivity.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.publics.helper.mvp.popup.PlatePopupPresenter;
import com.lanlatro.epark.trinity.parking.adapter.MonthCardAdapter;
import com.lanlatro.epark.trinity.parking.contract.MonthCardListContract;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.model.MonthCardRequest;
import com.lanlatro.epark.trinity.parking.presenter.MonthCardListPresenter;
import com.lanlatro.epark.trinity.ui.GridSpacingItemDecoration;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.ListNoDataView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonthCardListActivity extends BasisActivity<MonthCardListPresenter>
        implements MonthCardAdapter.RenewListener, MonthCardListContract.MonthCardListView
{
    @BindView(R.id.month_card_no_data) ListNoDataView mListNoDataView;
    @BindView(R.id.month_card_recycler_view) RecyclerView mRecyclerView;

    private MonthCardAdapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place, so the instance the
     * adapter was given stays the one being updated.
     */
    private List<ResMonthCardAmountInfo> cardList = new ArrayList<>();

    private ActionDialog optionDialog;
    /**
     * Card the delete menu acts on. It is set on each overdue tap because the dialog and its
     * listener are built once and reused, so the listener reads this field at selection time.
     */
    private ResMonthCardAmountInfo selectedCard;


    @Override
    public int getLayoutId() {
        return R.layout.activity_month_card_list;
    }

    @Override
    public void initView() {
        presenter = new MonthCardListPresenter(this, this, new MonthCardRequest());
    }

    @Override
    protected void initListener() {
        adapter = new MonthCardAdapter(this, cardList);

        adapter.setRenewListener(this);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                //续费已过期要提供删除菜单
                ResMonthCardAmountInfo item = (ResMonthCardAmountInfo) adapter.getListItem(position);
                // Null or non-overdue items are ignored inside showOverdueMenu, so tapping a card
                // that has not expired does nothing.
                showOverdueMenu(item);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Runs from both onResume and showEmpty; the null check makes it a no-op when no presenter was
     * created.
     */
    public void initHelper() {
        if (presenter != null) {
            presenter.loadMonthCards();
        }
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("我的月卡", MonthCardListActivity.this, null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(9, 2));
        mRecyclerView.setAdapter(adapter);

        // Both views start hidden until the first result arrives, so neither the empty list nor
        // the no-data view appears before the data does.
        mRecyclerView.setVisibility(View.GONE);
        mListNoDataView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the transact or search
        // screens.
        initHelper();
    }

    @OnClick({R.id.btn_month_card})
    public void onViewClick(View v) {
        startActivity(new Intent(MonthCardListActivity.this, MonthCardSearchActivity.class));
    }


    @Override
    public void showCardList(List<ResMonthCardAmountInfo> list) {
        cardList.clear();
        cardList.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result shows the no-data view instead; with a two-card result the recycler
        // shows and the no-data view hides.
        if (!cardList.isEmpty()) {
            mListNoDataView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mListNoDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        // Shows no empty state itself; it asks the presenter for the cards again, and an empty
        // reply that reaches showCardList shows the no-data view.
        initHelper();
    }

    @Override
    public void onRenew(ResMonthCardAmountInfo cardAmount) {
        // Passes the card under "data", the same key MonthCardSearchActivity uses for the NearInfo
        // it sends to this screen, so the transact screen receives two different types under one
        // key.
        startActivity(new Intent(this, MonthCardTransactActivity.class).putExtra("data",cardAmount));
    }

    private void showOverdueMenu(ResMonthCardAmountInfo item) {
        // Only overdue cards get the delete menu.
        if (item == null || !item.isOverdue()) {
            return;
        }
        selectedCard = item;
        // The dialog is created lazily once; later taps only replace selectedCard and show the
        // dialog again.
        if (optionDialog == null) {
            List<String> optionKeys = new ArrayList<>();
            optionKeys.add("删除");
            optionKeys.add("取消");
            optionDialog = new PlatePopupPresenter(this, optionKeys);
            optionDialog.setListener(new ActionDialog.ActionListener() {
                @Override
                public void onItemSelected(int position) {
                    // Positions follow the order of optionKeys: 0 is delete and 1 is cancel.
                    if (position == 0) {
                        if (presenter != null) {
                            presenter.deleteMonthCard(selectedCard);
                        }
                    } else if (position == 1) {
                        optionDialog.dismiss();
                    }
                }
            });
        }
        optionDialog.show();
        // The prompt is set after show, on the same dialog instance each time.
        optionDialog.showTip("是否删除该月卡?");
    }
}
