/*
 * Login screen that shows the form and forwards input and clicks to LoginPresenterImpl, which runs
 * validation, the login call and navigation. ButterKnife.bind fills the email and password fields
 * and sets the click listeners through LoginActivity_ViewBinding. The presenter registers itself
 * through setPresenter during attach and is detached in onDestroy.
 */
package com.brarafen.whatson.ui.login;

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

public class LoginActivity extends BaseActivity implements LoginView {

    EditText email;

    EditText password;

    /**
     * Set by the presenter's attach() through setPresenter, so it is the same object as
     * loginPresenter; the click methods go through it.
     */
    private LoginPresenter presenter;

    private LoadingDialog loadingDialog;

    private LoginPresenterImpl loginPresenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    void back() {
        presenter.onBackClicked();
    }

    void logIn() {
        presenter.onLogInClicked();
    }

    void forgotPasswordOnClick() {
        presenter.onForgotPasswordClicked();
    }

    @Override
    protected boolean shouldSubscribeOnCreate() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the binding finds views by id in the inflated layout
        // and throws if one is missing.
        ButterKnife.bind(this);

        loginPresenter = new LoginPresenterImpl(
                this,
                ActivityNavigator.create(this),
                DeviceStatusProvider.create(this));
        loginPresenter.attach();
    }

    @Override
    protected void onDestroy() {
        // Detaching before super disposes a running login request, so its callbacks do not reach
        // this view after destruction.
        loginPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void showEmailEmptyError() {
        showToast(R.string.login_email_empty);
    }

    @Override
    public void showPasswordEmptyError() {
        showToast(R.string.login_password_empty);
    }

    @Override
    public void showEmailNotValidError() {
        showToast(R.string.login_email_not_valid);
    }

    @Override
    public void showPasswordNotValidError() {
        showToast(R.string.login_password_not_valid);
    }

    /**
     * Each call builds a new dialog, and hideLoading dismisses only the latest one. hideLoading
     * assumes showLoading ran first, since loadingDialog starts as null.
     */
    @Override
    public void showLoading() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void showMessage(String message) {
        super.showMessage(message);
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNoInternetError() {
        showToast(R.string.common_no_internet);
    }

    /**
     * Returns the raw text; the presenter trims it before checking.
     */
    @Override
    public String getEmail() {
        return email.getText().toString();
    }

    @Override
    public String getPassword() {
        return password.getText().toString();
    }
}
