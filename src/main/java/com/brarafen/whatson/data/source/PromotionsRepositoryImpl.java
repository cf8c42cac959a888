/*
 * Implements the promotion operations by calling ApiClient and mapping each raw response to app
 * model objects through ResultMapper. Every method returns the client's Observable with a single
 * map step. Errors, threading and subscription timing therefore come from the client call.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.Search;
import com.brarafen.whatson.push.DateUtils;
import com.brarafen.whatson.push.ResultMapper;

import io.reactivex.Observable;

import java.util.List;

public class PromotionsRepositoryImpl implements PromotionsRepository {

    private final ApiClient apiManager;

    public PromotionsRepositoryImpl(ApiClient apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public Observable<Search> searchCategoriesAndPromotions(Long timestamp, Double lat, Double lon, Integer distance,
                                                     String term, String sortBy, Long categoryId,
                                                     int pageNumber, int pageSize) {
        // A null timestamp stays null rather than being formatted. Otherwise
        // DateUtils.formatIsoUtc turns the long into a date string for the request.
        String dateTimeString = null;
        if (timestamp != null) {
            dateTimeString = DateUtils.formatIsoUtc(timestamp);
        }

        // All remaining filters go to the client unchanged, including null lat, lon, distance,
        // term, sortBy or categoryId. The result becomes a Search through ResultMapper.toSearch.
        return apiManager.search(dateTimeString, lat, lon, distance, term, sortBy, categoryId, pageNumber, pageSize)
                .map(ResultMapper::toSearch);
    }

    @Override
    public Observable<List<Promotion>> getVenuePromotions(long venueId) {
        return apiManager.getVenuePromotions(venueId)
                .map(ResultMapper::toPromotions);
    }

    @Override
    public Observable<Promotion> bookmarkPromotion(long id, boolean follow) {
        // The follow flag picks the endpoint: true calls bookmarkPromotion and false calls
        // unbookmarkPromotion. Both map their response to the updated Promotion.
        if (follow) {
            return apiManager.bookmarkPromotion(id)
                    .map(ResultMapper::toPromotion);
        }

        return apiManager.unbookmarkPromotion(id)
                .map(ResultMapper::toPromotion);
    }

    @Override
    public Observable<List<Promotion>> loadBookmarkedPromotionsFromServer() {
        return apiManager.getBookmarkedPromotions()
                .map(ResultMapper::toPromotions);
    }

    @Override
    public Observable<Promotion> notifyServerAboutViewPromotion(long id) {
        return apiManager.notifyViewPromotion(id)
                .map(ResultMapper::toPromotion);
    }

    @Override
    public Observable<Promotion> redeemPromotionCode(long promotionCode) {
        return apiManager.redeemPromotion(promotionCode)
                .map(ResultMapper::toPromotion);
    }
}
