/*
 * Wires the forgot-password screen by binding the email field and attaching click listeners to the
 * reset and back buttons, each forwarding to a handler on the activity. The button views are kept
 * in fields so that unbind can detach their listeners, which hold the activity, before dropping
 * the references. Unbind must follow construction and may run only once.
 */
package com.brarafen.whatson.ui.forgotpasswod;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View resetPasswordView;

  private View backView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    // Looked up without a cast because only a click listener is attached; the description names
    // the handler in the failure message if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_reset_password, "method 'resetPasswordOnclick'");
    resetPasswordView = view;
    view.setOnClickListener(new ResetPasswordClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'backOnClick'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;

    resetPasswordView.setOnClickListener(null);
    resetPasswordView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
