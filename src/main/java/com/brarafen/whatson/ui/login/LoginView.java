/*
 * Screen operations the login presenter calls: reading the entered email and password, and showing
 * errors, loading state and messages.
 */
package com.brarafen.whatson.ui.login;

public interface LoginView {

    void setPresenter(LoginPresenter presenter);

    void showNoInternetError();

    void showEmailEmptyError();
    void showPasswordEmptyError();

    void showPasswordNotValidError();
    void showEmailNotValidError();

    String getEmail();

    String getPassword();

    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
