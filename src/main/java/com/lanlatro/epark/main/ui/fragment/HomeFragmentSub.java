/*
 * Adds nothing to HomeFragment; gives it a concrete type in this package.
 */
package com.lanlatro.epark.main.ui.fragment;

import com.lanlatro.epark.trinity.main.ui.fragment.HomeFragment;

public class HomeFragmentSub extends HomeFragment {
}
