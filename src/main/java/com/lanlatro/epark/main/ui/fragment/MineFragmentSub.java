/*
 * Adds nothing to MineFragment; gives it a concrete type in this package.
 */
package com.lanlatro.epark.main.ui.fragment;

import com.lanlatro.epark.trinity.main.ui.fragment.MineFragment;

public class MineFragmentSub extends MineFragment {
}
