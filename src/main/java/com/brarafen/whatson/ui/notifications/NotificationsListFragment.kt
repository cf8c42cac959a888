/*
 * Shows the paginated notifications list, acting both as the view for NotificationsPresenter and
 * as the adapter's PaginatedAdapterListener. onCreateView binds the views, builds the adapter and
 * then creates and starts the presenter. Swipe refresh, next-page requests and item clicks all go
 * to actionsListener, which only setActionsListener assigns. Loaded pages come back through
 * showNotifications for the first page and appendNotifications for later pages. The presenter is
 * stopped in onDestroy.
 */
package com.brarafen.whatson.ui.notifications

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R
import com.brarafen.whatson.data.Notification
import com.brarafen.whatson.data.PaginatedNotifications
import com.brarafen.whatson.ui.base.BaseFragment
import com.brarafen.whatson.navigation.ActivityNavigator
import com.brarafen.whatson.ui.views.PaginatedAdapterListener

class NotificationsListFragment: BaseFragment(), NotificationsView, PaginatedAdapterListener<Notification<Any>> {

    @BindView(R.id.tv_empty_dataset_message) lateinit var tvEmptyDatasetMessage: TextView
    @BindView(R.id.rv_notifications) lateinit var rvNotifications: RecyclerView
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var presenter: NotificationsPresenter
    private lateinit var adapter: NotificationsAdapter

    companion object {
        fun newInstance() = NotificationsListFragment()
    }

    /**
     * internal lets NotificationsRefreshListener reach this; because it is lateinit, a refresh,
     * page load or click before setActionsListener throws.
     */
    internal lateinit var actionsListener: NotificationsActionsListener

    private fun setupRecyclerView() {
        // The fragment itself receives the adapter's next-page and click callbacks.
        adapter = NotificationsAdapter(this)
        rvNotifications.adapter = adapter
        rvNotifications.layoutManager = LinearLayoutManager(context)


        // The refresh listener reads actionsListener at swipe time, not when it is registered.
        swipeRefreshLayout.setOnRefreshListener(NotificationsRefreshListener(this))
    }

    override fun showNotifications(paginatedNotifications: PaginatedNotifications) {
        // The first page replaces the current items, while appendNotifications adds later pages to
        // the end.
        adapter.replace(paginatedNotifications.notifications, paginatedNotifications.paginationInformation)
    }

    override fun setEmptyMessageVisible(visible: Boolean) {
        tvEmptyDatasetMessage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setRefreshing(refreshing: Boolean) {
        swipeRefreshLayout.isRefreshing = refreshing
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_notifications_list, container, false)
        ButterKnife.bind(this, view)
        setupRecyclerView()

        // Presenter
        presenter = NotificationsPresenter(this, ActivityNavigator.create(activity as Activity))
        // Started only after the views and adapter exist, because its results are written into
        // them.
        presenter.start()

        return view
    }

    override fun onDestroy() {
        presenter.stop()
        super.onDestroy()
    }

    override fun showError(error: Throwable) {
        // Falls back to the generic error string when the throwable has no message.
        showMessage(error.message ?: getString(R.string.error_generic))
    }

    override fun setActionsListener(actionsListener: NotificationsActionsListener) {
        this.actionsListener = actionsListener
    }

    override fun appendNotifications(paginatedNotifications: PaginatedNotifications) {
        adapter.append(paginatedNotifications.notifications, paginatedNotifications.paginationInformation)
    }

    override fun onLoadNextPage(nextPage: Int) {
        actionsListener.loadPage(nextPage)
    }

    override fun onNotificationClicked(item: Notification<Any>) {
        actionsListener.onNotificationClicked(item)
        // Redraws all rows so any read-state change the listener made shows up in the fonts.
        adapter.notifyDataSetChanged()
    }
}
