/*
 * Shows the strings of an adapter supplied by the caller in a centered dialog of fixed size.
 * Tapping a row sends its position to ItemSelectListener and closes the dialog. The five-argument
 * constructor stores the adapter, width and height, and onCreate applies them to the window.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lanlatro.epark.pub.shangrao.R;

public class ListSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

	private ListView listView;
	ArrayAdapter<String> adapter;
	private int width;
	private int height;
	/**
	 * This constructor leaves listener null, so row taps do nothing unless the public listener
	 * field is assigned later.
	 */
	public ListSelectDialog(Context context, int theme) {
		super(context,theme);
	}

	public ListSelectDialog(Context context,ArrayAdapter<String> adapter,int width,int height,ItemSelectListener listener) {
		super(context);	
		this.adapter=adapter;
		this.width=width;
		this.height=height;
		this.listener=listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_transfer_bank);
		Window dialogWindow = getWindow();  
        // The decor gets 20 px of horizontal padding. The constructor's width and height go
        // straight into the window attributes, so they are pixel sizes or LayoutParams constants.
        dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
        dialogWindow.setGravity(Gravity.CENTER); 
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height=height;
        lp.width=width;
        dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(true);
		listView = (ListView) findViewById(R.id.bank_listview_select2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}
	public interface TextSelectListener{
		void onTextSelected(String title);
	}
	public interface ItemSelectListener{
		void onItemSelected(int item);
	}
	public ItemSelectListener listener;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener, the tap is ignored and the dialog stays open.
		if(listener!=null){
			listener.onItemSelected(position);
			dismiss();
		}		
	}
}
