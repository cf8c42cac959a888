/*
 * Actions the search screen reports to its presenter, and several listener classes in this package
 * call them on the activity's presenter. SearchPresenterImpl answers many of them by changing its
 * shared PromotionFilter and searching again from page one. It answers the rest by changing
 * paging, view state, mode or navigation.
 */
package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.data.Address;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.RadiusFilter;

import java.util.Date;

public interface SearchPresenter {

    void onFilterClicked();

    void onDateCleared();

    void onBackPressed();

    void onAddressSelected(Address address);

    void onCategorySelected(Category category);

    void onDateSelected(Date date);

    void onPromotionClicked(Promotion promotion);

    void onBookmarkToggled(Promotion promotion, boolean bookmarked);

    void onRadiusChanged(String option, RadiusFilter value);

    void onRefresh();

    void onLoadMore();

    void onPromotionOpened(Promotion promotion);

    void onQuerySubmitted(String query);

    /**
     * SearchPresenterImpl treats NORMAL, SEARCHING and LOCATION as meaningful modes, passed as
     * plain strings.
     */
    void onModeChanged(String mode);

    void onLocationRequested();

    void onDateRequested();

    void onTrendingSelected();

    void onCategoryCleared();

}
