/*
 * Starts an Alipay payment on a background thread and turns its result into a package-limited
 * broadcast that a registered listener receives. startAliPay, reached directly or through
 * payByOrder, blocks in PayTask.pay off the calling thread, then posts the raw result to the
 * Handler. The Handler reads the status code, may show a toast, and calls sendPayState. That
 * broadcast reaches the PaymentResultReceiver installed by registerPayReceiver, which calls
 * onPaySuccess or onPayFail. Register the receiver before paying and unregister it later through
 * the same singleton.
 */
package com.lanlatro.epark.wxapi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.lanlatro.epark.EparkApplication;
import com.lanlatro.epark.http.mode.PayResultEntity;
import com.lanlatro.epark.http.mode.ResRechargeMoney;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.ToastUtil;

public class PaymentManager {
    private static PaymentManager instance;
    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_CHECK_RESULT = 2;

    /**
     * Static, so setShowToast changes it for every later result; it gates only the result toasts
     * and not the check-result toast.
     */
    public static boolean showToast = true;

    public static String wxAppId = "";

    public static final int PAY_CODE_1 = 0x100110;
    public static final int PAY_CODE_2 = 0x100111;
    public static final String PAY_WALLET_ACTION = "com.zhifubao.pay.wallet.szytc";
    public static final String PAY_MONTH_ACTION = "com.zhifubao.pay.month";
    public static final String CARD_SAVE = "cardsave";
    /**
     * Extra key where sendPayState stores 1 for success, or 2 for failure or cancel, and which the
     * receiver reads back.
     */
    public static final String PAY_STATE_KEY = "payState";

    private PaymentManager(Context context) {
    }

    /**
     * Creates the shared instance lazily; the context argument is not kept, because getContext
     * always goes through the application object.
     */
    public static PaymentManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager(context);
                }
            }
        }

        return instance;
    }

    private Context getContext() {
        return EparkApplication.getInstance().getApplicationContext();
    }

    public PaymentManager setShowToast(boolean b) {
        showToast = b;
        return this;
    }

    /**
     * The constructor without a looper binds this Handler to the thread that created the instance,
     * so the pay thread's result is handled there rather than on the worker thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT: {
                    // Status mapping: 9000 broadcasts 1; 8000 (pending) does nothing, so the
                    // listener is never called; 6001 broadcasts 2 with a cancel toast; any other
                    // code broadcasts 2 with a failure toast.
                    PayResultEntity payResult = new PayResultEntity((String) msg.obj);
                    String resultStatus = payResult.resultStatus;
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (showToast) {
                            ToastUtil.showToast(getContext(), "您已充值成功");
                        }

                        sendPayState(getContext(), 1);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 8000: 结果确认中，不做处理
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        sendPayState(getContext(), 2);
                        if (showToast) {
                            ToastUtil.showToast(getContext(), "您已取消支付");
                        }
                    } else {
                        if (showToast) {
                            ToastUtil.showToast(getContext(), "支付失败");
                        }
                        sendPayState(getContext(), 2);
                    }
                    break;
                }
                case MSG_CHECK_RESULT: {

                    ToastUtil.showToast(getContext(), DensityUtil.appendText(new StringBuilder(), "检查结果为:" + (String) msg.obj));
                    break;
                }
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 调用支付宝支付
     *
     * @param activity 上下文
     */
    public void startAliPay(final Activity activity, final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Checked again because the activity may finish between thread start and run.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                ToastUtil.logDebug("orderInfo=" + orderInfo);
                // Blocks until the Alipay flow ends, which is why this runs on its own thread.
                String result = new PayTask(activity).pay(orderInfo, true);

                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        // When the activity is null or finishing, no thread starts and no result is ever
        // broadcast.
        if (activity != null && !activity.isFinishing()) {
            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * 支付宝快捷支付
     *
     * @param context
     * @param obj
     */
    public static void payByOrder(Activity context, Object obj) {
        // obj must be a ResRechargeMoney; with empty payparams nothing starts and the listener
        // hears nothing.
        ResRechargeMoney info = (ResRechargeMoney) obj;
        if (!TextUtils.isEmpty(info.payparams)) {
            getInstance(context).startAliPay(context, info.payparams);
        }
    }

    /**
     * 支付状态广播接收者
     */
    private PaymentResultReceiver payReceiver;

    /**
     * 注册接收者，监听支付结果
     *
     * @param context
     * @param l
     */
    public void registerPayReceiver(Context context, PaymentStateListener l) {
        // Replaces the stored receiver, so only the latest one can be removed by
        // unregisterPayReceiver.
        payReceiver = new PaymentResultReceiver(l);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(PAY_WALLET_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a runtime receiver must state its export mode; not exported keeps
            // other apps' broadcasts out.
            context.getApplicationContext().registerReceiver(payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Before Android 13 only senders holding this app's signature permission reach it.
            context.getApplicationContext().registerReceiver(payReceiver, intentFilter,
                    context.getPackageName() + ".permission.PAY_STATE", null);
        }
    }

    /**
     * Uses the application context because registration used it; the field is not cleared
     * afterwards.
     */
    public void unregisterPayReceiver(Context context) {
        if (payReceiver != null)
            context.getApplicationContext().unregisterReceiver(payReceiver);
    }

    /**
     * 发送支付结果信息
     *
     * @param context
     * @param state   1代表成功，2代表失败或取消
     */
    private void sendPayState(Context context, int state) {
        Intent intent = new Intent(PAY_WALLET_ACTION);
        intent.putExtra(PAY_STATE_KEY, state);
        // Restricting delivery to this package means only this app's receivers get the state.
        intent.setPackage(context.getPackageName());
        context.getApplicationContext().sendBroadcast(intent);
    }

    public interface PaymentStateListener {
        void onPaySuccess();

        void onPayFail();
    }

    private class PaymentResultReceiver extends BroadcastReceiver {
        private PaymentStateListener listener;

        public PaymentResultReceiver(PaymentStateListener l) {
            listener = l;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra defaults to 100, so anything but exactly 1 ends in onPayFail.
            int payState = intent.getIntExtra(PAY_STATE_KEY, 100);
            if (payState == 1) {
                if (listener != null) {
                    listener.onPaySuccess();
                }
            } else {
                if (listener != null) {
                    listener.onPayFail();
                }
            }
        }
    }

}
