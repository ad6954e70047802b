/*
 * Vehicle verification reply: isveri says whether verification is needed, and data gives whether a
 * frame number is needed and the frame and engine number lengths.
 */
package com.lanlatro.epark.parking.entity;

import com.synedex.ecarnetwork.bean.ResBase;

import java.io.Serializable;

/**
 * 车辆认证信息
 */
public class ResCarVeri extends ResBase {
    public int isveri;// 1需要认证
    public String platenum;// 车牌号
    public boolean isEnergyCar;// 是否新能源车
    public VeriData data;

    public static class VeriData implements Serializable {
        public int iscode;// 1需要车架号
        public int codelen;// 车架号位数
        public int enginelen;// 发动机号位数
    }
}
