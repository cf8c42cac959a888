/*
 * Carries a server error message, thrown by ApiErrorInterceptor for failed sign-in calls.
 */
package com.brarafen.whatson.api

class ApiException(val errorMessage: String) : Exception()
