/*
 * Gives FastParkLotActivity a concrete, non-generic subclass fixed to FastParkLotPresenter.
 */
package com.lanlatro.epark.trinity.home.ui.activity;

import com.lanlatro.epark.trinity.home.presenter.FastParkLotPresenter;

public class FastParkLotSubActivity extends FastParkLotActivity<FastParkLotPresenter> {

}
