/*
 * Shows a car-service leaflet whose data arrives as the Serializable extra "data" (a
 * ResCarServicesInfo). initListener reads that extra and, when it is missing, shows an error and
 * finishes. initEvent then dereferences serviceInfo directly, so it depends on initListener having
 * stored it first. initEvent sets the title, loads the leaflet image and labels the button,
 * falling back to defaults where fields are empty. Tapping the button opens the service URL in
 * ShareWebActivity.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanlatro.epark.mine.ui.activity.ShareWebActivity;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.params.RequestParams;
import com.lanlatro.epark.trinity.entity.ResCarServicesInfo;
import com.lanlatro.epark.trinity.image.ImageHelper;
import com.lanlatro.epark.util.TitleBarUtil;

public class CarServicesLeafletActivity extends BasisActivity {

    private ResCarServicesInfo serviceInfo;

    @BindView(R.id.car_services_leaflet_progress)
    View mProgress;
    @BindView(R.id.car_services_leaflet_image)
    ImageView mImageView;
    @BindView(R.id.car_services_leaflet_btn)
    TextView mButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_services_leaflet;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initListener() {
        Intent intent = getIntent();
        // The cast is unchecked, so any other Serializable under "data" fails here with a
        // ClassCastException.
        serviceInfo = (ResCarServicesInfo) intent.getSerializableExtra("data");
        if (serviceInfo == null) {
            showError("数据异常");
            finish();
        }
    }

    @Override
    public void initEvent() {
        String title = serviceInfo.getShowtitle();
        TitleBarUtil.setTitle(title != null ? title : "车生活", this, null);

        mProgress.setVisibility(View.GONE);
        String path = serviceInfo.getLeafletpath();
        String name = serviceInfo.getLeafletname();
        // The URL is built only when both path and name are non-empty; otherwise null is handed to
        // ImageHelper.
        String nofity_URL = path != null && !TextUtils.isEmpty(path) && name != null && !TextUtils.isEmpty(name) ?
                RequestParams.buildFileUrl(path, name) : null;

        String buttonName = serviceInfo.getButtonname();
        // A null or empty button name falls back to the default label.
        mButton.setText(TextUtils.isEmpty(buttonName) ? "点击进入" : buttonName);

        ImageHelper.into(mImageView, nofity_URL).intoImageView();

    }

    @OnClick({
            R.id.car_services_leaflet_btn
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.car_services_leaflet_btn:
                openServiceWeb(serviceInfo);
                break;
        }
    }

    private void openServiceWeb(ResCarServicesInfo serviceInfo) {
        // Does nothing when there is no service info or its URL is empty.
        if (serviceInfo != null) {
            String url = serviceInfo.getUrl();
            if (!TextUtils.isEmpty(url)) {
                // showtitle is passed twice, once before the URL and once after the flags,
                // followed by the description.
                ShareWebActivity.start(this, serviceInfo.getShowtitle(), url, true, false, null, serviceInfo.getShowtitle(), serviceInfo.getDescription());
            }
        }
    }
}
