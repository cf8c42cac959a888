/*
 * Actions the forgot-password screen forwards: going back and requesting a password reset for an
 * email.
 */
package com.brarafen.whatson.ui.forgotpasswod

interface ForgotPasswordActionsListener {

    fun goBack()
    fun resetPassword(email: String)
}
