/*
 * Builds a prompt dialog with a message, an image and two Prompt_Button views; the caller sets
 * their texts and click handlers. The button and text views are looked up in onStart, so
 * setSubListener and setCalListener need the dialog shown first. setCalText and setSubText
 * silently skip when it has not been shown. When the cancel button reports it has gone, the layout
 * switches to a single-button form with left-aligned text. Back-key releases are consumed.
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.TitleBarUtil;

public class LoadingDialog extends Dialog {

	private Prompt_Button calButton;
	private Prompt_Button subButton;
	Context context;
	private View onlyOneButton;
	private TextView promptText;
	public LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
		this.context=context;
	}

	public LoadingDialog(Context context, int theme) {
		super(context, R.style.CustomProgressDialog);
		this.context=context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_gps);
	}
	@Override
	protected void onStart() {
		super.onStart();
		// initViews runs on every onStart, so each show looks the views up again and registers the
		// gone callback again.
		initViews();
	}
	private void initViews(){
		View prompt_layout=findViewById(R.id.prompt_layout);
		TitleBarUtil.setLayoutWidthRatio(context, 0.9, prompt_layout);
		onlyOneButton = findViewById(R.id.only_one_button);
		promptText=(TextView) findViewById(R.id.prompt_text);
		initButtons();
		
	}
	private void initButtons(){
		subButton=(Prompt_Button) findViewById(R.id.prompt_sub);
		calButton = (Prompt_Button) findViewById(R.id.prompt_cal);
		// The callback shows only_one_button and left-aligns the message. DensityUtil converts its
		// margins to pixels: 20 dp on the right and bottom, 66 dp on the left.
		calButton.setButtonGoneListener(new Prompt_Button.OnButtonGoneListener() {
			
			@Override
			public void onGone() {
				onlyOneButton.setVisibility(View.VISIBLE);

				promptText.setGravity(Gravity.LEFT);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) promptText.getLayoutParams();
				layoutParams.gravity = Gravity.LEFT;
				layoutParams.rightMargin = DensityUtil.dipToPx(getContext(), 20);
				layoutParams.leftMargin = DensityUtil.dipToPx(getContext(), 66);
				layoutParams.bottomMargin = DensityUtil.dipToPx(getContext(), 20);
				promptText.setLayoutParams(layoutParams);
			}
		} );
		
		
	}
	/**
	 * subButton is assigned only in onStart, so calling this before the dialog is shown throws a
	 * NullPointerException.
	 */
	public void setSubListener(View.OnClickListener listener){
		subButton.setOnClickListener(listener);
	}
	public void setCalListener(View.OnClickListener listener){
		calButton.setOnClickListener(listener);
	}
	public void setCalText(String text){
		if(calButton!=null){
			calButton.setText(text);
		}
	}
	public void setSubText(String text){
		if(subButton!=null){
			subButton.setText(text);
		}
	}
	/**
	 * The view is looked up again instead of using promptText, so this works once onCreate has set
	 * the layout, even before onStart.
	 */
	public void setPromptText(String text){
		TextView prompt=(TextView) findViewById(R.id.prompt_text);
		if(prompt!=null){
			prompt.setText(text);
		}
	}
	/**
	 * Only right_icon is applied. Any other drawable id leaves the layout's image unchanged.
	 */
	public void setImage(int drawable){
		ImageView img=(ImageView) findViewById(R.id.prompt_img);
		if(drawable==R.drawable.right_icon){
			img.setImageResource(drawable);
		}
	}
	/**
	 * Consumes back-key releases so the back key cannot close the dialog; other keys pass through.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyUp(keyCode, event);
	}
}
