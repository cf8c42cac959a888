/*
 * Turns explore-screen requests into navigation. A category name becomes a new Category passed to
 * the navigator's search, while a plain search passes null instead. attach hands this presenter to
 * the view, and detach does nothing.
 */
package com.brarafen.whatson.ui.explore;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.navigation.Navigator;

public class ExplorePresenterImpl extends DisposableHost implements ExplorePresenter {
    private final Navigator navigator;
    private final ExploreView view;

    public ExplorePresenterImpl(ExploreView view, Navigator navigator) {
        this.view = view;
        this.navigator = navigator;
    }

    public void attach() {
        view.setPresenter(this);
    }

    public void detach() {

    }

    @Override
    public void openCategory(String tag) {
        Category category = new Category();
        category.setName(tag);
        category.setId(Category.getIdByName(tag));
        navigator.openSearch(category);
    }

    @Override
    public void openSearch() {
        navigator.openSearch(null);
    }

}
