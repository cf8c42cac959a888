/*
 * Connects SettingsFragment to its inflated layout. The constructor looks up each required view,
 * stores the eleven bound ones in the fragment's fields and installs listeners that forward taps,
 * switch changes and editor actions to the fragment's handler methods. Views that carry listeners
 * are also kept in this object's own fields. That lets unbind, after nulling the fragment's
 * fields, detach those listeners and drop the references.
 */
package com.brarafen.whatson.ui.settings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it so that a second call can be detected.
   */
  private SettingsFragment target;

  /**
   * Each of these ten fields remembers a view that received a listener, so unbind can remove
   * exactly those listeners.
   */
  private View emailView;

  private View changePasswordView;

  private View locationSpecialsView;

  private View pushSettingsView;

  private View notificationsView;

  private View contactUsView;

  private View reportPostView;

  private View termsAndPrivacyView;

  private View deactivateAccountView;

  private View retryView;

  /**
   * A missing required id, or a view of the wrong type, makes the constructor throw with the
   * quoted description, so the layout must contain every id listed.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Views that are both a field and a listener source are found once with findRequiredView and
    // then cast, so one lookup serves both uses.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onEmailDoneClicked'");
    target.etEmail = Utils.castView(view, R.id.et_email, "field 'etEmail'", EditText.class);
    emailView = view;
    ((TextView) view).setOnEditorActionListener(new EmailDoneListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_change_password, "field 'llChangePassword' and method 'changePasswordOnClick'");
    target.llChangePassword = Utils.castView(view, R.id.ll_change_password, "field 'llChangePassword'", LinearLayout.class);
    changePasswordView = view;
    view.setOnClickListener(new ChangePasswordClickListener(this, target));
    target.llErrorOverlay = Utils.findRequiredViewAsType(source, R.id.ll_error_overlay, "field 'llErrorOverlay'", LinearLayout.class);
    target.pbFullscreen = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'pbFullscreen'", ProgressBar.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.llEmail = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'llEmail'", LinearLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    target.tvBadgeNumber = Utils.findRequiredViewAsType(source, R.id.tv_badge_number, "field 'tvBadgeNumber'", TextView.class);
    target.tvFacebookInfo = Utils.findRequiredViewAsType(source, R.id.tv_fb_info, "field 'tvFacebookInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_location_specials, "field 'swLocationSpecials' and method 'locationSpecialsOnCheckChanged'");
    target.swLocationSpecials = Utils.castView(view, R.id.sw_location_specials, "field 'swLocationSpecials'", SwitchCompat.class);
    locationSpecialsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new LocationSpecialsListener(this, target));
    // Views wired only to a method, such as this button, are kept solely in this object's field
    // for unbind and are never stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_push_settings, "method 'pushSettingsOnClick'");
    pushSettingsView = view;
    view.setOnClickListener(new PushSettingsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_notifications, "method 'notificationsOnClick'");
    notificationsView = view;
    view.setOnClickListener(new NotificationsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_contact_us, "method 'contactUsOnClick'");
    contactUsView = view;
    view.setOnClickListener(new ContactUsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_report_post, "method 'reportPostOnClick'");
    reportPostView = view;
    view.setOnClickListener(new ReportPostClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_terms_and_privacy, "method 'termsAndPrivacyOnClick'");
    termsAndPrivacyView = view;
    view.setOnClickListener(new TermsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_deactivate_account, "method 'deactivateAccountOnClick'");
    deactivateAccountView = view;
    view.setOnClickListener(new DeactivateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'retryOnClick'");
    retryView = view;
    view.setOnClickListener(new RetryClickListener(this, target));
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Throws on a second unbind, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared before the listeners, and each view field is nulled right
    // after its listener is removed.
    target.toolbar = null;
    target.etEmail = null;
    target.llChangePassword = null;
    target.llErrorOverlay = null;
    target.pbFullscreen = null;
    target.llContainer = null;
    target.llEmail = null;
    target.tvError = null;
    target.tvBadgeNumber = null;
    target.tvFacebookInfo = null;
    target.swLocationSpecials = null;

    ((TextView) emailView).setOnEditorActionListener(null);
    emailView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    ((CompoundButton) locationSpecialsView).setOnCheckedChangeListener(null);
    locationSpecialsView = null;
    pushSettingsView.setOnClickListener(null);
    pushSettingsView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    reportPostView.setOnClickListener(null);
    reportPostView = null;
    termsAndPrivacyView.setOnClickListener(null);
    termsAndPrivacyView = null;
    deactivateAccountView.setOnClickListener(null);
    deactivateAccountView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
