/*
 * Screen operations the registration presenter calls, including a loading indicator it opens and
 * closes around Facebook sign-up.
 */
package com.brarafen.whatson.ui.registration;

public interface RegistrationView {

	void showAgeConfirmation();

	void setPresenter(RegistrationPresenter presenter);

	void showNoInternetError();

	void showFacebookSignUpError();

	void showLoading();

	void hideLoading();
}
