/*
 * Checks the three password fields, then asks the user repository to change the password off the
 * main thread and reports the outcome to the view. On success the screen is closed through the
 * navigator. On failure the loading state is cleared and the error's message is shown. attach
 * hands this presenter to the view, and detach clears the pending request held in the inherited
 * disposables collection.
 */
package com.brarafen.whatson.ui.settings;

import com.brarafen.whatson.R;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.disposables.Disposable;

class ChangePasswordPresenterImpl extends DisposableHost implements ChangePasswordPresenter {
  private ActivityNavigator navigator;
  
  private final UserRepository userRepository;
  
  private ChangePasswordView view;
  
  public ChangePasswordPresenterImpl(ChangePasswordView view, ActivityNavigator navigator, UserRepository userRepository) {
    this.view = view;
    this.navigator = navigator;
    this.userRepository = userRepository;
  }
  
  private void doChangePassword(String currentPassword, String newPassword) {
    this.view.setLoading(true);
    // Work runs on the IO scheduler and results come back on the main scheduler, so both callbacks
    // can update the view.
    Disposable disposable = this.userRepository.changePassword(currentPassword, newPassword).subscribeOn(RxUtils.ioScheduler()).observeOn(RxUtils.mainScheduler()).subscribe(profile -> {
          this.view.setLoading(false);
          this.navigator.finish();
        }, error -> {
          this.view.setLoading(false);
          this.view.showErrorMessage(error.getMessage());
        });
    // Registered so that detach can dispose it.
    this.disposables.add(disposable);
  }
  
  /**
   * Checks run in order and only the first failure is shown. For example, an empty current
   * password reports that error even if the new passwords also differ.
   */
  private boolean validateInputs(String currentPassword, String newPassword, String confirmPassword) {
    if (currentPassword == null || currentPassword.isEmpty()) {
      this.view.showErrorResId(R.string.change_password_error_no_current_password);
      return false;
    } 
    if (newPassword == null || newPassword.isEmpty()) {
      this.view.showErrorResId(R.string.change_password_error_no_new_password);
      return false;
    } 
    // A null confirmPassword fails here, because equals returns false for null.
    if (!newPassword.equals(confirmPassword)) {
      this.view.showErrorResId(R.string.change_password_error_passwords_dont_match);
      return false;
    } 
    return true;
  }
  
  public void attach() {
    this.view.setPresenter(this);
  }
  
  @Override
  public void changePassword(String currentPassword, String newPassword, String confirmPassword) {
    if (validateInputs(currentPassword, newPassword, confirmPassword))
      doChangePassword(currentPassword, newPassword); 
  }
  
  public void detach() {
    this.disposables.clear();
  }
  
  @Override
  public void goBack() {
    this.navigator.finish();
  }
}
