/*
 * Shows an update-style prompt dialog with a title, an optional description and two Prompt_Button
 * views. onCreate resolves the views, so setCalButton, setSubButton and hideCalButton need the
 * dialog created first. setPromptText and setDescText quietly do nothing before that. When the
 * cancel button reports it has gone, the dialog is restyled into a single-button layout. Back-key
 * releases are consumed.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.TitleBarUtil;

public class ReLoginDialog extends Dialog{

	private Prompt_Button calButton;
	private Prompt_Button subButton;
	Context context;
	private View onlyOneButton;
	private TextView promptText;
	private View upLine;
	private View line2;
	public ReLoginDialog(Context context) { 
		// Delegates to the two-argument constructor, which passes CustomProgressDialog to the
		// superclass whatever theme it receives.
		this(context, R.style.CustomProgressDialog);
	} 
	public ReLoginDialog(Context context, int theme) {
		super(context, R.style.CustomProgressDialog);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_update);
		initViews();
	}
	public void initViews(){
		View prompt_layout=findViewById(R.id.update_layout);
		// The outer layout's width is handed to TitleBarUtil with a 0.78 ratio, before the buttons
		// are wired.
		TitleBarUtil.setLayoutWidthRatio(context, 0.78, prompt_layout);
		onlyOneButton = findViewById(R.id.only_one_button);
		promptText=(TextView) findViewById(R.id.prompt_text_update);
		upLine=findViewById(R.id.update_up_line);
		line2=findViewById(R.id.update_line2);
		initButtons();

	}
	private void initButtons(){
		subButton=(Prompt_Button) findViewById(R.id.prompt_sub);
		calButton = (Prompt_Button) findViewById(R.id.prompt_cal);
		// The callback shows only_one_button and sets the title to left-aligned gray1 text at 16
		// sp. It hides the upper divider and pulls line2 up by zeroing its top margin. The title's
		// margins become 0 top, 66 dp left and 20 dp bottom.
		calButton.setButtonGoneListener(new Prompt_Button.OnButtonGoneListener() {

			@Override
			public void onGone() {
				onlyOneButton.setVisibility(View.VISIBLE);

				promptText.setGravity(Gravity.LEFT);
				promptText.setTextColor(getContext().getResources().getColor(R.color.gray1));
				upLine.setVisibility(View.GONE);
				LinearLayout.LayoutParams lays=(LinearLayout.LayoutParams) line2.getLayoutParams();
				lays.topMargin=0;
				line2.setLayoutParams(lays);
				promptText.setTextSize(16);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) promptText.getLayoutParams();
				layoutParams.gravity = Gravity.LEFT;
				layoutParams.topMargin = DensityUtil.dipToPx(getContext(), 0);
				layoutParams.leftMargin = DensityUtil.dipToPx(getContext(), 66);
				layoutParams.bottomMargin = DensityUtil.dipToPx(getContext(), 20);
				promptText.setLayoutParams(layoutParams);
				
			}
		} );


	}

	/**
	 * The button label is fixed in code; only the click listener varies between callers.
	 */
	public void setCalButton(View.OnClickListener listener){
		calButton.setText("以后再说");
		calButton.setOnClickListener(listener);
	}

	/**
	 * id is a drawable resource used as the button background, not a view id.
	 */
	public void setSubButton(View.OnClickListener listener,String sub,int id){
		subButton.setText(sub);
		subButton.setBackgroundResource(id);
		subButton.setOnClickListener(listener);
	}
	public void hideCalButton(){
		calButton.setVisibility(View.GONE);
	}

	public void setPromptText(String text){
		if(promptText!=null){
			promptText.setText(text);
		}
	}
	/**
	 * A null or empty text hides the description. Otherwise the title and description get 15 dp
	 * padding (10 dp at the description's bottom), and the upper divider is made visible again,
	 * undoing onGone's hiding if that ran first.
	 */
	public void setDescText(String text){
		TextView descText=(TextView) findViewById(R.id.prompt_text_update_desc);
		if(descText!=null){
			if(TextUtils.isEmpty(text)){
				descText.setVisibility(View.GONE);
			}else{
				// This local looks up the same view held in the promptText field.
				TextView promptText=(TextView) findViewById(R.id.prompt_text_update);
				TitleBarUtil.setPaddingDp(context, promptText, 15, 15, 15, 15);
				TitleBarUtil.setPaddingDp(context, descText, 15, 15, 15, 10);
				descText.setText(text);
				upLine.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Back-key releases return true, so the dialog cannot be closed with back.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyUp(keyCode, event);
	}

}
