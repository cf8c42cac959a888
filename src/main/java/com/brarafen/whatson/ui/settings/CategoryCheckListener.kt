/*
 * Writes a switch change into the adapter's setting at the bound position and flags the adapter as
 * changed, so leaving the screen sends a save.
 */
package com.brarafen.whatson.ui.settings

import android.widget.CompoundButton

internal class CategoryCheckListener(private val adapter: NotificationSettingsAdapter,
                                     private val position: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        adapter.hasChanges = true
        adapter.categorySettings[position].enabled = isChecked
    }

}
