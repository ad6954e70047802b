/*
 * initEvent sets the mode from the Intent extra. A card to renew hides both choice lists and loads
 * nothing. A lot starts a chain: bound cars load first, then card types for park.getComid(). On
 * submit, the count defaults to 1 when blank; together with the current time in seconds, it either
 * renews the card or, once a plate and a type are checked, buys a new one. The presenter hands the
 * counted amount back through showCardAmount.
 */
package com.lanlatro.epark.trinity.parking.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.parking.contract.BindCarContract;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardAmountInfo;
import com.lanlatro.epark.trinity.parking.entity.ResMonthCardTypeInfo;
import com.lanlatro.epark.trinity.parking.model.CardQueryRequest;
import com.lanlatro.epark.trinity.parking.presenter.MonthCardOrderPresenter;
import com.lanlatro.epark.util.TitleBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 办理月卡: "data" is the chosen lot (NearInfo) for a new card, or the card (ResMonthCardAmountInfo)
 * to renew. A new card needs a plate and a card type; the counted amount opens
 * MonthCardAmountActivity.
 */
public class MonthCardTransactActivity extends BasisActivity<MonthCardOrderPresenter> implements BindCarContract.BindCarView, View.OnClickListener {

    private NearInfo park;
    private ResMonthCardAmountInfo renewInfo;
    /**
     * cars and types keep the same order as the rows of their list views, so a checked position
     * indexes straight into them.
     */
    private List<BindCarInfo> cars = new ArrayList<>();
    private List<ResMonthCardTypeInfo> types = new ArrayList<>();
    private ListView mListPlate;
    private ListView mListType;
    private EditText mEditNum;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_month_card_transact;
    }

    @Override
    public void initView() {
        presenter = new MonthCardOrderPresenter(this, this, new CardQueryRequest());
        mListPlate = (ListView) findViewById(R.id.month_card_transact_plates);
        mListType = (ListView) findViewById(R.id.month_card_transact_types);
        mEditNum = (EditText) findViewById(R.id.month_card_transact_num);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.month_card_transact_submit).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // Anything other than a ResMonthCardAmountInfo takes the new-card branch and is cast to
        // NearInfo.
        Serializable data = getIntent().getSerializableExtra("data");
        if (data instanceof ResMonthCardAmountInfo) {
            renewInfo = (ResMonthCardAmountInfo) data;
            TitleBarUtil.initTitle("续费月卡", this, null);
            // The renewal request takes only the card record, the start time and the count, so
            // neither list is shown or loaded.
            mListPlate.setVisibility(View.GONE);
            mListType.setVisibility(View.GONE);
        } else {
            park = (NearInfo) data;
            TitleBarUtil.initTitle("办理月卡", this, null);
            presenter.loadBindCars();
        }
    }

    @Override
    public void showBindCars(List<BindCarInfo> list) {
        // The list is cleared before refilling so that its positions match the new adapter; a null
        // list leaves both lists empty.
        cars.clear();
        List<String> plates = new ArrayList<>();
        if (list != null) {
            cars.addAll(list);
            for (BindCarInfo car : list) {
                plates.add(car.getCarnumber());
            }
        }
        // The rows are single-choice items; onClick reads the selection back with
        // getCheckedItemPosition.
        mListPlate.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, plates));
        // Each request of the presenter cancels the one before, so the types follow the plates.
        presenter.loadCardTypes(park.getComid());
    }

    @Override
    public void showCardTypes(List<ResMonthCardTypeInfo> list) {
        types.clear();
        List<String> names = new ArrayList<>();
        if (list != null) {
            types.addAll(list);
            for (ResMonthCardTypeInfo type : list) {
                names.add(type.getTypename());
            }
        }
        mListType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public void showCardAmount(ResMonthCardAmountInfo amount) {
        startActivity(new Intent(this, MonthCardAmountActivity.class).putExtra("data", amount));
    }

    @Override
    public void onClick(View v) {
        String numText = mEditNum.getText().toString().trim();
        // A blank field means one unit; for example, " 3 " trims to 3. Text that is not an integer
        // makes parseInt throw a NumberFormatException.
        int num = TextUtils.isEmpty(numText) ? 1 : Integer.parseInt(numText);
        // The start time is in whole seconds since the epoch; for example, 1,700,000,000,123 ms
        // becomes 1,700,000,000.
        long startTime = System.currentTimeMillis() / 1000;
        // Renewal skips the plate and type checks because those lists were hidden.
        if (renewInfo != null) {
            presenter.renewMonthCard(renewInfo, startTime, num);
            return;
        }
        int plate = mListPlate.getCheckedItemPosition();
        int type = mListType.getCheckedItemPosition();
        // Position -1 means nothing is checked; the upper bound keeps a stale position from
        // reaching the get calls below.
        if (plate < 0 || plate >= cars.size()) {
            onError("请选择车辆");
        } else if (type < 0 || type >= types.size()) {
            onError("请选择月卡类型");
        } else {
            presenter.buyMonthCard(park, types.get(type), cars.get(plate), startTime, num);
        }
    }
}
