package com.lanlatro.epark.view.refresh;

/**
 * Swipe container states read through SwipeController.
 */
public class SwipeLayout {

    public enum Status {
        /**
         * ordinal() values follow the declared order: Close 0, Open 1, Swiping 2.
         */
        Close, Open, Swiping
    }
}
