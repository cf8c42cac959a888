/*
 * Shows the sign-up form and serves as the NewAccountView for NewAccountPresenterImpl. onCreate
 * inflates the layout, binds the form fields and buttons, then builds the presenter and attaches
 * it, and attaching hands the presenter back through setPresenter. Button taps pass through the
 * activity's back, signUp and logIn methods to that presenter. The presenter reads the form
 * through the getters and reports progress and each validation failure through the show methods,
 * which turn every case into a toast or message. The presenter's running work is disposed in
 * onDestroy.
 */
package com.brarafen.whatson.ui.newaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.ui.dialogs.LoadingDialog;

public class NewAccountActivity extends BaseActivity implements NewAccountView {

  public static Intent newIntent(final Context context) {
    return new Intent(context, NewAccountActivity.class);
  }

  EditText firstName;
  EditText lastName;
  EditText email;
  EditText password;
  EditText confirmPassword;

  private LoadingDialog progressDialog;
  private NewAccountPresenter presenter;
  private NewAccountPresenterImpl presenterImpl;

  @Override protected boolean shouldSubscribeOnCreate() {
    return false;
  }

  @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // When a child activity started with request code 30 returns RESULT_OK, this screen also
    // returns RESULT_OK to its own caller and closes; any other result leaves it open.
    if (requestCode == 30 && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before binding, because the binding looks up the required views in it
    // and throws if one is missing.
    setContentView(R.layout.activity_new_account);
    ButterKnife.bind(this);

    presenterImpl = new NewAccountPresenterImpl(this,
        ActivityNavigator.create(this),
        DeviceStatusProvider.create(this));
    // attach calls setPresenter, so presenter is set before any button can be tapped.
    presenterImpl.attach();
  }

  @Override protected void onDestroy() {
    presenterImpl.detach();
    super.onDestroy();
  }

  void back() {
    presenter.back();
  }

  void signUp() {
    presenter.signUp();
  }

  void logIn() {
    presenter.logIn();
  }

  @Override public void showProgress() {
    // Each call creates a new dialog and keeps only the latest, so every hideProgress expects
    // exactly one showProgress before it.
    progressDialog = new LoadingDialog(this);
    progressDialog.showDialog();
  }

  @Override public void hideProgress() {
    progressDialog.dismissDialog();
  }

  @Override public void showError(final String message) {
    showMessage(message);
  }

  @Override public void showNoInternetError() {
    showToast(R.string.common_no_internet);
  }

  @Override public void showPasswordNotValidError() {
    showToast(R.string.new_account_password_not_valid);
  }

  @Override public void showEmailNotValidError() {
    showToast(R.string.new_account_email_not_valid);
  }

  @Override public void showWrongConfirmPasswordError() {
    showToast(R.string.new_account_wrong_confirm_password);
  }

  @Override public void showFirstNameEmptyError() {
    showToast(R.string.new_account_first_name_empty);
  }

  @Override public String getFirstName() {
    return firstName.getText().toString();
  }

  @Override public String getLastName() {
    return lastName.getText().toString();
  }

  @Override public String getEmail() {
    return email.getText().toString();
  }

  @Override public String getPassword() {
    return password.getText().toString();
  }

  @Override public String getConfirmPassword() {
    return confirmPassword.getText().toString();
  }

  @Override public void showEmailEmptyError() {
    showToast(R.string.new_account_email_empty);
  }

  @Override public void showPasswordEmptyError() {
    showToast(R.string.new_account_password_empty);
  }

  @Override public void showConfirmPasswordEmptyError() {
    showToast(R.string.new_account_confirm_password_empty);
  }

  @Override public void setPresenter(final NewAccountPresenter presenter) {
    this.presenter = presenter;
  }

}
