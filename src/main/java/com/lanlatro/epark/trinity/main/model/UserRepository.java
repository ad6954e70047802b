/*
 * A model with no members of its own; everything comes from BaseModel.
 */
package com.lanlatro.epark.trinity.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

public class UserRepository extends BaseModel {
}
