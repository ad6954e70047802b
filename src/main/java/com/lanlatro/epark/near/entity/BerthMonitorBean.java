/*
 * Serializable container for berth monitoring data. Its nested BerthListBean describes one berth
 * through its code, car status, line direction, plate and arrears state. That bean exposes these
 * values only through getters.
 */
package com.lanlatro.epark.near.entity;

import java.io.Serializable;

/**
 * 泊位监控：一个路段的泊位状态
 */
public class BerthMonitorBean implements Serializable {

    public static class BerthListBean implements Serializable {
        private String berthcode;
        private int berthcarstatus;
        private int linedirection;
        private String carplate;
        private int arrearstate;

        public String getBerthcode() {
            return berthcode;
        }

        public int getBerthcarstatus() {
            return berthcarstatus;
        }

        public int getLinedirection() {
            return linedirection;
        }

        public String getCarplate() {
            return carplate;
        }

        public int getArrearstate() {
            return arrearstate;
        }
    }
}
