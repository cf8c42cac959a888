/*
 * Decides what leaving the settings screen does: with no changes it finishes at once, otherwise it
 * sends the enabled category ids as a profile update. start() must run first, registering the
 * listener before asking the view to set up its list. The save runs on the io scheduler and
 * reports to SaveSuccessConsumer or SaveErrorConsumer on the main one. The save is held in
 * disposables until stop().
 */
package com.brarafen.whatson.ui.settings

import com.brarafen.whatson.AppState
import com.brarafen.whatson.data.CategorySetting
import com.brarafen.whatson.data.Keys
import com.brarafen.whatson.data.source.UserRepository
import com.brarafen.whatson.navigation.Navigator
import com.brarafen.whatson.push.RxUtils
import com.brarafen.whatson.ui.base.DisposableHost

class NotificationSettingsPresenter(val view: NotificationSettingsView, val navigator: Navigator) : DisposableHost(), ViewActionsListener {

    private var userRepository: UserRepository = AppState.INSTANCE.userRepository

    fun start() {
        view.setViewActionsListener(this)
        view.setupRecyclerView()
    }

    fun stop() {
        disposables.clear()
    }

    // ACTION LISTENER
    override fun saveSettings(hasChanges: Boolean, categorySettings: List<CategorySetting>) {
        if (hasChanges) {
            saveCategorySettings(categorySettings)
        } else {
            navigator.finish()
        }
    }

    private fun saveCategorySettings(categorySettings: List<CategorySetting>) {
        view.showProgress(true)

        val disposable = userRepository.updateProfile(buildUpdateBody(categorySettings))
                .subscribeOn(RxUtils.ioScheduler())
                .observeOn(RxUtils.mainScheduler())
                .subscribe(
                        SaveSuccessConsumer(this),
                        SaveErrorConsumer(this)
                )

        disposables.add(disposable)
    }

    /**
     * Sends only enabled ids, nested under two keys: settings with ids 1 on, 2 off and 3 on give
     * {NOTIFICATION_SETTINGS_ATTRIBUTES: {ALLOWED_PUSH_CATEGORIES: [1, 3]}}. If none are enabled,
     * an empty list is sent.
     */
    private fun buildUpdateBody(categorySettings: List<CategorySetting>): Map<String, Any> {
        val allowedPushCategories = categorySettings
                .filter { it.enabled }
                .map { it.id }
                .let {
                    mapOf(Keys.Profile.ALLOWED_PUSH_CATEGORIES to it)
                }

        return mapOf(Keys.Profile.NOTIFICATION_SETTINGS_ATTRIBUTES to allowedPushCategories)
    }
}
