/*
 * Stands in for Baidu's search SDK (DrivingRouteLine), which no registry serves: one driving route,
 * its length in metres and its steps.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class DrivingRouteLine {

    final int distance;
    final List<DrivingStep> steps;

    DrivingRouteLine(int distance, List<DrivingStep> steps) {
        this.distance = distance;
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {

        final String instructions;
        final List<LatLng> wayPoints;

        DrivingStep(String instructions, List<LatLng> wayPoints) {
            this.instructions = instructions;
            this.wayPoints = wayPoints;
        }

        public String getInstructions() {
            return instructions;
        }

        /** The points the step drives through, for drawing it. */
        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
