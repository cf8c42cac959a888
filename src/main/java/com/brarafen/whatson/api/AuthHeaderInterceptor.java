/*
 * Adds the stored auth token to each request sent through the OkHttp client, reading it from
 * AppState on every call so a token change takes effect on the next request.
 */
package com.brarafen.whatson.api;

import com.brarafen.whatson.AppState;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        final String token = AppState.INSTANCE.getAuthToken();
        Request.Builder requestBuilder = original.newBuilder();
        // A null or empty token leaves the request unchanged; otherwise the raw token is the
        // header value, with no scheme prefix added.
        if (token != null && !token.isEmpty()) {
            requestBuilder.addHeader("Authorization", token);
        }
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
