/*
 * Receives the change flag and current settings when the user leaves.
 */
package com.brarafen.whatson.ui.settings

import com.brarafen.whatson.data.CategorySetting

interface ViewActionsListener {

    fun saveSettings(hasChanges: Boolean, categorySettings: List<CategorySetting>)

}
