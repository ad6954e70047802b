/*
 * Sets the title, then builds a ViolationInquiryFragment from the launching Intent's extras and
 * places it in violation_inquiry_container. The arguments are set before the transaction so the
 * fragment can read them when it is created.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.os.Bundle;

import com.lanlatro.epark.mine.ui.fragment.ViolationInquiryFragment;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

/**
 * 违章查询: hosts ViolationInquiryFragment, handing the Intent's "carNum" (and "isArrears") on as
 * the fragment's arguments.
 */
public class RefreshViolationInquiryActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_inquiry;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("违章查询", this, null);
        Bundle args = new Bundle();
        args.putString("carNum", getIntent().getStringExtra("carNum"));
        // A missing "isArrears" extra becomes false.
        args.putBoolean("isArrears", getIntent().getBooleanExtra("isArrears", false));
        ViolationInquiryFragment fragment = new ViolationInquiryFragment();
        fragment.setArguments(args);
        // replace drops any fragment already in the container; commit runs the change
        // asynchronously on the main thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.violation_inquiry_container, fragment).commit();
    }
}
