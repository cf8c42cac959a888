/*
 * Connects RegistrationActivity to its layout. The constructor looks up the agreement text and the
 * three buttons, storing the text on the activity and giving each button a listener that calls the
 * matching activity method. unbind reverses this once, clearing the activity field and detaching
 * every listener.
 */
package com.brarafen.whatson.ui.registration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class RegistrationActivity_ViewBinding implements Unbinder {
  private RegistrationActivity target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View continueWithFbView;

  private View logInView;

  private View createAccountView;

  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    target.agreement = Utils.findRequiredViewAsType(source, R.id.agreement, "field 'agreement'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continueWithFB, "method 'continueWithFB'");
    continueWithFbView = view;
    view.setOnClickListener(new ContinueWithFbListener(this, target));
    view = Utils.findRequiredView(source, R.id.logIn, "method 'logIn'");
    logInView = view;
    view.setOnClickListener(new LogInListener(this, target));
    view = Utils.findRequiredView(source, R.id.createAccount, "method 'createAccount'");
    createAccountView = view;
    view.setOnClickListener(new CreateAccountListener(this, target));
  }

  @Override
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind fails here, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreement = null;

    continueWithFbView.setOnClickListener(null);
    continueWithFbView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
  }
}
