/*
 * User actions the registration screen passes to its presenter.
 */
package com.brarafen.whatson.ui.registration;

public interface RegistrationPresenter {

	void onAgeDeclined();

	void onAgeConfirmed();

	void onCreateAccount();

	void onLogIn();

	void onContinueWithFacebook();

	void onTermsClicked();
}
