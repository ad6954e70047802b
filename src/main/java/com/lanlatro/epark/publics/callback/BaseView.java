package com.lanlatro.epark.publics.callback;

/**
 * Marks the model side of a presenter.
 */
public interface BaseView {
}
