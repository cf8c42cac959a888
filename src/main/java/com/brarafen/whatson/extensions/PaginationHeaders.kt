/*
 * Builds PaginationInformation from HTTP response headers, one header per field.
 */
package com.brarafen.whatson.extensions

import com.brarafen.whatson.data.Keys.Pagination
import com.brarafen.whatson.data.PaginationInformation

import okhttp3.Headers

fun Headers.toPaginationInformation() : PaginationInformation {
    // A missing header gives null; a present but non-numeric value makes toInt throw
    // NumberFormatException. Example: page "2" with no next-page header gives nextPage null, so
    // hasNextPage is false.
    val page = this[Pagination.PAGINATION_PAGE]?.toInt()
    val nextPage = this[Pagination.PAGINATION_NEXT_PAGE]?.toInt()
    val perPage = this[Pagination.PAGINATION_PER_PAGE]?.toInt()
    val totalPages = this[Pagination.PAGINATION_TOTAL_PAGES]?.toInt()
    val totalItems = this[Pagination.PAGINATION_TOTAL_ITEMS]?.toInt()
    val offset = this[Pagination.PAGINATION_OFFSET]?.toInt()
    return PaginationInformation(page, nextPage, perPage, totalPages, totalItems, offset)
}
