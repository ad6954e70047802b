/*
 * Lets the user pick a bound car, then an administrative area, then a station in that area,
 * through three cascading drop-down lists, and opens MonthCardDetailActivity with the choice. The
 * presenter loads the bound cars and, for a chosen car number, the areas with their stations.
 * Results come back through onBindCarsLoaded and onCardSection. Picking an item at one level
 * resets the labels below it and reloads or refills the next adapter, so later levels always
 * belong to the earlier choices. Tapping a header toggles its list, and at most one list is shown
 * at a time.
 */
package com.lanlatro.epark.trinity.mine.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.http.mode.trinity.BindCarInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardAreaAdapter;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardPlateAdapter;
import com.lanlatro.epark.trinity.mine.adapter.MonthCardSectionAdapter;
import com.lanlatro.epark.trinity.mine.monthcard.api.MonthCardSectionModel;
import com.lanlatro.epark.trinity.mine.monthcard.presenter.MonthCardSectionPresenter;
import com.lanlatro.epark.trinity.mine.callback.CardSectionCallbacks;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionInfo;
import com.lanlatro.epark.trinity.mine.entity.ReCardSectionList;
import com.lanlatro.epark.trinity.mine.entity.ResCardSectionModel;
import com.lanlatro.epark.trinity.mine.entity.ResMonthCardInfo;
import com.lanlatro.epark.util.TitleBarUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 月卡办理跳转页
 */
public class MonthCardSectionActivity extends BasisActivity<MonthCardSectionPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, CardSectionCallbacks.CardSectionListener {
    @BindView(R.id.month_card_plate_layout)
    View mLayoutPlate;
    @BindView(R.id.month_card_plate_text)
    TextView mTextPlate;
    @BindView(R.id.month_card_plate_list_view)
    ListView mListViewPlate;

    @BindView(R.id.month_card_area_layout)
    View mLayoutArea;
    @BindView(R.id.month_card_area_text)
    TextView mTextArea;
    @BindView(R.id.month_card_area_list_view)
    ListView mListViewArea;

    @BindView(R.id.month_card_section_layout)
    View mLayoutSection;
    @BindView(R.id.month_card_section_text)
    TextView mTextSection;
    @BindView(R.id.month_card_section_list_view)
    ListView mListViewSection;

    @BindView(R.id.btn_month_card)
    View mBtn;

    /**
     * The three adapters are created in initListener. They must exist before initEvent attaches
     * them to the lists and before initHelper clears them.
     */
    private MonthCardPlateAdapter plateAdapter;
    private MonthCardAreaAdapter areaAdapter;
    private MonthCardSectionAdapter sectionAdapter;

    /**
     * Card types from the latest onCardSection response, replaced on each response and null before
     * the first. The submit button searches it by cardtypeid.
     */
    private List<ResMonthCardInfo> cardTypeList;

    @Override
    public int getLayoutId() {
        return R.layout.trinity_activity_card_section;
    }

    @Override
    public void initView() {
        // The presenter must exist before initData calls initHelper, which asks it for the bound
        // cars.
        presenter = new MonthCardSectionPresenter(this, this, new MonthCardSectionModel());
    }

    @Override
    public void initData() {
        super.initData();
        initHelper();
    }

    @Override
    protected void initListener() {
        plateAdapter = new MonthCardPlateAdapter();
        areaAdapter = new MonthCardAreaAdapter();
        sectionAdapter = new MonthCardSectionAdapter();
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitleBar("办理月卡", this, null);

        mListViewPlate.setAdapter(plateAdapter);
        mListViewArea.setAdapter(areaAdapter);
        mListViewSection.setAdapter(sectionAdapter);

        // Passing no view to togglePanels collapses every list, so the screen opens with only the
        // headers shown.
        hidePanels();
        mListViewPlate.setOnItemClickListener(this);
        mListViewArea.setOnItemClickListener(this);
        mListViewSection.setOnItemClickListener(this);
        mLayoutPlate.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
        mLayoutSection.setOnClickListener(this);
        mBtn.setOnClickListener(this);
    }

    /**
     * Empties all three lists and requests the bound cars again. It runs at start and also when
     * the plate header is tapped while the plate list is empty, so it acts as a retry.
     */
    private void initHelper() {
        plateAdapter.setCars(null);
        areaAdapter.setSections(null);
        sectionAdapter.setSections(null);
        presenter.loadBindCars();
    }

    /**
     * Clears the area and station lists first, so data from a previously chosen car is not shown
     * while the new request is pending. A null car number is sent as an empty string. With no car
     * selected, the method only clears the lists.
     */
    private void loadSectionsForCar() {
        areaAdapter.setSections(null);
        sectionAdapter.setSections(null);
        BindCarInfo car = plateAdapter.getSelectedCar();
        if (car != null) {
            String carNumber = car.getCarnumber() != null ? car.getCarnumber() : "";
            presenter.loadSections(carNumber);
        }
    }

    @Override
    public void onBindCarsLoaded(List<BindCarInfo> list) {
        plateAdapter.setCars(list);
        // If the adapter holds nothing after the update, the user is asked to bind a plate first.
        if (plateAdapter.isEmpty()) {
            onError("请前往先绑定车牌");
        }
    }

    @Override
    public void onCardSection(ResCardSectionModel model) {
        // Stored even when the response has no type list. In that case the submit button finds no
        // matching card type.
        cardTypeList = model.typelist;
        areaAdapter.setSections(model.data);
        // No areas for this car gives a prompt that no stations are open.
        if (areaAdapter.isEmpty()) {
            onError("暂无开通站点");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.month_card_plate_layout:
                // The plate list is toggled only if it has cars. Otherwise the bound cars are
                // reloaded.
                if (!plateAdapter.isEmpty()) {
                    togglePanels(v);
                } else {
                    initHelper();
                }
                break;
            case R.id.month_card_area_layout:
                if (!areaAdapter.isEmpty()) {
                    togglePanels(v);
                } else {
                    // With an empty area list, tapping the header retries the area request if a
                    // car is chosen, and otherwise asks the user to choose a vehicle.
                    if (plateAdapter.getSelectedCar() != null) {
                        loadSectionsForCar();
                    } else {
                        onError("请选择车辆");
                    }
                }
                break;
            case R.id.month_card_section_layout:
                // The station list is filled only from the area selection. So an empty station
                // list with an area chosen means that area has no stations. The prompts are
                // checked from the deepest missing choice upward.
                if (!sectionAdapter.isEmpty()) {
                    togglePanels(v);
                } else if (areaAdapter.getSelectedSection() != null) {
                    onError("暂无开通站点");
                } else if (plateAdapter.getSelectedCar() != null) {
                    onError("请选择行政区");
                } else {
                    onError("请选择车辆");
                }
                break;
            case R.id.btn_month_card:
                // Checks the choices in order: car, then area, then station. It stops at the first
                // missing one with a prompt.
                BindCarInfo car = plateAdapter.getSelectedCar();
                if (car == null) {
                    onError("请选择车辆");
                    break;
                }
                if (areaAdapter.getSelectedSection() == null) {
                    onError("请选择行政区");
                    break;
                }
                ReCardSectionInfo section = sectionAdapter.getSelectedInfo();
                if (section == null) {
                    onError("请选择站点");
                    break;
                }
                // 查找对应的月卡类型
                ResMonthCardInfo monthCardInfo = null;
                // monthCardInfo stays null when the list is absent or no type's cardtypeid equals
                // the station's. The null is still put into the intent.
                if (cardTypeList != null) {
                    for (ResMonthCardInfo info : cardTypeList) {
                        if (info.cardtypeid != null && info.cardtypeid.equals(section.cardtypeid)) {
                            monthCardInfo = info;
                            break;
                        }
                    }
                }

                String carNumber = car.getCarnumber();
                String sectionName = section.sectionname;
                String sectionId = section.sectionid;
                String cardTypeId = section.cardtypeid;
                // If the car number, station id or card type id is empty, no screen opens and no
                // prompt is shown. An empty station name is passed through.
                if (!TextUtils.isEmpty(carNumber) && !TextUtils.isEmpty(sectionId) && !TextUtils.isEmpty(cardTypeId)) {
                    Intent intent = new Intent(this, MonthCardDetailActivity.class);
                    intent.putExtra("carnumber", carNumber);
                    intent.putExtra("sectionname", sectionName);
                    intent.putExtra("sectionid", sectionId);
                    intent.putExtra("cardtypeid", cardTypeId);
                    intent.putExtra("monthcardinfo", monthCardInfo);
                    startActivity(intent);
                }

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id of the list that was clicked decides which level changed.
        switch (parent.getId()) {
            case R.id.month_card_plate_list_view: {
                plateAdapter.selectPosition(position);
                BindCarInfo car = plateAdapter.getSelectedCar();
                if (car != null) {
                    String carNumber = car.getCarnumber() != null ? car.getCarnumber() : "";
                    updateSelectedLabel(parent, carNumber);
                    // Choosing a car triggers a new area request for that car's number.
                    loadSectionsForCar();
                }
                break;
            }
            case R.id.month_card_area_list_view: {
                areaAdapter.selectPosition(position);
                ReCardSectionList section = areaAdapter.getSelectedSection();
                if (section != null) {
                    String name = section.canname != null ? section.canname : "";
                    updateSelectedLabel(parent, name);
                    // Stations come straight from the chosen area's sectionlist, with no request.
                    // A new area choice replaces the previous station list.
                    sectionAdapter.setSections(section.sectionlist);
                }
                break;
            }
            case R.id.month_card_section_list_view: {
                sectionAdapter.selectPosition(position);
                ReCardSectionInfo sectionInfo = sectionAdapter.getSelectedInfo();
                if (sectionInfo != null) {
                    String name = sectionInfo.sectionname != null ? sectionInfo.sectionname : "";
                    updateSelectedLabel(parent, name);
                }
                break;
            }
        }
    }

    /**
     * Hides all lists and resets every label below the chosen level. For example, picking a new
     * car shows the car number and sets the area and station labels back to the placeholder.
     */
    private void updateSelectedLabel(View view, String text) {
        switch (view.getId()) {
            case R.id.month_card_plate_list_view:
                hidePanels();
                setLabelText(mTextPlate, text);
                setLabelText(mTextArea, null);
                setLabelText(mTextSection, null);
                break;
            case R.id.month_card_area_list_view:
                hidePanels();
                setLabelText(mTextArea, text);
                setLabelText(mTextSection, null);
                break;
            case R.id.month_card_section_list_view:
                hidePanels();
                setLabelText(mTextSection, text);
                break;
        }
    }

    /**
     * Null text shows the placeholder in text_04. Any other text, including an empty string, is
     * shown in text_02.
     */
    private void setLabelText(TextView view, String text) {
        if (text != null) {
            view.setText(text);
            view.setTextColor(getResources().getColor(R.color.text_02));
        } else {
            view.setText("请选择");
            view.setTextColor(getResources().getColor(R.color.text_04));
        }
    }

    private void hidePanels() {
        togglePanels((View) null);
    }

    /**
     * Each list is shown only when its header is v and the list is currently hidden. For example,
     * with the plate list open, tapping the plate header hides it. Tapping the area header instead
     * hides the plate list and opens the area list. A null v hides all three.
     */
    private void togglePanels(View v) {
        boolean toShowPlate = mLayoutPlate.equals(v) && mListViewPlate.getVisibility() != View.VISIBLE;
        mListViewPlate.setVisibility(toShowPlate ? View.VISIBLE : View.GONE);
        mLayoutPlate.setSelected(toShowPlate);
        boolean toShowArea = mLayoutArea.equals(v) && mListViewArea.getVisibility() != View.VISIBLE;
        mListViewArea.setVisibility(toShowArea ? View.VISIBLE : View.GONE);
        mLayoutArea.setSelected(toShowArea);
        boolean toShowSection = mLayoutSection.equals(v) && mListViewSection.getVisibility() != View.VISIBLE;
        mListViewSection.setVisibility(toShowSection ? View.VISIBLE : View.GONE);
        mLayoutSection.setSelected(toShowSection);
    }
}
