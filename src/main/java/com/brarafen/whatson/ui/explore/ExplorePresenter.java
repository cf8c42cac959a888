/*
 * Actions the explore screen can request: open search under a named category, or open search
 * without one.
 */
package com.brarafen.whatson.ui.explore;

interface ExplorePresenter {

    void openCategory(String tag);

    void openSearch();
}
