/*
 * Subclass without code of its own; it shows the charging station exactly as its parent does.
 */
package com.lanlatro.epark.near.ui.activity;

public class BerthChargeDetailsActivitySub extends BerthChargeDetailsActivity {
}
