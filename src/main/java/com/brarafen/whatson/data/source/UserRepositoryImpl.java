package com.brarafen.whatson.data.source;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.User;
import com.brarafen.whatson.push.RequestFactory;
import com.brarafen.whatson.push.ResultMapper;

import e.b.i_2;
import e.b.o;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Forwards user calls to ApiClient. Login and registration go through RequestFactory request
 * objects, and results pass through ResultMapper.
 */
public class UserRepositoryImpl implements UserRepository {

    private final ApiClient apiManager;

    public UserRepositoryImpl(ApiClient apiManager) {
        this.apiManager = apiManager;
    }

    @Override
    public i_2<User> logInUser(String email, String password) {
        return apiManager.logIn(RequestFactory.createLoginDto(email, password))
                .b(ResultMapper::toUser);
    }

    @Override
    public i_2<User> registerUser(String name, String lastName, String email, String password) {
        return apiManager.register(RequestFactory.createRegistrationDto(name, lastName, email, password))
                .b(ResultMapper::toUser);
    }

    /**
     * The interface names this parameter accessToken. It is passed on as the Facebook sign-up
     * token.
     */
    @Override
    public i_2<User> registerUserWithFB(String token) {
        return apiManager.signUpWithFacebook(RequestFactory.createFacebookSignUpDto(token))
                .b(ResultMapper::toUser);
    }

    @Override
    public i_2<Profile> getProfile() {
        return apiManager.getProfile()
                .b(ResultMapper::toProfile);
    }

    @Override
    public i_2<Profile> updateProfile(Map<String, Object> body) {
        return apiManager.updateProfile(body)
                .b(ResultMapper::toProfile);
    }

    @Override
    public i_2<Profile> changePassword(String oldPassword, String newPassword) {
        // Both passwords are passed as plain strings, with no RequestFactory wrapper.
        return apiManager.changePassword(oldPassword, newPassword)
                .b(ResultMapper::toProfile);
    }

    @Override
    public i_2<Profile> deactivateAccount() {
        return apiManager.deactivateAccount()
                .b(ResultMapper::toProfile);
    }

    @Override
    public i_2<User> forgotPassword(String email) {
        // The reset request result is mapped to a User, not a Profile.
        return apiManager.requestPasswordReset(email)
                .b(ResultMapper::toUser);
    }

    @Override
    public o<ResponseBody> updateCurrentLocation(Double lat, Double lon) {
        // Passes the raw response through unmapped, matching the o return type.
        return apiManager.updateCurrentLocation(lat, lon);
    }
}
