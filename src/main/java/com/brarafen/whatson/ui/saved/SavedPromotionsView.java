/*
 * Screen operations SavedPromotionsPresenter calls: two spinners (full loading view and
 * pull-to-refresh), the empty-state text, the list contents and a no-internet message.
 */
package com.brarafen.whatson.ui.saved;

import com.brarafen.whatson.data.Displayable;

import java.util.List;

public interface SavedPromotionsView {

	void setListener(SavedPromotionsListener listener);

	void showNoInternetError();

	void setEmptyVisible(boolean visible);

	void showPromotions(List<Displayable> promotions);

	void showRefreshing();

	void hideRefreshing();

	void hideLoading();

	void showLoading();
}
