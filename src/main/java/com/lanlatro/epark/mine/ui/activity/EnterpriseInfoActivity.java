/*
 * Shows a static screen from its layout with the title "企业信息" and a null title bar listener;
 * initView and initListener are empty.
 */
package com.lanlatro.epark.mine.ui.activity;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.TitleBarUtil;

public class EnterpriseInfoActivity extends BasisActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_enterprise_info;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        TitleBarUtil.initTitle("企业信息", this, null);
    }
}
