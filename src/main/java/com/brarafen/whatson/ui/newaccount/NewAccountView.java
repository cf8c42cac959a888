/*
 * Everything the presenter needs from the sign-up screen: the raw field text, a progress
 * indicator, one message per validation failure, and a free-text error for a failed registration.
 */
package com.brarafen.whatson.ui.newaccount;

public interface NewAccountView {

  void setPresenter(NewAccountPresenter presenter);

  void showProgress();

  void hideProgress();

  void showError(String message);

  void showNoInternetError();

  void showPasswordNotValidError();

  void showEmailNotValidError();

  void showWrongConfirmPasswordError();

  void showFirstNameEmptyError();

  String getFirstName();

  String getLastName();

  String getEmail();

  String getPassword();

  String getConfirmPassword();

  void showEmailEmptyError();

  void showPasswordEmptyError();

  void showConfirmPasswordEmptyError();

}
