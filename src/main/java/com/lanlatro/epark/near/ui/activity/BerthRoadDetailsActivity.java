/*
 * Shows an on-street section from the NearInfo passed in, then asks RoadParkPresenter for live
 * data using id, coordinates and secid. The reply arrives in showRoadData, which refreshes the
 * space count and lists the charge rule and discount texts. The other two contract callbacks do
 * nothing on this screen.
 */
package com.lanlatro.epark.near.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.lanlatro.epark.http.entity.RoadDataModel;
import com.lanlatro.epark.http.mode.trinity.NearInfo;
import com.lanlatro.epark.near.api.SectionApi;
import com.lanlatro.epark.near.contract.SectionContract;
import com.lanlatro.epark.near.entity.ResBerthRecord;
import com.lanlatro.epark.near.presenter.RoadParkPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;

/**
 * 路内停车路段详情：the on-street section a nearby row or card opens ("data" extra: NearInfo).
 */
public class BerthRoadDetailsActivity extends BasisActivity<RoadParkPresenter> implements SectionContract.SectionView, View.OnClickListener {

    /**
     * Null when the launching Intent has no "data" extra; protected so subclasses can reach it.
     */
    protected NearInfo sectionInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_berth_section_detail;
    }

    @Override
    public void initView() {
        // Created here so it exists before initEvent calls loadRoadData.
        presenter = new RoadParkPresenter(activity, this, new SectionApi());
    }

    @Override
    protected void initListener() {
        sectionInfo = (NearInfo) getIntent().getSerializableExtra("data");
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        ((TextView) findViewById(R.id.head_title)).setText("路段详情");
        // Without section data only the title is set and no request is made.
        if (sectionInfo == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_section_name)).setText(sectionInfo.getName() != null ? sectionInfo.getName() : "");
        ((TextView) findViewById(R.id.tv_section_address)).setText(sectionInfo.getAddress() != null ? sectionInfo.getAddress() : "");
        ((TextView) findViewById(R.id.tv_section_spaces)).setText("空位 " + (sectionInfo.getRest() != null ? sectionInfo.getRest() : "--")
                + "/" + (sectionInfo.getTotal() != null ? sectionInfo.getTotal() : "--"));
        ((TextView) findViewById(R.id.tv_section_distance)).setText(sectionInfo.getDistanceString());
        // loadRoadData hands its 2nd and 3rd arguments to SectionApi as longitude and latitude.
        presenter.loadRoadData(sectionInfo.getId(), sectionInfo.getLongitude(), sectionInfo.getLatitude(), sectionInfo.getSecid());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn) {
            finish();
        }
    }

    @Override
    public void showRoadData(RoadDataModel data) {
        StringBuilder builder = new StringBuilder();
        // A null reply or a reply with null data leaves the count as it was.
        if (data != null && data.data != null) {
            ((TextView) findViewById(R.id.tv_section_spaces)).setText("空位 " + data.data.rest + "/" + data.data.total);
            builder.append(data.data.chargerule).append('\n');
        }
        // Discount entries with a null description are skipped; each other one gets its own line.
        if (data != null && data.data != null && data.data.activitydetails != null) {
            for (RoadDataModel.DataEntity.DiscountInfo info : data.data.activitydetails) {
                if (info.discountdesc != null) {
                    builder.append(info.discountdesc).append('\n');
                }
            }
        }
        ((TextView) findViewById(R.id.tv_section_detail)).setText(builder.toString().trim());
    }

    /**
     * Berth records are not shown on this screen, so this callback does nothing.
     */
    @Override
    public void showBerthRecords(ResBerthRecord data) {
    }

    /**
     * This screen has no refresh indicator, so the presenter's request to show or hide one is
     * ignored.
     */
    @Override
    public void showRefreshing(boolean refresh) {
    }
}
