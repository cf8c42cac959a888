/*
 * Actions the details screen forwards to its presenter: leaving, sharing, opening the venue,
 * following, bookmarking, redeeming and replacing the shown promotion.
 */
package com.brarafen.whatson.ui.promotion;

import com.brarafen.whatson.data.Promotion;

public interface PromotionDetailsCallbacks {
    void leave();

    void share();

    void openVenueLogo();

    void toggleFollow(boolean follow);

    void updatePromotion(Promotion promotion);

    void toggleBookmark(boolean bookmarked);

    void moreOptions();

    void redeem();
}
