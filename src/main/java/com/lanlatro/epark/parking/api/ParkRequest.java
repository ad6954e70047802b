/*
 * Declares a parking model that adds nothing to what BaseModel provides.
 */
package com.lanlatro.epark.parking.api;

import com.lanlatro.epark.publics.base.BaseModel;

public class ParkRequest extends BaseModel {


}
