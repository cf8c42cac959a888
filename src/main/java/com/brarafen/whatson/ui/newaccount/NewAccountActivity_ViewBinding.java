/*
 * Connects NewAccountActivity to its layout. The constructor fills the activity's five form fields
 * and gives the log-in, back and sign-up buttons listeners that call the matching activity method.
 * It keeps the target and the three button views so unbind can clear the fields and listeners,
 * after which this binding cannot be used again.
 */
package com.brarafen.whatson.ui.newaccount;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class NewAccountActivity_ViewBinding implements Unbinder {

  private NewAccountActivity target;

  private View logInView;
  private View backView;
  private View signUpView;

  public NewAccountActivity_ViewBinding(final NewAccountActivity target, final View source) {
    this.target = target;

    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirmPassword, "field 'confirmPassword'", EditText.class);
    View view;
    // The view is kept so unbind can remove its listener later; each findRequiredView throws if
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.logIn, "method 'logIn'");
    logInView = view;
    view.setOnClickListener(new LogInClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.signUp, "method 'signUp'");
    signUpView = view;
    view.setOnClickListener(new SignUpClickListener(this, target));
  }

  @Override
  public void unbind() {
    NewAccountActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null before clearing
    // anything.
    if (target == null) {
      throw new IllegalStateException("Target already unbound.");
    }
    this.target = null;

    target.firstName = null;
    target.lastName = null;
    target.email = null;
    target.password = null;
    target.confirmPassword = null;

    logInView.setOnClickListener(null);
    logInView = null;
    backView.setOnClickListener(null);
    backView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }

}
