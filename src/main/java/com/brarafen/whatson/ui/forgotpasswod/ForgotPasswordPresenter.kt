/*
 * Drives the forgot-password screen. It validates the entered email, calls the user repository's
 * forgotPassword on the io scheduler and delivers the result on the main scheduler. The success or
 * error consumer then updates the view. Subscriptions go into the inherited disposables, and
 * detachView clears them.
 */
package com.brarafen.whatson.ui.forgotpasswod

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.source.UserRepository
import com.brarafen.whatson.ui.base.DisposableHost
import com.brarafen.whatson.navigation.Navigator
import com.brarafen.whatson.push.InputUtils
import com.brarafen.whatson.push.RxUtils

class ForgotPasswordPresenter(val view: ForgotPasswordView,
                              private val navigator: Navigator) : DisposableHost(), ForgotPasswordActionsListener {

    private val userRepository: UserRepository = AppState.INSTANCE.userRepository

    fun attachView() {
        // Registers this presenter as the view's listener, which the view needs before it can
        // forward clicks.
        view.setActionsListener(this)
    }

    fun detachView() {
        disposables.clear()
    }

    override fun goBack() {
        navigator.finish()
    }

    override fun resetPassword(email: String) {
        // Example: an empty string fails isNotEmpty before InputUtils is consulted, so only the
        // validation error is shown and no request starts.
        if (isValidEmail(email)) {
            requestPasswordReset(email)

        } else {
            view.showEmailValidationError()
        }
    }

    private fun requestPasswordReset(email: String) {
        // The success and error consumers both hide this loading state again.
        view.showLoading(true)
        val disposable = userRepository.forgotPassword(email)
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(ForgotPasswordSuccessConsumer(this), ForgotPasswordErrorConsumer(this))
        // Tracking the disposable lets detachView cancel the request if the screen closes
        // mid-flight.
        disposables.add(disposable)
    }

    private fun isValidEmail(email: String): Boolean {
        return email.isNotEmpty() && InputUtils.isValidEmail(email)
    }

}
