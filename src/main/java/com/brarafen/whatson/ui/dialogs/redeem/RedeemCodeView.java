/*
 * Calls the redeem presenter makes on its screen: loading state, success, errors and presenter
 * hand-over.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import com.brarafen.whatson.data.Promotion;

public interface RedeemCodeView {

    void onCodeRedeemed(Promotion promotion);

    void showLoading(boolean show);

    void setPresenter(RedeemPresenter presenter);

    void showError(Throwable throwable);
}
