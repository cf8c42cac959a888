/*
 * Handles the login screen's actions. It checks the network and the input, calls UserRepository to
 * log in, and on success stores the session and opens home. The view must receive this presenter
 * through attach() before clicks arrive, and detach() disposes any login request still running.
 */
package com.brarafen.whatson.ui.login;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.push.ErrorMessagesKt;
import com.brarafen.whatson.push.InputUtils;
import com.brarafen.whatson.push.PushTokenManager;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenterImpl extends DisposableHost implements LoginPresenter {

    private final LoginView view;
    private final Navigator navigator;
    private final DeviceStatus deviceStatus;
    private final UserRepository userRepository;
    private final AppPreferences preferences;

    /**
     * The repository and preferences come from the AppState singleton rather than from the
     * constructor.
     */
    public LoginPresenterImpl(
            LoginView view,
            Navigator navigator,
            DeviceStatus deviceStatus) {

        this.view = view;
        this.navigator = navigator;
        this.deviceStatus = deviceStatus;
        this.userRepository = AppState.INSTANCE.getUserRepository();
        this.preferences = AppState.INSTANCE.getPreferences();
    }

    public void attach() {
        view.setPresenter(this);
    }

    public void detach() {
        disposables.dispose();
    }

    @Override
    public void onBackClicked() {
        navigator.finish();
    }

    @Override
    public void onLogInClicked() {
        String email = view.getEmail().trim();
        String password = view.getPassword().trim();

        if (!deviceStatus.isNetworkAvailable()) {
            view.showNoInternetError();
        } else if (email.isEmpty()) {
            view.showEmailEmptyError();
        } else if (password.isEmpty()) {
            view.showPasswordEmptyError();
        } else if (!InputUtils.isValidEmail(email)) {
            view.showEmailNotValidError();
        } else if (!InputUtils.isValidPassword(password)) {
            view.showPasswordNotValidError();
        } else {
            view.showLoading();

            // On success, stores the user and auth token, registers for push, hides loading, then
            // opens home and finishes this screen. On failure, shows the error's message, falling
            // back to login_error, and hides the loading dialog.
            Disposable subscription = userRepository.logInUser(email, password)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(user -> {

                        preferences.setUser(user);
                        AppState.INSTANCE.setAuthToken(user.getAuthToken());

                        PushTokenManager.Companion.register();

                        view.hideLoading();
                        navigator.openHome();
                        navigator.finishWithSuccess();
                    }, throwable -> {
                        view.showMessage(ErrorMessagesKt.getErrorMessage(throwable, R.string.login_error));
                        view.hideLoading();
                        RxUtils.logError(throwable);
                    });

            // Kept so detach() can cancel the request if the screen closes before it finishes.
            disposables.add(subscription);
        }
    }

    @Override
    public void onForgotPasswordClicked() {
        navigator.openForgotPassword();
    }
}
