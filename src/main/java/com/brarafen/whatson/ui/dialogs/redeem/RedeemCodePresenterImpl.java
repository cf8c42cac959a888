/*
 * Runs the redeem request for one promotion and reports progress and the outcome to the view. The
 * constructor takes the repository from AppState. attach gives the view this presenter, so redeem
 * can only be reached after attach has run.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.disposables.Disposable;

class RedeemCodePresenterImpl extends DisposableHost implements RedeemPresenter {

    RedeemCodeView view;
    Promotion promotion;
    PromotionsRepository repository;

    public RedeemCodePresenterImpl(RedeemCodeView view, Promotion promotion) {
        this.view = view;
        this.promotion = promotion;

        repository = AppState.INSTANCE.getPromotionsRepository();
    }

    private void redeemCode() {
        view.showLoading(true);

        // The request is subscribed on RxUtils' IO scheduler, and results are delivered on its
        // main scheduler, where the view is updated.
        Disposable stream = repository.redeemPromotionCode(promotion.getId())
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(promotion -> {
                    view.showLoading(false);
                    view.onCodeRedeemed(promotion);
                }, error -> {
                    view.showLoading(false);
                    view.showError(error);
                });

        // The subscription is kept in the disposables collection inherited from DisposableHost.
        disposables.add(stream);
    }

    @Override
    public void redeem() {
        redeemCode();
    }

    protected void attach() {
        view.setPresenter(this);
    }

}
