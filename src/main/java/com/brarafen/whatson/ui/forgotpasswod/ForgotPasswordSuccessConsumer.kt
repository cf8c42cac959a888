/*
 * Handles a successful reset: hides the loading dialog and shows the success message, ignoring the
 * returned User.
 */
package com.brarafen.whatson.ui.forgotpasswod

import com.brarafen.whatson.data.User
import io.reactivex.functions.Consumer

class ForgotPasswordSuccessConsumer(private val presenter: ForgotPasswordPresenter): Consumer<User> {

    override fun accept(t: User) {
        presenter.view.showLoading(false)
        presenter.view.showPasswordResetSuccess()
    }

}
