/*
 * Paging details where any field may be null; a next page exists only when nextPage is set.
 */
package com.brarafen.whatson.data

data class PaginationInformation(
    var page: Int? = null,
    var nextPage: Int? = null,
    var perPage: Int? = null,
    var totalPages: Int? = null,
    var totalItems: Int? = null,
    var offSet: Int? = null
) {
    val hasNextPage: Boolean
        get() = nextPage != null
}
