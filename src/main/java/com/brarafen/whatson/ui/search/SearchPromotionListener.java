/*
 * Relays events from the promotion list to the activity's presenter. A tap opens a promotion or
 * selects a category. Reaching the end of the list asks for the next page. Bookmark changes go to
 * onBookmarkToggled, which drops them when offline.
 */
package com.brarafen.whatson.ui.search;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Promotion;

class SearchPromotionListener implements PromotionAdapter.PromotionListener {

    final SearchActivity activity;

    SearchPromotionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPromotionClick(Promotion promotion) {
        activity.presenter.onPromotionClicked(promotion);
    }

    @Override
    public void onEndReached() {
        activity.presenter.onLoadMore();
    }

    @Override
    public void onCategoryClick(Category category) {
        activity.presenter.onCategorySelected(category);
    }

    @Override
    public void onBookmarkChanged(Promotion promotion, boolean bookmarked) {
        activity.presenter.onBookmarkToggled(promotion, bookmarked);
    }
}
