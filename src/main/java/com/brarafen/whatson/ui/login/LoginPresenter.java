/*
 * Click actions the login screen forwards to its presenter.
 */
package com.brarafen.whatson.ui.login;

public interface LoginPresenter {

    void onBackClicked();

    void onLogInClicked();

    void onForgotPasswordClicked();
}
