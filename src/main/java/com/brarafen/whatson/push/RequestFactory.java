/*
 * Builds request DTOs for Facebook sign-up, registration and login by assigning public fields on
 * new objects. Each factory sets only its own parameters; login leaves the name fields unassigned.
 */
package com.brarafen.whatson.push;

import com.brarafen.whatson.network.dto.FacebookSignUpDTO;
import com.brarafen.whatson.network.dto.UserDTO;

public final class RequestFactory {

    public static FacebookSignUpDTO createFacebookSignUpDto(String accessToken) {
        FacebookSignUpDTO facebookSignUpDTO = new FacebookSignUpDTO();
        facebookSignUpDTO.accessToken = accessToken;
        return facebookSignUpDTO;
    }

    public static UserDTO createRegistrationDto(String firstName, String lastName, String email, String password) {

        UserDTO user = new UserDTO();
        user.firstName = firstName;
        user.lastName = lastName;
        user.email = email;
        user.password = password;
        return user;

    }

    public static UserDTO createLoginDto(String email, String password) {
        UserDTO userDTO = new UserDTO();
        userDTO.email = email;
        userDTO.password = password;
        return userDTO;
    }

}
