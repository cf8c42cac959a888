/*
 * Toolbar navigation handler that finishes the hosting notifications activity.
 */
package com.brarafen.whatson.ui.notifications

import android.view.View

class NotificationsNavigationListener(private val activity: NotificationsActivity): View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }

}
