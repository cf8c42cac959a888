/*
 * Screen contract that SearchPresenterImpl drives. The view supplies two text streams, one for
 * result searches and one for place suggestions, plus a preselected category. It receives back
 * result lists, suggestion lists, labels, visibility switches, dialogs and error messages. Lists
 * are Displayable items mixing headers, categories, promotions, addresses and a near-me row.
 */
package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public interface SearchView {

    void setPresenter(SearchPresenter presenter);

    /**
     * The presenter drops the first value and debounces the rest by 500 ms. Category selection
     * unsubscribes from this stream and subscribes again.
     */
    Observable<String> searchQueryChanges();

    Observable<String> suggestionQueryChanges();

    void showSearchResults(List<Displayable> items);

    void clearAddressText();

    void showNoInternetError();

    Category getSelectedCategory();

    void showRefreshing();

    void dismissKeyboard();

    void setSearchText(String text);

    void dismissLoading();

    void showSuggestions(List<Displayable> suggestions);

    void updatePromotion(Promotion promotion);

    /**
     * Receives only the promotions of later pages. Page one goes through showSearchResults.
     */
    void appendResults(List<Displayable> items);

    void setEmptyVisible(boolean visible);

    void showLoadError();

    void showLocationError();

    void setClearAddressVisible(boolean visible);

    void showMode(String mode);

    void showNearMeText();

    /**
     * The picker opens at defaultDate and offers nothing before minimumDate; the presenter always
     * passes the current time as minimumDate.
     */
    void showDateRangePicker(Date defaultDate, Date minimumDate);

    void setTimeText(String string);

    void setFilterActive(boolean active);

    void setAddressText(String address);

    void showPromotionSearch();

    void setClearVisible(boolean visible);

    void showSortWithRadius(String sort, int radius);

    void showSortedByNearest();

    void hideRefreshing();

    void showLoadingDialog();

    void setUserLocation(LatLng location);

    void showSortedByTrending();

    void showFilter();

    void clearTimeText();

}
