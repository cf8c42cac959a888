/*
 * Binds followed venues to RecyclerView rows and turns row taps and follow-checkbox taps into
 * VenueActionListener calls through small per-row listener objects. setVenues replaces the list
 * wholesale, and setLocation supplies the user's position used for each row's distance. Because
 * holders are recycled, every bind resets each view it may have set before: images, address,
 * distance and category icons.
 */
package com.brarafen.whatson.ui.following

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarafen.whatson.AppState
import com.brarafen.whatson.R
import com.brarafen.whatson.data.Category
import com.brarafen.whatson.data.LatLng
import com.brarafen.whatson.data.Location
import com.brarafen.whatson.data.Venue
import com.brarafen.whatson.image.ImageLoader
import com.brarafen.whatson.push.LocationUtils

internal class VenueListAdapter(private val context: Context) : RecyclerView.Adapter<VenueListAdapter.VenueViewHolder>() {

    private val imageLoader: ImageLoader
    private val venues: MutableList<Venue>
    /**
     * Null until setLocation is called. While null, rows show no distance.
     */
    private var location: LatLng? = null
    /**
     * Read by the click listeners at tap time, so it must be assigned before the first row is
     * tapped or access throws.
     */
    lateinit var listener: VenueActionListener

    init {
        this.imageLoader = AppState.INSTANCE.imageLoader
        this.venues = ArrayList()
    }

    override fun getItemCount(): Int = venues.size

    override fun onBindViewHolder(holder: VenueViewHolder, position: Int) {
        val venue = venues.get(position)
        // New listeners are made on each bind so each one captures this row's current venue rather
        // than one from an earlier binding of a recycled holder.
        holder.itemView.setOnClickListener(VenueClickListener(this, venue))
        holder.followCheckBox.setOnClickListener(FollowClickListener(this, venue, holder))
        holder.nameView.text = venue.name
        holder.followCheckBox.isChecked = venue.isFollowed
        val coverUrl = venue.coverUrl
        if (!coverUrl.isNullOrEmpty()) {
            loadCover(holder.coverImage, coverUrl)
        } else {
            // Clearing the drawable stops a recycled row from showing another venue's cover.
            holder.coverImage.setImageDrawable(null)
        }
        val logoUrl = venue.logoUrl
        if (!logoUrl.isNullOrEmpty()) {
            loadLogo(holder.logoImage, logoUrl)
        } else {
            holder.logoImage.setImageDrawable(null)
        }
        setOpenNow(holder.openNowView, venue.isOpenNow)
        val loc = venue.location
        if (loc != null) {
            bindLocation(holder.addressView, holder.distanceView, loc)
        } else {
            // A recycled row must not keep the previous venue's suburb and distance.
            holder.addressView.text = null
            holder.distanceView.text = null
        }
        // Emptied first, otherwise icons from the holder's previous venue would stack up; each
        // category name maps to one drawable resource through Category.getIcon.
        holder.categoryContainer.removeAllViews()
        val categoryIcons = ArrayList<Int>()
        venue.categories.forEach { categoryIcons.add(Category.getIcon(it.name)) }
        categoryIcons.forEach { iconResId -> addCategoryIcon(holder.categoryContainer, iconResId) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VenueViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout's params are resolved.
        val view = LayoutInflater.from(context).inflate(R.layout.item_venue, parent, false)
        return VenueViewHolder(view)
    }

    /**
     * Copies the given items into the adapter's own list and redraws every row, since no per-item
     * change information is computed.
     */
    fun setVenues(venues: List<Venue>) {
        this.venues.clear()
        this.venues.addAll(venues)
        notifyDataSetChanged()
    }

    /**
     * Does not notify the adapter, so rows pick up the new distance only when they are next bound,
     * for example after setVenues.
     */
    fun setLocation(location: LatLng) {
        this.location = location
    }

    private fun loadCover(coverImageView: ImageView, url: String) {
        val builder = ImageLoader.Builder.builder()
        builder.setImageView(coverImageView)
        builder.setPlaceholderResId(R.drawable.bc_rect_black)
        builder.setUrl(url)
        imageLoader.load(builder)
    }

    private fun loadLogo(logoImageView: ImageView, url: String) {
        val builder = ImageLoader.Builder.builder()
        builder.setImageView(logoImageView)
        builder.setPlaceholderResId(R.drawable.bc_red_oval)
        builder.setUrl(url)
        imageLoader.load(builder)
    }

    /**
     * Text and colour are both set in each branch so a recycled row never keeps the other state's
     * colour.
     */
    private fun setOpenNow(openNowView: TextView, isOpenNow: Boolean) {
        if (isOpenNow) {
            openNowView.setTextColor(ContextCompat.getColor(context, R.color.colorGreenText))
            openNowView.setText(R.string.promotion_details_open_now)
        } else {
            openNowView.setTextColor(ContextCompat.getColor(context, R.color.colorRedText))
            openNowView.setText(R.string.promotion_details_closed)
        }
    }

    private fun addCategoryIcon(container: LinearLayout, iconResId: Int) {
        val categoryImage = ImageView(context)
        // getDimension returns pixels as a float and toInt truncates, so 23.6px becomes 23px.
        val iconWidth = context.resources.getDimension(R.dimen.category_icon_width).toInt()
        val iconHeight = context.resources.getDimension(R.dimen.category_icon_height).toInt()
        val layoutParams = LinearLayout.LayoutParams(iconWidth, iconHeight)
        val iconMargin = context.resources.getDimension(R.dimen.category_icon_margin).toInt()
        // The same margin on all four sides spaces the icons evenly in the row.
        layoutParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
        categoryImage.layoutParams = layoutParams
        container.addView(categoryImage)
        val icon = ContextCompat.getDrawable(context, iconResId)
        categoryImage.setImageDrawable(icon)
    }

    private fun bindLocation(addressView: TextView, distanceView: TextView, loc: Location) {
        val suburb = loc.suburb
        addressView.text = suburb
        val userLocation = location
        // Cleared first, so a row without a distance does not keep a recycled row's distance.
        distanceView.text = null
        if (userLocation != null) {
            // Distance is measured from the venue's coordinates to the user's; a null result
            // leaves the field blank.
            val distanceKm = LocationUtils.distanceKm(loc.lat, loc.lng, userLocation.lat, userLocation.lng)

            if (distanceKm != null) {
                // The number is fed into the following_venues_distance format string, so its
                // rounding and unit text come from that resource.
                distanceView.text = context.getString(R.string.following_venues_distance, distanceKm)
            }
        }
    }

    interface VenueActionListener {
        fun openVenue(venue: Venue)
        fun followVenue(venueId: Long, isFollowing: Boolean)
    }

    /**
     * Looks up each child view once per inflated row so later binds reuse the references.
     */
    inner class VenueViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView
        val logoImage: ImageView
        val followCheckBox: CheckBox
        val nameView: TextView
        val openNowView: TextView
        val addressView: TextView
        val distanceView: TextView
        val categoryContainer: LinearLayout

        init {
            this.coverImage = itemView.findViewById(R.id.cover)
            this.logoImage = itemView.findViewById(R.id.venueLogo)
            this.followCheckBox = itemView.findViewById(R.id.followVenue)
            this.nameView = itemView.findViewById(R.id.name)
            this.openNowView = itemView.findViewById(R.id.openNow)
            this.addressView = itemView.findViewById(R.id.address)
            this.distanceView = itemView.findViewById(R.id.distance)
            this.categoryContainer = itemView.findViewById(R.id.categoryIcons)
        }
    }
}
