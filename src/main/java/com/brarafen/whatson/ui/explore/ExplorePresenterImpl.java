package com.brarafen.whatson.ui.explore;

import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.ui.base.DisposableHost;
import com.brarafen.whatson.navigation.Navigator;

public class ExplorePresenterImpl extends DisposableHost implements ExplorePresenter {
    /**
     * Despite its name, this field is the Navigator that handles every screen change.
     */
    private final Navigator repository;
    private final ExploreView view;

    public ExplorePresenterImpl(ExploreView view, Navigator repository) {
        this.view = view;
        this.repository = repository;
    }

    public void attach() {
        view.setPresenter(this);
    }

    public void detach() {

    }

    @Override
    public void openCategory(String tag) {
        // The new Category carries only the name and the id looked up from that name.
        Category category = new Category();
        category.setName(tag);
        category.setId(Category.getIdByName(tag));
        repository.openSearch(category);
    }

    @Override
    public void openSearch() {
        // null stands for no category, unlike openCategory.
        repository.openSearch(null);
    }

}
