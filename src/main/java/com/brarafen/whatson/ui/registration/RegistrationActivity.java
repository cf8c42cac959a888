/*
 * Shows the registration screen and acts as the view for a presenter it builds in onCreate. Button
 * clicks arrive through listeners attached by ButterKnife.bind and go to the presenter field. That
 * field holds the same object as presenterImpl once start has called setPresenter. The presenter
 * calls back here for the age dialog, toasts and a loading dialog. Every activity result is passed
 * on to the Facebook authenticator, and onDestroy stops the presenter.
 */
package com.brarafen.whatson.ui.registration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.auth.FacebookAuthenticator;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.push.SpanUtils;
import com.brarafen.whatson.ui.dialogs.LoadingDialog;

public class RegistrationActivity extends BaseActivity implements RegistrationView {

	/**
	 * Filled by the view binding during ButterKnife.bind; setupAgreement reads it, so bind must
	 * run first.
	 */
	TextView agreement;

	private RegistrationPresenter presenter;

	/**
	 * Typed as the implementation because start and stop are not part of RegistrationPresenter.
	 */
	private RegistrationPresenterImpl presenterImpl;
	private FacebookAuthenticator facebookManager;
	private LoadingDialog loadingDialog;

	public static Intent createIntent(Context context) {
		return new Intent(context, RegistrationActivity.class);
	}

	/**
	 * The terms lambda reads presenter when the link is tapped, not now, so it works even though
	 * presenter is assigned later in onCreate. LinkMovementMethod lets taps reach the clickable
	 * span, and the transparent highlight hides the pressed-state box.
	 */
	private void setupAgreement() {
		SpannableString text = new SpannableString(getString(R.string.registration_agreement));
		SpanUtils.setClickableSpan(text, getString(R.string.registration_terms_of_use), () -> presenter.onTermsClicked());
		agreement.setText(text);
		agreement.setHighlightColor(Color.TRANSPARENT);
		agreement.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void showFacebookSignUpError() {
		showToast(R.string.registration_sign_up_with_fb_error);
	}

	@Override
	public void showNoInternetError() {
		showToast(R.string.common_no_internet);
	}

	void continueWithFB() {
		presenter.onContinueWithFacebook();
	}

	void createAccount() {
		presenter.onCreateAccount();
	}

	@Override
	public void hideLoading() {
		loadingDialog.dismissDialog();
	}

	void logIn() {
		presenter.onLogIn();
	}

	@Override
	protected boolean shouldSubscribeOnCreate() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result reaches the authenticator before the request-code check, whatever its code
		// or outcome.
		facebookManager.onActivityResult(requestCode, resultCode, data);

		// Leave this screen once request 10 or 30 comes back successfully.
		if (resultCode == RESULT_OK) {
			if (requestCode == 10 || requestCode == 30) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		ButterKnife.bind(this);

		setupAgreement();

		facebookManager = new FacebookAuthenticator(this);
		presenterImpl = new RegistrationPresenterImpl(
				this,
				facebookManager,
				ActivityNavigator.create(this),
				DeviceStatusProvider.create(this),
				getResources()
		);
		presenterImpl.start();
	}

	@Override
	protected void onDestroy() {
		presenterImpl.stop();
		super.onDestroy();
	}

	@Override
	public void showAgeConfirmation() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.age_confirmation_text);

		builder.setPositiveButton(R.string.age_confirmation_yes, (dialog, which) -> {
			presenter.onAgeConfirmed();
		});
		builder.setNegativeButton(R.string.age_confirmation_no, (dialog, which) -> {
			presenter.onAgeDeclined();
		});
		// Not cancelable, so back or an outside tap can't dismiss it and the user must answer;
		// declining makes the presenter finish the screen.
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public void setPresenter(RegistrationPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void showLoading() {
		// A new dialog is made on each call and replaces the field, so hideLoading dismisses the
		// most recent one.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.showDialog();
	}
}
