/*
 * Shows and edits the parking-clock switches stored in AppSettings. initListener sets the title
 * and wires the back button and the remind-time row. initEvent loads the stored switch states and
 * writes every change straight back, and onResume rereads the remind time. The clock section's
 * rows are visible only while the clock switch is on.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppSettings;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.view.SwitchButton;

/**
 * Message and parking-clock settings; the remind-time row opens the time selection and shows the
 * stored remind time.
 */
public class AlarmSetActivity extends BasisActivity implements View.OnClickListener {
    @BindView(R.id.Message_Switch)
    SwitchButton Message_Switch;
    @BindView(R.id.Message_soundSwitch)
    SwitchButton Message_soundSwitch;
    @BindView(R.id.Message_shockSwitch)
    SwitchButton Message_shockSwitch;
    @BindView(R.id.Clock_Switch)
    SwitchButton Clock_Switch;
    @BindView(R.id.Clock_shockSwitch)
    SwitchButton Clock_shockSwitch;
    @BindView(R.id.Message_linear)
    LinearLayout Message_linear;
    @BindView(R.id.Clock_linear)
    LinearLayout Clock_linear;
    @BindView(R.id.Clock_remindreal)
    RelativeLayout Clock_remindreal;
    @BindView(R.id.Clock_soundreal)
    RelativeLayout Clock_soundreal;
    @BindView(R.id.Clock_ReodeTime)
    TextView Clock_ReodeTime;
    @BindView(R.id.Clock_belldis)
    TextView Clock_belldis;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm_set;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
        TextView title = (TextView) this.findViewById(R.id.head_title);
        title.setText("响铃设置");
        View backBtn = findViewById(R.id.back_btn);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(this);
        Clock_remindreal.setOnClickListener(this);
    }

    @Override
    public void initEvent() {
        // 停车闹钟 gates the reminders of UpdateService (isRemindEnabled); its 震动 the vibration
        // of the reminders (isVibrateEnabled).
        Clock_Switch.setChecked(AppSettings.isRemindEnabled(this));
        Clock_shockSwitch.setChecked(AppSettings.isVibrateEnabled(this));
        // Visibility is set once from the stored state; the listener below keeps it in step after
        // that.
        Clock_linear.setVisibility(Clock_Switch.isChecked() ? View.VISIBLE : View.GONE);
        // Listeners are attached after the initial setChecked calls, so loading the stored values
        // does not write them back.
        Clock_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the stored value is current before the listener
                // returns.
                AppSettings.getEditor(AlarmSetActivity.this).putBoolean(AppSettings.KEY_REMIND, isChecked).commit();
                Clock_linear.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        Clock_shockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getEditor(AlarmSetActivity.this).putBoolean(AppSettings.KEY_VIBRATE, isChecked).commit();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereading here rather than once in initEvent shows a time picked in
        // AlarmTimeSelectActivity when this screen comes back to the front.
        Clock_ReodeTime.setText(AppSettings.getRemindTime(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back arrow made visible in initListener closes the screen.
            case R.id.back_btn:
                finish();
                break;
            case R.id.Clock_remindreal:
                // Started without a result; the shown time is refreshed in onResume.
                startActivity(new Intent(this, AlarmTimeSelectActivity.class));
                break;
            default:
                break;
        }
    }
}
