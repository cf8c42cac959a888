/*
 * Search radius choices; getValue returns the number in each sized constant's name, so RADIUS_10KM
 * gives 10.
 */
package com.brarafen.whatson.data

enum class RadiusFilter {
    NONE,
    RADIUS_5KM,
    RADIUS_10KM,
    RADIUS_15KM;

    fun getValue(): Int {
        return when(this) {
            RadiusFilter.RADIUS_5KM -> 5
            RadiusFilter.RADIUS_10KM -> 10
            RadiusFilter.RADIUS_15KM -> 15
            RadiusFilter.NONE -> 15
        }
    }
}
