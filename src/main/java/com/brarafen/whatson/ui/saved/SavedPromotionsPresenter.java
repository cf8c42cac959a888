/*
 * Loads the user's bookmarked promotions from the server and pushes them to the view, reloading on
 * retry and each time the screen becomes visible. It also opens a promotion on click and sends
 * bookmark changes to the repository. Every request first checks the network, runs on the io
 * scheduler and is observed on the main scheduler. Each one is added to disposables so stop can
 * clear it.
 */
package com.brarafen.whatson.ui.saved;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SavedPromotionsPresenter extends DisposableHost implements SavedPromotionsListener {

	private final SavedPromotionsView view;
	private final Navigator navigator;
	private final DeviceStatus connectivity;
	private final PromotionsRepository repository;

	public SavedPromotionsPresenter(SavedPromotionsView view, Navigator navigator, DeviceStatus connectivity) {
		this.view = view;
		this.navigator = navigator;
		this.connectivity = connectivity;

		repository = AppState.INSTANCE.getPromotionsRepository();
	}

	private void loadBookmarkedPromotions() {
		if (connectivity.isNetworkAvailable()) {
			Disposable disposable = repository.loadBookmarkedPromotionsFromServer()
					.subscribeOn(RxUtils.ioScheduler())
					.observeOn(RxUtils.mainScheduler())
					.subscribe(list -> {
						// Copied into a List<Displayable> because the repository's list type is
						// not assignable to it in Java generics, even though each element is.
						List<Displayable> items = new ArrayList<>(list.size());
						items.addAll(list);

						view.showPromotions(items);
						view.setEmptyVisible(items.isEmpty());
						// Both spinners are hidden whichever one started the load; the same holds
						// on error and offline.
						view.hideRefreshing();
						view.hideLoading();

					}, error -> {
						RxUtils.logError(error);
						view.hideRefreshing();
						view.hideLoading();
					});

			disposables.add(disposable);
		} else {
			view.hideRefreshing();
			view.hideLoading();
			view.showNoInternetError();
		}
	}

	public void start() {
		view.setListener(this);

		view.showLoading();

		loadBookmarkedPromotions();
	}

	public void stop() {
		disposables.clear();
	}

	@Override
	public void onPromotionClicked(Promotion promotion) {
		navigator.openPromotion(promotion, 41);
	}

	@Override
	public void onPromotionBookmarkChanged(Promotion promotion, boolean bookmarked) {
		if (connectivity.isNetworkAvailable()) {
			bookmarkPromotion(promotion, bookmarked);
		} else {
			view.showNoInternetError();
		}
	}

	@Override
	public void onRetry() {
		loadBookmarkedPromotions();
	}

	public void onVisibilityChanged(boolean visible) {
		// Hiding does nothing; becoming visible shows the refresh spinner rather than the full
		// loading view.
		if (visible) {
			view.showRefreshing();
			loadBookmarkedPromotions();
		}
	}

	private void bookmarkPromotion(Promotion promotion, boolean bookmarked) {
		// The returned value is ignored and the list isn't reloaded, so an unbookmarked item stays
		// shown until the next load.
		Disposable disposable = repository.bookmarkPromotion(promotion.getId(), bookmarked)
				.subscribeOn(RxUtils.ioScheduler())
				.observeOn(RxUtils.mainScheduler())
				.subscribe(updated -> {
					// Nothing.
				}, RxUtils::logError);

		disposables.add(disposable);
	}
}
