/*
 * Builds the real services behind AppComponent from an Android Context. The constructor creates
 * the two shared resources: one ApiClient pointed at the server_endpoint string resource, and one
 * greenDAO session over a writable database opened through DatabaseHelper. Every getter except
 * getContext builds a new object on each call. The network repositories get the shared ApiClient,
 * and the address repository gets the session's AddressDao.
 */
package com.brarafen.whatson;

import android.content.Context;

import com.brarafen.whatson.api.ApiClient;
import com.brarafen.whatson.eventbus.EventBus;
import com.brarafen.whatson.data.source.AddressRepository;
import com.brarafen.whatson.data.source.AddressRepositoryImpl;
import com.brarafen.whatson.data.source.NotificationRepository;
import com.brarafen.whatson.data.source.NotificationRepositoryImpl;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.data.source.PromotionsRepositoryImpl;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.data.source.UserRepositoryImpl;
import com.brarafen.whatson.data.source.VenueRepository;
import com.brarafen.whatson.data.source.VenueRepositoryImpl;
import com.brarafen.whatson.db.DatabaseHelper;
import com.brarafen.whatson.image.ImageLoader;
import com.brarafen.whatson.logging.Logger;
import com.brarafen.whatson.logging.NoOpLogger;
import com.brarafen.whatson.preferences.AppPreferences;
import com.brarafen.whatson.preferences.SharedAppPreferences;

public class AppComponentImpl implements AppComponent {
    private final ApiClient apiClient;
    private final Context context;
    private final DaoSession daoSession;

    public AppComponentImpl(final Context context) {
        this.context = context;
        this.apiClient = new ApiClient(context.getString(R.string.server_endpoint));
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // getWritableDatabase opens the database file on the constructing thread and, when the
        // database does not exist yet, runs DatabaseHelper's onCreate, which creates the ADDRESS
        // table.
        DaoMaster daoMaster = new DaoMaster(databaseHelper.getWritableDatabase());
        // newSession uses Session identity scope, so within this one session loading the same
        // placeId twice yields the same Address instance.
        this.daoSession = daoMaster.newSession();
    }

    @Override
    public ImageLoader getImageLoader() {
        return new ImageLoader(context);
    }

    @Override
    public Logger getLogger() {
        return new NoOpLogger();
    }

    @Override
    public VenueRepository getVenueRepository() {
        return new VenueRepositoryImpl(apiClient);
    }

    @Override
    public PromotionsRepository getPromotionsRepository() {
        return new PromotionsRepositoryImpl(apiClient);
    }

    @Override
    public AppPreferences getPreferences() {
        return new SharedAppPreferences(context);
    }

    @Override
    public UserRepository getUserRepository() {
        return new UserRepositoryImpl(apiClient);
    }

    @Override
    public NotificationRepository getNotificationRepository() {
        return new NotificationRepositoryImpl(apiClient);
    }

    @Override
    public AddressRepository getAddressRepository() {
        return new AddressRepositoryImpl(daoSession.getAddressDao());
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Each call returns a separate EventBus, so posts reach only subscribers registered on that
     * same instance; AppState keeps the one it receives in init.
     */
    @Override
    public EventBus getEventBus() {
        return new EventBus();
    }
}
