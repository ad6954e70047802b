package com.lanlatro.epark.parking.ui.activity;

import com.lanlatro.epark.trinity.home.ui.activity.BindPlatesActivity;

/**
 * 绑定车牌：the plate list and binding screen of BindPlatesActivity, under the name the older
 * callers start. Its result carries BindPlatesActivity.PLATE_LIST_EXTRA.
 */
public class BindCarPlateActivityNew extends BindPlatesActivity {
}
