/*
 * Holds one settings row's switch, which ButterKnife binds in init, so swSetting is set once the
 * holder is constructed.
 */
package com.brarafen.whatson.ui.settings

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R

class NotificationSettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.sw_setting)
    internal lateinit var swSetting: SwitchCompat

    init {
        ButterKnife.bind(this, itemView)
    }
}
