/*
 * Shows the account settings screen and turns its taps, switch changes and email edits into
 * presenter calls. onCreateView inflates the layout and lets ButterKnife fill the view fields and
 * listeners. onViewCreated then builds SettingsPresenterImpl and starts it, which hands the
 * presenter back through setPresenter and begins loading. The presenter answers through the
 * SettingsView methods, which switch between a full-screen spinner, an error overlay and the
 * content container; onDestroyView stops it.
 */
package com.brarafen.whatson.ui.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.ui.base.BaseFragment;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.ui.dialogs.LoadingDialog;

public class SettingsFragment extends BaseFragment implements SettingsView {
   Toolbar toolbar;
   TextView tvError;
   LinearLayout llErrorOverlay;
   LinearLayout llContainer;
   ProgressBar pbFullscreen;
   TextView tvFacebookInfo;
   LinearLayout llChangePassword;
   EditText etEmail;
   LinearLayout llEmail;
   TextView tvBadgeNumber;
   SwitchCompat swLocationSpecials;

   /**
    * Held as the concrete type so that start and stop, which SettingsPresenter does not declare,
    * can be called.
    */
   private SettingsPresenterImpl settingsPresenter;

   /**
    * Set by the presenter's start through setPresenter; every click handler goes through this
    * field.
    */
   private SettingsPresenter presenter;
   private LoadingDialog progressDialog;

   public static Fragment newInstance() {
      return new SettingsFragment();
   }

   private void setupToolbar() {
      ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
      // Without this, onCreateOptionsMenu is not called and the logout item never appears.
      setHasOptionsMenu(true);
   }

   @Override
   public void setPresenter(SettingsPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void showErrorMessage(String message) {
      // Shows the full-screen error overlay in place of both the content and the spinner; its
      // retry button leads back to retryOnClick.
      llErrorOverlay.setVisibility(View.VISIBLE);
      llContainer.setVisibility(View.GONE);
      pbFullscreen.setVisibility(View.GONE);
      tvError.setText(message);
   }

   public void changePasswordOnClick(View view) {
      presenter.openChangePassword();
   }

   public void contactUsOnClick(View view) {
      presenter.contactUs();
   }

   public void deactivateAccountOnClick(View view) {
      // Deactivation goes ahead only from the positive button; cancelling just closes the dialog
      // and leaves the account alone.
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(R.string.settings_deactive_confirmation_title);
      builder.setMessage(R.string.settings_deactivate_confirmation_message);
      builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
         dialogInterface.dismiss();
      });
      builder.setPositiveButton(R.string.settings_deactivate_action, (dialogInterface, i) -> {
         presenter.deactivateAccount();
         dialogInterface.dismiss();
      });
      builder.show();
   }

   @Override
   public void showProgressDialog(boolean show) {
      // Unlike setLoading, this is a modal dialog over the content. It is created on the first
      // true call and then reused, so a false call expects a dialog to exist already.
      if (show && progressDialog == null) {
         progressDialog = new LoadingDialog(getActivity());
      }
      if (show) {
         progressDialog.showDialog();
      } else {
         progressDialog.dismissDialog();
      }
   }

   @Override
   public void setLoading(boolean loading) {
      // Loading hides the overlay and shows only the spinner; the loaded state hides the spinner
      // and shows the content.
      llErrorOverlay.setVisibility(View.GONE);
      llContainer.setVisibility(loading ? View.GONE : View.VISIBLE);
      pbFullscreen.setVisibility(loading ? View.VISIBLE : View.GONE);
   }

   public void locationSpecialsOnCheckChanged(boolean active) {
      // Only user toggles count, not setChecked calls from showProfile
      if (swLocationSpecials.isPressed()) {
         // Hands the new state to the presenter, which writes it into its profile and sends the
         // update to the server.
         presenter.setLocationUpdates(active);
      }
   }

   public void notificationsOnClick(View view) {
      presenter.openNotifications();
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.menu_settings, menu);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_settings, container, false);
      ButterKnife.bind(this, root);
      setupToolbar();
      return root;
   }

   @Override
   public void onDestroyView() {
      // Stopping the presenter first clears its pending subscriptions, so no results reach views
      // that are being torn down.
      settingsPresenter.stop();
      super.onDestroyView();
   }

   protected boolean onEmailDoneClicked(KeyEvent keyEvent) {
      // Runs for any editor action on the email field, not only done; the presenter validates the
      // text before using it.
      presenter.changeEmail(etEmail.getText().toString());
      // Returning false leaves the action unconsumed, so the framework's default handling, such as
      // closing the keyboard, still happens.
      return false;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
         // Logout is the only item handled here; other ids go to the superclass.
         case R.id.menu_logout:
            presenter.logout();
            return true;
         default:
            return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Created here, after the view exists, because start immediately calls back into view
      // methods that use the bound fields.
      settingsPresenter = new SettingsPresenterImpl(this, ActivityNavigator.create(getActivity()),
              DeviceStatusProvider.create(getContext()), getResources());
      settingsPresenter.start();
   }

   public void pushSettingsOnClick(View view) {
      presenter.openPushSettings();
   }

   public void reportPostOnClick(View view) {
      presenter.reportPost();
   }

   public void retryOnClick(View view) {
      presenter.retryLoad();
   }

   public void termsAndPrivacyOnClick(View view) {
      presenter.openTerms();
   }

   @Override
   public void showProfile(Profile profile) {
      llErrorOverlay.setVisibility(View.GONE);
      pbFullscreen.setVisibility(View.GONE);
      llContainer.setVisibility(View.VISIBLE);

      etEmail.setText(profile.getEmail());
      swLocationSpecials.setChecked(profile.isAllowLocationUpdates());

      tvBadgeNumber.setText(String.valueOf(profile.getUnreadNotificationsCount()));
      // Example: an email account with 3 unread notifications shows the change-password and email
      // rows and a badge reading 3, and hides the Facebook note. A non-email account with 0 unread
      // hides both rows and the badge and shows the note.
      llChangePassword.setVisibility(profile.isEmailAccount() ? View.VISIBLE : View.GONE);
      tvBadgeNumber.setVisibility(profile.getUnreadNotificationsCount() > 0 ? View.VISIBLE : View.GONE);
      llEmail.setVisibility(profile.isEmailAccount() ? View.VISIBLE : View.GONE);
      tvFacebookInfo.setVisibility(profile.isEmailAccount() ? View.GONE : View.VISIBLE);
   }

   @Override
   public void showErrorRes(int messageId) {
      // Resolves the string resource and shows it through the base fragment's showMessage, not the
      // full-screen overlay.
      showMessage(getString(messageId));
   }

   @Override
   public void showError(String errorMessage) {
      showMessage(errorMessage);
   }
}
