package com.lanlatro.epark.near.entity;

import com.lanlatro.epark.publics.bean.ResBaseList;

/**
 * 泊位停车记录（也是列表的应答，data 为记录）
 */
public class ResBerthRecord extends ResBaseList<ResBerthRecord> {
}
