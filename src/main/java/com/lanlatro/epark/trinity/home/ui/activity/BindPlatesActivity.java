/*
 * Lets the user see bound plates and bind a new one, switching one screen between a plate list and
 * an add panel, and never showing both. Plate characters come from a custom keyboard in a popup.
 * Each key updates GroupCarNumView and calls refreshSubmitState, which caches the plate in allNums
 * and enables submit only for a complete plate. The presenter's bound-car list feeds the adapter
 * and is reloaded on each resume. The presenter verifies and unbinds plates and reports back
 * through updatePlateItem, refreshPlates and showAddPanel. Leaving through handleBack returns
 * RESULT_OK with a change flag and the plate list.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.prefs.AppPrefs;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.publics.helper.PopupHelper;
import com.lanlatro.epark.publics.helper.mvp.popup.ActionDialog;
import com.lanlatro.epark.publics.helper.mvp.popup.PlatePopupPresenter;
import com.lanlatro.epark.trinity.home.contract.BindCarContract;
import com.lanlatro.epark.trinity.home.adapter.PlateListAdapter;
import com.lanlatro.epark.trinity.home.presenter.BindCarPresenter;
import com.lanlatro.epark.trinity.home.request.BindCarRequest;
import com.lanlatro.epark.util.NavigationHelper;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.CarKeyboardView;
import com.lanlatro.epark.view.GroupCarNumView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 绑定车牌.
 * </br>
 */
public class BindPlatesActivity extends BasisActivity<BindCarPresenter> implements BindCarContract.BindCarView,
        MultiItemTypeAdapter.OnItemClickListener {

  @BindView(R.id.bind_car_add_view)
  View mLayoutBindPlates;
  @BindView(R.id.group_car_num)
  GroupCarNumView mGroupCarNumView;
  @BindView(R.id.item_cb_energy)
  CheckBox mEnergyCb;
  @BindView(R.id.btn_add_car)
  Button btnSubmit;
  @BindView(R.id.bind_plates_recycler_view)
  RecyclerView mRecyclerView;

  /**
   * Each key starts with the class name so it cannot clash with other extras. When BIND_GO_EXTRA
   * is true, the add panel opens at the first window focus, and back from the panel closes the
   * screen instead of returning to the list.
   */
  public static final String BIND_GO_EXTRA = BindPlatesActivity.class.getName().concat("EXTRA_BIND_GO");
  /**
   * This key and PLATE_CHANGE_EXTRA are result keys, filled by handleBack just before finish.
   */
  public static final String PLATE_LIST_EXTRA = BindPlatesActivity.class.getName().concat("EXTRA_PLATE_LIST");
  public static final String PLATE_CHANGE_EXTRA = BindPlatesActivity.class.getName().concat("EXTRA_PLATE_CHANGE");

  /**
   * Makes onWindowFocusChanged act only once, so the panel is not reopened each time the window
   * regains focus.
   */
  private boolean focusHandled;
  private PopupHelper keyboardPopup;
  private PlateListAdapter plateAdapter;
  private View rootView;
  private CarKeyboardView keyboardView;
  /**
   * Set in onItemClick before the menu opens and read when the unbind entry is chosen, so it
   * always names the last row tapped.
   */
  private int clickedIndex;
  private ActionDialog actionMenu;
  /**
   * initListener searches this array for the province stored in AppPrefs; indexOf returns -1 when
   * the stored value is not listed.
   */
  private String[] provinces=new String[] { "北京", "上海", "浙江", "苏州", "广东", "山东", "山西", "河北", "河南", "四川", "重庆", "辽宁", "吉林",
          "黑龙", "安徽", "湖北", "湖南", "江西", "福建", "陕西", "甘肃", "宁夏", "内蒙", "天津", "贵州", "云南", "广西", "海南", "青海", "新疆", "西藏", };
  private String[] plateLetters= new String[]{ "京", "沪", "浙", "苏","粤", "鲁", "晋", "冀","豫", "川", "渝", "辽", "吉", "黑", "皖", "鄂", "湘", "赣", "闽","陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏",};
  /**
   * Holds the plate text as of the last refreshSubmitState. The submit button sends this cached
   * value instead of reading the view again.
   */
  private String allNums;

  @Override
  public int getLayoutId() {
    return R.layout.trinity_activity_bind_plates;
  }

  @Override
  public void initView() {
    presenter = new BindCarPresenter(this, this, new BindCarRequest());
  }

  @Override
  protected void initListener() {
    // Both views start hidden. Without BIND_GO_EXTRA the list is shown now; with it both stay
    // hidden until the first focus opens the add panel.
    mRecyclerView.setVisibility(View.GONE);
    mLayoutBindPlates.setVisibility(View.GONE);
    if (!getIntent().getBooleanExtra(BIND_GO_EXTRA, false)) {
      showAddPanel(false);
    }
    // The panel is GONE on both paths here, so the region character is seeded with the flag false.
    boolean isVisible = mLayoutBindPlates.getVisibility() == View.VISIBLE;
    mGroupCarNumView.setCarNum("赣", isVisible);

    int pos = Arrays.asList(provinces).indexOf(AppPrefs.getInstance().getProvince());
  }

  @Override
  public void initEvent() {
    //绑定车牌
    TitleBarUtil.initTitleWithBack("绑定车牌", this, true, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleBack();
      }
    });


    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter is built on the presenter's bound-car list, and refreshPlates redraws it after
    // loadBindCars.
    plateAdapter = new PlateListAdapter(this, presenter.getBoundCars());
    mRecyclerView.setAdapter(plateAdapter);
    plateAdapter.setOnItemClickListener(this);

    btnSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        submitBind(allNums);
      }
    });

    mGroupCarNumView.setCarNumClick(new GroupCarNumView.CarNumClickListener() {
      @Override
      public void onIndexChanged(int index) {
        // showKeyboard must come first because its first call creates keyboardView; setKeyboard
        // before it would hit null.
        showKeyboard();
        keyboardView.setKeyboard(index);
      }
    });

    mEnergyCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The energy option changes the plate form in GroupCarNumView, so completeness and the
        // submit state are checked again.
        mGroupCarNumView.setOnChecked(isChecked);
        refreshSubmitState();
        if (isChecked) {
          AnalyticsHelper.logEvent(activity, "Bound_ev");
        } else {
          AnalyticsHelper.logEvent(activity, "Bound_ev_cancel");
        }
      }
    });
    // Sets the starting enabled state of submit from the seeded, still incomplete plate.
    refreshSubmitState();
    AnalyticsHelper.logEvent(activity, "Bound_page");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads on every resume, including a return from the screen opened with request code 7.
    presenter.loadBindCars();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs only on the first focus gain; the keyboard popup needs an attached window, so it is not
    // shown from initListener.
    if (focusHandled) {
      return;
    }
    focusHandled = true;
    if (getIntent().getBooleanExtra(BIND_GO_EXTRA, false)) {
      showAddPanel(true);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // handleBack returns true on every path, so the back key never reaches the default handler.
      return handleBack();
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only request code 7 with RESULT_OK is handled. It marks the list as changed and goes back to
    // the list with the input cleared.
    if (resultCode != RESULT_OK) {
      return;
    }

    switch (requestCode) {
      case 7:
        // 绑定成功
        AnalyticsHelper.logEvent(activity, "Bound_succeed");
        presenter.setBindChanged(true);
        showAddPanel(false);
        break;
    }
  }

  /**
   * Handles back in three steps, in this order. First, an open keyboard is closed. Next, the add
   * panel gives way to the list, but only if the screen was not opened with BIND_GO_EXTRA and at
   * least one car is bound. Otherwise the screen finishes with a result. Example: opened with
   * BIND_GO_EXTRA and the keyboard closed, back finishes at once.
   */
  public boolean handleBack() {
    if (keyboardPopup != null && keyboardPopup.isShowing()) {
      hideKeyboard();
      return true;
    }

    boolean isShowList = !getIntent().getBooleanExtra(BIND_GO_EXTRA, false)
            && mLayoutBindPlates.getVisibility() == View.VISIBLE && !presenter.getBoundCars().isEmpty();
    if (isShowList) {
      // 显示添加面板的时候，点击返回隐藏添加面板
      showAddPanel(false);
      return true;
    }
    // 关闭当前界面
    Intent data = new Intent();
    data.putExtra(PLATE_CHANGE_EXTRA, presenter.isBindChanged());
    // The cast requires the presenter's list to be Serializable, or putExtra cannot take it.
    data.putExtra(PLATE_LIST_EXTRA, (Serializable) presenter.getBoundCars());
    setResult(RESULT_OK, data);
    AnalyticsHelper.logEvent(activity, "Bound_return");
    finish();
    return true;
  }

  @Override
  public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
    // When requireLogin returns true, the screen finishes without setting a result.
    if (NavigationHelper.requireLogin(this, 10)) {
      finish();
      return;
    }
    // The last index of the bound-car list acts as the add entry. With size 3, position 2 opens
    // the panel unless isOverBindPlates reports the limit, while positions 0 and 1 open the unbind
    // menu.
    if (presenter.getBoundCars().size() - 1 == position) {
      // 绑车牌
      if (!presenter.isOverBindPlates()) {
        AnalyticsHelper.logEvent(activity, "Bound_add");
        showAddPanel(true);
      }
    } else {
      // 解绑
      AnalyticsHelper.logEvent(activity, "Bound_clickplate");
      clickedIndex = position;
      showUnbindMenu();
    }
  }

  @Override
  public void updatePlateItem(boolean unbind, int index, int count) {
    plateAdapter.updateItem(unbind, index, count);
    boolean visible = mLayoutBindPlates.getVisibility() == View.VISIBLE;
    // After an unbind, an open add panel is closed so the updated list is visible.
    if (unbind && visible) {
      showAddPanel(false);
    }
  }

  @Override
  public void refreshPlates() {
    // Does nothing until initEvent has created the adapter.
    if (plateAdapter != null) {
      plateAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void showAddPanel(boolean visible) {
    // Showing the panel hides the list and opens the keyboard; hiding it clears the input first
    // and then shows the list.
    if (visible) {
      mRecyclerView.setVisibility(View.GONE);
      mLayoutBindPlates.setVisibility(View.VISIBLE);
      showKeyboard();
    } else {
      // Runs while the panel is still visible, because resetPlateInput reads that visibility to
      // decide whether to reset the keyboard.
      resetPlateInput();
      mRecyclerView.setVisibility(View.VISIBLE);
      mLayoutBindPlates.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean onItemLongClick(View view, RecyclerView.ViewHolder vh, int position) {
    return false;
  }

  public void resetPlateInput() {
    mGroupCarNumView.clear();
    // Keeps only the first character after clear; for example, a plate beginning "赣" is reseeded
    // as "赣". substring(0, 1) needs at least one character.
    mGroupCarNumView.setCarNum(mGroupCarNumView.getAllNums().substring(0, 1), false);
    boolean show = mLayoutBindPlates.getVisibility() == View.VISIBLE;
    if (show) {
      // keyboardView exists here: the panel becomes visible only through showAddPanel(true), which
      // calls showKeyboard and so creates it.
      keyboardView.setKeyboard(1);
    }
    hideKeyboard();
    refreshSubmitState();
  }

  private void submitBind(String plate) {
    boolean enery = mEnergyCb.isChecked();
    presenter.verifyCar(plate, enery);
  }

  private void showKeyboard() {
    // The popup, the keyboard view and its listener are created once on first use and reused
    // afterwards.
    if (keyboardPopup == null) {
      keyboardPopup = new PopupHelper(this);
      keyboardPopup.setFocusableAndOutside(false, false);
      keyboardView = new CarKeyboardView(this);
      rootView = findViewById(R.id.root_view);
      keyboardView.setOnTextItemOnClickListener(new CarKeyboardView.OnTextItemClickListener() {

        @Override
        public void onTextSelected(String plateTxt) {
          mGroupCarNumView.setContent(plateTxt);
          refreshSubmitState();
        }

        @Override
        public void onConfirm() {
          hideKeyboard();
          refreshSubmitState();
        }

        @Override
        public void onClear() {
          mGroupCarNumView.deleteChar();
          refreshSubmitState();
        }
      });
    }
    // Skips a second show of a popup already open and any show while the activity is finishing,
    // when its window is going away.
    if (!keyboardPopup.isShowing() && !isFinishing()) {
      keyboardPopup.showAtBottom(keyboardView, rootView, 1.0F);
    }
  }

  private void hideKeyboard() {
    if (keyboardPopup != null) {
      keyboardPopup.dismissIfShowing();
    }
  }

  private void refreshSubmitState() {
    // Refreshes the cached plate on every input change, so submitBind gets the latest text.
    allNums = mGroupCarNumView.getAllNums();
    TitleBarUtil.setButtonEnabled(btnSubmit, mGroupCarNumView.isComplete());
  }

  private void showUnbindMenu() {
    // Built once. Index 0 is the unbind entry and index 1 cancel, the order onUnbindMenuSelected
    // expects.
    if (actionMenu == null) {
      List<String> actions = new ArrayList<String>();
      actions.add("解绑");
      actions.add("取消");
      actionMenu = new PlatePopupPresenter(this, actions);
      actionMenu.setListener(new ActionDialog.ActionListener() {

        @Override
        public void onItemSelected(int which) {
          onUnbindMenuSelected(which);
        }
      });
    }
    actionMenu.show();
  }

  private void onUnbindMenuSelected(int which) {
    // Any value other than 0 or 1 is ignored. Unbinding uses clickedIndex from the last row
    // tapped.
    switch (which) {
      case 0:
        // 解绑车牌
        AnalyticsHelper.logEvent(activity, "Bound_unlink");
        presenter.unbindCar(clickedIndex);
        break;
      case 1:
        AnalyticsHelper.logEvent(activity, "Bound_unlinkcancel");
        actionMenu.dismiss();
        break;
    }

  }
}
