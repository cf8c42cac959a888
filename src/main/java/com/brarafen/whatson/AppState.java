/*
 * Holds process-wide app state in a single enum constant: the services taken from an AppComponent
 * plus the current auth token, location and profile. init must run first. It copies every service
 * reference, then reads the saved location and the saved user's token from preferences. After that
 * the getters hand out the same stored instances, and setProfile and setUnreadNotificationsCount
 * post the profile on the stored EventBus so subscribers see each change.
 */
package com.brarafen.whatson;

import android.content.Context;

import com.brarafen.whatson.eventbus.EventBus;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Profile;
import com.brarafen.whatson.data.User;
import com.brarafen.whatson.data.source.AddressRepository;
import com.brarafen.whatson.data.source.NotificationRepository;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.data.source.VenueRepository;
import com.brarafen.whatson.image.ImageLoader;
import com.brarafen.whatson.logging.Logger;
import com.brarafen.whatson.preferences.AppPreferences;

/**
 * As an enum constant, INSTANCE is the only instance and is created by the JVM when the class is
 * initialized.
 */
public enum AppState {
    INSTANCE;

    private Context context;
    private String authToken;
    private LatLng location;
    /**
     * init never loads profile; it stays null until setProfile is called.
     */
    private Profile profile;
    private EventBus eventBus;
    private ImageLoader imageLoader;
    private Logger logger;
    private NotificationRepository notificationRepository;
    private AppPreferences preferences;
    private PromotionsRepository promotionsRepository;
    private UserRepository userRepository;
    private VenueRepository venueRepository;
    private AddressRepository addressRepository;

    /**
     * If no user is saved, authToken keeps its previous value instead of being reset to null; on
     * the first init that value is null.
     */
    private void loadAuthToken() {
        User user = preferences.getUser();
        if (user != null) {
            authToken = user.getAuthToken();
        }
    }

    /**
     * Must run before any getter or setter is used. preferences is assigned before the
     * location and token reads that depend on it.
     */
    public void init(AppComponent appComponent) {
        this.context = appComponent.getContext();
        this.logger = appComponent.getLogger();
        this.preferences = appComponent.getPreferences();
        this.imageLoader = appComponent.getImageLoader();
        this.eventBus = appComponent.getEventBus();
        this.userRepository = appComponent.getUserRepository();
        this.promotionsRepository = appComponent.getPromotionsRepository();
        this.addressRepository = appComponent.getAddressRepository();
        this.venueRepository = appComponent.getVenueRepository();
        this.notificationRepository = appComponent.getNotificationRepository();

        // Location is read from preferences only here; later setLocation calls change just the
        // in-memory copy.
        location = preferences.getCurrentLocation();

        loadAuthToken();
    }

    public AddressRepository getAddressRepository() {
        return addressRepository;
    }

    public Context getContext() {
        return context;
    }

    public String getAuthToken() {
        return authToken;
    }

    public LatLng getLocation() {
        return location;
    }

    public Profile getProfile() {
        return profile;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Logger getLogger() {
        return logger;
    }

    public NotificationRepository getNotificationRepository() {
        return notificationRepository;
    }

    public AppPreferences getPreferences() {
        return preferences;
    }

    public PromotionsRepository getPromotionsRepository() {
        return promotionsRepository;
    }

    public UserRepository getUserRepository() {
        return userRepository;
    }

    public VenueRepository getVenueRepository() {
        return venueRepository;
    }

    /**
     * Sets the in-memory value only; nothing here writes it to preferences.
     */
    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Changes only the copy held here; preferences keep whatever location was saved before.
     */
    public void setLocation(LatLng location) {
        this.location = location;
    }

    /**
     * Posts on every call, including null. It throws NullPointerException if called before init
     * assigns eventBus.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
        eventBus.post(profile);
    }

    /**
     * Does nothing when no profile is set, so a count that arrives before setProfile is dropped;
     * otherwise it changes the shared Profile in place and posts that same instance again.
     */
    public void setUnreadNotificationsCount(int count) {
        if (profile != null) {
            profile.setUnreadNotificationsCount(count);
            eventBus.post(profile);
        }
    }
}
