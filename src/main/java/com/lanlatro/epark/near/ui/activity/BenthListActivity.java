package com.lanlatro.epark.near.ui.activity;

/**
 * 路外停车 from the old home grid: the nearby list started without data, so it locates and loads
 * its own.
 */
public class BenthListActivity extends ParkListActivity {
}
