/*
 * Shows the followed venues in a swipe-to-refresh list and is the view that FollowingPresenter
 * drives. onCreateView binds the views with ButterKnife, builds the adapter, and then creates and
 * starts the presenter; onDestroyView stops it. User input flows the other way: adapter taps and
 * swipe gestures go to the FollowingVenuesActions listener, which must be set through
 * setActionsListener before any of them fire.
 */
package com.brarafen.whatson.ui.following

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.Venue
import com.brarafen.whatson.device.DeviceStatusProvider
import com.brarafen.whatson.device.LocationProvider
import com.brarafen.whatson.device.LocationPermissionChecker
import com.brarafen.whatson.navigation.ActivityNavigator
import com.brarafen.whatson.ui.base.BaseFragment

class FollowingVenuesFragment : BaseFragment(), FollowingVenuesView {

    @BindView(R.id.venuesList) lateinit var rvVenues: RecyclerView
    @BindView(R.id.swipeRefresh) lateinit var swipeRefresh: SwipeRefreshLayout
    @BindView(R.id.loadingView) lateinit var pbLoading: ProgressBar
    @BindView(R.id.emptyView) lateinit var tvEmptyView: TextView

    private lateinit var venuesAdapter: VenueListAdapter
    private lateinit var presenter: FollowingPresenter
    /**
     * Set only through setActionsListener. A tap or swipe before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var actionsListener: FollowingVenuesActions

    companion object {
        fun newInstance(): Fragment = FollowingVenuesFragment()
    }

    /**
     * Must run after ButterKnife.bind, because it reads rvVenues and swipeRefresh.
     */
    private fun setUpRecyclerView() {
        // context!! throws if the fragment is detached. The fragment is attached here, because
        // this runs from onCreateView.
        venuesAdapter = VenueListAdapter(context!!)
        venuesAdapter.listener = object : VenueListAdapter.VenueActionListener {
            override fun openVenue(venue: Venue) {
                actionsListener.onVenueSelected(venue)
            }

            override fun followVenue(venueId: Long, following: Boolean) {
                actionsListener.setFollowing(venueId, following)
            }

        }
        // A fixed size lets RecyclerView skip remeasuring the list itself when only its items
        // change.
        rvVenues.setHasFixedSize(true)
        rvVenues.adapter = venuesAdapter
        rvVenues.layoutManager = LinearLayoutManager(rvVenues.context, LinearLayoutManager.VERTICAL, false)
        swipeRefresh.setOnRefreshListener { actionsListener.onRefresh() }
    }

    override fun showNoInternet() {
        showToast(R.string.common_no_internet)
    }

    /**
     * The guards only change the spinner when its current state differs.
     */
    override fun showRefreshing() {
        if (!swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = true
    }

    override fun hideRefreshing() {
        if (swipeRefresh.isRefreshing) swipeRefresh.isRefreshing = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_following_venues, container, false)
        ButterKnife.bind(this, view)
        setUpRecyclerView()

        // The collaborators are built from this fragment's activity and context, so each view
        // creation gives the presenter new instances.
        val navigator = ActivityNavigator.create(activity as Activity)
        val deviceStatus = DeviceStatusProvider.create(context!!)
        val locationChecker = LocationPermissionChecker.create(context)
        val locationProvider = LocationProvider.create(context)
        presenter = FollowingPresenter(this, navigator, deviceStatus, locationChecker, locationProvider)

        // Started only after the adapter exists, because presenter callbacks such as showVenues
        // and showUserLocation go straight to venuesAdapter.
        presenter.start()
        return view
    }

    override fun onDestroyView() {
        // Paired with presenter.start in onCreateView.
        presenter.stop()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The flag is the opposite of hidden. Showing the fragment (hidden = false) calls refresh
        // with forceRefresh = true, and hiding it calls refresh with false.
        presenter.refresh(forceRefresh = !hidden)
    }

    override fun setActionsListener(actionsListener: FollowingVenuesActions) {
        this.actionsListener = actionsListener
    }

    override fun setEmptyViewVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        tvEmptyView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showUserLocation(location: LatLng) {
        venuesAdapter.setLocation(location)
    }

    override fun showVenues(venues: List<Venue>) {
        venuesAdapter.setVenues(venues)
    }

    override fun setLoadingVisible(visible: Boolean) {
        pbLoading.visibility = if (visible) View.VISIBLE else View.GONE
    }

}
