/*
 * ButterKnife binding for LoginActivity. The constructor finds the two text fields and three
 * clickable views in the source view and wires each click to its listener, and unbind() reverses
 * that.
 */
package com.brarafen.whatson.ui.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View backView;

  private View logInView;

  private View forgotPasswordView;

  /**
   * findRequiredView throws if an id is absent from the layout, naming the field or method in the
   * message.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.logIn, "method 'logIn'");
    logInView = view;
    view.setOnClickListener(new LogInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.forgotPassword, "method 'forgotPasswordOnClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new ForgotPasswordClickListener(this, target));
  }

  @Override
  public void unbind() {
    // A second call throws, because the first one sets target to null. Clearing the listeners
    // drops their references to the activity.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.password = null;

    backView.setOnClickListener(null);
    backView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
