/*
 * Starts the app the way a device does and checks where SplashActivity sends the user. The @Before
 * step clears AppState's token, because that singleton keeps state between tests. launchSplash
 * confirms the manifest's application class is in use, runs SplashActivity and returns the intent
 * it started. One test expects registration when no user is stored. The other stores a user with a
 * token and expects Home with its bottom tabs.
 */
package com.brarafen.whatson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.brarafen.whatson.data.User;
import com.brarafen.whatson.ui.home.HomeActivity;
import com.brarafen.whatson.ui.registration.RegistrationActivity;
import com.brarafen.whatson.ui.splash.SplashActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app starts as on a device: WhatsOnApplication from the manifest, then SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void signedOut() {
        AppState.INSTANCE.setAuthToken(null); // AppState outlives each test's application
    }

    private Intent launchSplash() {
        // Confirms the manifest's application class is used, so start-up runs as it does on a
        // device.
        assertTrue(RuntimeEnvironment.getApplication() instanceof WhatsOnApplication);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Splash finishes as soon as it has chosen where to go.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void withoutStoredUserSplashOpensRegistration() {
        Intent next = launchSplash();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class, next).setup().get();
        assertNotNull(registration.findViewById(R.id.logIn));
    }

    @Test
    public void withStoredUserSplashOpensHomeWithFourTabs() {
        User user = new User();
        user.setAuthToken("token");
        // The user is stored first, and then AppState is initialised with a component for this
        // test's application.
        AppState.INSTANCE.getPreferences().setUser(user);
        AppState.INSTANCE.init(new AppComponentImpl(RuntimeEnvironment.getApplication()));

        Intent next = launchSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        Menu tabs = ((BottomNavigationView) home.findViewById(R.id.navigation)).getMenu();
        // The bottom navigation menu must hold exactly four items.
        assertEquals(4, tabs.size());
        // Home starts on the fragment added under the tag "ExploreFragment".
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("ExploreFragment"));
    }
}
