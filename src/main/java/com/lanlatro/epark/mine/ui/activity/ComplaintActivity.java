/*
 * Collects free-text feedback, blocks emoji input, and sends the trimmed text through a
 * FeedbackPresenter created in initView. The submit button follows the text. A TextWatcher enables
 * it while the field is non-empty, a tap disables it before sending, and enableSubmitButton, part
 * of the ComplaintView contract, enables it again. Leaving with text entered, by the title-bar
 * back button or the hardware back key, first opens a dialog asking whether to abandon the
 * complaint.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlatro.epark.mine.contract.ComplaintContract;
import com.lanlatro.epark.mine.model.ComplaintApi;
import com.lanlatro.epark.mine.presenter.FeedbackPresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.DurationFormatter;
import com.lanlatro.epark.util.EmojiUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.view.PromptDialog;

/**
 * 我要反馈
 */
public class ComplaintActivity extends BasisActivity<FeedbackPresenter> implements View.OnClickListener, ComplaintContract.ComplaintView {
    private EditText complaintEdit;
    private Button submitButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void initView() {
        presenter = new FeedbackPresenter(this, this, new ComplaintApi());
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void initEvent() {
        complaintEdit = (EditText) findViewById(R.id.edit_complaint);
        String title = getIntent().getStringExtra("title");
        // The title comes from the "title" extra and falls back to the default when the extra is
        // absent. The back handler checks the untrimmed text, so whitespace alone also opens the
        // abandon dialog.
        TitleBarUtil.initTitleBar(title == null ? "我要反馈" : title, this, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(complaintEdit.getText().toString())) {
                    initHelper();
                } else {
                    finish();
                }
            }
        });
        submitButton = (Button) findViewById(R.id.complain_btn);//投诉按钮
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        complaintEdit.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;//纪录光标位置
            private String previousText;// 临时字符串,用来保存之前的
            // Restoring previousText with setText fires this watcher again while the first call is
            // still running. This flag makes that nested pass skip both the snapshot and the
            // check, and onTextChanged then resets it.
            private boolean ignoreChange = false;//忽略输入

            // 该函数是在改变后执行
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                if (!ignoreChange) {
                    // A one-character insertion skips the emoji check entirely.
                    if (count >= 2) {// 表情符号的字符长度最小为2
                        CharSequence input;
                        // The new text is assumed to start at the cursor end recorded before the
                        // change. For example, with "ab" and the cursor at 2, pasting "xy" gives
                        // subSequence(2, 4) = "xy". If that range falls outside s, the exception
                        // ends this pass with no check.
                        try {
                            //截取新增的字符
                            input = s.subSequence(selectionEnd, selectionEnd + count);
                        } catch (Exception e) {
                            return;
                        }
                        // On a match the whole change is undone, not only the emoji, and the
                        // cursor goes to the end of the restored text.
                        if (EmojiUtils.containsEmoji(input.toString())) {
                            ignoreChange = true;//开启忽略
                            // 是表情符号就将文本还原为上次的自己
                            complaintEdit.setText(previousText);
                            complaintEdit.invalidate();
                            // 因为还原文本后光标的位置默认为0,因此要将光标还原到上一次的位置
                            complaintEdit.setSelection(previousText.length());
                            onError("不支持表情输入");
                        }
                    }
                } else {
                    //关闭忽略
                    ignoreChange = false;
                }

            }

            // 该函数是在改变前执行
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Skipping this during a restore keeps the restore itself from overwriting the
                // snapshot.
                if (!ignoreChange) {
                    selectionEnd = complaintEdit.getSelectionEnd();// 光标结束位置
                    previousText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complain_btn:
                // Whitespace-only text is rejected with an error message and nothing is sent.
                if (complaintEdit.getText().toString().trim().isEmpty()) {
                    onError("请输入投诉内容");
                } else {
                    final AppPrefs app = AppPrefs.getInstance();
                    // Disabled before sending so a second tap cannot submit twice; enableSubmitButton
                    // enables it again.
                    submitButton.setEnabled(false);
                    submitComplaint(complaintEdit.getText().toString().trim(), app.getParkNo());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void enableSubmitButton() {
        submitButton.setEnabled(true);
    }

    /**
     * 我要反馈提交
     */
    private void submitComplaint(String adviceinfo, String pnno) {
        // Removes tabs, newlines and carriage returns without adding spaces, e.g. "a\nb\tc"
        // becomes "abc".
        adviceinfo = adviceinfo.replaceAll("[\\t\\n\\r]", "");// 去掉特殊符号
        presenter.submitFeedback(adviceinfo);
    }

    /**
     * 投诉弹窗提示
     */
    private void initHelper() {
        // The dialog's confirm button is a local that shadows the submitButton field. It abandons
        // the complaint by dismissing the dialog and finishing the activity, while cancel only
        // dismisses the dialog.
        final PromptDialog cd = new PromptDialog(this);
        cd.show();
        cd.setButtonsClickListener(this);
        cd.setIconResource(R.drawable.doubt);
        final Button cancelButton = (Button) cd.findViewById(R.id.prompt_cal);
        Button submitButton = (Button) cd.findViewById(R.id.prompt_sub);
        submitButton.setOnClickListener(new View.OnClickListener() {// ==确定放弃的点击事件
            @Override
            public void onClick(View v) {
                cd.dismiss();
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {// ==取消的点击事件
            @Override
            public void onClick(View v) {
                cd.dismiss();
            }
        });
        TextView bt = (TextView) cd.findViewById(R.id.prompt_text);
        bt.setText("是否要放弃此次投诉？");
    }

    /**
     * 键监听
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts on key release and returns true, so the default back handling never runs. It
        // applies the same non-empty check as the title-bar back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!"".equals(complaintEdit.getText().toString())) {
                initHelper();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
}
