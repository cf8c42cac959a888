package com.brarafen.whatson.data.source;

import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.User;

import e.b.i_2;
import e.b.o;

import java.util.Map;

import okhttp3.ResponseBody;

public interface UserRepository {

    i_2<User> logInUser(String email, String password);

    /**
     * Credentials go through RequestFactory, not straight to the API client.
     */
    i_2<User> registerUser(String name, String lastName, String email, String password);

    i_2<User> registerUserWithFB(String accessToken);

    i_2<Profile> getProfile();

    i_2<Profile> updateProfile(Map<String, Object> body);

    i_2<Profile> changePassword(String oldPassword, String newPassword);

    i_2<Profile> deactivateAccount();

    i_2<User> forgotPassword(String email);

    /**
     * Unlike the other calls, this returns the raw ResponseBody in o, with no mapping.
     */
    o<ResponseBody> updateCurrentLocation(Double lat, Double lon);
}
