/*
 * Routes app launch by login state. A stored auth token opens the home screen, otherwise
 * registration opens, and the splash screen then closes itself.
 */
package com.brarafen.whatson.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarafen.whatson.AppState;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.navigation.Navigator;

public class SplashActivity extends BaseActivity {
  public static Intent newIntent(Context context) {
    return new Intent(context, SplashActivity.class);
  }
  
  @Override
  protected boolean shouldSubscribeOnCreate() {
    return false;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Navigator navigator = ActivityNavigator.create(this);
    if (AppState.INSTANCE.getAuthToken() != null) {
      navigator.openHome();
    } else {
      navigator.openRegistration();
    } 
    // Closes the splash screen after the next screen is opened, whichever branch ran.
    navigator.finish();
  }
}
