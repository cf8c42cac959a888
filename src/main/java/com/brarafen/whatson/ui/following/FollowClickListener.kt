/*
 * Forwards a follow-checkbox click to the adapter's listener with the box's state after the click,
 * which is the requested follow state.
 */
package com.brarafen.whatson.ui.following

import android.view.View
import com.brarafen.whatson.data.Venue

internal class FollowClickListener(private val adapter: VenueListAdapter, private val venue: Venue,
                                   private val holder: VenueListAdapter.VenueViewHolder) : View.OnClickListener {

    override fun onClick(v: View) = adapter.listener.followVenue(venue.id, holder.followCheckBox.isChecked)
}
