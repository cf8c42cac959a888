package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Search;

import e.b.i_2;

import java.util.List;

public interface PromotionsRepository {

    /**
     * Boxed parameters may be null. A null timestamp sends no date, and the other nulls pass on
     * unchanged.
     */
    i_2<Search> searchCategoriesAndPromotions(Long timestamp, Double lat, Double lon, Integer distance,
                                              String term, String sortBy, Long categoryId,
                                              int pageNumber, int pageSize);

    i_2<List<Promotion>> getVenuePromotions(long venueId);

    i_2<Promotion> bookmarkPromotion(long id, boolean follow);

    i_2<List<Promotion>> loadBookmarkedPromotionsFromServer();

    i_2<Promotion> notifyServerAboutViewPromotion(long id);

    i_2<Promotion> redeemPromotionCode(long promotionCode);

}
