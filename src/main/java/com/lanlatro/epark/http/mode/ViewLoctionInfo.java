package com.lanlatro.epark.http.mode;

/**
 * Description: 引导页控件位置
 */
public class ViewLoctionInfo {
}
