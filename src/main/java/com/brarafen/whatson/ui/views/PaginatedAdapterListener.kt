/*
 * onLoadNextPage receives the page number read from the adapter's pagination information, once per
 * page.
 */
package com.brarafen.whatson.ui.views

/**
 * Receives a PaginatedAdapter's requests for the next page and its item clicks.
 */
interface PaginatedAdapterListener<T> {
    fun onLoadNextPage(nextPage: Int)

    fun onNotificationClicked(item: T)
}
