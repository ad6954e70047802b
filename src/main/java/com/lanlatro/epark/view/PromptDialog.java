/*
 * Prompt dialog with a message, two custom buttons, an optional result image and a close icon,
 * laid out from dialog_prompt. Views are looked up in onStart, so every setter except setMessage
 * dereferences fields that are null until show() has run; callers must configure the dialog after
 * showing it. The setters change visibility, gravity and margins directly on the views. The back
 * key does not close it, so it leaves through its buttons, close icon or dismiss().
 */
package com.lanlatro.epark.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.util.DensityUtil;
import com.lanlatro.epark.util.TitleBarUtil;

public class PromptDialog extends Dialog{

	private View onlyOneButton;
	private TextView  twoButtonText;
	private TextView  promptText;
	private Prompt_Button subButton;
	private Prompt_Button calButton;
	private ImageView resultImage;
	private View promoCancel;
	Context context;
	public PromptDialog(Context context) {
		this(context, R.style.CustomProgressDialog);
	}
	public PromptDialog(Context context, int theme) {
		super(context, R.style.CustomProgressDialog);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_prompt);
	}

	@Override
	protected void onStart() {
		super.onStart();

		initViews();
	}

	private void initViews() {
		View rootView = findViewById(R.id.prompt_layout);
		// Sizes the root layout through TitleBarUtil with a factor of 0.78 against the context.
		TitleBarUtil.setViewWidth(context, Double.valueOf(0.78), rootView);

		onlyOneButton = findViewById(R.id.only_one_button);
		twoButtonText = (TextView) findViewById(R.id.two_button_tv);
		promptText    = (TextView) findViewById(R.id.prompt_text);
		resultImage   = (ImageView)findViewById(R.id.iv_result_img);
		promoCancel   = findViewById(R.id.iv_promo_cancel);
		initButtons();
	}

	private void initButtons() {
		subButton = (Prompt_Button) findViewById(R.id.prompt_sub);
		calButton = (Prompt_Button) findViewById(R.id.prompt_cal);

		calButton.setButtonGoneListener(new Prompt_Button.OnButtonGoneListener() {
			@Override
			public void onGone() {
			}
		});
	}
	public void setTwoButtonVisible(boolean visible){
		twoButtonText.setVisibility(visible ? View.VISIBLE : View.GONE);

		// The single-button view is hidden whatever value visible has.
		onlyOneButton.setVisibility(View.GONE);
		promptText.setGravity(Gravity.CENTER);//居中
	}

	public void setResultImage(boolean showImg, boolean resultqrCode){
		resultImage.setVisibility(showImg ? View.VISIBLE : View.GONE);
		// The image and twoButtonText are shown exclusively: when one is visible the other is
		// gone.
		twoButtonText.setVisibility(showImg?View.GONE:View.VISIBLE);
		if(!showImg)
			return;

		// The enabled state is set only when the image is shown; with showImg false it keeps its
		// previous value.
		resultImage.setEnabled(resultqrCode);
	}

	/**设置twoButtonText的显示，并相应调整提示文字的位置
	 *
	 * @param visible true代表显示，false代表不显示
	 */
	public void setTextCentered(boolean visible) {
		twoButtonText.setVisibility(visible ? View.VISIBLE : View.GONE);

		//根据visible调整提示文字的上边距和对齐方式
		ViewGroup.LayoutParams params  = promptText.getLayoutParams();
		ViewGroup.MarginLayoutParams msp = null;
		// The margin changes only when the parent layout supplies MarginLayoutParams, while
		// gravity changes either way.
		if (params instanceof ViewGroup.MarginLayoutParams) {
			msp = (ViewGroup.MarginLayoutParams) params;
		}

		if (visible) {
			if (msp != null) {
				msp.topMargin = 0;
			}
			promptText.setGravity(Gravity.CENTER);
		} else {
			if (msp != null) {
				// 25 dp converted to pixels for this device's density.
				msp.topMargin = DensityUtil.dp2px(getContext(), 25.0F);
			}
			promptText.setGravity(Gravity.LEFT);
		}

		// Reassigning the params requests a new layout, so the changed top margin takes effect.
		promptText.setLayoutParams(params);
	}
	/**
	 * 设置两个按钮的监听事件
	 * @param btnListener 两个按钮共用的监听
	 */
	public void setButtonsClickListener(View.OnClickListener btnListener) {
		subButton.setOnClickListener(btnListener);
		calButton.setOnClickListener(btnListener);
	}

	/**
	 * 分别设置两个按钮的监听事件，为null时不设置
	 * @param listener1 subButton的监听事件
	 * @param listener2 calButton及关闭图标的监听事件
	 */
	public void setClickListeners(final View.OnClickListener listener1, final View.OnClickListener listener2) {

		if (listener1 != null) {
			subButton.setOnClickListener(listener1);
		}

		if (listener2 != null) {
			// listener2 also serves the close icon, so tapping it behaves like pressing calButton.
			calButton.setOnClickListener(listener2);
			promoCancel.setOnClickListener(listener2);
		}
	}

	public void setButtonTexts(String subText, String clText) {

		// Null or empty text keeps the button's current label.
		if (!TextUtils.isEmpty(subText)) {
			subButton.setText(subText);
		}

		if (!TextUtils.isEmpty(clText)) {
			calButton.setText(clText);
		}

	}

	public void setMessage(Object message) {

		// promptText is null before onStart, and in that case the call does nothing.
		if (promptText != null) {
			promptText.setVisibility(View.VISIBLE);

			// Messages that are neither String nor SpannableString leave the text unchanged but
			// still make the view visible.
			if (message instanceof  String) {
				String msg = (String)message;

                // Turns the two characters backslash and n into a real line break, so text that
                // arrives with that escaped sequence shows on two lines.
                msg = msg.replace("\\n", "\n");

				promptText.setText(msg);
			} else if (message instanceof SpannableString) {
				SpannableString msg = (SpannableString)message;
				promptText.setText(msg);

				// Spans containing a line break are centered horizontally, and single-line spans
				// keep the current gravity.
				if (msg.toString().contains("\n")) {
					promptText.setGravity(Gravity.CENTER_HORIZONTAL);
				}

			}
		}
	}
	public void showCancelIcon(){
		promoCancel.setVisibility(View.VISIBLE);
	}

	public void setCancelVisible(boolean visible) {
		promoCancel.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	 public void setIconResource(int resouceId) {

		ImageView icon = (ImageView)findViewById(R.id.prompt_img);
		// Only R.drawable.right_icon is applied; any other id leaves the image unchanged.
		if(resouceId == R.drawable.right_icon)
			icon.setImageResource(resouceId);

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Consuming the back key release keeps Dialog's default handling, which would cancel the
		// dialog, from running.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * 单独设置两个button的隐藏与显示
	 * @param isVisibleLeft
	 * @param isVisibleRight
	 */
	public void setButtonsVisible(boolean isVisibleLeft, boolean isVisibleRight) {
		subButton.setVisibility(isVisibleLeft ? View.VISIBLE : View.GONE);
		calButton.setVisibility(isVisibleRight ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置twoButtonText的文本
	 */
	public void setTwoButtonText(String text) {
		twoButtonText.setText(text);
	}
}
