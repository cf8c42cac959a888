package com.brarafen.whatson.extensions

import com.brarafen.whatson.data.PaginationInformation

import okhttp3.Headers

fun Headers.toPaginationInformation() : PaginationInformation {
    // A missing header gives a null field; a header that is not an integer throws
    // NumberFormatException.
    val page = this["x-page"]?.toInt()
    val nextPage = this["x-next-page"]?.toInt()
    val perPage = this["x-per-page"]?.toInt()
    val totalPages = this["x-total-pages"]?.toInt()
    val totalItems = this["x-total"]?.toInt()
    val offset = this["x-offset"]?.toInt()
    return PaginationInformation(page, nextPage, perPage, totalPages, totalItems, offset)
}
