/*
 * Shows pop_transfer_bank centered with no decor padding, and an outside touch dismisses it.
 * Callers get the list view through getBankListView, then fill and wire it themselves.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.lanlatro.epark.pub.shangrao.R;

public class TransferBankDialog extends Dialog {
	private Context context;
	private View bankListView;

	public TransferBankDialog(Context context) {
		super(context);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_transfer_bank);
		Window dialogWindow = getWindow();  
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER); 
        ((Activity) context).getWindowManager();  
        dialogWindow.setAttributes(dialogWindow.getAttributes());
		setCanceledOnTouchOutside(true);
		bankListView = findViewById(R.id.bank_listview_select2);
	}
	/**
	 * Returns null until onCreate has run, that is, until the dialog has been shown.
	 */
	public View getBankListView(){
		return bankListView;
	}
}
