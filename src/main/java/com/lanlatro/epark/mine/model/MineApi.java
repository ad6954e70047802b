package com.lanlatro.epark.mine.model;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * Title  Model实现类
 */
public class MineApi extends BaseModel {
}
