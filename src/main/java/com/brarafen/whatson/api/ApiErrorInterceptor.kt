/*
 * Checks every HTTP response for 401 and 422 status codes. A 401 on a path outside the exempt list
 * clears the stored user and auth token, logs the event, posts UnauthorizedEvent and opens
 * SplashActivity. A 401 or 422 from a sign-in or registration path has its JSON body parsed and
 * turned into an ApiException. Any other response is returned unchanged.
 */
package com.brarafen.whatson.api

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.brarafen.whatson.AppState
import com.brarafen.whatson.bus.event.UnauthorizedEvent
import com.brarafen.whatson.ui.splash.SplashActivity
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Interceptor which reports un-authorized API calls to the app and navigates the user to the Splash page
 */
class ApiErrorInterceptor : Interceptor {

    private val unprocessableCode = 422
    private val unauthorizedCode = 401

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val statusCode = response.code()

        if(statusCode == unauthorizedCode) {
            val path = request.url().url().path
            handleUnauthorized(path)
        }

        // A 401 from a sign-in path skips the logout above, because handleUnauthorized returns
        // early for it, but it can still throw here so the caller sees the server's message.
        if(statusCode == unauthorizedCode || statusCode == unprocessableCode) {
            throwOnErrorBody(request, response)
        }

        return response
    }

    @Throws(IOException::class)
    private fun throwOnErrorBody(request: Request, response: Response) {
        val path = request.url().url().path

        if(matchesAnyPath(path, "api/sessions", "api/registrations", "api/sessions/facebook")) {
            val gson = Gson()
            // peekBody leaves the body unread for the caller; an empty body parses to null.
            val errorResponse: ErrorResponse? = gson.fromJson(response.peekBody(Long.MAX_VALUE).string(), ErrorResponse::class.java)

            // An empty body or error list lets the response continue to the caller.
            if(errorResponse != null && !errorResponse.errors.isEmpty()) {
                // Only the first message is used. For example, a body with ["Email taken",
                // "Password short"] throws "Email taken".
                throw ApiException(errorResponse.errors[0])
            }
        }
    }

    /**
     * The exempt paths are the calls where a 401 is an expected answer, such as wrong credentials,
     * rather than an expired session.
     */
    private fun handleUnauthorized(path: String) {
        // ignore where unauthorized is possible
        if(matchesAnyPath(path, "current_location", "api/sessions", "api/registrations", "api/sessions/facebook",
                "api/push_notifications/register")) return

        AppState.INSTANCE.preferences.user = null
        AppState.INSTANCE.setAuthToken(null)

        AppState.INSTANCE.logger.info("InterceptStatusCode: Unauthorized")

        AppState.INSTANCE.eventBus.post(UnauthorizedEvent())

        navigateToSplash()
    }

    private fun navigateToSplash() {
        val context = AppState.INSTANCE.context
        // The flag is required because the application context has no activity task of its own.
        context.startActivity(SplashActivity.newIntent(context)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    private fun matchesAnyPath(path: String, vararg paths: String) : Boolean {
        // This is a substring test, so "/v1/api/sessions/facebook" matches both "api/sessions" and
        // "api/sessions/facebook".
        return paths.any { path.contains(it) }
    }

    internal class ErrorResponse {
        /**
         * The server sends the error list under the JSON key "response".
         */
        @SerializedName("response")
        val errors: List<String> = ArrayList()
    }
}
