/*
 * Drives the promotion details screen: start registers itself with the view, reads the promotion
 * the view supplies, pushes its fields into the view and then reports the view to the server. User
 * actions arrive through the callback methods; the network-bound ones check connectivity, call a
 * repository on the io scheduler, observe on the main scheduler and keep each subscription in the
 * inherited disposables. The promotion field is the state every action reads, so start must run
 * before any of them. Distance comes either from a live location fix or from the last location
 * held in AppState.
 */
package com.brarafen.whatson.ui.promotion;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Location;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Venue;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.data.source.VenueRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.device.LocationPermission;
import com.brarafen.whatson.device.LocationSource;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.push.LocationUtils;
import com.brarafen.whatson.push.RxUtils;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.ui.location.LocationTracker;

import io.reactivex.disposables.Disposable;

public class PromotionDetailsPresenter extends DisposableHost implements PromotionDetailsCallbacks {
    private final PromotionDetailsView view;

    private final Navigator navigator;

    private final DeviceStatus connectivity;

    private final LocationPermission locationPermissions;

    /**
     * Package-private so PromotionLocationCallback can save a found location to preferences.
     */
    final AppPreferences preferences;

    private final PromotionsRepository promotionsRepository;

    private final VenueRepository venueRepository;

    /**
     * Must be set by start before any action method runs; updatePromotion later replaces it.
     */
    private Promotion promotion;

    private final LocationTracker locationTracker;

    public PromotionDetailsPresenter(
            PromotionDetailsView view,
            Navigator navigator,
            DeviceStatus connectivity,
            LocationPermission permissions,
            LocationSource source) {
        this.view = view;
        this.navigator = navigator;
        this.connectivity = connectivity;
        this.locationPermissions = permissions;

        // Repositories and preferences come from the AppState singleton, so the caller supplies
        // only the view and device collaborators.
        this.promotionsRepository = AppState.INSTANCE.getPromotionsRepository();
        this.venueRepository = AppState.INSTANCE.getVenueRepository();
        this.preferences = AppState.INSTANCE.getPreferences();

        // The tracker shares the same connectivity and permission objects the presenter uses for
        // its own checks.
        locationTracker = new LocationTracker(connectivity, locationPermissions, source);
    }

    /**
     * Fire-and-forget report: skipped silently when offline, the response is ignored and errors
     * only reach RxUtils.logError.
     */
    private void notifyPromotionViewed() {
        if (connectivity.isNetworkAvailable()) {
            Disposable disposable = promotionsRepository.notifyServerAboutViewPromotion(promotion.getId())
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(response -> {}, RxUtils::logError);
            disposables.add(disposable);
        }
    }

    /**
     * Called from start and again from updatePromotion; addCategoryIcon appends, which is why the
     * activity empties its icon row before a rebind.
     */
    private void bindPromotion(Promotion promotion) {
        view.showPromotionTitle(promotion.getTitle());
        view.showPromotionDesc(promotion.getDescription());
        view.setBookmarked(promotion.isBookmarked());

        // Images
        String poster = promotion.getPosterUrl();
        // A poster that is null, empty or only whitespace is skipped, e.g. "  " trims to empty, so
        // the poster view keeps its layout default.
        if (poster != null && !poster.trim().isEmpty()) {
            view.showPoster(poster);
        }

        // Claim code
        String claimCode = promotion.getClaimCode();
        // Only a non-empty code is shown; once the promotion is redeemed, redeemable is false and
        // the view hides the claim text.
        if (claimCode != null && !claimCode.isEmpty()) {
            boolean redeemable = !promotion.isRedeemed();
            view.showClaimCode(redeemable, claimCode);
        }

        // Limit
        int limit = promotion.getLimit();
        // Zero or negative means no limit text: limit 3 calls showLimit(3), limit 0 leaves the
        // text untouched.
        if (limit > 0) {
            view.showLimit(limit);
        }

        // Categories
        for (Category category : promotion.getCategories()) {
            view.addCategoryIcon(Category.getIcon(category.getName()));
        }

        if (!promotion.getSchedules().isEmpty()) {
            view.showOpeningHours(promotion.isRecurring(), promotion.getSchedules());
        }

        // Venue
        Venue venue = promotion.getVenue();
        view.showVenueName(venue.getName());
        // Only the suburb is shown, and only when a location exists; otherwise the address text
        // keeps what it had.
        if (venue.getLocation() != null) {
            view.showVenueAddress(venue.getLocation().getSuburb());
        }
        view.showVenueLogo(venue.getLogoUrl());
        view.setFollowVenueChecked(venue.isFollowed());
        view.showCover(venue.getCoverUrl());

        // Exactly one of the open and closed states is applied on each bind.
        if (venue.isOpenNow()) {
            view.showOpenNow();
        } else {
            view.showClosed();
        }

        // Calculate distance
        if (venue.getLocation() != null) {
            calculateDistance(venue.getLocation());
        }
    }

    @Override public void leave() {
        navigator.finish();
    }

    @Override public void share() {
        // Reads the promotion field, so the latest copy passed to updatePromotion is the one
        // shared.
        navigator.sharePromotion(promotion);
    }

    @Override public void openVenueLogo() {
        navigator.openVenue(promotion.getVenue(), 50);
    }

    /**
     * Order matters: setPresenter first so clicks have a target, then read and bind the promotion,
     * and report the view last. A missing promotion closes the screen.
     */
    public void start() {
        view.setPresenter(this);

        this.promotion = view.getPromotion();
        // Without a promotion there is nothing to show, so the screen closes.
        if (promotion == null) {
            navigator.finish();
            return;
        }
        bindPromotion(promotion);

        notifyPromotionViewed();
    }

    @Override
    public void updatePromotion(Promotion promotion) {
        // Replaces the shared promotion, redraws the screen from it and stores it as the activity
        // result for the screen that opened this one.
        this.promotion = promotion;

        bindPromotion(promotion);
        view.setResultPromotion(promotion);
    }

    public void stop() {
    }

    /**
     * Offline, nothing is sent and a no-internet toast appears; the activity has already flipped
     * and relabelled the checkbox before this call.
     */
    @Override public void toggleBookmark(boolean bookmarked) {
        if (connectivity.isNetworkAvailable()) {
            saveBookmark(promotion, bookmarked);
        } else {
            view.showNoInternet();
        }
    }

    @Override public void moreOptions() {
        view.showMoreOptions(promotion);
    }

    @Override public void redeem() {
        view.showRedeemCode(promotion);
    }

    /**
     * Sends the follow state for the venue's id; the response is ignored and errors are only
     * logged, so the checkbox keeps the state the user set.
     */
    @Override public void toggleFollow(boolean follow) {
        if (connectivity.isNetworkAvailable()) {
            Disposable disposable = venueRepository.followVenue(promotion.getVenue().getId(), follow)
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(response -> {

                    }, RxUtils::logError);
            disposables.add(disposable);
        } else {
            view.showNoInternet();
        }
    }

    /**
     * On success the server's updated promotion becomes the activity result; the promotion field
     * and the shown views are left as they are.
     */
    private void saveBookmark(Promotion promotion, boolean bookmarked) {
        Disposable disposable = promotionsRepository.bookmarkPromotion(promotion.getId(), bookmarked)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(updated -> {
                    view.setResultPromotion(updated);
                }, RxUtils::logError);
        disposables.add(disposable);
    }

    /**
     * With location permission and GPS on, a live fix is requested and the callback computes the
     * distance when it arrives; otherwise the last location in AppState is used, and with none no
     * distance is shown.
     */
    private void calculateDistance(Location venueLocation) {
        if (locationPermissions.hasLocationPermission() && connectivity.isGpsEnabled()) {
            locationTracker.start(new PromotionLocationCallback(this, venueLocation));
        } else {
            LatLng currentLocation = AppState.INSTANCE.getLocation();

            if(currentLocation != null) {
                updateDistance(venueLocation, currentLocation);
            }
        }
    }

    /**
     * Package-private and final so PromotionLocationCallback can call it; a null distance from
     * LocationUtils shows nothing.
     */
    final void updateDistance(Location venueLocation, LatLng currentLocation) {
        Float distance = LocationUtils.distanceKm(venueLocation.getLat(), venueLocation.getLng(),
                currentLocation.getLat(), currentLocation.getLng());

        if (distance != null) {
            view.showDistance(distance);
        }
    }
}
