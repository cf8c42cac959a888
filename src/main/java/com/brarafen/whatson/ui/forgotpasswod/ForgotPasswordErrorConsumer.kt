/*
 * Handles a failed reset request: hides the loading dialog, shows the error and logs it.
 */
package com.brarafen.whatson.ui.forgotpasswod

import com.brarafen.whatson.push.RxUtils
import io.reactivex.functions.Consumer

class ForgotPasswordErrorConsumer(private val presenter: ForgotPasswordPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.view.showLoading(false)
        presenter.view.showError(error)
        RxUtils.logError(error)
    }

}
