/*
 * Declares the promotion operations the app needs from its server, each as an Observable: a paged
 * search returning categories and promotions together, a venue's promotions, bookmarking and
 * unbookmarking, loading bookmarks, reporting a view, and redeeming a code.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Search;

import io.reactivex.Observable;

import java.util.List;

public interface PromotionsRepository {

    Observable<Search> searchCategoriesAndPromotions(Long timestamp, Double lat, Double lon, Integer distance,
                                              String term, String sortBy, Long categoryId,
                                              int pageNumber, int pageSize);

    Observable<List<Promotion>> getVenuePromotions(long venueId);

    Observable<Promotion> bookmarkPromotion(long id, boolean follow);

    Observable<List<Promotion>> loadBookmarkedPromotionsFromServer();

    Observable<Promotion> notifyServerAboutViewPromotion(long id);

    Observable<Promotion> redeemPromotionCode(long promotionCode);

}
