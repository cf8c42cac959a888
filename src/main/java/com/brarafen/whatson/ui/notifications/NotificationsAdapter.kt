/*
 * Binds notification rows for a paginated list. It inflates item_notification into
 * NotificationViewHolder, and for each row shows the promotion title, the formatted creation time
 * and the venue logo, with a bold or regular font depending on read state. The items list and
 * listener come from PaginatedAdapter, whose own binding runs first. Row clicks reach that
 * listener through NotificationItemClickListener.
 */
package com.brarafen.whatson.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarafen.whatson.AppState
import com.brarafen.whatson.R
import com.brarafen.whatson.data.Notification
import com.brarafen.whatson.data.Promotion
import com.brarafen.whatson.image.ImageLoader
import com.brarafen.whatson.push.DateUtils
import com.brarafen.whatson.ui.views.PaginatedAdapter
import com.brarafen.whatson.ui.views.PaginatedAdapterListener

class NotificationsAdapter(paginatedAdapterListener: PaginatedAdapterListener<Notification<Any>>) : PaginatedAdapter<Notification<Any>>(paginatedAdapterListener) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base binding always runs, and the safe cast below leaves holders of any other type
        // to it.
        super.onBindViewHolder(holder, position)

        val notificationVH = holder as? NotificationViewHolder
        if (notificationVH != null) {

            val anyNotification = items[position] as? Notification<Any>
            anyNotification?.let {
                // The listener keeps this bind-time position and uses it to look up the clicked
                // item.
                notificationVH.llContentView.setOnClickListener(NotificationItemClickListener(notificationVH, this, position))
                // notificationObject is treated as a Promotion, and a null object yields an empty
                // title and an empty logo URL.
                val notificationObject = (it.notificationObject as Promotion?)

                val title = notificationObject?.title ?: ""
                notificationVH.tvTitle.text = title
                // A missing createdAt leaves the detail text empty instead of showing a date.
                val createdAt = it.createdAt?.let {DateUtils.formatDateTime(it)} ?: ""
                notificationVH.tvDetail.text = createdAt

                val builder = ImageLoader.Builder.builder()
                builder.setImageView(notificationVH.imgLogo)
                // The placeholder is set on every bind, so a recycled row does not keep another
                // item's logo while loading.
                builder.setPlaceholderResId(R.drawable.bc_red_oval)
                builder.setUrl(notificationObject?.venue?.logoUrl ?: "")
                AppState.INSTANCE.imageLoader.load(builder)

                // Unread items use roboto_black and read ones use roboto_regular. Both fonts are
                // set on every bind because recycled holders otherwise keep the font of their
                // previous item.
                val typefaceId = if (it.read) R.font.roboto_regular else R.font.roboto_black
                notificationVH.tvTitle.typeface = ResourcesCompat.getFont(notificationVH.tvTitle.context, typefaceId)
                notificationVH.tvDetail.typeface = ResourcesCompat.getFont(notificationVH.tvTitle.context, typefaceId)

            }

        }

    }

}
