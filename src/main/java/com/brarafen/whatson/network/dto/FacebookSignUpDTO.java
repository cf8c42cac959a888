/*
 * Request body holding a single access token, which Gson writes under the access_token key.
 */
package com.brarafen.whatson.network.dto;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class FacebookSignUpDTO {
    @SerializedName("access_token")
    public String accessToken;
}
