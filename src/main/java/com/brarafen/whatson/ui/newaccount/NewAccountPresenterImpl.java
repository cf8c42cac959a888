/*
 * Handles the sign-up screen's actions. It validates the form read from the view, registers the
 * user in the background and, on success, stores the session and moves to the home screen.
 * Navigation goes through the Navigator. Each registration is added to the inherited disposables
 * so detach can cancel it when the activity is destroyed.
 */
package com.brarafen.whatson.ui.newaccount;

import com.brarafen.whatson.R;
import com.brarafen.whatson.AppState;
import com.brarafen.whatson.data.User;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.push.ErrorMessagesKt;
import com.brarafen.whatson.push.InputUtils;
import com.brarafen.whatson.push.PushTokenManager;
import com.brarafen.whatson.push.RxUtils;

public class NewAccountPresenterImpl extends DisposableHost implements NewAccountPresenter {

  private final NewAccountView view;
  private final Navigator navigator;
  private final UserRepository userRepository;
  private final AppPreferences preferences;
  private final DeviceStatus networkChecker;

  public NewAccountPresenterImpl(final NewAccountView view, final Navigator navigator, final DeviceStatus networkChecker) {
    this.view = view;
    this.navigator = navigator;
    this.networkChecker = networkChecker;
    // Preferences and the user repository come from the app-wide AppState singleton, while the
    // view, navigator and network check are passed in.
    this.preferences = AppState.INSTANCE.getPreferences();
    this.userRepository = AppState.INSTANCE.getUserRepository();
  }

  @Override public void signUp() {
    String firstName = view.getFirstName().trim();
    String lastName = view.getLastName().trim();
    String email = view.getEmail().trim();
    String password = view.getPassword().trim();
    String confirmPassword = view.getConfirmPassword().trim();

    // Checks run in this order and only the first failure is shown. A first name of three spaces
    // trims to empty and shows only the first-name error, and being offline hides every field
    // error. Last name is never checked.
    if (!networkChecker.isNetworkAvailable()) {
      view.showNoInternetError();
    } else if (firstName.isEmpty()) {
      view.showFirstNameEmptyError();
    } else if (email.isEmpty()) {
      view.showEmailEmptyError();
    } else if (password.isEmpty()) {
      view.showPasswordEmptyError();
    } else if (confirmPassword.isEmpty()) {
      view.showConfirmPasswordEmptyError();
    } else if (!InputUtils.isValidEmail(email)) {
      view.showEmailNotValidError();
    } else if (!InputUtils.isValidPassword(password)) {
      view.showPasswordNotValidError();
    } else if (!password.equals(confirmPassword)) {
      view.showWrongConfirmPasswordError();
    } else {
      view.showProgress();
      // Registration runs on the IO scheduler and its callbacks on the main one, so both may touch
      // the view; either branch hides the progress dialog.
      disposables.add(userRepository.registerUser(firstName, lastName, email, password)
          .subscribeOn(RxUtils.ioScheduler())
          .observeOn(RxUtils.mainScheduler())
          .subscribe((User user) -> {
            preferences.setUser(user);
            AppState.INSTANCE.setAuthToken(user.getAuthToken());

            PushTokenManager.Companion.register();

            view.hideProgress();
            navigator.openHome();
            navigator.finishWithSuccess();
          }, (Throwable throwable) -> {
            view.hideProgress();
            view.showError(ErrorMessagesKt.getErrorMessage(throwable, R.string.new_account_sign_up_error));
            RxUtils.logError(throwable);
          }));
    }
  }

  public void attach() {
    view.setPresenter(this);
  }

  public void detach() {
    // Called from NewAccountActivity.onDestroy, so a registration in flight no longer reaches it.
    disposables.dispose();
  }

  @Override
  public void back() {
    navigator.finish();
  }

  @Override
  public void logIn() {
    navigator.openLogin();
  }

}
