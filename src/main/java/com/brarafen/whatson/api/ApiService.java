/*
 * Declares each HTTP endpoint as a Retrofit method whose verb, path and parameter annotations
 * define the request; ApiClient builds the implementation and passes its calls through. Paths have
 * no leading slash, so they are resolved relative to the base URL given to ApiClient. Typed return
 * values are parsed by the envelope-aware Gson converter, while Single<ResponseBody> methods
 * return the body unparsed.
 */
package com.brarafen.whatson.api;

import com.brarafen.whatson.network.dto.FacebookSignUpDTO;
import com.brarafen.whatson.network.dto.UserDTO;
import com.brarafen.whatson.network.result.NotificationResult;
import com.brarafen.whatson.network.result.ProfileResult;
import com.brarafen.whatson.network.result.PromotionResult;
import com.brarafen.whatson.network.result.SearchResult;
import com.brarafen.whatson.network.result.UserResult;
import com.brarafen.whatson.network.result.VenueResult;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public interface ApiService {
    @POST("api/sessions")
    Observable<UserResult> logIn(@Body UserDTO user);

    @POST("api/sessions/facebook")
    Observable<UserResult> signUpWithFacebook(@Body FacebookSignUpDTO user);

    @POST("api/registrations")
    Observable<UserResult> register(@Body UserDTO user);

    /**
     * A GET with the address in the query string, so the address appears in the request URL.
     */
    @GET("api/passwords/reset")
    Observable<UserResult> forgotPassword(@Query("email") String email);

    @GET("api/profile")
    Observable<ProfileResult> getProfile();

    /**
     * Gson serializes the map as a JSON object, so the change set may hold any mix of field names
     * and value types.
     */
    @PUT("api/profile")
    Observable<ProfileResult> updateProfile(@Body Map<String, Object> changeSet);

    @POST("api/profile/deactivate")
    Observable<ProfileResult> deactivateAccount();

    /**
     * FormUrlEncoded is required for the Field parameters; both passwords go in the form body as
     * current_password and new_password.
     */
    @FormUrlEncoded
    @PUT("api/profile/password")
    Observable<ProfileResult> changePassword(@Field("current_password") String oldPassword,
                                      @Field("new_password") String newPassword);

    @GET("api/profile/following")
    Observable<List<VenueResult>> getFollowedVenues();

    @POST("api/venues/{id}/unfollow")
    Single<ResponseBody> unfollowVenue(@Path("id") long id);

    @POST("api/venues/{id}/follow")
    Single<ResponseBody> followVenue(@Path("id") long id);

    @GET("api/venues/{id}/promotions")
    Observable<List<PromotionResult>> getVenuePromotions(@Path("id") long venueId);

    @POST("api/promotions/{id}/bookmark")
    Observable<PromotionResult> bookmarkPromotion(@Path("id") long promotionId);

    @POST("api/promotions/{id}/unbookmark")
    Observable<PromotionResult> unbookmarkPromotion(@Path("id") long promotionId);

    @POST("api/promotions/{id}/redeem")
    Observable<PromotionResult> redeemPromotionCode(@Path("id") long promotionId);

    @GET("api/profile/bookmarked")
    Observable<List<PromotionResult>> getBookmarkedPromotions();

    /**
     * Despite the method name, this is a plain GET of one promotion.
     */
    @GET("api/promotions/{id}")
    Observable<PromotionResult> notifyServerAboutViewPromotion(@Path("id") long promotionId);

    /**
     * Both values travel as query parameters of the POST rather than in a request body.
     */
    @POST("api/push_notifications/register")
    Single<ResponseBody> registerPushDevice(@Query("device[device_type]") String deviceType, @Query("device[token]") String token);

    /**
     * Each null boxed argument is omitted from the URL; for example term "pizza", page 1 and
     * pageSize 20 with the rest null yields at=pizza&page=1&per_page=20.
     */
    @GET("api/search")
    Observable<SearchResult> search(@Query("at") String term,
                             @Query("near[latitude]") Double latitude,
                             @Query("near[longitude]") Double longitude,
                             @Query("near[radius]") Integer radius,
                             @Query("by_order[column]") String orderColumn,
                             @Query("query") String query,
                             @Query("category_id") Long categoryId,
                             @Query("page") int page,
                             @Query("per_page") int pageSize);

    /**
     * Wrapping in Response keeps the status code and headers available to the caller alongside the
     * parsed list.
     */
    @GET("api/notifications")
    Observable<Response<List<NotificationResult>>> getNotifications(@Query("page") int page);

    /**
     * Coordinates go in the query string of the PUT; a null coordinate is omitted.
     */
    @PUT("api/profile/current_location")
    Single<ResponseBody> updateCurrentLocation(@Query("latitude") Double latitude,
                                          @Query("longitude") Double longitude);
}
