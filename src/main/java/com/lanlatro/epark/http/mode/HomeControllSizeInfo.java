/*
 * Counts home-page parking controls by kind, road-side and parking lot.
 */
package com.lanlatro.epark.http.mode;

/**
 * Description: 首页停车控件数量（路内、停车场）
 */
public class HomeControllSizeInfo {
  public int sizeRoadSide; // 路内停车数量
  public int sizeParkLot; // 停车场停车数量

  public HomeControllSizeInfo(int sizeRoadSide, int sizeParkLot) {
    this.sizeRoadSide = sizeRoadSide;
    this.sizeParkLot = sizeParkLot;
  }

  /**
   * Sum of both kinds; for example, 2 road-side and 1 lot give 3.
   */
  public int getTotalSize() {
    return sizeRoadSide + sizeParkLot;
  }
}
