/*
 * Image reference holding only a URL; promotion posters and venue logos and cover images all use
 * it.
 */
package com.brarafen.whatson.network.result;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ImageResult {
    @SerializedName("url")
    public String url;
}
