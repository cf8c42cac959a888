/*
 * Callback an activity can implement to learn that a promotion was redeemed.
 */
package com.brarafen.whatson.ui.dialogs.redeem;

import com.brarafen.whatson.data.Promotion;

public interface RedeemCallback {
    void onPromotionRedeemed(Promotion promotion);
}
