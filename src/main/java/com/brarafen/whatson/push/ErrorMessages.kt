/*
 * Uses the server's error text when the throwable is an ApiException. Otherwise it falls back to
 * the given string resource, resolved through the app context.
 */
package com.brarafen.whatson.push

import androidx.annotation.StringRes
import com.brarafen.whatson.AppState
import com.brarafen.whatson.api.ApiException

fun getErrorMessage(throwable: Throwable, @StringRes defaultMessageId: Int): String =
        if (throwable is ApiException) throwable.errorMessage else AppState.INSTANCE.context.getString(defaultMessageId)
