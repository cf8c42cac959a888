package com.brarafen.whatson.data.source;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Search;
import com.brarafen.whatson.push.DateUtils;
import com.brarafen.whatson.push.ResultMapper;

import e.b.i_2;

import java.util.List;

/**
 * Forwards each call to ApiClient and maps its result through ResultMapper.
 */
public class PromotionsRepositoryImpl implements PromotionsRepository {

    private final ApiClient apiManager;

    public PromotionsRepositoryImpl(ApiClient apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public i_2<Search> searchCategoriesAndPromotions(Long timestamp, Double lat, Double lon, Integer distance,
                                                     String term, String sortBy, Long categoryId,
                                                     int pageNumber, int pageSize) {
        String dateTimeString = null;
        // Only a non-null timestamp is formatted. Otherwise a null date string goes to the search
        // call.
        if (timestamp != null) {
            dateTimeString = DateUtils.formatIsoUtc(timestamp);
        }

        return apiManager.search(dateTimeString, lat, lon, distance, term, sortBy, categoryId, pageNumber, pageSize)
                .b(ResultMapper::toSearch);
    }

    @Override
    public i_2<List<Promotion>> getVenuePromotions(long venueId) {
        return apiManager.getVenuePromotions(venueId)
                .b(ResultMapper::toPromotions);
    }

    @Override
    public i_2<Promotion> bookmarkPromotion(long id, boolean follow) {
        // The follow flag selects the endpoint: true bookmarks, false removes the bookmark. Both
        // map to a single Promotion.
        if (follow) {
            return apiManager.bookmarkPromotion(id)
                    .b(ResultMapper::toPromotion);
        }

        return apiManager.unbookmarkPromotion(id)
                .b(ResultMapper::toPromotion);
    }

    @Override
    public i_2<List<Promotion>> loadBookmarkedPromotionsFromServer() {
        return apiManager.getBookmarkedPromotions()
                .b(ResultMapper::toPromotions);
    }

    @Override
    public i_2<Promotion> notifyServerAboutViewPromotion(long id) {
        return apiManager.notifyViewPromotion(id)
                .b(ResultMapper::toPromotion);
    }

    @Override
    public i_2<Promotion> redeemPromotionCode(long promotionCode) {
        // The code is a long value, passed on unchanged.
        return apiManager.redeemPromotion(promotionCode)
                .b(ResultMapper::toPromotion);
    }
}
