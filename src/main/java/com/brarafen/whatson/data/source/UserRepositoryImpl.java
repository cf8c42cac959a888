/*
 * Implements the account operations by delegating to ApiClient and mapping results with
 * ResultMapper. Login and the two sign-up paths first build request objects through
 * RequestFactory, while the profile, password and reset calls pass their arguments directly. Every
 * call except the location update ends in a map to User or Profile. An exception thrown while
 * mapping therefore arrives as an error on the returned Observable.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.User;
import com.brarafen.whatson.push.RequestFactory;
import com.brarafen.whatson.push.ResultMapper;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

public class UserRepositoryImpl implements UserRepository {

    private final ApiClient apiManager;

    public UserRepositoryImpl(ApiClient apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public Observable<User> logInUser(String email, String password) {
        // RequestFactory wraps the credentials into a login DTO before the call, and the response
        // maps to User.
        return apiManager.logIn(RequestFactory.createLoginDto(email, password))
                .map(ResultMapper::toUser);
    }

    @Override
    public Observable<User> registerUser(String name, String lastName, String email, String password) {
        return apiManager.register(RequestFactory.createRegistrationDto(name, lastName, email, password))
                .map(ResultMapper::toUser);
    }

    @Override
    public Observable<User> registerUserWithFB(String token) {
        // The Facebook access token becomes a sign-up DTO, and the result is a User, as with email
        // registration.
        return apiManager.signUpWithFacebook(RequestFactory.createFacebookSignUpDto(token))
                .map(ResultMapper::toUser);
    }

    @Override
    public Observable<Profile> getProfile() {
        return apiManager.getProfile()
                .map(ResultMapper::toProfile);
    }

    @Override
    public Observable<Profile> updateProfile(Map<String, Object> body) {
        return apiManager.updateProfile(body)
                .map(ResultMapper::toProfile);
    }

    @Override
    public Observable<Profile> changePassword(String oldPassword, String newPassword) {
        // Password change and deactivation both map their responses to Profile, not User.
        return apiManager.changePassword(oldPassword, newPassword)
                .map(ResultMapper::toProfile);
    }

    @Override
    public Observable<Profile> deactivateAccount() {
        return apiManager.deactivateAccount()
                .map(ResultMapper::toProfile);
    }

    @Override
    public Observable<User> forgotPassword(String email) {
        // A password reset request also maps its response to User.
        return apiManager.requestPasswordReset(email)
                .map(ResultMapper::toUser);
    }

    @Override
    public Single<ResponseBody> updateCurrentLocation(Double lat, Double lon) {
        // Passes the raw response through unmapped, matching the Single return type.
        return apiManager.updateCurrentLocation(lat, lon);
    }
}
