/*
 * Builds one Retrofit service over an OkHttp client and exposes its endpoints as RxJava streams,
 * each public method handing its arguments straight to the matching ApiService call. The
 * constructor sets the interceptor chain (auth header, then ApiErrorInterceptor, then logging). It
 * also registers a Gson converter whose EnvelopeFactory routes every type through
 * DataEnvelopeAdapter, so callers receive the payload inside a "data" envelope rather than the
 * envelope itself. The only state shared between calls is the single service instance created in
 * the constructor.
 */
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

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class ApiClient {
    /**
     * Created once in the constructor and never replaced; every wrapper method delegates to it.
     */
    private ApiService service;

    public ApiClient(String baseUrl) {
        // Application interceptors run in the order they are added, so the Authorization header is
        // already on the request when ApiErrorInterceptor and the logging interceptor see it.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(new ApiErrorInterceptor());

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes both registrations of this interceptor log nothing; raising the level
        // here turns on logging for application calls and for each network attempt.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // These calls run after the 15-second settings above and replace them, so the built client
        // uses 6 seconds for read, connect and write.
        clientBuilder.addInterceptor(httpLoggingInterceptor)
         .addNetworkInterceptor(httpLoggingInterceptor)
        .readTimeout(6, TimeUnit.SECONDS)
        .connectTimeout(6, TimeUnit.SECONDS)
        .writeTimeout(6, TimeUnit.SECONDS);

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(buildGsonConverter());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit resolves the relative paths in ApiService, such as "api/profile", against this
        // URL.
        builder.baseUrl(baseUrl);
        builder.client(clientBuilder.build());

        service = builder.build().create(ApiService.class);
    }

    private static GsonConverterFactory buildGsonConverter() {
        // Registering the factory on this Gson means requests and responses of every type, lists
        // included, pass through DataEnvelopeAdapter.
        return GsonConverterFactory.create(new GsonBuilder().registerTypeAdapterFactory(new EnvelopeFactory()).create());
    }

    // Wraps every adapter so that responses enveloped in a "data" member are unwrapped
    public static class EnvelopeFactory implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> type) {
            // Asking for the delegate with this factory skips it, so the wrapper gets the adapter
            // Gson would otherwise have used instead of recursing into itself.
            final TypeAdapter delegate = gson.getDelegateAdapter(this, type);
            final TypeAdapter elementAdapter = gson.getAdapter(JsonElement.class);
            // nullSafe writes a null value as JSON null and returns null for a JSON null without
            // calling the wrapper, so DataEnvelopeAdapter.read never sees a null token.
            return new DataEnvelopeAdapter(this, delegate, elementAdapter, type).nullSafe();
        }
    }

    public Observable<UserResult> signUpWithFacebook(FacebookSignUpDTO fb) {
        return service.signUpWithFacebook(fb);
    }

    public Observable<UserResult> register(UserDTO user) {
        return service.register(user);
    }

    public Observable<List<PromotionResult>> getVenuePromotions(long venueId) {
        return service.getVenuePromotions(venueId);
    }

    public Observable<ProfileResult> getProfile() {
        return service.getProfile();
    }

    public Observable<PromotionResult> unbookmarkPromotion(long id) {
        return service.unbookmarkPromotion(id);
    }

    /**
     * Returns the response body unparsed, as every Single method in this class does.
     */
    public Single<ResponseBody> unfollowVenue(long id) {
        return service.unfollowVenue(id);
    }

    public Observable<UserResult> logIn(UserDTO user) {
        return service.logIn(user);
    }

    public Observable<List<PromotionResult>> getBookmarkedPromotions() {
        return service.getBookmarkedPromotions();
    }

    public Observable<List<VenueResult>> getFollowedVenues() {
        return service.getFollowedVenues();
    }

    /**
     * Fetching the promotion by id is what informs the server of the view; the parsed promotion is
     * returned too.
     */
    public Observable<PromotionResult> notifyViewPromotion(long id) {
        return service.notifyServerAboutViewPromotion(id);
    }

    public Observable<PromotionResult> redeemPromotion(long id) {
        return service.redeemPromotionCode(id);
    }

    /**
     * Sends the address as the email query parameter of a GET; the reply parses as a UserResult.
     */
    public Observable<UserResult> requestPasswordReset(String email) {
        return service.forgotPassword(email);
    }

    public Single<ResponseBody> followVenue(long id) {
        return service.followVenue(id);
    }

    /**
     * The map becomes the JSON body of a PUT, so only the entries supplied are sent.
     */
    public Observable<ProfileResult> updateProfile(Map<String, Object> params) {
        return service.updateProfile(params);
    }

    public Single<ResponseBody> registerPushDevice(String deviceType,
                                              String token)  {
        return service.registerPushDevice(deviceType, token);
    }

    public Observable<ProfileResult> deactivateAccount() {
        return service.deactivateAccount();
    }

    public Observable<ProfileResult> changePassword(String oldPassword, String newPassword) {
        return service.changePassword(oldPassword, newPassword);
    }

    /**
     * Boxed parameters that are null are left out of the query string by Retrofit, so any filter
     * can be skipped; page and pageSize are primitives and are always sent.
     */
    public Observable<SearchResult> search(String term,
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

    public Observable<PromotionResult> bookmarkPromotion(long id) {
        return service.bookmarkPromotion(id);
    }

    /**
     * The list here is wrapped in Response, so the List branch of DataEnvelopeAdapter checks Response rather
     * than the list.
     */
    public Observable<Response<List<NotificationResult>>> getNotifications(int page) {
        return service.getNotifications(page);
    }

    public Single<ResponseBody> updateCurrentLocation(Double latitude, Double longitude) {
        return service.updateCurrentLocation(latitude, longitude);
    }
}
