/*
 * Edits the user's nickname: the field is prefilled from AppPrefs, the title bar's right text
 * becomes a save button, and a tap runs validateName before the presenter is asked to update.
 * validateName returns the literal "Success" when the trimmed text is non-empty, differs from the
 * stored nickname and has no emoji, and otherwise returns the message to toast. The presenter
 * reports back through showError.
 */
package com.lanlatro.epark.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanlatro.epark.mine.contract.PloInvoicingPlanContract;
import com.lanlatro.epark.mine.model.NickNameApi;
import com.lanlatro.epark.mine.presenter.NamePresenter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.EmojiUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.ClearEditText;

/**
 * 功能: 修改昵称
 */

public class PersonalNameActivity extends BasisActivity<NamePresenter> implements View.OnClickListener, PloInvoicingPlanContract.PloInvoicingPlanView {
    private static final String ILLEGAL_CHARS_PATTERN = "^[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……& amp;*（）——+|{}【】‘；：”“’。，、？\"]*$";


    @BindView(R.id.name_change)
    ClearEditText mChangeName;
    @BindView(R.id.head_right_text)
    TextView txTitleRight;

    @Override
    public int getLayoutId() {
        return R.layout.activity_name;
    }

    @Override
    public void initView() {
        // The activity is both the Context and the view NamePresenter reports to, with NickNameApi
        // as its model.
        presenter = new NamePresenter(this, this, new NickNameApi());
    }


    @Override
    public void initListener() {
        // A missing nickname shows as an empty field rather than passing an empty or null value
        // on.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getUserNickName()))
            mChangeName.setText("");
        else mChangeName.setText(AppPrefs.getInstance().getUserNickName());
    }

    @Override
    public void initEvent() {
        TitleBarUtil.setTitle("修改昵称", this, null);
        // The right-hand title text doubles as the save button and is only set up when the layout
        // provides it.
        if (txTitleRight != null) {
            txTitleRight.setText("保存");
            txTitleRight.setOnClickListener(this);
            txTitleRight.setVisibility(View.VISIBLE);
        }
        AnalyticsHelper.logEvent(activity, "Me_name");
    }

    /**
     * The presenter reports its result through showError; this screen has no no-data view, so the
     * message is shown as a toast.
     */
    @Override
    public void showError(String msg) {
        onError(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_right_text:
                saveName(mChangeName.getText().toString());
                break;
            default:
                break;
        }
    }

    private void saveName(String userName) {
        userName.replaceAll("[\\t\\n\\r]", "");
        try {
            // The presenter receives the field's text as typed, while the checks ran on its
            // trimmed form; any other return value is the message to show.
            if("Success".equals(validateName())){
                presenter.updateName(mChangeName.getText().toString());
            }else {
                ToastUtil.showToast(validateName());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.logError(e.toString());
        }
    }

    private String validateName() {
        // Example: "  Tom " trims to "Tom"; if the stored nickname is "Tom", the same-name message
        // is returned.
        String name = mChangeName.getText().toString().trim();
        if(TextUtils.isEmpty(name)){
            return "请输入要修改的名称";
        }
        if (name.equals(AppPrefs.getInstance().getUserNickName())) {
            return "修改后的不能和之前的一样";
        }
        if(EmojiUtils.containsEmoji(name)){
            return "不支持表情输入";
        }
        return "Success";
    }
}
