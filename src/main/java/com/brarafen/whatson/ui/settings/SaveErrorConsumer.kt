/*
 * On a failed profile update, hides the progress dialog and shows the error; the screen stays
 * open.
 */
package com.brarafen.whatson.ui.settings

import io.reactivex.functions.Consumer

internal class SaveErrorConsumer(private val presenter: NotificationSettingsPresenter) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        presenter.view.showProgress(false)
        presenter.view.showError(error)
    }

}
