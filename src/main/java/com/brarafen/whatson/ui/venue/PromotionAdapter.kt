/*
 * Shows promotions in a RecyclerView, one row each, with a title, a bookmark checkbox, a category
 * icon and schedule text. setPromotions replaces the whole list, and updatePromotion patches one
 * entry by id. Row clicks go through PromotionClickListener and bookmark clicks through
 * BookmarkClickListener, and both reach the PromotionListener. That listener is lateinit, so
 * setListener must run before the first click.
 */
package com.brarafen.whatson.ui.venue

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarafen.whatson.R
import com.brarafen.whatson.data.Category
import com.brarafen.whatson.data.Promotion
import com.brarafen.whatson.push.DateUtils

class PromotionAdapter(private val context: Context)
    : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder>() {

    private val promotions = mutableListOf<Promotion>()
    /**
     * The click listeners read this field; reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var listener: PromotionListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder {
        val view = LayoutInflater.from(context).inflate(
                R.layout.item_venue_promotion, parent, false
        )
        return PromotionViewHolder(view)
    }

    override fun getItemCount(): Int = promotions.size

    override fun onBindViewHolder(holder: PromotionViewHolder, position: Int) {

        val promotion = promotions[position]

        // Listeners are created on every bind because rows are recycled; each one captures the
        // promotion for this position.
        holder.itemView.setOnClickListener(PromotionClickListener(this, promotion))

        // Set on every bind so a recycled row does not keep the previous promotion's checkbox
        // state.
        holder.bookmarkCheckBox.isChecked = promotion.isBookmarked
        holder.bookmarkCheckBox.setOnClickListener(BookmarkClickListener(this, promotion, holder))

        holder.titleView.text = promotion.title

        // Only the first category chooses the icon. With no categories the drawable is cleared, so
        // a recycled row does not show a stale icon.
        if (promotion.categories.isNotEmpty()) {
            val category = promotion.categories[0]
            val categoryIcon = Category.getIcon(category.name)

            holder.iconView.setImageDrawable(ContextCompat.getDrawable(context, categoryIcon))
        } else {
            holder.iconView.setImageDrawable(null)
        }

        holder.hoursView.text = DateUtils.buildScheduleText(
                promotion.isRecurring, promotion.schedules, context
        )
    }

    /**
     * Copies the given items into the adapter's own list, so later additions to or removals from
     * the caller's list are not seen. Then every row is redrawn.
     */
    fun setPromotions(newPromotions: List<Promotion>) {
        this.promotions.clear()
        this.promotions.addAll(newPromotions)
        notifyDataSetChanged()
    }

    fun setListener(listener: PromotionListener) {
        this.listener = listener
    }

    /**
     * Replaces the first entry whose id matches and redraws only that row; an id that is not in
     * the list changes nothing.
     */
    fun updatePromotion(promotion: Promotion) {
        for (i in 0 until promotions.size) {
            if (promotions[i].id == promotion.id) {
                promotions[i] = promotion
                notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Views are looked up once per holder and reused on every bind.
     */
    inner class PromotionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bookmarkCheckBox = itemView.findViewById(R.id.saveIcon) as CheckBox
        val titleView = itemView.findViewById(R.id.promotionTitle) as TextView
        val hoursView = itemView.findViewById(R.id.promotionHours) as TextView
        val iconView = itemView.findViewById(R.id.categoryIcon) as ImageView

    }

    interface PromotionListener {
        fun onPromotionClicked(promotion: Promotion)

        fun onBookmarkChanged(promotion: Promotion, save: Boolean)
    }

}
