/*
 * Subclass without code of its own; it shows the road section exactly as its parent does.
 */
package com.lanlatro.epark.near.ui.activity;

public class BerthRoadDetailsActivitySub extends BerthRoadDetailsActivity {
}
