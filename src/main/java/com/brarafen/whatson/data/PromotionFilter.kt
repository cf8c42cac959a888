/*
 * Search criteria for promotions; sort defaults to nearest and atTime to the creation time in
 * epoch milliseconds.
 */
package com.brarafen.whatson.data

import com.brarafen.whatson.data.enums.SortingOption
import java.util.Date

class PromotionFilter {
    var categoryId: Long? = null

    var lat: Double? = null
    var lng: Double? = null
    var radius: Int?  = null
    get() = when {
        lat == null || lng == null -> null
        else -> field
    }
    var query: String? = null
    var sort: String = SortingOption.NEAREST

    var atTime: Long? = Date().time
}
