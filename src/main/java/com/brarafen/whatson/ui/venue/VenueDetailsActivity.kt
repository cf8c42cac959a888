/*
 * Renders one venue's detail screen and implements VenueDetailsView for VenuePresenter. onCreate
 * binds the layout views, wires the toolbar menu and the promotion list, builds the presenter from
 * device helpers with this activity as its view, and then calls bindVenue. Toolbar, list, website
 * span and address and phone taps, as well as returned activity results, are all forwarded to
 * actionsListener, which must first be supplied through setActionsListener. The venue travels in
 * the launching intent under "KEY_VENUE", which newIntent writes and getVenue reads.
 */
package com.brarafen.whatson.ui.venue

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.appbar.AppBarLayout
import com.brarafen.whatson.AppState
import com.brarafen.whatson.R
import com.brarafen.whatson.data.Promotion
import com.brarafen.whatson.data.Venue
import com.brarafen.whatson.device.DeviceStatusProvider
import com.brarafen.whatson.device.LocationPermissionChecker
import com.brarafen.whatson.device.LocationProvider
import com.brarafen.whatson.image.ImageLoader
import com.brarafen.whatson.navigation.ActivityNavigator
import com.brarafen.whatson.ui.promotion.PromotionsDetailsActivity
import com.brarafen.whatson.push.InputUtils
import com.brarafen.whatson.push.LocationUtils
import com.brarafen.whatson.push.SpanUtils
import com.brarafen.whatson.ui.base.BaseActivity

class VenueDetailsActivity : BaseActivity(), VenueDetailsView {

    @BindView(R.id.appBarLayout)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.cover)
    lateinit var imgCover: ImageView
    @BindView(R.id.locationIcon)
    lateinit var imgLocation: ImageView
    @BindView(R.id.phoneIcon)
    lateinit var imgPhone: ImageView
    @BindView(R.id.logo)
    lateinit var imgLogo: ImageView
    @BindView(R.id.websiteIcon)
    lateinit var imgWebsite: ImageView

    @BindView(R.id.address)
    lateinit var tvAddress: TextView
    @BindView(R.id.category)
    lateinit var tvCategory: TextView
    @BindView(R.id.distance)
    lateinit var tvDistance: TextView
    @BindView(R.id.name)
    lateinit var tvName: TextView
    @BindView(R.id.openingStatus)
    lateinit var tvOpeningStatus: TextView
    @BindView(R.id.phoneNumber)
    lateinit var tvPhoneNumber: TextView
    @BindView(R.id.promotionAmount)
    lateinit var tvPromotionAmount: TextView
    @BindView(R.id.website)
    lateinit var tvWebsite: TextView

    @BindView(R.id.promotionsList)
    lateinit var rvPromotions: RecyclerView

    /**
     * Assigned in onCreate and disposed in onDestroy; like the other lateinit fields, reading it
     * before assignment throws.
     */
    private lateinit var presenter: VenuePresenter
    /**
     * Set only by setActionsListener; each forwarding handler reads it when the event fires, so it
     * must be set before the first user input reaches any of them.
     */
    private lateinit var actionsListener: VenueDetailsActionsListener
    /**
     * Taken once from AppState when the activity object is constructed.
     */
    private val imageLoader: ImageLoader = AppState.INSTANCE.imageLoader

    private lateinit var promotionsAdapter: PromotionAdapter
    /**
     * Holds the overlay added by showLoading, or null while none is shown, so hideLoading can
     * remove exactly that view.
     */
    private var loadingView: View? = null

    /**
     * The activity's root content frame; it is lazy, so the lookup happens on first use, after
     * setContentView has run.
     */
    private val content: ViewGroup by lazy { findViewById<ViewGroup>(android.R.id.content) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_venue_details)
        // Binding must follow setContentView so the annotated views exist, and must precede the
        // setup calls that touch toolbar and rvPromotions.
        ButterKnife.bind(this)

        setupToolbar()
        setupPromotionsList()

        val activityNavigator = ActivityNavigator.create(this)
        val deviceStatusProvider = DeviceStatusProvider.create(this)
        val locationPermissionChecker = LocationPermissionChecker.create(this)
        val locationProvider = LocationProvider.create(this)
        // Built only after the views are bound and configured, because the presenter receives this
        // activity as its view.
        presenter = VenuePresenter(
                this,
                activityNavigator,
                deviceStatusProvider,
                locationPermissionChecker,
                locationProvider)

        // Runs last, so every view method the presenter may call is already usable.
        presenter.bindVenue()
    }

    private fun setupToolbar() {
        toolbar.setNavigationOnClickListener { actionsListener.goBack() }

        // Inflating the menu here is what lets showFollowAction and showUnfollowAction find both
        // follow items later.
        toolbar.inflateMenu(R.menu.menu_venue_details)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_follow -> actionsListener.onFollowChanged(true)
                R.id.action_unfollow -> actionsListener.onFollowChanged(false)
            }
            // Returning false reports the menu click as not consumed.
            false
        }
    }

    private fun setupPromotionsList() {
        promotionsAdapter = PromotionAdapter(this)
        // Adapter callbacks are passed unchanged to actionsListener, with the bookmark flag
        // becoming the favourite flag.
        promotionsAdapter.setListener(object : PromotionAdapter.PromotionListener {
            override fun onPromotionClicked(promotion: Promotion) {
                actionsListener.onPromotionClicked(promotion)
            }

            override fun onBookmarkChanged(promotion: Promotion, favourite: Boolean) {
                actionsListener.onPromotionFavouriteChanged(promotion, favourite)
            }
        })
        // Tells RecyclerView that its own size does not depend on adapter content, so item changes
        // need not re-measure the list.
        rvPromotions.setHasFixedSize(true)
        rvPromotions.adapter = promotionsAdapter
        rvPromotions.layoutManager = LinearLayoutManager(rvPromotions.context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * These two methods keep exactly one of the follow and unfollow items visible, and both depend
     * on the menu inflated in setupToolbar.
     */
    override fun showUnfollowAction() {
        toolbar.menu.findItem(R.id.action_follow).isVisible = false
        toolbar.menu.findItem(R.id.action_unfollow).isVisible = true
    }

    override fun showFollowAction() {
        toolbar.menu.findItem(R.id.action_unfollow).isVisible = false
        toolbar.menu.findItem(R.id.action_follow).isVisible = true
    }

    override fun hideAddress() {
        tvAddress.visibility = View.GONE
        imgLocation.visibility = View.GONE
    }

    override fun clearAppBarBehavior() {
        // The cast requires the app bar's parent to be a CoordinatorLayout; any other parent
        // throws ClassCastException.
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = null
        // Reassigning the params makes the view apply the change; PromotionsLoadedConsumer calls
        // this when a venue has no promotions.
        appBarLayout.layoutParams = params
    }

    override fun hideWebsite() {
        imgWebsite.visibility = View.GONE
    }

    override fun hidePhoneNumber() {
        tvPhoneNumber.visibility = View.GONE
        imgPhone.visibility = View.GONE
    }

    override fun onDestroy() {
        // The presenter is disposed before the superclass tears the activity down.
        presenter.dispose()

        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            // 42 is the request code of the screen that hands back a promotion
            if (requestCode == 42) {
                // Only a successful result that carries data is forwarded; a cancelled result or a
                // null intent is dropped with no feedback.
                if (data != null) {
                    // The returned intent must carry a promotion under
                    // PromotionsDetailsActivity.KEY_PROMOTION.
                    val promotion: Promotion = data.getParcelableExtra(PromotionsDetailsActivity.KEY_PROMOTION)
                    // getParcelableExtra returns a platform type, so assigning it to the non-null
                    // Promotion makes Kotlin throw if the extra is absent.
                    actionsListener.onPromotionSelected(promotion)
                }
            }
        }
    }

    /**
     * ButterKnife attaches these tap handlers to the address and phone number views during bind.
     */
    @OnClick(R.id.address)
    fun onLocationClicked() {
        actionsListener.openLocation()
    }

    @OnClick(R.id.phoneNumber)
    fun onPhoneNumberClicked() {
        actionsListener.dialPhoneNumber()
    }

    override fun showWebsite(website: String) {
        // The span only receives taps because the movement method below is set to
        // LinkMovementMethod.
        val spannable = SpannableString(website)
        SpanUtils.setClickableSpan(spannable, website, object : SpanUtils.OnClickAction {
            override fun onClick() {
                actionsListener.openWebsite()
            }
        })
        tvWebsite.text = spannable
        // A transparent highlight stops the TextView from tinting the link area while it is
        // pressed.
        tvWebsite.highlightColor = Color.TRANSPARENT
        tvWebsite.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun showName(name: String) {
        tvName.text = name
    }

    override fun showCategory(name: String) {
        tvCategory.text = name
    }

    override fun loadCoverImage(url: String) {
        val builder = ImageLoader.Builder.builder()
        builder.setImageView(imgCover)
        builder.setPlaceholderResId(R.drawable.bc_rect_black)
        builder.setUrl(url)
        imageLoader.load(builder)
    }

    override fun loadLogo(url: String) {
        val builder = ImageLoader.Builder.builder()
        builder.setImageView(imgLogo)
        builder.setPlaceholderResId(R.drawable.bc_red_oval)
        builder.setUrl(url)
        imageLoader.load(builder)
    }

    override fun showDistance(distance: Float) {
        // The float is inserted into the resource's format pattern, which decides how it is shown.
        tvDistance.text = getString(R.string.venue_details_distance, distance)
    }

    override fun showAddress(streetNumber: String, route: String, suburb: String) {
        tvAddress.text = LocationUtils.formatAddress(streetNumber, route, suburb)
    }

    override fun showPhoneNumber(phoneNumber: String) {
        tvPhoneNumber.text = InputUtils.formatPhone(phoneNumber)
    }

    override fun showPromotions(promotions: List<Promotion>) {
        promotionsAdapter.setPromotions(promotions)
    }

    override fun addPromotion(promotion: Promotion) {
        promotionsAdapter.updatePromotion(promotion)
    }

    override fun showLoading() {
        // Inflated against content so it gets matching layout params but is not attached yet, then
        // added on top of the existing content.
        loadingView = layoutInflater.inflate(R.layout.view_loading, content, false)
        content.addView(loadingView)
    }

    override fun showNoInternet() {
        showToast(R.string.common_no_internet)
    }

    override fun hideLoading() {
        // The null check makes hideLoading harmless when no overlay is shown or when it is called
        // twice.
        if (loadingView != null) {
            content.removeView(loadingView)
            loadingView = null
        }
    }

    override fun showOpeningStatus(startTime: String, endTime: String) {
        tvOpeningStatus.text = getString(R.string.venue_details_open_now, startTime, endTime)
    }

    override fun showClosedStatus() {
        tvOpeningStatus.text = getString(R.string.venue_details_closed)
    }

    override fun showPromotionAmount(count: Int) {
        // count is passed twice, once to pick the plural form and once as the format argument; in
        // English, 3 selects the "other" form and prints 3.
        tvPromotionAmount.text = resources.getQuantityString(R.plurals.venue_details_promotion_amount, count, count)
    }

    override fun getVenue(): Venue? {
        // Returns null when the intent has no extras or no entry under this key, which must match
        // the key newIntent writes.
        return intent.extras?.getParcelable("KEY_VENUE")
    }

    override fun setActionsListener(actionsListener: VenueDetailsActionsListener) {
        this.actionsListener = actionsListener
    }

    companion object {

        /**
         * Builds the launch intent for this screen, storing the venue as a parcelable extra that
         * getVenue reads back.
         */
        fun newIntent(context: Context, venue: Venue): Intent {
            val intent = Intent(context, VenueDetailsActivity::class.java)
            intent.putExtra("KEY_VENUE", venue)
            return intent

        }
    }
}
