/*
 * Manages the offline map package for one fixed city: finding its id, starting, pausing and
 * deleting the download, and showing its progress and size. initListener creates and initialises
 * MKOfflineMap and resolves cityId; initEvent wires the buttons and restores the progress of an
 * existing package. The start button toggles downloadState between START and PAUSE. Progress
 * callbacks arrive in onGetOfflineMapState, and onPause pauses a running download. updateSizeText
 * builds the size label from formatSize and citySizeText.
 */
package com.lanlatro.epark.near.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.lanlatro.epark.pub.shangrao.R;
import com.lanlatro.epark.publics.base.BasisActivity;
import com.lanlatro.epark.util.AndroidUtils;
import com.lanlatro.epark.util.TitleBarUtil;
import com.lanlatro.epark.util.ToastUtil;
import com.lanlatro.epark.util.analytics.AnalyticsHelper;
import com.lanlatro.epark.view.PromptDialog;

import java.util.ArrayList;

public class OfflineMapActivity extends BasisActivity implements View.OnClickListener, MKOfflineMapListener {
  // 定义地图引擎管理类
  private MKOfflineMap offlineMap;

  /**
   * Decimal string of the city id, or null when the city name did not resolve to exactly one
   * record; the download actions check it before parsing it back to an int.
   */
  private String cityId = null;

  /**
   * Formatted package size of the city. The size label uses it as the total when the reported
   * server size is 0.
   */
  private String citySizeText = null;

  private ArrayList<MKOLUpdateElement> updateElements = null;

  private TextView downloadSizeText;
  private TextView progressDetailsText;
  private ProgressBar progressBar;
  private TextView startButton;
  private TextView deleteButton;

  private TextView updateButton;  // 更新

  /**
   * Tracks what the next tap on start_btn does: START starts or resumes, and PAUSE pauses.
   */
  private E_BUTTON_TYPE downloadState;

  @Override
  public int getLayoutId() {
    return R.layout.activity_offline_map;
  }


  @Override
  public void initView() {

  }

  @Override
  protected void initListener() {
    // Must be looked up before getCityId runs, because getCityId hides this view when the city
    // cannot be resolved.
    downloadSizeText = (TextView) findViewById(R.id.download_size_tx);

    // 初始化偶离线管理类
    offlineMap = new MKOfflineMap();

    // 初始化离线地图
    offlineMap.init(this);


    // getCityId searches offlineMap, so this call has to come after init.
    cityId = getCityId(getCityNameForDownload());

    downloadState = E_BUTTON_TYPE.START;
  }

  @SuppressWarnings("ConstantConditions")
  @Override
  public void initEvent() {
    TitleBarUtil.initTitleBar("离线地图下载", this, true, null);
    ((TextView) findViewById(R.id.tx_offline_city_name)).setText(getDisplayCityName());

    progressDetailsText = (TextView) findViewById(R.id.progress_details); // 进度详情

    progressBar = (ProgressBar) findViewById(R.id.progress_bar);  // 进度条
    progressBar.setMax(100);

    startButton = (TextView) findViewById(R.id.start_btn);
    startButton.setOnClickListener(this);

    deleteButton = (TextView) findViewById(R.id.button_delete);
    deleteButton.setOnClickListener(this);

    updateButton = (TextView) findViewById(R.id.button_update);
    updateButton.setOnClickListener(this);

    // 获取所有热点城市
    ArrayList<MKOLSearchRecord> hotCityList = offlineMap.getHotCityList();

    offlineMap.getOfflineCityList();
    // When a hot-city record has the same id, its size replaces the one set by getCityId; with no
    // matching record, citySizeText keeps its earlier value.
    if (hotCityList != null) {
      for (MKOLSearchRecord record : hotCityList) {
        if (!TextUtils.isEmpty(cityId) && cityId.equals(String.valueOf(record.cityID))) {
          citySizeText = formatSize(record.size);
        }
      }
    }

    // Shows "( 0K/total )" until a real download size is known.
    updateSizeText(0, 0);

    // 获得更新数集合
    updateElements = offlineMap.getAllUpdateInfo();
    if (updateElements != null) {
      for (int i = 0; i < updateElements.size(); i++) {
        MKOLUpdateElement element = updateElements.get(i);
        String cityName = getCityNameForDownload();
        // Matching is by substring of the stored city name, so a longer full name still matches;
        // each matching entry overwrites the label and the progress.
        if (element.cityName.contains(cityName)) {
          updateSizeText(element.size, element.serversize);

          progressDetailsText.setText(element.ratio + "%");
          progressBar.setProgress(element.ratio);

          // A finished package swaps the start button for remove_view, the same change that
          // onGetOfflineMapState makes.
          if (element.ratio == 100) {
            startButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.remove_view).setVisibility(View.VISIBLE);
            progressDetailsText.setText("已完成!");
          }
        }
      }
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.start_btn:
        //判断SD卡是否可用？关系到是否可以进行离线地图下载
        if (!AndroidUtils.isSdCardMounted()) {
          ToastUtil.showToastWithContext(this, "请检查SD卡是否可用!");
          return;
        }

        // downloadState changes only when the start or pause call reports success; with a null
        // cityId the state stays START and only a toast appears.
        if (downloadState == E_BUTTON_TYPE.START) {
          if (initHelper()) {
            AnalyticsHelper.logEvent(activity, "Me_offlinemap_start");
            startButton.setText("暂停");
            downloadState = E_BUTTON_TYPE.PAUSE;
          }
        } else if (downloadState == E_BUTTON_TYPE.PAUSE) {
          if (pauseDownload()) {
            startButton.setText("继续");
            downloadState = E_BUTTON_TYPE.START;
          }
        }
        break;
      case R.id.button_delete: {
        // 弹出提示框，确定是否删除离线地图
        showDeletePrompt();
        break;
      }
      case R.id.button_update:
        // 显示地图数据已是最新的提示框，没有做在线检测
        showUpToDatePrompt();
        break;
      default:
    }
  }

  @Override
  public void onGetOfflineMapState(int type, int state) {
    switch (type) {
      // For download updates, the state argument is the city id, which getUpdateInfo turns into
      // the package's progress record.
      case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
        MKOLUpdateElement update = offlineMap.getUpdateInfo(state);

        if (update != null) {
          ToastUtil.log(update.cityName + " : " + update.ratio);

          progressDetailsText.setText(update.ratio + "%");
          progressBar.setProgress(update.ratio);

          updateSizeText(update.size, update.serversize);

          if (update.ratio == 100) {
            startButton.setVisibility(View.INVISIBLE);

            findViewById(R.id.remove_view).setVisibility(View.VISIBLE);

            progressDetailsText.setText("已完成!");
          }
        }
        break;
      }
      case MKOfflineMap.TYPE_NEW_OFFLINE:
        // For new offline packages, state carries the number of packages added.
        ToastUtil.log(String.format("add offlinemap num:%d", state));
        break;
      default:
    }
  }

  /**
   * 获取城市的城市id.
   *
   * @param cityName 城市名
   * @return id
   */
  private String getCityId(String cityName) {
    // Exactly one matching record is required. Zero or several records leave id null and hide the
    // size label, and then starting, pausing and deleting do nothing.
    String id = null;
    ArrayList<MKOLSearchRecord> records = offlineMap.searchCity(cityName);
    if (records != null && records.size() == 1) {
      citySizeText = formatSize(records.get(0).size);
      id = String.valueOf(records.get(0).cityID);
    } else {
      downloadSizeText.setVisibility(View.GONE);
    }
    return id;
  }

  /**
   * 开始下载离线包.
   *
   * @return 是否开始下载
   */
  public boolean initHelper() {
    boolean started = false;
    if (cityId == null) {
      ToastUtil.showToast("离线地图开发中");
    } else {
      downloadSizeText.setVisibility(View.VISIBLE);
      // cityId was produced by String.valueOf of an int, so parsing it back cannot fail.
      int id = Integer.parseInt(cityId);

      offlineMap.start(id);

      Toast.makeText(this, "开始下载离线地图", Toast.LENGTH_SHORT).show();
      started = true;
    }
    return started;
  }

  /**
   * 暂停下载离线包.
   *
   * @return 是否暂停
   */
  public boolean pauseDownload() {
    boolean paused = false;
    if (cityId != null) {
      int id = Integer.parseInt(cityId);
      offlineMap.pause(id);
      Toast.makeText(this, "暂停下载离线地图", Toast.LENGTH_SHORT).show();
      paused = true;
    }
    return paused;
  }

  /**
   * 删除下载的离线包.
   */
  public void deleteOfflineMap() {
    if (cityId != null) {
      int id = Integer.parseInt(cityId);
      offlineMap.remove(id);
      Toast.makeText(this, "您已删除离线地图", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 导入离线地图数据.
   */
  public void importOfflineData() {
    // A return of 0 means nothing was imported; otherwise the count appears in the message.
    int num = offlineMap.importOfflineData();
    String msg;
    if (num == 0) {
      msg = "没有导入离线包，这可能是离线包放置位置不正确，或离线包已经导入过";
    } else {
      msg = String.format("成功导入 %d 个离线包，可以在下载管理查看", num);
    }
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onPause() {
    // A download still running when the activity leaves the foreground is paused here, and only
    // the DOWNLOADING status triggers this.
    if (cityId != null) {
      int id = Integer.parseInt(cityId);

      MKOLUpdateElement update = offlineMap.getUpdateInfo(id);
      if (update != null) {
        if (update.status == MKOLUpdateElement.DOWNLOADING) {
          offlineMap.pause(id);
        }
      }
    }

    super.onPause();
  }

  /**
   * 格式化大小 xxM.
   *
   * @param size 文件大小
   * @return 格式化后的大小
   */
  public String formatSize(int size) {
    // Integer division truncates kilobytes, so 1500 gives "1K". 5,000,000 is at least one megabyte
    // and gives "4.8M" (5,000,000 / 1,048,576 ≈ 4.77).
    String sizeStr;
    int kb = 1 << 10;  // 1024
    int mb = kb * 1024;

    if (size < mb) {
      sizeStr = String.format("%dK", size / kb);
    } else {
      sizeStr = String.format("%.1fM", size / (double) mb);
    }

    return sizeStr;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (offlineMap != null) {
      // The offline map object is released after the superclass has finished onDestroy.
      offlineMap.destroy();
    }

  }


  private void showUpToDatePrompt() {
    final PromptDialog promptDialog = new PromptDialog(this);
    promptDialog.show();
    promptDialog.setButtonsClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        promptDialog.dismiss();
      }
    });
    // With the cancel button hidden, only the submit button remains to close the dialog.
    Button callView = (Button) promptDialog.findViewById(R.id.prompt_cal);
    Button submitView = (Button) promptDialog.findViewById(R.id.prompt_sub);
    submitView.setBackgroundResource(R.drawable.pub_btn_submit_selector);
    callView.setVisibility(View.GONE);

    TextView contentView = (TextView) promptDialog.findViewById(R.id.prompt_text);
    contentView.setText("您的地图数据已是最新!");
  }


  private enum E_BUTTON_TYPE {
    START,
    PAUSE,
    FINISH
  }

  private void showDeletePrompt() {
    final PromptDialog promptDialog = new PromptDialog(this);
    promptDialog.show();
    promptDialog.setButtonsClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Confirming resets the whole panel to its initial state before the dialog closes: the
        // start button shows "开始", the label is at zero, progress is 0% and remove_view is hidden.
        downloadState = E_BUTTON_TYPE.START;
        startButton.setText("开始");
        deleteOfflineMap();

        updateSizeText(0, 0);
        findViewById(R.id.remove_view).setVisibility(View.GONE);
        startButton.setVisibility(View.VISIBLE);

        progressDetailsText.setText("0%");
        progressBar.setProgress(0);
        promptDialog.dismiss();
      }
    });
    Button callView = (Button) promptDialog.findViewById(R.id.prompt_cal);
    // Cancel only closes the dialog; nothing is deleted.
    callView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        promptDialog.dismiss();
      }
    });
    TextView contentView = (TextView) promptDialog.findViewById(R.id.prompt_text);
    contentView.setText("确定删除离线地图数据？");
  }

  /**
   * Builds "( downloaded/total )". The total comes from serverSize when it is non-zero, otherwise
   * from citySizeText, otherwise from a fixed text. For example, size 524288 with serverSize 0 and
   * citySizeText "12.3M" gives "( 512K/12.3M )".
   */
  private void updateSizeText(int size, int serverSize) {
    String serverSizeText;
    if (serverSize == 0) {
      if (citySizeText != null) {
        serverSizeText = citySizeText;
      } else {
        serverSizeText = "11.7M";
      }
    } else {
      serverSizeText = String.valueOf(formatSize(serverSize));
    }
    String sizeText = formatSize(size);
    downloadSizeText.setText("( " + sizeText + "/" + serverSizeText + " )");
  }


  // 若下载不同的城市 替换相应的城市名
  private String getCityName() {
    // The city name is a constant; both the download name and the display name start from it.
    return "上饶市";
  }


  // 特殊处理 获取下载的离线包
  private String getCityNameForDownload() {
    String cityName = getCityName();
    // 防止获取不到xx市 异常 市级特别处理
    if (!TextUtils.isEmpty(cityName)) {
      // Each condition compares two string literals; with the literals here they differ, so the
      // name from getCityName is returned unchanged.
      if ("renqiu".equals("shangrao") && cityName.equals("上饶市")) {
        cityName = "沧州";
      } else if ("mengzi".equals("shangrao") && cityName.equals("上饶市")) {
        cityName = "红河哈尼族彝族自治州";
      }
    }
    return cityName;
  }


  private String getDisplayCityName() {
    String cityName = getCityName();
    if (!TextUtils.isEmpty(cityName)) {
      // Uses the same kind of literal comparison as getCityNameForDownload; with these literals
      // the display name stays the one from getCityName.
      if ("xiangyang".equals("shangrao") && cityName.equals("上饶市")) {
        cityName = "襄阳";
      }
    }
    return cityName;
  }

}
