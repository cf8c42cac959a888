/*
 * On a toolbar navigation tap, hands the adapter's change flag and settings to the presenter, as
 * back press does.
 */
package com.brarafen.whatson.ui.settings

import android.view.View

internal class NavigationClickListener(private val activity: NotificationSettingsActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.viewActionsListener.saveSettings(activity.adapter.hasChanges, activity.adapter.categorySettings)
    }
}
