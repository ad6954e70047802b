/*
 * Shows a five-tab bottom bar, highlights the chosen tab with theme-colored text and a selected
 * icon, and reports clicks to a listener using the tab's view id. currentIndex stores 0 to 3 for
 * the first four tabs and 5 for the fifth, which is the only value setViewByIndex styles for that
 * tab. The third tab is visible only when an app preference flag is set. The fifth tab is selected
 * only after a login check through a helper, and a separate badge view shows or hides a message
 * text.
 */
package com.lanlatro.epark.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.util.NavigationHelper;

public class GroupTabView extends LinearLayout implements View.OnClickListener {
	private TextView tabText1,tabText2,tabText3,tabText4,tabText5,msgText;
	private ImageView tabImg1,tabImg2,tabImg3,tabImg4,tabImg5;
	private OnTabCheckedListener tabListener = null;
	private View tab3View;

	/**
	 * Takes the values 0, 1, 2, 3 or 5; setViewByIndex has no case for 4.
	 */
	private int currentIndex = 0;
	
	public GroupTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public GroupTabView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_group_tab_bottom, this);

		findViewById(R.id.tab1).setOnClickListener(this);
		findViewById(R.id.tab2).setOnClickListener(this);
		tab3View = findViewById(R.id.tab3);
		tab3View.setOnClickListener(this);
		findViewById(R.id.tab4).setOnClickListener(this);
		findViewById(R.id.tab5).setOnClickListener(this);
		tabText1 = (TextView) findViewById(R.id.tab_tx1);
		tabText2 = (TextView) findViewById(R.id.tab_tx2);
		tabText3 = (TextView) findViewById(R.id.tab_tx3);
		tabText4 = (TextView) findViewById(R.id.tab_tx4);
		tabText5 = (TextView) findViewById(R.id.tab_tx5);
		tabImg1 = (ImageView) findViewById(R.id.tab_img1);
		tabImg2 = (ImageView) findViewById(R.id.tab_img2);
		tabImg3 = (ImageView) findViewById(R.id.tab_img3);
		tabImg4 = (ImageView) findViewById(R.id.tab_img4);
		tabImg5 = (ImageView) findViewById(R.id.tab_img5);

		msgText = (TextView) findViewById(R.id.tab_msg);
		tabRed1 = findViewById(R.id.tab1_red_img);

		// Tab three is visible only when isUnsupported returns true; otherwise it is GONE and
		// takes no space.
		boolean isUnsupported = AppPrefs.getInstance().isUnsupported();
		tab3View.setVisibility(isUnsupported?VISIBLE:GONE);
		// Highlights the first tab to match the starting currentIndex of 0.
		setViewByIndex(0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			// The first three tabs notify the listener only when the selection actually changes.
			if(currentIndex != 0){
				setViewByIndex(0);
				currentIndex = 0;
				if(tabListener != null){
					tabListener.onTabChecked(R.id.tab1);
				}
			}
			break;
		case R.id.tab2:
			if(currentIndex != 1){
				setViewByIndex(1);
				currentIndex = 1;
				if(tabListener != null){
					tabListener.onTabChecked(R.id.tab2);
				}
			}
			break;
		case R.id.tab3:
			if(currentIndex != 2){
				setViewByIndex(2);
				currentIndex = 2;
				if(tabListener != null){
					tabListener.onTabChecked(R.id.tab3);
				}
			}
			break;
		// Tab four notifies the listener on every click, even when it is already current;
		// setCurrentTab restyles only on a change.
		case R.id.tab4:
			setCurrentTab(3);
			if(tabListener != null){
				tabListener.onTabChecked(R.id.tab4);
			}
			break;
		case R.id.tab5:
			// The cast requires this view to be created with an Activity context, or it throws
			// ClassCastException.
			Activity activity =(Activity) getContext();
			boolean flag = NavigationHelper.requireLogin(activity,10);
			// When requireLogin returns true, the fifth tab stays unselected and the listener is
			// not called.
			if(!flag){
				setCurrentTab(5);
				if(tabListener != null){
					tabListener.onTabChecked(R.id.tab5);
				}	
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Updates the highlight without notifying the listener; for example, setCurrentTab(3) from 0
	 * highlights the fourth tab.
	 */
	public void setCurrentTab(int index){
		if(currentIndex != index){
			setViewByIndex(index);
			currentIndex = index;
		}
	}

	/**
	 * 设置选项卡监听器
	 * @param listener
	 */
	public void setOnTabCheckedListener(OnTabCheckedListener listener){
		this.tabListener = listener;
	}
	
	public static interface OnTabCheckedListener {
		/**
		 * Receives the R.id of the clicked tab view, not a position.
		 */
		public void onTabChecked(int index);
	}

	/**
	 * Any index without a case, such as 4, changes no styling, although setCurrentTab still stores
	 * it as current.
	 */
	private void setViewByIndex(int index) {
		switch (index) {
		case 0:
			tabText1.setTextColor(getResources().getColor(R.color.theme_01));
			tabText2.setTextColor(getResources().getColor(R.color.black3));
			tabText3.setTextColor(getResources().getColor(R.color.black3));
			tabText4.setTextColor(getResources().getColor(R.color.black3));
			tabText5.setTextColor(getResources().getColor(R.color.black3));
			tabImg1.setSelected(true);
			tabImg2.setSelected(false);
			tabImg3.setSelected(false);
			tabImg4.setSelected(false);
			tabImg5.setSelected(false);
			break;
		case 1:
			tabText1.setTextColor(getResources().getColor(R.color.black3));
			tabText2.setTextColor(getResources().getColor(R.color.theme_01));
			tabText3.setTextColor(getResources().getColor(R.color.black3));
			tabText4.setTextColor(getResources().getColor(R.color.black3));
			tabText5.setTextColor(getResources().getColor(R.color.black3));
			tabImg1.setSelected(false);
			tabImg2.setSelected(true);
			tabImg3.setSelected(false);
			tabImg4.setSelected(false);
			tabImg5.setSelected(false);
			break;
		case 2:
			tabText1.setTextColor(getResources().getColor(R.color.black3));
			tabText2.setTextColor(getResources().getColor(R.color.black3));
			tabText3.setTextColor(getResources().getColor(R.color.theme_01));
			tabText4.setTextColor(getResources().getColor(R.color.black3));
			tabText5.setTextColor(getResources().getColor(R.color.black3));
			tabImg1.setSelected(false);
			tabImg2.setSelected(false);
			tabImg3.setSelected(true);
			tabImg4.setSelected(false);
			tabImg5.setSelected(false);
			break;
		case 3:
			tabText1.setTextColor(getResources().getColor(R.color.black3));
			tabText2.setTextColor(getResources().getColor(R.color.black3));
			tabText3.setTextColor(getResources().getColor(R.color.black3));
			tabText4.setTextColor(getResources().getColor(R.color.theme_01));
			tabText5.setTextColor(getResources().getColor(R.color.black3));
			tabImg1.setSelected(false);
			tabImg2.setSelected(false);
			tabImg3.setSelected(false);
			tabImg4.setSelected(true);
			tabImg5.setSelected(false);
			break;
		case 5:
			tabText1.setTextColor(getResources().getColor(R.color.black3));
			tabText2.setTextColor(getResources().getColor(R.color.black3));
			tabText3.setTextColor(getResources().getColor(R.color.black3));
			tabText4.setTextColor(getResources().getColor(R.color.black3));
			tabText5.setTextColor(getResources().getColor(R.color.theme_01));
			tabImg1.setSelected(false);
			tabImg2.setSelected(false);
			tabImg3.setSelected(false);
			tabImg4.setSelected(false);
			tabImg5.setSelected(true);
			break;
		default:
			break;
		}
	}

	public void setMessageText(String text){
		// Looks the badge up again before setting its text and making it visible.
		msgText = (TextView) findViewById(R.id.tab_msg);
		msgText.setText(text);
		msgText.setVisibility(View.VISIBLE);
	}
	
	public void hideMessage(){
		// INVISIBLE keeps the badge's space in the layout, unlike GONE.
		msgText.setVisibility(View.INVISIBLE);
	}

	private View tabRed1;
	public void setFirstTabRedDotVisible(boolean shown){
	}

}
