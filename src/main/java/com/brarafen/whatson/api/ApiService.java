package com.brarafen.whatson.api;

import com.brarafen.whatson.network.dto.FacebookSignUpDTO;
import com.brarafen.whatson.network.dto.UserDTO;
import com.brarafen.whatson.network.result.NotificationResult;
import com.brarafen.whatson.network.result.ProfileResult;
import com.brarafen.whatson.network.result.PromotionResult;
import com.brarafen.whatson.network.result.SearchResult;
import com.brarafen.whatson.network.result.UserResult;
import com.brarafen.whatson.network.result.VenueResult;

import e.b.i_2;
import e.b.o;

import i.E;
import i.b.a_2;
import i.b.e_2;
import i.b.l;
import i.b.m;
import i.b.p;
import i.b.q;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Query and path keys are the literal strings in the annotations; renaming a Java parameter does
 * not change what is sent.
 */
public interface ApiService {
    @l("api/sessions")
    i_2<UserResult> logIn(@a_2 UserDTO user);

    @l("api/sessions/facebook")
    i_2<UserResult> signUpWithFacebook(@a_2 FacebookSignUpDTO user);

    @l("api/registrations")
    i_2<UserResult> register(@a_2 UserDTO user);

    @e_2("api/passwords/reset")
    i_2<UserResult> forgotPassword(@q("email") String email);

    @e_2("api/profile")
    i_2<ProfileResult> getProfile();

    @m("api/profile")
    i_2<ProfileResult> updateProfile(@a_2 Map<String, Object> changeSet);

    @l("api/profile/deactivate")
    i_2<ProfileResult> deactivateAccount();

    @m("api/profile/password")
    i_2<ProfileResult> changePassword(@q("current_password") String oldPassword,
                                      @q("new_password") String newPassword);

    /**
     * List-typed results such as this one rely on DataEnvelopeAdapter unwrapping a "data" array;
     * other results rely on it unwrapping a "data" object.
     */
    @e_2("api/profile/following")
    i_2<List<VenueResult>> getFollowedVenues();

    /**
     * Follow and unfollow return the raw ResponseBody, so no result type is bound for them.
     */
    @l("api/venues/{id}/unfollow")
    o<ResponseBody> unfollowVenue(@p("id") long id);

    @l("api/venues/{id}/follow")
    o<ResponseBody> followVenue(@p("id") long id);

    @e_2("api/venues/{id}/promotions")
    i_2<List<PromotionResult>> getVenuePromotions(@p("id") long venueId);

    @l("api/promotions/{id}/bookmark")
    i_2<PromotionResult> bookmarkPromotion(@p("id") long promotionId);

    @l("api/promotions/{id}/unbookmark")
    i_2<PromotionResult> unbookmarkPromotion(@p("id") long promotionId);

    @l("api/promotions/{id}/redeem")
    i_2<PromotionResult> redeemPromotionCode(@p("id") long promotionId);

    @e_2("api/profile/bookmarked")
    i_2<List<PromotionResult>> getBookmarkedPromotions();

    /**
     * Although named as a notification, this is a fetch of the promotion by id. The response is
     * parsed like any other PromotionResult.
     */
    @e_2("api/promotions/{id}")
    i_2<PromotionResult> notifyServerAboutViewPromotion(@p("id") long promotionId);

    /**
     * Bracketed keys such as "device[token]" are sent as written, brackets included.
     */
    @l("api/push_notifications/register")
    o<ResponseBody> registerPushDevice(@q("device[device_type]") String deviceType, @q("device[token]") String token);

    /**
     * Boxed parameters may be null; page and per_page are primitives and always have a value.
     */
    @e_2("api/search")
    i_2<SearchResult> search(@q("at") String term,
                             @q("near[latitude]") Double latitude,
                             @q("near[longitude]") Double longitude,
                             @q("near[radius]") Integer radius,
                             @q("by_order[column]") String orderColumn,
                             @q("query") String query,
                             @q("category_id") Long categoryId,
                             @q("page") int page,
                             @q("per_page") int pageSize);

    @e_2("api/notifications")
    i_2<E<List<NotificationResult>>> getNotifications(@q("page") int page);

    @m("api/profile/current_location")
    o<ResponseBody> updateCurrentLocation(@q("latitude") Double latitude,
                                          @q("longitude") Double longitude);
}
