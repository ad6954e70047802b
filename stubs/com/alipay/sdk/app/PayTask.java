/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk.app.PayTask), which no registry here serves.
 * It is a billing stand-in: no payment is ever made, and pay() answers unpaid, with the result
 * string of a payment the user cancelled (resultStatus 6001), unless a test's own call has set
 * another result status through setResultStatusForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** The status Alipay answers when the user leaves the payment unpaid. */
    public static final String RESULT_STATUS_CANCELLED = "6001";

    private static volatile String resultStatus = RESULT_STATUS_CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * Answers the order in Alipay's result format: resultStatus={..};memo={..};result={..}.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // Ignores the order and answers at once; Alipay's PayTask runs the payment first.
        String status = resultStatus;
        String memo = RESULT_STATUS_CANCELLED.equals(status) ? "用户中途取消" : "";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }

    /**
     * For tests only: the result status that pay() answers from now on; null restores the
     * cancelled (unpaid) answer.
     */
    public static void setResultStatusForTest(String status) {
        resultStatus = status == null ? RESULT_STATUS_CANCELLED : status;
    }
}
