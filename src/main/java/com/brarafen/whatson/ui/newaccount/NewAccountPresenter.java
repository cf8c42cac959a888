/*
 * Actions the sign-up screen's buttons forward to, one per control.
 */
package com.brarafen.whatson.ui.newaccount;

public interface NewAccountPresenter {

  void back();

  void logIn();

  void signUp();

}
