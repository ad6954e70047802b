/*
 * Stand-in for the youth Banner library's style constants (com.youth.banner), which no registry
 * here serves: only the style the app sets.
 */
package com.youth.banner;

public class BannerConfig {

    /** A banner without its own page indicator. */
    public static final int NOT_INDICATOR = 0;
}
