/*
 * Actions a change-password screen forwards: submit the three password fields, or leave.
 */
package com.brarafen.whatson.ui.settings;

public interface ChangePasswordPresenter {
  void changePassword(String currentPassword, String newPassword, String confirmPassword);
  
  void goBack();
}
