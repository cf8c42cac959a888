/*
 * Shows the user's saved promotions in a pull-to-refresh list and acts as the view of
 * SavedPromotionsPresenter. onCreateView binds the views and builds the adapter. onViewCreated
 * then creates and starts the presenter, which registers itself as listener, shows the spinner and
 * loads; that order matters because start touches the views and adapter. Pull-to-refresh and
 * adapter events go to the listener, showing or hiding the fragment triggers a reload, and
 * onDestroyView stops the presenter.
 */
package com.brarafen.whatson.ui.saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.ui.base.BaseFragment;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.ui.search.PromotionAdapter;
import com.brarafen.whatson.ui.views.ListDividerItemDecoration;

import java.util.List;

public class SavedPromotionsFragment extends BaseFragment implements SavedPromotionsView {

	RecyclerView promotionsList;
	SwipeRefreshLayout swipeRefresh;
	TextView emptyView;
	ProgressBar loadingView;

	/**
	 * Package-private so SavedPromotionsAdapterListener can forward events to it.
	 */
	SavedPromotionsListener listener;
	private SavedPromotionsPresenter presenter;
	private PromotionAdapter adapter;

	public static Fragment newInstance() {
		return new SavedPromotionsFragment();
	}

	private void setupRecyclerView() {
		// The lambda reads listener when a refresh happens, so it works even though the presenter
		// sets listener only after this method.
		swipeRefresh.setOnRefreshListener(() -> {
			listener.onRetry();
		});
		adapter = new PromotionAdapter(getContext());
		adapter.setListener(new SavedPromotionsAdapterListener(this));
		promotionsList.setAdapter(adapter);

		promotionsList.setHasFixedSize(true);
		promotionsList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
		promotionsList.addItemDecoration(ListDividerItemDecoration.create(getContext()));
	}

	@Override
	public void showNoInternetError() {
		showToast(R.string.common_no_internet);
	}

	@Override
	public void showRefreshing() {
		// Checked first so a refresh already shown by the pull gesture is left as is.
		if (!swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(true);
		}
	}

	@Override
	public void hideRefreshing() {
		if (swipeRefresh.isRefreshing()) {
			swipeRefresh.setRefreshing(false);
		}
	}

	@Override
	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_saved_promotions, container, false);
		ButterKnife.bind(this, view);

		setupRecyclerView();

		return view;
	}

	@Override
	public void onDestroyView() {
		// Stopped before the views go away so pending requests are cleared while the views still
		// exist.
		presenter.stop();
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		// hidden is inverted because the presenter takes visibility.
		presenter.onVisibilityChanged(!hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		presenter = new SavedPromotionsPresenter(this, ActivityNavigator.create(getActivity()), DeviceStatusProvider.create(getContext()));
		presenter.start();
	}

	@Override
	public void setListener(SavedPromotionsListener listener) {
		this.listener = listener;
	}

	@Override
	public void setEmptyVisible(boolean visible) {
		emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showPromotions(List<Displayable> promotions) {
		adapter.setItems(promotions);
	}
}
