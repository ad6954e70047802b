/*
 * Hosts the scanning fragment in the fl_scan container, under a title bar padded for the
 * status-bar inset. The "SCAN_FROM_TYPE" extra (default 1) decides whether the title's right-hand
 * text appears as a help button; value 3 keeps it hidden. Tapping help asks ProtocolPresenter to
 * load the "scanpayinstruction" protocol. The fragment is found again by the tag "scan_fragment"
 * when the fragment manager already holds one; otherwise a new ScanFragmentSub is added.
 */
package com.lanlatro.epark.parking.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.mvp.presenter.ProtocolPresenter;
import com.lanlatro.epark.trinity.home.ui.fragment.ScanFragment;
import com.lanlatro.epark.trinity.home.ui.fragment.ScanFragmentSub;
import com.lanlatro.epark.trinity.ui.StatusBarHelper;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * Scan
 */
public class ScanActivity extends BasisActivity implements View.OnClickListener {

    @BindView(R.id.fl_scan)
    FrameLayout flScan;
    @BindView(R.id.head_right_text)
    TextView txTitleRight;

    private FragmentManager fragmentManager;
    /**
     * Open only between beginTransaction and commit in initHelper; showScanFragment adds to it and
     * must run inside that window.
     */
    private FragmentTransaction fragmentTransaction;
    private ScanFragment scanFragment;

    private ProtocolPresenter helpPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initView() {
        helpPresenter = new ProtocolPresenter(this, this, null);
        addPresenter(helpPresenter);
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {

        View[] views = new View[]{findViewById(R.id.ll_title)};
        StatusBarHelper.addTopInsetsPadding(this, views);
        TitleBarUtil.initTitleBar("扫码", this, this);
        // A missing extra counts as 1, which shows the help button.
        int intentFrom = getIntent().getIntExtra("SCAN_FROM_TYPE", 1);

        if (txTitleRight != null && 3 != intentFrom) {

            txTitleRight.setText("帮助");
            txTitleRight.setOnClickListener(this);
            txTitleRight.setVisibility(View.VISIBLE);
        }
        initHelper();
    }

    private void initHelper() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        showScanFragment();
        fragmentTransaction.commit();
    }

    private void showScanFragment() {
        // Looking up the tag first reuses a fragment the manager restored after recreation, rather
        // than stacking a second one in the container.
        if (scanFragment == null) {
            scanFragment = (ScanFragment) fragmentManager.findFragmentByTag("scan_fragment");
        }
        if (scanFragment == null) {
            scanFragment = new ScanFragmentSub();
            fragmentTransaction.add(R.id.fl_scan, scanFragment, "scan_fragment");
        } else {
            fragmentTransaction.show(scanFragment);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.head_right_text:

                helpPresenter.loadProtocol("scanpayinstruction");
                break;
        }
    }
}
