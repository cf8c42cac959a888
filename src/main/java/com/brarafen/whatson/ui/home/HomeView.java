/*
 * Screen operations driven by HomePresenter: showing each tab, the unread badge and starting
 * location updates.
 */
package com.brarafen.whatson.ui.home;

interface HomeView {

    void setNavigator(HomeNavigator navigator);

    void showUnreadBadge(int count);

    void startLocationUpdates();

    void showExplore();

    void showSavedPromotions();

    void showSettings();

    void showFollowingVenues();
}
