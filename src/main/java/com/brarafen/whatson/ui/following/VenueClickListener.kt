/*
 * Opens the bound venue through the adapter's listener when its row is tapped.
 */
package com.brarafen.whatson.ui.following

import android.view.View
import com.brarafen.whatson.data.Venue

internal class VenueClickListener(private val adapter: VenueListAdapter, private val venue: Venue) : View.OnClickListener {

    override fun onClick(v: View) = adapter.listener.openVenue(venue)
}
