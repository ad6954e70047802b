/*
 * Adds no members to BaseModel; the main module's model is BaseModel as it stands.
 */
package com.lanlatro.epark.main.model;

import com.lanlatro.epark.publics.base.BaseModel;

public class MainModel extends BaseModel {
}
