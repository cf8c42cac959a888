/*
 * One page of notifications paired with the paging details for that page.
 */
package com.brarafen.whatson.data

class PaginatedNotifications(
    var notifications: List<Notification<Any>>,
    var paginationInformation: PaginationInformation
)
