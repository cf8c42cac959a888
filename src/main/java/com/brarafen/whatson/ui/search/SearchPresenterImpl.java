/*
 * Drives the search screen around one mutable PromotionFilter and a page counter. Most actions
 * edit the filter, reset page to 1 and call performSearch, which cancels any request in flight and
 * fetches one page of 20. Page one replaces the shown list with category and promotion sections,
 * while later pages append promotions until a short page sets lastPage. The constructor copies the
 * saved radius and sort into the filter. Attach then seeds cached coordinates, starts the query
 * and suggestion streams and runs the first search. Every Rx subscription goes into the inherited
 * disposables holder, which detach disposes.
 */
package com.brarafen.whatson.ui.search;

import android.content.res.Resources;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.exception.UnexpectedStateException;
import com.brarafen.whatson.data.Address;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.Header;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.NearMeItem;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.PromotionFilter;
import com.brarafen.whatson.data.RadiusFilter;
import com.brarafen.whatson.data.Search;
import com.brarafen.whatson.data.source.AddressRepository;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.device.LocationPermission;
import com.brarafen.whatson.device.LocationSource;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.push.DateUtils;
import com.brarafen.whatson.push.RxUtils;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.ui.location.LocationTracker;
import com.brarafen.whatson.ui.location.PlaceSearch;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SearchPresenterImpl extends DisposableHost implements SearchPresenter {

    /**
     * Package-visible, like filter, preferences and page. The location callbacks in this package
     * use these fields directly.
     */
    final SearchView view;
    private final Navigator navigator;
    private final PlaceSearch placesApi;
    /**
     * The one filter that every search sends. It is changed in place by the actions here and by
     * SearchNearbyLocationCallback, so whatever it holds when performSearch runs is what gets
     * requested.
     */
    final PromotionFilter filter;
    /**
     * Read for the saved radius and sort at construction, and written whenever the user changes
     * them.
     */
    final AppPreferences preferences;
    private final PromotionsRepository promotionsRepository;
    private final LocationPermission locationPermission;
    private final AddressRepository addressRepository;
    private final DeviceStatus deviceStatus;

    private final LocationTracker locationTracker;

    /**
     * Recomputed only after a successful reply, as true when fewer than 20 promotions came back.
     * While it is true, onLoadMore does nothing.
     */
    private boolean lastPage;
    /**
     * 1-based page for the next request. Actions reset it to 1, onLoadMore advances it, and a
     * failed or offline later page steps it back.
     */
    int page;
    /**
     * Stops onLoadMore from overlapping page requests; cleared when a request succeeds or fails,
     * or can't be sent offline.
     */
    private boolean loadingMore;
    /**
     * Sort option read by updateFilterLabel. It is set from preferences at construction and by
     * onRadiusChanged.
     */
    private String sort;
    /**
     * Current screen mode, as last passed to onModeChanged. onBackPressed reads it to choose the
     * next mode or to finish.
     */
    private String mode = "NORMAL";
    /**
     * The live search-text subscription, kept so that category selection can dispose it and
     * subscribe again.
     */
    private Disposable searchDisposable;
    /**
     * The request for the current page. performSearch disposes it before sending another.
     */
    private Disposable searchRequest;
    /**
     * Date last confirmed in the picker, used as the picker's starting date. It is null when no
     * time filter is set.
     */
    private Date selectedDate;
    private final Resources resources;

    /**
     * Leaves the presenter detached. Repositories and preferences come from AppState, and the
     * saved radius (if any) and sort option are copied into the filter. No search or subscription
     * starts until attach.
     */
    SearchPresenterImpl(SearchView searchView, Resources resources,
                        Navigator navigator,
                        DeviceStatus deviceStatus,
                        LocationPermission locationPermission,
                        LocationSource locationSource,
                        PlaceSearch places) {
        this.resources = resources;
        this.navigator = navigator;
        this.locationPermission = locationPermission;
        filter = new PromotionFilter();
        this.view = searchView;
        this.deviceStatus = deviceStatus;
        this.placesApi = places;
        promotionsRepository = AppState.INSTANCE.getPromotionsRepository();
        addressRepository = AppState.INSTANCE.getAddressRepository();
        preferences = AppState.INSTANCE.getPreferences();
        // One tracker serves both lookups. Each start passes its own callback, which decides
        // whether the filter changes.
        locationTracker = new LocationTracker(deviceStatus, locationPermission, locationSource);
        page = 1;
        RadiusFilter radiusFilter = preferences.getRadiusFilter();
        if (radiusFilter != null) {
            filter.setRadius(radiusFilter.getValue());
        }
        sort = preferences.getSortOption();
        filter.setSort(sort);
    }

    /**
     * Attach-time lookup. With location permission and GPS both on, it starts the tracker with
     * SearchLocationCallback, which stores and shows a found location but never touches the
     * filter. Otherwise it shows the cached AppState location, if there is one, without starting a
     * lookup.
     */
    private void loadLocation() {
        if (locationPermission.hasLocationPermission() && deviceStatus.isGpsEnabled()) {
            locationTracker.start(new SearchLocationCallback(this));
        } else {
            // Try to get the last known location in case permissions were not granted
            LatLng latLng = AppState.INSTANCE.getLocation();
            if (latLng != null) {
                view.setUserLocation(latLng);
            }
        }
    }

    /**
     * Gives the first search a position. The in-memory AppState location is tried first and the
     * one saved in preferences second. With neither, the filter's coordinates and the near-me
     * label stay as they are.
     */
    private void loadInitialLocation() {
        LatLng lastKnownLocation;
        lastKnownLocation = AppState.INSTANCE.getLocation();
        if (lastKnownLocation == null) {
            // Try to use the coordinates from the prefs if the location
            // isn't cached currently
            lastKnownLocation = AppState.INSTANCE.getPreferences().getCurrentLocation();
        }
        if (lastKnownLocation != null) {
            // Show the initial results geo located to the users
            // current location
            filter.setLat(lastKnownLocation.getLat());
            filter.setLng(lastKnownLocation.getLng());
            view.showNearMeText();
            view.setClearAddressVisible(true);
        }
    }

    /**
     * Builds the list shown when there are no autocomplete matches. The near-me row always comes
     * first, and the header and recent addresses follow only when there are any. Example: two
     * recent addresses give near me, header, first, second; none gives just near me. The work runs
     * on the io scheduler and the result is shown on the main one.
     */
    private void loadRecentAddresses() {
        disposables.add(addressRepository.getRecentAddressList()
                .map(recentAddresses -> {
                    List<Displayable> recentItems = new ArrayList<>();
                    recentItems.add(new NearMeItem());
                    if (!recentAddresses.isEmpty()) {
                        recentItems.add(
                                new Header(resources.getString(R.string.search_recent)));
                        recentItems.addAll(recentAddresses);
                    }
                    return recentItems;
                })
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(
                        // Display the recent addresses
                        view::showSuggestions,

                        // Log any errors
                        RxUtils::logError));
    }

    /**
     * Trending takes precedence over a radius; a radius is shown with the sort option, and with
     * neither showSortedByNearest is used.
     */
    private void updateFilterLabel() {
        Integer radius = filter.getRadius();
        if ("trending".equals(sort)) {
            view.showSortedByTrending();
        } else if (radius != null) {
            view.showSortWithRadius(sort, radius);
        } else {
            view.showSortedByNearest();
        }
    }

    /**
     * Turns suggestion text into place suggestions, with one autocomplete call for each 500 ms
     * pause while online. A non-empty answer shows the near-me row, a suggestions header and the
     * matches, so three matches give five rows. An empty answer falls back to loadRecentAddresses.
     */
    private void loadSuggestions() {
        Disposable disposable = view.suggestionQueryChanges()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxUtils.mainScheduler())
                .flatMap(query -> {
                    // Offline, the query becomes an UnexpectedStateException that shows a message
                    // instead of logging; it ends only this query, so later ones still run.
                    if (!deviceStatus.isNetworkAvailable()) {
                        return Observable.<List<Address>>error(new UnexpectedStateException())
                                .observeOn(RxUtils.mainScheduler())
                                .doOnError(error -> view.showNoInternetError())
                                .onErrorResumeNext(Observable.empty());
                    }
                    return placesApi.autocomplete(query);
                })
                .observeOn(RxUtils.mainScheduler())
                .subscribeOn(RxUtils.ioScheduler())
                .subscribe(

                        items -> {
                            if (!items.isEmpty()) {
                                List<Displayable> viewModels = new ArrayList<>();
                                viewModels.add(new NearMeItem());
                                viewModels.add(
                                        new Header(resources.getString(R.string.search_suggestions)));
                                viewModels.addAll(items);
                                view.showSuggestions(viewModels);
                            } else {
                                // Each empty answer adds one more recent-address subscription to
                                // disposables.
                                loadRecentAddresses();
                            }
                        },

                        // An offline query shows its message above; other errors are logged.
                        RxUtils::logError);
        disposables.add(disposable);
    }

    /**
     * skip(1) drops the stream's first value, so subscribing alone never starts a search. After
     * that, each 500 ms pause in typing resets paging and searches for the text. The subscription
     * is kept in searchDisposable so that category selection can replace it.
     */
    private void observeSearchQueries() {
        searchDisposable = view.searchQueryChanges()
                .skip(1L)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribeOn(RxUtils.mainScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(
                        s -> {
                            page = 1;
                            // Typed text and a category are exclusive, so any category is dropped
                            // when a new query is applied.
                            filter.setCategoryId(null);
                            filter.setQuery(s);
                            // Reload all the items for a new search
                            performSearch(filter);
                        },
                        RxUtils::logError);
        disposables.add(searchDisposable);
    }

    @Override
    public void onFilterClicked() {
        view.showFilter();
    }

    /**
     * Undoes onDateSelected. It forgets the picker default, clears the label and active state,
     * removes the time from the filter and reloads page one.
     */
    @Override
    public void onDateCleared() {
        selectedDate = null;
        view.clearTimeText();
        view.setFilterActive(false);
        filter.setAtTime(null);
        page = 1;
        performSearch(filter);
    }

    /**
     * Call once after construction. Location seeding runs before the first search, so the filter
     * already carries any cached coordinates. The live lookup from loadLocation only updates
     * AppState, preferences and the view, not this search. With a preselected category the screen
     * opens in NORMAL mode, otherwise in SEARCHING.
     */
    public void attach() {
        view.setPresenter(this);
        loadInitialLocation();
        loadLocation();
        updateFilterLabel();
        loadRecentAddresses();
        observeSearchQueries();
        loadSuggestions();

        Category category = view.getSelectedCategory();
        if (category != null) {
            // Disposing before setSearchText and resubscribing after means the category name put
            // into the box never reaches a live query subscription.
            searchDisposable.dispose();
            filter.setCategoryId(category.getId());
            view.setSearchText(category.getName());
            view.setClearVisible(true);
            observeSearchQueries();
            onModeChanged("NORMAL");
        } else {
            onModeChanged("SEARCHING");
        }

        // One search covers both branches. When a category was preselected, its id is already in
        // the filter.
        performSearch(filter);
    }

    /**
     * Disposes the shared holder, which includes the current page request and both text streams.
     */
    public void detach() {
        disposables.dispose();
    }

    /**
     * Stores the mode for onBackPressed and passes it to the view.
     */
    @Override
    public void onModeChanged(String mode) {
        this.mode = mode;
        view.showMode(mode);
    }

    @Override
    public void onLocationRequested() {
        // Near-me lookup. Unlike the attach-time one, its callback shows a loading dialog, and a
        // found location rewrites the filter's coordinates and reloads page one. When no location
        // is found, the location error is shown instead.
        locationTracker.start(new SearchNearbyLocationCallback(this));
    }

    /**
     * The picker opens at the previously confirmed date, or at now when none is set. The minimum
     * is created at call time, so past moments can't be picked.
     */
    @Override
    public void onDateRequested() {
        Date defaultDate;
        if (selectedDate != null) {
            defaultDate = selectedDate;
        } else {
            defaultDate = new Date();
        }
        Date minimumDate = new Date();
        view.showDateRangePicker(defaultDate, minimumDate);
    }

    /**
     * Clears the address box and the filter's coordinates, and saves trending as the sort option.
     * It shows the trending label directly rather than through updateFilterLabel, then reloads
     * page one. Any radius stays in the filter.
     */
    @Override
    public void onTrendingSelected() {
        view.clearAddressText();
        view.setClearAddressVisible(false);
        view.showSortedByTrending();
        filter.setLat(null);
        filter.setLng(null);
        filter.setSort("trending");
        preferences.setSortOption("trending");
        page = 1;
        performSearch(filter);
    }

    /**
     * Removes the category from the filter and empties the search box. Unlike the other filter
     * changes, it does not call performSearch itself.
     */
    @Override
    public void onCategoryCleared() {
        filter.setCategoryId(null);
        view.setClearVisible(false);
        view.setSearchText("");
    }

    /**
     * Same filter from page one, so the reply replaces the whole list.
     */
    @Override
    public void onRefresh() {
        page = 1;
        performSearch(filter);
    }

    /**
     * Two guards apply. loadingMore blocks overlapping requests, and lastPage stops paging after a
     * short page. Example: after page 2 returns 20 promotions, the next call sends page 3. If page
     * 3 fails, page drops back to 2, so the next call asks for 3 again.
     */
    @Override
    public void onLoadMore() {
        if (!loadingMore && !lastPage) {
            loadingMore = true;
            page++;
            performSearch(filter);
        }
    }

    /**
     * Updates the address box at once. Off the main thread, it geocodes the address if it lacks
     * either coordinate and saves it as a recent address. Back on the main thread, it moves the
     * filter to the coordinates of the address that the save emits and reloads page one. A failure
     * at any step is only logged, leaving the address text shown but the filter unchanged.
     */
    @Override
    public void onAddressSelected(Address address) {
        // The time is stamped before saving, so the stored recent entry records when it was
        // picked.
        address.setSavedTime(System.currentTimeMillis());
        view.clearAddressText();
        view.showPromotionSearch();
        view.setAddressText(address.getTitle());
        view.setClearAddressVisible(true);

        // First check if the selected address has coordinates associated with it.
        // If not, we need to geocode it using the place id.
        Function<Address, Observable<Address>> geocodeFunc = newAddr -> {
            // Both coordinates must be present to skip geocoding. An address with only one is
            // looked up by its place id.
            if (newAddr.getLat() != null && newAddr.getLng() != null) {
                return Observable.just(newAddr);
            } else {
                // The result of fetchLatLng has latitude and longitude fields, which are copied
                // onto this same Address before it is emitted.
                return placesApi
                        .fetchLatLng(newAddr.getPlaceId())
                        .flatMap(latLng -> {
                            newAddr.setLat(latLng.latitude);
                            newAddr.setLng(latLng.longitude);
                            return Observable.just(newAddr);
                        });
            }
        };

        Disposable disposable = Observable
                .just(address)
                .flatMap(geocodeFunc)
                .flatMap(addressRepository::saveRecentAddress)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(

                        newAddress -> {
                            // Since the location was selected, update the location and lat lng pair
                            // and perform another searchCategoriesAndPromotions using the new location
                            filter.setLat(newAddress.getLat());
                            filter.setLng(newAddress.getLng());
                            page = 1;
                            performSearch(filter);
                        },

                        RxUtils::logError);
        disposables.add(disposable);
    }

    /**
     * Sends the bookmark change and discards the result. The shown list is not updated from the
     * reply, and an error is only logged.
     */
    private void bookmarkPromotion(Promotion promotion, boolean selected) {
        Disposable disposable = promotionsRepository.bookmarkPromotion(promotion.getId(), selected)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(

                        result -> {
                            // Nothing to do
                        },

                        RxUtils::logError);
        disposables.add(disposable);
    }

    @Override
    public void onPromotionOpened(Promotion promotion) {
        // Hands the promotion back to the view with no repository call.
        view.updatePromotion(promotion);
    }

    @Override
    public void onQuerySubmitted(String query) {
        // Submitting text starts again from the first page, drops the category and hides the
        // keyboard.
        page = 1;
        filter.setCategoryId(null);
        filter.setQuery(query);
        view.dismissKeyboard();
        performSearch(filter);
    }

    /**
     * Keeps the date for the next picker opening and shows it formatted. It then filters by its
     * epoch milliseconds, starting from page one.
     */
    @Override
    public void onDateSelected(Date date) {
        selectedDate = date;
        view.setTimeText(DateUtils.formatDateTime(date));
        view.setFilterActive(true);
        filter.setAtTime(date.getTime());
        page = 1;
        performSearch(filter);
    }

    /**
     * Adds a promotions header followed by the promotions, or nothing when the reply has none.
     */
    private void addPromotionSection(Search searchResults, List<Displayable> itemsToDisplay) {
        List<Promotion> promotions = searchResults.getPromotions();
        if (!promotions.isEmpty()) {
            itemsToDisplay.add(new Header(resources.getString(R.string.search_promotions)));
            itemsToDisplay.addAll(promotions);
        }
    }

    /**
     * The option doubles as the sort key. Radius and option are saved and read back by the
     * constructor the next time the screen is built.
     */
    @Override
    public void onRadiusChanged(String option, RadiusFilter value) {
        filter.setRadius(value.getValue());
        filter.setSort(option);

        // Only distance refreshes the coordinates, and only from the in-memory AppState location.
        // With none cached, the filter keeps whatever coordinates it already had.
        if ("distance".equals(option)) {
            LatLng location = AppState.INSTANCE.getLocation();
            if (location != null) {
                filter.setLat(location.getLat());
                filter.setLng(location.getLng());
            }
        }

        sort = option;
        preferences.setRadiusFilter(value);
        preferences.setSortOption(option);
        updateFilterLabel();
        page = 1;
        performSearch(filter);
    }

    @Override
    public void onBookmarkToggled(Promotion promotion, boolean status) {
        // Offline toggles are not queued; the offline message is shown and the change is dropped.
        if (deviceStatus.isNetworkAvailable()) {
            bookmarkPromotion(promotion, status);
        } else {
            view.showNoInternetError();
        }
    }

    /**
     * Category and free text are exclusive, so the query is cleared. The text subscription is
     * disposed before the box shows the category name and recreated after the search. The new
     * subscription's first value is dropped by skip(1), so the name is not searched as text.
     */
    @Override
    public void onCategorySelected(Category category) {
        filter.setCategoryId(category.getId());
        filter.setQuery(null);
        searchDisposable.dispose();
        view.setSearchText(category.getName());
        view.setClearVisible(true);
        page = 1;
        performSearch(filter);
        // Reset the search
        observeSearchQueries();
    }

    @Override
    public void onPromotionClicked(Promotion promotion) {
        navigator.openPromotion(promotion, 40);
    }

    /**
     * Back steps down one mode at a time: LOCATION goes to SEARCHING and SEARCHING goes to NORMAL.
     * Any other mode, NORMAL included, closes the screen.
     */
    @Override
    public void onBackPressed() {
        switch (mode) {
            case "LOCATION":
                onModeChanged("SEARCHING");
                break;
            case "SEARCHING":
                onModeChanged("NORMAL");
                break;
            default:
                navigator.finish();
                break;
        }
    }

    /**
     * Sends the filter's fields with the page field and a page size of 20, and shows the refresh
     * spinner until the reply is handled. Offline, nothing is sent. The spinner is hidden, the
     * offline message is shown, and a load-more step is undone as on failure.
     */
    void performSearch(PromotionFilter filters) {

        view.showRefreshing();
        // An earlier request still in flight is cancelled, so its answer can't replace or join
        // this one's.
        RxUtils.disposeQuietly(searchRequest);
        if (deviceStatus.isNetworkAvailable()) {
            searchRequest = promotionsRepository.searchCategoriesAndPromotions(
                    filters.getAtTime(),
                    filters.getLat(),
                    filters.getLng(),
                    filters.getRadius(),
                    filters.getSort(),
                    filters.getQuery(),
                    filters.getCategoryId(),
                    page,
                    20)
                    .subscribeOn(RxUtils.ioScheduler())
                    .observeOn(RxUtils.mainScheduler())
                    .subscribe(

                            searchResults -> {
                                List<Displayable> itemsToDisplay = new ArrayList<>();
                                // page is read when the reply arrives. It still matches this
                                // request because each change of page goes with a new
                                // performSearch, which cancels the older request.
                                if (page == 1) {
                                    addCategorySection(searchResults, itemsToDisplay);
                                    addPromotionSection(searchResults, itemsToDisplay);
                                    view.showSearchResults(itemsToDisplay);
                                    // The empty view shows only when neither categories nor
                                    // promotions came back on page one.
                                    view.setEmptyVisible(searchResults.getPromotions().isEmpty()
                                            && searchResults.getCategories().isEmpty());
                                } else {
                                    // Later pages append promotions only, without headers or
                                    // categories.
                                    itemsToDisplay.addAll(searchResults.getPromotions());
                                    view.appendResults(itemsToDisplay);
                                }

                                // A full page keeps paging open and a short one ends it. For
                                // example, 20 promotions allow another load-more, while 7 stop it.
                                lastPage = searchResults.getPromotions().size() < 20;

                                view.hideRefreshing();
                                loadingMore = false;
                            },

                            error -> {
                                RxUtils.logError(error);
                                view.showLoadError();
                                view.hideRefreshing();
                                // A failed later page is asked for again by the next load-more.
                                if (page > 1) {
                                    page--;
                                }
                                loadingMore = false;
                            });
            // Held in the shared holder so that detach also cancels a request in flight.
            disposables.add(searchRequest);
        } else {
            view.hideRefreshing();
            view.showNoInternetError();
            // An offline load-more is undone the same way as a failed one, so the next end-of-list
            // event asks for the same page again.
            if (page > 1) {
                page--;
            }
            loadingMore = false;
        }
    }

    /**
     * Adds a categories header followed by the categories, or nothing when none came back. It runs
     * before the promotions section, so categories lead page one.
     */
    private void addCategorySection(Search searchResults, List<Displayable> items) {
        List<Category> categories = searchResults.getCategories();
        if (!categories.isEmpty()) {
            items.add(new Header(resources.getString(R.string.search_categories)));
            items.addAll(categories);
        }
    }

}
