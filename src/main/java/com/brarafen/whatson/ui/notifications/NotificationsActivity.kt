/*
 * Hosts the notifications list. It inflates a layout with a toolbar, makes the toolbar's
 * navigation button close the activity, and places a new NotificationsListFragment in the
 * container.
 */
package com.brarafen.whatson.ui.notifications

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R
import com.brarafen.whatson.ui.base.BaseActivity

class NotificationsActivity : BaseActivity() {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    companion object {
        fun newIntent(context: Context) = Intent(context, NotificationsActivity::class.java)
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener(NotificationsNavigationListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        ButterKnife.bind(this)

        setupToolbar()

        // replace runs on every onCreate, recreation included, so a fresh fragment takes the place
        // of whatever the container held.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_container, NotificationsListFragment.newInstance())
        }.commit()
    }
}
