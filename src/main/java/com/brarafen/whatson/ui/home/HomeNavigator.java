/*
 * Tab switching actions; HomePresenter implements them and HomeActivity calls them when a tab is
 * tapped.
 */
package com.brarafen.whatson.ui.home;

interface HomeNavigator {

    void navigateToExplore();

    void navigateToFollowing();

    void navigateToSaved();

    void navigateToSettings();
}
