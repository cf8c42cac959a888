package com.brarafen.whatson.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.brarafen.whatson.network.dto.FacebookSignUpDTO;
import com.brarafen.whatson.network.dto.UserDTO;
import com.brarafen.whatson.network.result.NotificationResult;
import com.brarafen.whatson.network.result.ProfileResult;
import com.brarafen.whatson.network.result.PromotionResult;
import com.brarafen.whatson.network.result.SearchResult;
import com.brarafen.whatson.network.result.UserResult;
import com.brarafen.whatson.network.result.VenueResult;

import d.d.a.a.a.g_2;

import e.b.i_2;
import e.b.o;

import i.E;
import i.G;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds one ApiService; every call shares the same interceptors, timeouts and converter set up in
 * the constructor.
 */
public class ApiClient {
    private ApiService service;

    public ApiClient(String baseUrl) {
        // Application interceptors run in the order added, so AuthHeaderInterceptor sees each
        // request before ApiErrorInterceptor.
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new ApiErrorInterceptor());

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // The same logging interceptor is added at both application and network level. At
        // Level.NONE it logs nothing. The 6-second timeouts set here replace the 15-second ones
        // above, because the last value set on the builder wins.
        b.addInterceptor(httpLoggingInterceptor)
         .addNetworkInterceptor(httpLoggingInterceptor)
        .readTimeout(6, TimeUnit.SECONDS)
        .connectTimeout(6, TimeUnit.SECONDS)
        .writeTimeout(6, TimeUnit.SECONDS);

        G.a_2 builder = new G.a_2();
        builder.a(buildGsonConverter());
        builder.a(g_2.a());
        builder.a(baseUrl);
        builder.a(b.build());

        service = builder.a().a(ApiService.class);
    }

    private static i.a.a.a_2 buildGsonConverter() {
        // Registering EnvelopeFactory here routes every type this Gson reads through
        // DataEnvelopeAdapter.
        return i.a.a.a_2.a(new GsonBuilder().registerTypeAdapterFactory(new EnvelopeFactory()).a());
    }

    // Wraps every adapter so that responses enveloped in a "data" member are unwrapped
    public static class EnvelopeFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
            // getDelegateAdapter skips this factory. Calling getAdapter instead would return this
            // wrapper again and recurse on every type.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
            // nullSafe handles a JSON null before read runs. DataEnvelopeAdapter.read itself
            // assumes a non-null tree.
            return new DataEnvelopeAdapter(this, delegate, elementAdapter, type).nullSafe();
        }
    }

    public i_2<UserResult> signUpWithFacebook(FacebookSignUpDTO fb) {
        return service.signUpWithFacebook(fb);
    }

    public i_2<UserResult> register(UserDTO user) {
        return service.register(user);
    }

    public i_2<List<PromotionResult>> getVenuePromotions(long venueId) {
        return service.getVenuePromotions(venueId);
    }

    public i_2<ProfileResult> getProfile() {
        return service.getProfile();
    }

    public i_2<PromotionResult> unbookmarkPromotion(long id) {
        return service.unbookmarkPromotion(id);
    }

    public o<ResponseBody> unfollowVenue(long id) {
        return service.unfollowVenue(id);
    }

    public i_2<UserResult> logIn(UserDTO user) {
        return service.logIn(user);
    }

    public i_2<List<PromotionResult>> getBookmarkedPromotions() {
        return service.getBookmarkedPromotions();
    }

    public i_2<List<VenueResult>> getFollowedVenues() {
        return service.getFollowedVenues();
    }

    /**
     * Maps to a plain fetch of the promotion by id; no separate notify endpoint is used.
     */
    public i_2<PromotionResult> notifyViewPromotion(long id) {
        return service.notifyServerAboutViewPromotion(id);
    }

    public i_2<PromotionResult> redeemPromotion(long id) {
        return service.redeemPromotionCode(id);
    }

    public i_2<UserResult> requestPasswordReset(String email) {
        return service.forgotPassword(email);
    }

    public o<ResponseBody> followVenue(long id) {
        return service.followVenue(id);
    }

    public i_2<ProfileResult> updateProfile(Map<String, Object> params) {
        return service.updateProfile(params);
    }

    public o<ResponseBody> registerPushDevice(String deviceType,
                                              String token)  {
        return service.registerPushDevice(deviceType, token);
    }

    public i_2<ProfileResult> deactivateAccount() {
        return service.deactivateAccount();
    }

    public i_2<ProfileResult> changePassword(String oldPassword, String newPassword) {
        return service.changePassword(oldPassword, newPassword);
    }

    public i_2<SearchResult> search(String term,
                                    Double latitude,
                                    Double longitude,
                                    Integer radius,
                                    String orderColumn,
                                    String query,
                                    Long categoryId,
                                    int page,
                                    int pageSize) {
        return service.search(term, latitude, longitude, radius, orderColumn, query, categoryId, page, pageSize);
    }

    public i_2<PromotionResult> bookmarkPromotion(long id) {
        return service.bookmarkPromotion(id);
    }

    /**
     * The list here is wrapped in E, so the List branch of DataEnvelopeAdapter checks E rather
     * than the list.
     */
    public i_2<E<List<NotificationResult>>> getNotifications(int page) {
        return service.getNotifications(page);
    }

    public o<ResponseBody> updateCurrentLocation(Double latitude, Double longitude) {
        return service.updateCurrentLocation(latitude, longitude);
    }
}
