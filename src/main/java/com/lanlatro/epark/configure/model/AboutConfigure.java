package com.lanlatro.epark.configure.model;

/**
 * 关于页面配置
 */
public class AboutConfigure extends ItemListConfigure {
}
