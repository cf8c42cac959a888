/*
 * Explore screen made of category shortcuts plus a search entry. ButterKnife binding in
 * onCreateView puts a debouncing click listener on each shortcut view. onViewCreated then builds
 * ExplorePresenterImpl with an ActivityNavigator and attaches it, and attaching stores the
 * presenter back through setPresenter. Each click handler passes a fixed category name to the
 * presenter, which opens search for that category.
 */
package com.brarafen.whatson.ui.explore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.ui.base.BaseFragment;
import com.brarafen.whatson.navigation.ActivityNavigator;

public class ExploreFragment extends BaseFragment implements ExploreView {

    private ExplorePresenter presenter;
    private ExplorePresenterImpl presenterImpl;

    /**
     * Each string becomes the category's name and is also the key passed to Category.getIdByName
     * to obtain its id.
     */
    @SuppressWarnings("unused")
    void happyHour() {
        presenter.openCategory("Happy Hour");
    }

    @SuppressWarnings("unused")
    void specials() {
        presenter.openCategory("Specials");
    }

    @SuppressWarnings("unused")
    void music() {
        presenter.openCategory("Music");
    }

    @SuppressWarnings("unused")
    void sports() {
        presenter.openCategory("Sports");
    }

    @SuppressWarnings("unused")
    void gameAndTrivia() {
        presenter.openCategory("Games & Trivia");
    }

    @SuppressWarnings("unused")
    void waitress() {
        presenter.openCategory("Waitress");
    }

    @SuppressWarnings("unused")
    void kidsEvents() {
        presenter.openCategory("Kids Events");
    }

    @SuppressWarnings("unused")
    void accommodation() {
        presenter.openCategory("Accommodation");
    }

    @SuppressWarnings("unused")
    void courtesyBus() {
        presenter.openCategory("Courtesy Bus");
    }

    /**
     * Unlike the category handlers, search passes no category on to the navigator.
     */
    @SuppressWarnings("unused")
    void search() {
        presenter.openSearch();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        // The listeners bound here call into presenter, which is set only after onViewCreated
        // attaches the presenter.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // presenterImpl is created in onViewCreated, so it is already set by the time the view is
        // destroyed.
        presenterImpl.detach();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenterImpl = new ExplorePresenterImpl(this,
                ActivityNavigator.create(getActivity()));
        presenterImpl.attach();
    }

    @Override
    public void setPresenter(ExplorePresenter presenter) {
        this.presenter = presenter;
    }

    public static Fragment newInstance() {
        return new ExploreFragment();
    }
}
