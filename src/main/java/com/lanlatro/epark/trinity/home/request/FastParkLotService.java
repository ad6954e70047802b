package com.lanlatro.epark.trinity.home.request;

import com.lanlatro.epark.publics.base.BaseModel;

/**
 * Model of the parking-lot page; its requests go through BaseModel's data helper.
 */
public class FastParkLotService extends BaseModel {
}
