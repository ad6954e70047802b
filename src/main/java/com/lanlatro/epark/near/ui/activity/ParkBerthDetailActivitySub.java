/*
 * Subclass without code of its own; it behaves exactly as ParkBerthDetailActivity.
 */
package com.lanlatro.epark.near.ui.activity;

public class ParkBerthDetailActivitySub extends ParkBerthDetailActivity {
}
