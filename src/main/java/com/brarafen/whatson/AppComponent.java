/*
 * Lists the shared services the app needs (context, logger, image loader, preferences, event bus
 * and one repository per data area), so AppState.init can take them all from one source without
 * knowing how each is built.
 */
package com.brarafen.whatson;

import android.content.Context;

import com.brarafen.whatson.eventbus.EventBus;
import com.brarafen.whatson.data.source.AddressRepository;
import com.brarafen.whatson.data.source.NotificationRepository;
import com.brarafen.whatson.data.source.PromotionsRepository;
import com.brarafen.whatson.data.source.UserRepository;
import com.brarafen.whatson.data.source.VenueRepository;
import com.brarafen.whatson.image.ImageLoader;
import com.brarafen.whatson.logging.Logger;
import com.brarafen.whatson.preferences.AppPreferences;

public interface AppComponent {
    /**
     * AppState.init calls each getter once and keeps the result, so an implementation may build a
     * new object per call.
     */
    UserRepository getUserRepository();

    Logger getLogger();
    Context getContext();
    ImageLoader getImageLoader();
    PromotionsRepository getPromotionsRepository();
    VenueRepository getVenueRepository();
    AddressRepository getAddressRepository();
    NotificationRepository getNotificationRepository();
    EventBus getEventBus();
    AppPreferences getPreferences();
}
