package com.lanlatro.epark.http.mode;

/**
 * Description: 热门搜索关键字
 */
public class SearchKeysEntity {
}
