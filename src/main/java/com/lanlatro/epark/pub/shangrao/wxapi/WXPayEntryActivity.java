/*
 * Exposes the shared WeChat Pay result activity under this package's wxapi path.
 */
package com.lanlatro.epark.pub.shangrao.wxapi;

public class WXPayEntryActivity extends com.lanlatro.epark.wxapi.WXPayEntryActivity {

}
