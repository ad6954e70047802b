/*
 * Stand-in for the youth Banner library's click listener (com.youth.banner), which no registry
 * here serves: called with the position of the tapped page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
