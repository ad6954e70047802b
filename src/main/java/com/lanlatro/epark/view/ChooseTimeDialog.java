/*
 * Shows a dialog with three choices and a dismiss button. The caller passes one click listener to
 * setListeners, which attaches it to all four views, and then calls selectItem with the id of the
 * clicked view to move the selected marker. Releasing the back key does not close the dialog.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanlatro.epark.pub.shangrao.R;

public class ChooseTimeDialog extends Dialog {
 
	Context context;
	public ChooseTimeDialog(Context context) { 
		super(context, R.style.CustomProgressDialog);
		this.context=context;
	}
	public ChooseTimeDialog(Context context, int theme) {
		super(context, R.style.CustomProgressDialog);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choosetime);
	}
	/**
	 * Call this only after the dialog has been shown, because the views come from the layout set
	 * in onCreate. Before that, findViewById finds nothing and the setOnClickListener calls fail.
	 */
	public void setListeners(View.OnClickListener listener){
		Button button=(Button) findViewById(R.id.chose_dis);
		RelativeLayout rl1=(RelativeLayout) findViewById(R.id.chose_one);
		RelativeLayout rl2=(RelativeLayout) findViewById(R.id.chose_two);
		RelativeLayout rl3=(RelativeLayout) findViewById(R.id.chose_three);
		rl1.setOnClickListener(listener);
		rl2.setOnClickListener(listener);
		rl3.setOnClickListener(listener);
		button.setOnClickListener(listener);
		
	}
	/**
	 * Exactly one image gets the selected drawable. chose_one marks the first, chose_two marks the
	 * second, and any other id marks the third, including the dismiss button's id or an arbitrary
	 * value.
	 */
	public void selectItem(int id){
		ImageView img1=(ImageView) findViewById(R.id.chose_img1);
		ImageView img2=(ImageView) findViewById(R.id.chose_img2);
		ImageView img3=(ImageView) findViewById(R.id.chose_img3);
		if(id==R.id.chose_one){
			img1.setImageResource(R.drawable.select_chose);
			img2.setImageResource(R.drawable.noselect_chose);
			img3.setImageResource(R.drawable.noselect_chose);
		}else if(id==R.id.chose_two){
			img1.setImageResource(R.drawable.noselect_chose);
			img2.setImageResource(R.drawable.select_chose);
			img3.setImageResource(R.drawable.noselect_chose);
		}else{
			img1.setImageResource(R.drawable.noselect_chose);
			img2.setImageResource(R.drawable.noselect_chose);
			img3.setImageResource(R.drawable.select_chose);
		}
	}
	/**
	 * Back-key releases are consumed here, so Dialog's default back handling never runs and the
	 * dialog stays open. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyUp(keyCode, event);
	}
}
