/*
 * Shows a bottom popup listing plate strings and reports the tapped row's position to an
 * ActionListener. On its first call, show inflates the layout, wires the list and the
 * dismiss-on-empty-area click, and creates the window. Every call then displays the window with a
 * dimmed background if it is not already showing. showTip and its aliases reveal a tip row inside
 * the same content view, so show must run before them. setActionListener, setMessage and setTip
 * only forward to setListener or showTip.
 */
package com.lanlatro.epark.publics.helper.mvp.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlatro.epark.activity.adapter.BottomPopAdapter;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.view.PopupHelper;

import java.util.List;

public class PlatePopupPresenter implements View.OnClickListener, ActionDialog {
	
	private Activity activity;
	private List<String> plates;
	
	private PopupHelper popupWindow;
	private BottomPopAdapter adapter;
	
	private TextView tipText;
	private ListView plateList;
	private View contentView;
	private View tipLayout;
	
	private ActionListener plateListener;
	
	public PlatePopupPresenter(Activity activity) {
		this.activity = activity;
	}
	
	public PlatePopupPresenter(Activity activity, List<String> plates) {
		this.activity = activity;
		this.plates = plates;
	}
	
	@Override
	public void show() {
		// Building happens once; later calls reuse the same window, adapter and views.
		if (this.popupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.pop_bottom_view, null);
			popupWindow = new PopupHelper(this.activity.getWindow(), contentView, -1, -1);
			plateList = (ListView) contentView.findViewById(R.id.list_plate_number);
			contentView.findViewById(R.id.pop_bottom_empty).setOnClickListener(this);
			adapter = new com.lanlatro.epark.activity.adapter.BottomPopAdapter(activity, plates);
			plateList.setOnItemClickListener(new ItemClickListener());
			popupWindow.setCancelable(true);
			// ColorDrawable(0) is fully transparent, so only the inflated layout's own drawing
			// shows.
			popupWindow.getPopupWindow().setBackgroundDrawable(new ColorDrawable(0));
			// The activity reference is dropped once the popup is built; later calls touch only
			// the built views and never read this field.
			activity = null;
		}
		
		if (!popupWindow.isShowing()) {
			// 0.6f is passed as the alpha for what lies behind the popup; the same adapter is
			// reattached on each display.
			popupWindow.showAtPositionWithAlpha(contentView.findViewById(R.id.pop_plate_parent), Gravity.BOTTOM, 0, 0, 0.6f);
			plateList.setAdapter(adapter);
		}
	}

	@Override
	public void showTip(String text) {
		// Null or empty text is ignored and leaves any earlier tip in place; contentView must
		// already exist, so show has to have run.
		if (!TextUtils.isEmpty(text)) {
			// The tip views are looked up and made visible only once; later tips just replace the
			// text.
			if (tipText == null) {
				tipText = (TextView) contentView.findViewById(R.id.pop_tx_ps);
				tipLayout = contentView.findViewById(R.id.pop_ps_parent);
				tipLayout.setVisibility(View.VISIBLE);
			}
			tipText.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.pop_bottom_empty) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	@Override
	public void setListener(ActionListener listener) {
		this.plateListener = listener;
	}

	@Override
	public void setActionListener(ActionListener listener) {
		setListener(listener);
	}

	@Override
	public void setMessage(String text) {
		showTip(text);
	}

	@Override
	public void setTip(String text) {
		showTip(text);
	}
	
	private class ItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// With no listener set, a tap neither reports nor dismisses the popup.
			if (plateListener != null) {
				plateListener.onItemSelected(position);
				popupWindow.dismiss();
			}
		}
	}

}
