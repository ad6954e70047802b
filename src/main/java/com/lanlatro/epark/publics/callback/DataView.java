/*
 * Screen contract that combines the network ResponseCallback with the LoadingView states and four
 * dialog requests. BasisActivity and BasisFragment implement each dialog method by forwarding all
 * of its arguments unchanged to DialogHelper.
 */
package com.lanlatro.epark.publics.callback;

import com.synedex.ecarnetwork.callback.ResponseCallback;
import com.lanlatro.epark.publics.helper.DialogHelper;

public interface DataView extends ResponseCallback, LoadingView {
    void showConfirm(Object tag, String title, String msg, DialogHelper.DialogCallback confirmCallback, boolean isKeyDismiss, boolean isClickDismiss);


    void showChoiceWithMessage(Object tag, String msg,
                               DialogHelper.DialogCallback cancelCallback,
                               DialogHelper.DialogCallback confirmCallback,
                               boolean cancelable,
                               String left,
                               String right);


    void showChoice(Object tag,
                    DialogHelper.DialogCallback leftCallBack,
                    DialogHelper.DialogCallback rightCallBack,
                    boolean cancelable,
                    String left,
                    String right);


    /**
     * The implementations name the last flag isKeyDismiss and pass it through as given.
     */
    void showWarning(Object tag, String msg, DialogHelper.DialogCallback callback, boolean cancelable);

}
