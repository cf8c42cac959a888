/*
 * Category decoded by Gson from an object with id and name keys; promotion, venue and search
 * results reuse it.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class CategoryResult {
    @SerializedName("id")
    public long id;

    @SerializedName("name")
    public String name;
}
