/*
 * Lets the user reserve a berth: it shows the berth from the intent's apply info, a list of the
 * user's plates, and a radio group for vehicle size. The plate list and the size radios each call
 * updateApplyButton, which enables the apply button only when a size and a selected plate both
 * exist and caches them in carType and selectedPlate. Pressing apply passes those cached values
 * and the berth code to the presenter's reserve call. With no plates, a bind prompt replaces the
 * list; binding returns a new plate list through onActivityResult, which refills the list in place
 * and redraws.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.http.mode.ResCarPlate;
import com.lanlatro.epark.parking.adapter.rv.rerservedstop.PlateListAdapter;
import com.lanlatro.epark.parking.entity.ResReservedApplyInfo;
import com.lanlatro.epark.parking.entity.ResReservedDetailInfo;
import com.lanlatro.epark.parking.api.BerthBookRequest;
import com.lanlatro.epark.parking.presenter.ReservationPresenter;
import com.lanlatro.epark.parking.view.ReservedDetailContract;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.publics.helper.list.ItemClickListener;
import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位预定
 *
 */

public class ReservedApplyActivity extends BasisActivity<ReservationPresenter> implements RadioGroup.OnCheckedChangeListener, ReservedDetailContract.View2 {

    @BindView(R.id.tx_reserved_berth_loc)
    TextView txBerthLoc;
    @BindView(R.id.tx_reserved_berth)
    TextView txBerthNum;
    @BindView(R.id.rg_reserved)
    RadioGroup radioGroup;
    @BindView(R.id.tx_car_bind)
    TextView txCarBind;
    @BindView(R.id.rv_reserved_apply)
    RecyclerView rvReservedApply;
    @BindView(R.id.btn_to_apply)
    Button btnToApply;
    @BindView(R.id.tx_has_pay_tip_title)
    TextView txTipTitle;
    @BindView(R.id.tx_has_pay_tip)
    TextView txTip;
    @BindView(R.id.rl_reserved_apply_tips)
    RelativeLayout rlTips;


    /**
     * May be null when the intent carries no "data" extra, though initHelper reads it unguarded.
     */
    private ResReservedApplyInfo applyInfo;

    /**
     * Never null after initListener; when the intent supplies plates this is the same list object
     * as applyInfo.carnumList, so changes here show there too.
     */
    private List<ResCarPlate> plates;

    /**
     * Request code for the bind-plate screen; onActivityResult does not check it.
     */
    public static final int REQUEST_BIND_CAR = 10;

    /**
     * "1" or "2" from the size radios; empty until one is checked, which keeps the apply button
     * off.
     */
    private String carType;
    /**
     * Set only by updateApplyButton, to the first selected plate's number or to empty.
     */
    private String selectedPlate;
    private MultiItemTypeAdapter<ResCarPlate> plateAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reserved_apply;
    }

    @Override
    protected void initListener() {
        applyInfo = (ResReservedApplyInfo) getIntent().getSerializableExtra("data");
        if (applyInfo == null || applyInfo.carnumList == null) {
            plates = new ArrayList<>();
        } else {
            plates = applyInfo.carnumList;
            // A lone plate is preselected so the user only has to pick a size.
            if (plates.size() == 1) {
                plates.get(0).setSelected(true);
            }
        }
    }

    @Override
    public void initView() {
        // The presenter is created here, so reserve can only be called after initView has run.
        presenter = new ReservationPresenter(activity, this, new BerthBookRequest());
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("\u8f66\u4f4d\u9884\u5b9a", this, null);

        fillBerthInfo();

        setupPlateList();

        refreshPlateViews();

        radioGroup.setOnCheckedChangeListener(this);
    }

    private void fillBerthInfo() {
        if (applyInfo == null) {
            return;
        }
        // Joins city, canname and sectionname with single spaces into one location line.
        txBerthLoc.setText(String.format("%s %s %s"
                , applyInfo.cityname, RequestParams.orEmpty(applyInfo.canname), RequestParams.orEmpty(applyInfo.sectionname)));
        String highLightBerthCode = NavigationHelper.addSpacesBetweenChars(applyInfo.berthcode);
        txBerthNum.setText(String.format("\u6cca\u4f4d\u7f16\u53f7\uff1a%s", highLightBerthCode));
        // An empty hint hides the whole tips block, title included, not just the text.
        if (!TextUtils.isEmpty(applyInfo.hint)) {
            txTip.setText(applyInfo.hint);
        } else {
            rlTips.setVisibility(View.GONE);
        }
    }

    private void refreshPlateViews() {
        // The bind prompt and the plate list are mutually exclusive: an empty list shows only the
        // prompt.
        txCarBind.setVisibility(plates.isEmpty() ? View.VISIBLE : View.GONE);
        rvReservedApply.setVisibility(plates.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void setupPlateList() {
        // The adapter is built once around the plates list; later calls only notify it, which
        // works because plates is refilled in place rather than replaced.
        if (plateAdapter == null) {
            rvReservedApply.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            plateAdapter = new PlateListAdapter(activity, plates);
            rvReservedApply.setAdapter(plateAdapter);
            plateAdapter.setOnItemClickListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    super.onItemClick(view, holder, position);
                    selectPlate(position);
                }
            });
        } else {
            plateAdapter.notifyDataSetChanged();
        }
    }

    private void selectPlate(int position) {
        // Ignores positions past the end and plates already reserved; otherwise makes the tapped
        // plate the only selected one, then rechecks the button.
        if (position < plates.size()) {
            ResCarPlate plate = plates.get(position);
            if (!plate.isReserved()) {
                for (ResCarPlate plate1 :
                        plates) {
                    plate1.setSelected(false);
                }
                plate.setSelected(true);
                plateAdapter.notifyDataSetChanged();

                updateApplyButton();
            }
        }
    }

    @OnClick({R.id.tx_car_bind, R.id.btn_to_apply})
    public void click(View v) {
        if (v.getId() == R.id.tx_car_bind) {
            // Starts plate binding with REQUEST_BIND_CAR; the new list comes back in
            // onActivityResult.
            NavigationHelper.launchActivityForResult(activity, BindCarPlateActivityNew.class, REQUEST_BIND_CAR);
        } else if (v.getId() == R.id.btn_to_apply) {
            initHelper();
        }
    }

    /**
     * Required by View2; this screen has no reservation detail to display.
     */
    @Override
    public void showReservedDetail(ResReservedDetailInfo info) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK and data replaces the plates. The extra must hold a
        // list, since addAll on null throws NullPointerException. The lone-plate preselect from
        // initListener is not applied here.
        if (resultCode == RESULT_OK && data != null) {
            plates.clear();
            plates.addAll((List<ResCarPlate>) data.getSerializableExtra(BindPlatesActivity.PLATE_LIST_EXTRA));
            refreshPlateViews();
            setupPlateList();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_small:
                carType = "1";
                break;
            case R.id.rb_big:
                carType = "2";
                break;
            // Other ids leave carType unchanged.
            default:
        }
        updateApplyButton();
    }

    private void updateApplyButton() {
        // Example: with carType "2" and plates A unselected and B selected, selectedPlate becomes
        // B's number and the button is enabled; without a size or without a selected plate it is
        // disabled.
        boolean enable = !TextUtils.isEmpty(carType);
        if (enable) {
            selectedPlate = "";
            for (ResCarPlate plate :
                    plates) {
                if (plate.isSelelct()) {
                    selectedPlate = plate.carnumber;
                    break;
                }
            }
            enable = !TextUtils.isEmpty(selectedPlate);
        }
        TitleBarUtil.setButtonEnabled(btnToApply, enable);
    }

    /**
     * Sends the values cached by the last updateApplyButton, not a fresh read of the plate list.
     */
    public void initHelper() {
        presenter.reserve(selectedPlate, applyInfo.berthcode, carType);
    }

}
