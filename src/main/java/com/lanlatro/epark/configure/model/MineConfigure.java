package com.lanlatro.epark.configure.model;

/**
 * 我的页面配置
 */
public class MineConfigure extends ItemListConfigure {
}
