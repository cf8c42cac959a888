/*
 * Binds each CategorySetting to a switch row and writes toggles back into the same list objects
 * through CategoryCheckListener, which also sets hasChanges.
 */
package com.brarafen.whatson.ui.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarafen.whatson.R
import com.brarafen.whatson.data.CategorySetting

internal class NotificationSettingsAdapter(dataSet: List<CategorySetting>)
    : RecyclerView.Adapter<NotificationSettingViewHolder>() {

    internal val categorySettings: List<CategorySetting>

    /**
     * Only ever set to true, by CategoryCheckListener; the activity reads it when saving.
     */
    internal var hasChanges: Boolean = false

    init {
        categorySettings = dataSet
    }

    override fun getItemCount(): Int {
        return categorySettings.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewTypeId: Int): NotificationSettingViewHolder {
        // viewTypeId is the layout resource returned by getItemViewType, so it is inflated
        // directly.
        return LayoutInflater.from(parent.context)
                .inflate(viewTypeId, parent, false)
                .let(::NotificationSettingViewHolder)
    }

    override fun onBindViewHolder(holder: NotificationSettingViewHolder, position: Int) {
        holder.swSetting.text = categorySettings[position].name
        holder.swSetting.setOnCheckedChangeListener(null) // a recycled row's listener writes to its old position
        // Set while no listener is attached, so binding a row never flags hasChanges.
        holder.swSetting.isChecked = categorySettings[position].enabled
        holder.swSetting.setOnCheckedChangeListener(CategoryCheckListener(this, position))
    }

    override fun getItemViewType(position: Int): Int {
        return R.layout.item_switch_row
    }

}
