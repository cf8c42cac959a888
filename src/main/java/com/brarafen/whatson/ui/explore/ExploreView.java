/*
 * Lets the explore presenter register itself with its screen when it attaches.
 */
package com.brarafen.whatson.ui.explore;

interface ExploreView {

    void setPresenter(ExplorePresenter presenter);

}
