package com.lanlatro.epark.http.mode;

import com.synedex.ecarnetwork.bean.ResBase;

/**
 * Description: 版本更新
 */
public class ResAppUpdate extends ResBase {
}
