/*
 * Calls that the settings presenter makes on its screen.
 */
package com.brarafen.whatson.ui.settings

interface NotificationSettingsView {

    fun setViewActionsListener(listener: ViewActionsListener)

    fun showProgress(show: Boolean)

    fun setupRecyclerView()

    fun showError(error: Throwable)

}
