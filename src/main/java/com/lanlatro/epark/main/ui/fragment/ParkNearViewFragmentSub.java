/*
 * Adds nothing to ParkNearViewFragment; a concrete subtype in the same package.
 */
package com.lanlatro.epark.main.ui.fragment;

public class ParkNearViewFragmentSub extends ParkNearViewFragment {
}
