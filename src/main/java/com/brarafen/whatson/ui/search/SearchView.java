package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * Screen contract used by the presenter. Only the two query streams flow from the view; all other
 * methods are display commands.
 */
public interface SearchView {

    void setPresenter(SearchPresenter presenter);

    Observable<String> searchQueryChanges();

    Observable<String> suggestionQueryChanges();

    void showSearchResults(List<Displayable> items);

    void clearSearchResults();

    void showNoInternetError();

    Category getSelectedCategory();

    void showRefreshing();

    void dismissKeyboard();

    void setLocationText(String text);

    void dismissLoading();

    void showSuggestions(List<Displayable> suggestions);

    void openPromotion(Promotion promotion);

    void appendResults(List<Displayable> items);

    void setEmptyVisible(boolean visible);

    void showLoadError();

    void showLocationError();

    void setLoadingMore(boolean loadingMore);

    void setSortLabel(String mode);

    void scrollToTop();

    /**
     * The first date is the earliest offered; the presenter always passes the current time as the
     * second.
     */
    void showDateRangePicker(Date date, Date date1);

    void setTimeText(String string);

    void setFilterActive(boolean active);

    void setAddressText(String address);

    void showNearbyResults();

    void setClearVisible(boolean visible);

    void showCategorySearch(String option, int value);

    void showTrending();

    void hideRefreshing();

    void showLoadingDialog();

    void setUserLocation(LatLng location);

    void showSortedByTrending();

    void showNoResults();

    void clearQuery();

}
