/*
 * Relays promotion clicks and bookmark toggles from the list adapter to the fragment's listener,
 * which is the presenter once it has started; category clicks and reaching the list end are
 * ignored.
 */
package com.brarafen.whatson.ui.saved;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.ui.search.PromotionAdapter;

class SavedPromotionsAdapterListener implements PromotionAdapter.PromotionListener {

	final SavedPromotionsFragment fragment;

	SavedPromotionsAdapterListener(SavedPromotionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPromotionClick(Promotion promotion) {
		// Reads fragment.listener at click time, so it must be set by then.
		fragment.listener.onPromotionClicked(promotion);
	}

	@Override
	public void onBookmarkChanged(Promotion promotion, boolean bookmarked) {
		fragment.listener.onPromotionBookmarkChanged(promotion, bookmarked);
	}

	@Override
	public void onCategoryClick(Category category) {
		// Nothing.
	}

	@Override
	public void onEndReached() {
		// Nothing.
	}
}
