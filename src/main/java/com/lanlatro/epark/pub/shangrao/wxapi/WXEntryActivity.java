/*
 * Exposes the shared WeChat entry activity under this package's wxapi path.
 */
package com.lanlatro.epark.pub.shangrao.wxapi;

import com.lanlatro.epark.wxapi.WXEntryBaseActivity;

public class WXEntryActivity extends WXEntryBaseActivity {
}
