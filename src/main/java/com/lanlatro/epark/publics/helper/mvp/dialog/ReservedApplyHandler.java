/*
 * Turns a failed response of the reserved-apply type into a dialog on the given DataView, choosing
 * the dialog and its confirm action from the response code. Codes 2, 3 and 5 offer a two-button
 * choice whose confirm navigates by MAIN_ITEM_TYPE_BACK, MAIN_ITEM_TYPE_TO_RECHARGE or
 * MAIN_ITEM_TYPE_BIND_PLATE. Code 4 shows a warning whose confirm does nothing. Any other code
 * shows a plain confirm.
 */
package com.lanlatro.epark.publics.helper.mvp.dialog;

import android.app.Activity;

import com.synedex.ecarnetwork.bean.ResBase;
import com.lanlatro.epark.main.entity.MainItemInfo;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.callback.DataView;
import com.lanlatro.epark.publics.helper.DialogHelper;
import com.lanlatro.epark.util.NavigationHelper;

public class ReservedApplyHandler {
	
	/**
	 * Public and mutable, so callers can change which error type is handled; only an exact equals
	 * match leads to a dialog.
	 */
	public String reservedApplyType = "RESERVED_APPLY_TYPE";
	
	/**
	 * Returns false on every path, whether or not a dialog was shown.
	 */
	public boolean handleReservedApply(final Activity activity, DataView dataView, ResBase errResp, String errorType) {
		if (reservedApplyType.equals(errorType)) {
			// Codes are compared as strings with the literal first, so a null code reaches the
			// final branch; errResp itself must be non-null once the type matches.
			if ("2".equals(errResp.code)) {
				dataView.showChoice(errResp.msg, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						NavigationHelper.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_BACK);
					}
				}, null, true, "立即补缴", "取消");
			} else if ("3".equals(errResp.code)) {
				dataView.showChoice(errResp.msg, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						NavigationHelper.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_TO_RECHARGE);
					}
				}, null, true, "立即充值", "取消");
			} else if ("4".equals(errResp.code)) {
				dataView.showWarning(errResp.msg, activity.getString(R.string.warm_prompt), new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						// Not Doing
					}
				}, true);
			} else if ("5".equals(errResp.code)) {
				dataView.showChoice(errResp.msg, new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						NavigationHelper.navigateByMainItemType(activity, MainItemInfo.MAIN_ITEM_TYPE_BIND_PLATE);
					}
				}, null, true, "去绑车牌", "取消");
			} else {
				// Covers any other code, including null: the message with an empty title and a
				// confirm whose action is empty.
				dataView.showConfirm(errResp.msg, "", "确认", new DialogHelper.DialogCallback() {
					@Override
					public void onConfirm() {
						
					}
				}, true, false);
			}
		}
		
		return false;
	}

}
