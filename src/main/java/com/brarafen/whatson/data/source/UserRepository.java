/*
 * Declares the account operations backed by the server: email login and registration, Facebook
 * sign-up from an access token, reading and updating the profile, changing the password,
 * deactivating, requesting a password reset, and reporting the current location. Most return an
 * Observable of User or Profile.
 */
package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.User;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Map;

import okhttp3.ResponseBody;

public interface UserRepository {

    Observable<User> logInUser(String email, String password);

    Observable<User> registerUser(String name, String lastName, String email, String password);

    Observable<User> registerUserWithFB(String accessToken);

    Observable<Profile> getProfile();

    Observable<Profile> updateProfile(Map<String, Object> body);

    Observable<Profile> changePassword(String oldPassword, String newPassword);

    Observable<Profile> deactivateAccount();

    Observable<User> forgotPassword(String email);

    /**
     * Unlike the other calls, this returns the raw ResponseBody in a Single, with no mapping.
     */
    Single<ResponseBody> updateCurrentLocation(Double lat, Double lon);
}
