/*
 * Maps the fields to snake_case JSON keys such as first_name. A test sends a fresh instance, so
 * every field can be null.
 */
package com.brarafen.whatson.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The request body of log in and registration. Fields left null are not written by Gson.
 */
@SuppressWarnings("unused")
public class UserDTO {
    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("email")
    public String email;

    @SerializedName("password")
    public String password;
}
