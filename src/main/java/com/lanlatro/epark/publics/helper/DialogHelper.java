/*
 * Shows and tracks the dialogs of one Context: a lazily built progress dialog, a settings prompt,
 * one reusable PromptDialog and a re-login dialog. showWarning, showConfirm, showChoice and
 * showChoiceWithMessage all reconfigure the same PromptDialog through buildDialog. A new call
 * therefore replaces the message, buttons and listeners of a dialog already on screen. Re-login
 * dialogs live in a static map shared by every helper and keyed by the context's simple class
 * name, so each screen class holds at most one. dismissAll closes everything and drops the
 * context.
 */
package com.lanlatro.epark.publics.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.synedex.ecarnetwork.http.client.NetworkClient;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.view.progress.ProgressDialog;
import com.lanlatro.epark.service.UpdateService;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.view.LoadingDialog;
import com.lanlatro.epark.view.PromptDialog;
import com.lanlatro.epark.view.ReLoginDialog;
import com.lanlatro.epark.view.dialog.PromotionDialog2;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

import rxbus.ecaray.com.rxbuslib.rxbus.RxBus;

/**
 * 统一的对话框交互帮助类
 */
public class DialogHelper {

    public interface DialogCallback {
        void onConfirm();
    }

    private ProgressDialog progressDialog = null;
    private PromptDialog commonDialog;
    private PromotionDialog2 listener;
    private Context context;
    public LoadingDialog loadingDialog;
    /**
     * Static so dismissAllReLogin, run from any screen, can close the re-login dialogs of every
     * screen; created on demand and set back to null when emptied.
     */
    private static Map<String, ReLoginDialog> dialogMap;

    public DialogHelper(Context cxt) {
        context = cxt;
    }

    public PromptDialog getCommonDialog() {
        return commonDialog;
    }

    public void setPromotionDialog(PromotionDialog2 listener) {
        this.listener = listener;
    }

    public PromotionDialog2 getPromotionDialog() {
        return listener;
    }

    /**
     * Built on the first call that has a context, then reused; hideProgress only dismisses it, so
     * the next call shows the same instance again.
     */
    public void showProgress() {
        if (progressDialog == null) {
            if (context != null) {
                progressDialog = new ProgressDialog(context);
            }
        }
        if (context != null && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (context != null && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The LoadingDialog is built and wired once, so later calls only reshow it if hidden, and both
     * buttons keep acting on the activity passed first. The submit button opens settings, prints
     * any exception from that, and dismisses the dialog either way.
     */
    public void showSettingsDialog(final Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            loadingDialog.setCalListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                }
            });
            loadingDialog.setSubListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        TitleBarUtil.openSettings(activity);
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    loadingDialog.dismiss();
                }
            });
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 提示对话框，只有一个按钮，响应{@code confirm}回调
     */
    public void showWarning(Object msg, String msgTitle, DialogCallback confirm, boolean cancelable) {
        // buildDialog shows a single button labelled from warm_prompt_i_know; an empty title is
        // replaced by the warm_prompt string before it reaches setTwoButtonText.
        buildDialog(msg, confirm, null, cancelable,
                context.getString(R.string.warm_prompt_i_know), "", false, false, false);
        if (TextUtils.isEmpty(msgTitle)) {
            msgTitle = context.getString(R.string.warm_prompt);
        }
        if (!TextUtils.isEmpty(msgTitle)) {
            commonDialog.setTwoButtonText(msgTitle);
            commonDialog.setTwoButtonVisible(true);
        }
    }

    /**
     * 提示对话框，只有一个按钮，按钮可自定义文字内容，响应{@code confirm}回调
     */
    public void showConfirm(Object msg, String msgTitle, String okTitle, DialogCallback confirm, boolean cancelable,
                            boolean isOk) {
        // An empty okTitle falls back to 知道了; isImg is true here, so isOk decides the result image
        // passed to setResultImage.
        buildDialog(msg, confirm, null, cancelable, TextUtils.isEmpty(okTitle) ? "知道了" : okTitle, "", false, true, isOk);
    }

    public void showChoice(Object msg, DialogCallback confirm, DialogCallback cancel, boolean cancelable,
                           String okTitle, String cancelTitle) {
        // Empty button titles fall back to 确定 and 取消, and isMult true makes both buttons visible.
        buildDialog(msg, confirm, cancel, cancelable, TextUtils.isEmpty(okTitle) ? "确定" : okTitle,
                TextUtils.isEmpty(cancelTitle) ? "取消" : cancelTitle, true, false, false);
        commonDialog.setTwoButtonText(context.getString(R.string.warm_prompt));
    }

    public void showChoiceWithMessage(Object msg, String msgTitle, DialogCallback confirm, DialogCallback cancel,
                                      boolean cancelable, String okTitle, String cancelTitle) {
        // Runs after showChoice so the title set below overrides the default showChoice applied.
        showChoice(msg, confirm, cancel, cancelable, okTitle, cancelTitle);
        if (!TextUtils.isEmpty(msgTitle)) {
            commonDialog.setTwoButtonText(msgTitle);
        } else {
            commonDialog.setTwoButtonText(context.getString(R.string.warm_prompt));
        }
    }


    /**
     * Shows the dialog before setting its content, so every setter acts on a dialog already on
     * screen. Both listeners dismiss first and then run their callback; the cancel button calls
     * onConfirm of the cancel callback, and a null callback just closes the dialog.
     */
    public PromptDialog buildDialog(Object msg, final DialogCallback confirm, final DialogCallback cancel,
                                    boolean cancelable, String okTitle, String cancleTitle, boolean isMult, boolean
                                            isImg, boolean isOk) {
        if (commonDialog == null) {
            commonDialog = new PromptDialog(context);
        }
        if (!commonDialog.isShowing())
            commonDialog.show();
        commonDialog.setCanceledOnTouchOutside(cancelable);
        commonDialog.setCancelable(cancelable);
        commonDialog.setMessage(msg);
        commonDialog.setButtonTexts(okTitle, cancleTitle);
        commonDialog.setButtonsVisible(true, isMult);//设置默认两个按钮
        commonDialog.setTwoButtonVisible(isMult);
        commonDialog.setResultImage(isImg, isOk);
        commonDialog.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (confirm != null) {
                    confirm.onConfirm();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
                if (cancel != null) {
                    cancel.onConfirm();
                }
            }
        });
        return commonDialog;
    }

    /**
     * Logs the user out as soon as it runs, before any button is pressed. With no dialog for this
     * screen class a new one is built, shown and stored; a stored but hidden one is shown again; a
     * showing one only has its prompt text set again.
     */
    public void showReLoginDialog(String msg) {
        String logoutMsg = context.getString(R.string.logout_tips);
        DialogHelper.logoutUser(context);

        ToastUtil.showDebug("显示登出dialog" + (context instanceof Activity));
        if (dialogMap == null) {
            dialogMap = new HashMap<>();
        }
        ReLoginDialog reLoginDialog = getReLoginDialog();
        if (reLoginDialog == null) {
            reLoginDialog = new ReLoginDialog(context);
            reLoginDialog.setCanceledOnTouchOutside(false);
            reLoginDialog.show();
            ToastUtil.showDebug("LOGIN_TIMEOUT reLoginDialog.show();");
            reLoginDialog.initViews();
            reLoginDialog.setPromptText(logoutMsg);
            reLoginDialog.setDescText("");
            reLoginDialog.findViewById(R.id.prompt_sub).setBackgroundResource(R.drawable.pub_btn_submit_selector);
            reLoginDialog.setSubButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming logs out again, opens the login screen and closes the re-login
                    // dialogs of all screens, emptying the shared map.
                    DialogHelper.logoutUser(context);
                    NavigationHelper.startLoginActivity(context);
                    getReLoginDialog().dismiss();
                    dismissAllReLogin();
                }
            }, "确定", R.drawable.pub_btn_submit_color_selector);
            putReLoginDialog(reLoginDialog);
        } else if (!reLoginDialog.isShowing()) {
            ToastUtil.showDebug("LOGIN_TIMEOUT !reLoginDialog.isShowing()");
            reLoginDialog.show();
        } else {
            reLoginDialog.setPromptText(logoutMsg);
        }
    }

    /**
     * Clearing the map afterwards means the next showReLoginDialog on any screen builds a fresh
     * dialog.
     */
    private synchronized void dismissAllReLogin() {
        if (dialogMap != null) {
            for (ReLoginDialog reLoginDialog : dialogMap.values()) {
                if (reLoginDialog.isShowing()) {
                    reLoginDialog.dismiss();
                }
            }
            dialogMap.clear();
        }
    }

    /**
     * 销毁
     */
    private synchronized void removeReLogin() {
        // The entry is removed whether or not its dialog is showing. A showing dialog is dismissed
        // first.
        if (dialogMap != null) {
            ReLoginDialog dialog = getReLoginDialog();
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialogMap.remove(context.getClass().getSimpleName());
            }
            // Dropping the empty map lets showReLoginDialog create a new one on its next call.
            if (dialogMap.isEmpty()) {
                dialogMap = null;
            }
        }
    }

    /**
     * Both lookups key on the context's simple class name and expect dialogMap to be non-null.
     */
    private ReLoginDialog getReLoginDialog() {
        return dialogMap.get(context.getClass().getSimpleName());
    }

    private void putReLoginDialog(ReLoginDialog dialog) {
        dialogMap.put(context.getClass().getSimpleName(), dialog);
    }

    /**
     * Stops UpdateService, clears stored user data, cancels all network requests and posts false
     * on LOGIN_EXIT_FLAG; being static, it works with any context.
     */
    public static void logoutUser(Context context) {
        context.stopService(new Intent(context, UpdateService.class));
        AppPrefs.getInstance().clearUserData(true);
        NetworkClient.getInstance().cancelAll();
        RxBus.getDefault().post(false, "LOGIN_EXIT_FLAG");
    }

    public void dismissAll() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (listener != null) {
            listener.release();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // removeReLogin finds its entry through the context's class, so it runs before context is
        // cleared. Afterwards showProgress does nothing, and methods that read strings from
        // context are not to be called.
        removeReLogin();
        loadingDialog = null;
        commonDialog = null;
        progressDialog = null;
        listener = null;
        context = null;
    }
}
