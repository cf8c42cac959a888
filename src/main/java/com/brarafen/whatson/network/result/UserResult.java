/*
 * A signed-in user as the server returns it, including the authentication token that Gson reads
 * from the authentication_token key.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class UserResult {
    @SerializedName("id")
    public long id;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    @SerializedName("role")
    public String role;

    @SerializedName("authentication_token")
    public String authToken;
}
