/*
 * Callbacks the presenter and its consumers use to update the forgot-password screen.
 */
package com.brarafen.whatson.ui.forgotpasswod

interface ForgotPasswordView {
    fun showError(error: Throwable)
    fun showLoading(show: Boolean)

    fun showEmailValidationError()
    fun showPasswordResetSuccess()
    fun setActionsListener(actionsListener: ForgotPasswordActionsListener)
}
