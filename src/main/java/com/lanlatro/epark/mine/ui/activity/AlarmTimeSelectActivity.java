/*
 * Lets the user pick one of two reminder times, each shown as an AlarmTimeSelectView item, and
 * stores the chosen item's text through AppSettings. At setup, the stored time decides which item
 * starts checked. Both items report taps to alarmTimeSelectedChange, which unchecks the other item
 * and commits the new value, so the two items act as one exclusive choice.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.view.AlarmTimeSelectView;

public class AlarmTimeSelectActivity extends BasisActivity implements View.OnClickListener, AlarmTimeSelectView.OnAlarmTimeSelectedListener {
    @BindView(R.id.atsv_first_item)
    AlarmTimeSelectView mFirstItem;
    @BindView(R.id.atsv_secend_item)
    AlarmTimeSelectView mSecendItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_time_select;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        initBackButton();
    }

    @Override
    public void initEvent() {
        initHelper();
    }

    /**
     * Besides setting the title and back button, this sets the starting check. The stored remind
     * time is compared with the first item's text, and any other stored value, even one that
     * matches neither item, checks the second item. It reads the bound item fields, so binding
     * must already have happened when initListener runs.
     */
    private void initBackButton() {
        TextView title = (TextView) this.findViewById(R.id.head_title);
        title.setText("提醒时间");
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        if (AppSettings.getRemindTime(this).equals(mFirstItem.getItemText())) {
            mFirstItem.setIsChecked(true);
        } else {
            mSecendItem.setIsChecked(true);
        }
    }

    private void initHelper() {
        mFirstItem.setOnAlarmTimeSelectedListener(this);
        mSecendItem.setOnAlarmTimeSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void alarmTimeSelectedChange(View v) {
        // The view id tells which item changed. The other item is unchecked, and the tapped item's
        // text is written and committed under "notifition_remindtime".
        switch (v.getId()) {
            case R.id.atsv_first_item:
                mSecendItem.setIsChecked(false);
                AppSettings.getEditor(AlarmTimeSelectActivity.this).putString("notifition_remindtime", mFirstItem.getItemText()).commit();
                break;
            case R.id.atsv_secend_item:
                mFirstItem.setIsChecked(false);
                AppSettings.getEditor(AlarmTimeSelectActivity.this).putString("notifition_remindtime", mSecendItem.getItemText()).commit();
                break;
            default:
                break;
        }
    }
}
