/*
 * On a saved profile, hides progress, stores the returned profile in AppState, then closes the
 * screen.
 */
package com.brarafen.whatson.ui.settings

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.Profile
import io.reactivex.functions.Consumer

internal class SaveSuccessConsumer(private val presenter: NotificationSettingsPresenter) : Consumer<Profile> {

    override fun accept(profile: Profile) {
        presenter.view.showProgress(false)
        AppState.INSTANCE.setProfile(profile)
        presenter.navigator.finish()
    }

}
