/*
 * Subclass of EparkApplication that adds no behaviour of its own.
 */
package com.lanlatro.epark;

public class ParkSubApplication extends EparkApplication {
}
