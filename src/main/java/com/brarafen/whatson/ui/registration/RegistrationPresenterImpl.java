/*
 * Drives the registration screen. start attaches itself to the view and asks for age confirmation
 * if none is stored, and the button handlers either navigate or run Facebook sign-up. Sign-up is
 * two chained requests: Facebook sign-in, then server registration with the returned access token.
 * Both run on the io scheduler and are observed on the main scheduler, and each subscription is
 * added to disposables so stop can clear them when the activity is destroyed.
 */
package com.brarafen.whatson.ui.registration;

import android.content.res.Resources;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.R;
import com.brarafen.whatson.auth.FacebookAuthenticator;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.device.DeviceStatus;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.navigation.Navigator;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.push.PushTokenManager;
import com.brarafen.whatson.push.RxUtils;

import io.reactivex.disposables.Disposable;

public class RegistrationPresenterImpl extends DisposableHost implements RegistrationPresenter {

	private final RegistrationView view;
	private final FacebookAuthenticator facebookManager;
	private final DeviceStatus connectivity;
	private final AppPreferences preferences;
	private final UserRepository userRepository;
	private final Navigator navigator;
	private final Resources resources;

	public RegistrationPresenterImpl(RegistrationView view,
	                                 FacebookAuthenticator facebookManager,
	                                 Navigator navigator,
	                                 DeviceStatus connectivity,
	                                 Resources resources) {
		this.view = view;
		this.facebookManager = facebookManager;
		this.navigator = navigator;
		this.connectivity = connectivity;
		this.resources = resources;

		// Preferences and the user repository come from the AppState singleton rather than from
		// the caller.
		preferences = AppState.INSTANCE.getPreferences();
		userRepository = AppState.INSTANCE.getUserRepository();
	}

	private void registerWithFacebookToken(String token) {
		Disposable disposable = userRepository.registerUserWithFB(token)
				.subscribeOn(RxUtils.ioScheduler())
				.observeOn(RxUtils.mainScheduler())
				.subscribe(user -> {
					// On success the user is saved and its token set in AppState before push
					// registration runs; the screen is then replaced by home.
					preferences.setUser(user);
					AppState.INSTANCE.setAuthToken(user.getAuthToken());

					PushTokenManager.Companion.register();

					view.hideLoading();
					navigator.openHome();
					navigator.finish();
				}, error -> {
					view.hideLoading();
					view.showFacebookSignUpError();
					RxUtils.logError(error);
				});

		disposables.add(disposable);
	}

	@Override
	public void onAgeDeclined() {
		navigator.finish();
	}

	public void start() {
		// setPresenter must come first, since the activity's click handlers and the age dialog
		// call through the presenter it stores.
		view.setPresenter(this);

		if (!preferences.isAgeConfirmed()) {
			view.showAgeConfirmation();
		}
	}

	public void stop() {
		disposables.clear();
	}

	@Override
	public void onLogIn() {
		navigator.openLogin();
	}

	@Override
	public void onAgeConfirmed() {
		// Stored so later starts skip the dialog.
		preferences.setAgeConfirmed(true);
	}

	@Override
	public void onTermsClicked() {
		navigator.openWebView(resources.getString(R.string.settings_terms_and_privacy), resources.getString(R.string.common_terms_link));
	}

	@Override
	public void onCreateAccount() {
		navigator.openNewAccount();
	}

	@Override
	public void onContinueWithFacebook() {
		// Offline, only a toast is shown and no loading dialog opens.
		if (connectivity.isNetworkAvailable()) {
			view.showLoading();

			Disposable disposable = facebookManager
					.signIn()
					.subscribeOn(RxUtils.ioScheduler())
					.observeOn(RxUtils.mainScheduler())
					.subscribe(result -> {
						// Loading stays visible here; registerWithFacebookToken hides it when the
						// server call ends, whether it succeeds or fails.
						String token = result.getAccessToken().getToken();
						registerWithFacebookToken(token);
					}, error -> {
						RxUtils.logError(error);
						view.hideLoading();
						view.showFacebookSignUpError();
					});

			disposables.add(disposable);
		} else {
			view.showNoInternetError();
		}
	}
}
