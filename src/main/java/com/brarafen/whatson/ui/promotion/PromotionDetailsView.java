/*
 * Everything the presenter needs from the screen: it supplies the starting promotion, receives
 * each field of a promotion to display, returns the updated promotion as a result and opens the
 * options and redeem dialogs. setPresenter is called before any other method.
 */
package com.brarafen.whatson.ui.promotion;

import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Schedule;

import java.util.List;

public interface PromotionDetailsView {

    void setPresenter(PromotionDetailsCallbacks presenter);

    void showNoInternet();

    /**
     * May return null, which the presenter treats as a reason to close the screen.
     */
    Promotion getPromotion();

    void setBookmarked(boolean bookmarked);

    void showClaimCode(boolean redeemEnabled, String claimCode);

    void showPoster(String imageUrl);

    void showLimit(int limit);

    void showVenueName(String venueName);

    void showVenueLogo(String logoImgUrl);

    void setFollowVenueChecked(boolean followed);

    void showVenueAddress(String venueAddress);

    void showPromotionTitle(String promotionTitle);

    void showPromotionDesc(String promotionDesc);

    void showOpeningHours(boolean recurring, List<Schedule> schedules);

    void showDistance(Float distance);

    void showOpenNow();

    void showClosed();

    void addCategoryIcon(int icon);

    void setResultPromotion(Promotion promotion);

    void showMoreOptions(Promotion promotion);

    void showRedeemCode(Promotion promotion);

    void showCover(String coverUrl);
}
