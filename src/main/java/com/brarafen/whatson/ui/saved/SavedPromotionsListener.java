/*
 * Events the saved-promotions list sends to its presenter: opening, bookmarking and a
 * pull-to-refresh retry.
 */
package com.brarafen.whatson.ui.saved;

import com.brarafen.whatson.data.Promotion;

public interface SavedPromotionsListener {

	void onPromotionClicked(Promotion promotion);

	void onPromotionBookmarkChanged(Promotion promotion, boolean bookmarked);

	void onRetry();
}
