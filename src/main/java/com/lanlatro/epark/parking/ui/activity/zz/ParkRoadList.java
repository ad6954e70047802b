package com.lanlatro.epark.parking.ui.activity.zz;

import com.lanlatro.epark.near.ui.activity.ParkListActivity;

/**
 * 路内停车：the nearby parking list of ParkListActivity, opened without a list so that it locates
 * and loads its own data.
 */
public class ParkRoadList extends ParkListActivity {
}
