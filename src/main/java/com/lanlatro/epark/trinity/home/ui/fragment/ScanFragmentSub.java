/*
 * Subclass of ScanFragment that adds nothing and inherits all of its behaviour.
 */
package com.lanlatro.epark.trinity.home.ui.fragment;

public class ScanFragmentSub extends ScanFragment {
}
