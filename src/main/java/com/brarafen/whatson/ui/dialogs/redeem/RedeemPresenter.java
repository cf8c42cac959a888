/*
 * The single action the redeem screen triggers from its redeem view.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

public interface RedeemPresenter {
    void redeem();
}
