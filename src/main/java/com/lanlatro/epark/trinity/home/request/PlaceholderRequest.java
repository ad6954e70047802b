/*
 * An empty BaseModel subclass that adds nothing to what it inherits.
 */
package com.lanlatro.epark.trinity.home.request;

import com.lanlatro.epark.publics.base.BaseModel;

public class PlaceholderRequest extends BaseModel {
}
