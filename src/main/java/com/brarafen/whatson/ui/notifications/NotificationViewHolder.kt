/*
 * Holds the views of one notification row. ButterKnife binds them from the inflated item layout
 * when the holder is created.
 */
package com.brarafen.whatson.ui.notifications

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.brarafen.whatson.R

class NotificationViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView){

    @BindView(R.id.img_logo) lateinit var imgLogo: ImageView
    @BindView(R.id.tv_title) lateinit var tvTitle: TextView
    @BindView(R.id.tv_detail) lateinit var tvDetail: TextView
    /**
     * The clickable row container, where the adapter attaches its click listener on each bind.
     */
    @BindView(R.id.content_view) lateinit var llContentView: LinearLayout

    init {
        ButterKnife.bind(this, containerView)
    }
}
