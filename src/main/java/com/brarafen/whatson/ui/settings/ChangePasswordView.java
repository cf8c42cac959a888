/*
 * Screen operations the change-password presenter calls: the loading indicator, and errors given
 * as text or as resource ids.
 */
package com.brarafen.whatson.ui.settings;

public interface ChangePasswordView {
  void setPresenter(ChangePasswordPresenter presenter);
  
  void setLoading(boolean loading);
  
  void showErrorMessage(String message);
  
  void showErrorResId(int resId);
}
