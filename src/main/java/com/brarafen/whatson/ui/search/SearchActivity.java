/*
 * Hosts the search screen: a promotion list, an address-suggestion list, search and address
 * fields, a time filter and a sort and radius filter. Each user action goes to a SearchPresenter,
 * and the presenter drives the screen back through the SearchView methods. onCreate binds the
 * views, installs adapters and listeners, then builds and attaches a SearchPresenterImpl, which
 * onDestroy detaches. The screen switches between three modes named by the strings NORMAL,
 * SEARCHING and LOCATION, which showMode turns into field visibility, focus and the back icon's
 * rotation. The text fields are exposed as Observables so the presenter can react to typing.
 */
package com.brarafen.whatson.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;
import com.brarafen.whatson.ui.base.BaseActivity;
import com.brarafen.whatson.data.Category;
import com.brarafen.whatson.data.Displayable;
import com.brarafen.whatson.data.LatLng;
import com.brarafen.whatson.data.Promotion;
import com.brarafen.whatson.data.RadiusFilter;
import com.brarafen.whatson.device.DeviceStatusProvider;
import com.brarafen.whatson.device.LocationPermissionChecker;
import com.brarafen.whatson.device.LocationProvider;
import com.brarafen.whatson.navigation.ActivityNavigator;
import com.brarafen.whatson.ui.dialogs.FilterFragment;
import com.brarafen.whatson.ui.dialogs.LoadingDialog;
import com.brarafen.whatson.ui.location.PlaceSearch;
import com.brarafen.whatson.ui.views.ListDividerItemDecoration;
import com.kunzisoft.switchdatetime.SwitchDateTimeDialogFragment;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView, FilterFragment.OnFilterSelectedListener {

    /**
     * These view fields are assigned by SearchActivity_ViewBinding during ButterKnife.bind and
     * cannot be used before that call in onCreate.
     */
    RecyclerView promotionsList;
    EditText promotionSearch;
    EditText addressSearch;
    TextView timeFilter;
    TextView sortAndRadiusInfo;
    TextView emptyView;
    SwipeRefreshLayout swipeRefresh;
    RecyclerView addressList;
    LinearLayout filter;
    ImageView imgBack;
    ImageView imgClearCategory;
    ImageView imgClearAddress;
    ImageView imgClearTime;
    RelativeLayout promotionsSection;
    LinearLayout llSearchField;
    LinearLayout llLocationField;
    LinearLayout llTimeField;


    private LoadingDialog loadingDialog;


    /**
     * Assigned only through setPresenter. The click, text and focus listeners read it when they
     * fire, so it must be set before the first user event.
     */
    SearchPresenter presenter;

    private PromotionAdapter promotionAdapter;
    /**
     * The concrete presenter is kept separately so onCreate can attach it and onDestroy can detach
     * it.
     */
    private SearchPresenterImpl presenterImpl;
    private AddressAdapter addressAdapter;

    /**
     * Rotations of the back icon, in degrees; see showMode.
     */
    private final float collapsedRotation = 0f;
    private final float expandedRotation = 90f;

    /**
     * getSelectedCategory reads the category back with getParcelable under the same KEY_CATEGORY
     * key.
     */
    public static Intent createIntent(Context context, Category category) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("KEY_CATEGORY", category);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 40 is handled. data is read without a null check, so
        // such a result must carry an intent holding KEY_PROMOTION.
        if(resultCode == RESULT_OK && requestCode == 40) {
            Promotion promotion = data.getParcelableExtra("KEY_PROMOTION");
            presenter.onPromotionOpened(promotion);
        }
    }

    /**
     * Click target for the back icon; unlike onBackPressed it does not close an open filter
     * fragment first.
     */
    void onBackClicked() {
        presenter.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While FilterFragment is attached under its tag, back is spent on the transaction below.
        // The presenter gets the press only when no such fragment exists. The tag must match the
        // one used in showFilter.
        Fragment filterFragment = getSupportFragmentManager().findFragmentByTag(FilterFragment.TAG);
        if(filterFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(filterFragment);
            transaction.commit();
        }else {
            presenter.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding must come before setupListeners, which uses the bound views, and the adapters
        // exist before the presenter is created and attached, so the presenter can fill them right
        // away.
        ButterKnife.bind(this);
        setupListeners();
        this.presenterImpl = new SearchPresenterImpl(this,
                getResources(),
                ActivityNavigator.create(this),
                DeviceStatusProvider.create(this),
                LocationPermissionChecker.create(this),
                LocationProvider.create(this),
                PlaceSearch.create(this));
        presenterImpl.attach();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity's own teardown in super.onDestroy.
        presenterImpl.detach();
        super.onDestroy();
    }

    private void setupAddressList() {
        addressAdapter = new AddressAdapter(this, new SearchAddressListener(this));
        addressList.setAdapter(addressAdapter);
        // The list's size is treated as independent of its contents, so changes to the items do
        // not trigger a relayout of the RecyclerView itself.
        addressList.setHasFixedSize(true);
        addressList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addressList.addItemDecoration(ListDividerItemDecoration.create(this));
    }

    private void setupPromotionList() {
        promotionAdapter = new PromotionAdapter(this);
        promotionAdapter.setListener(new SearchPromotionListener(this));
        promotionsList.setAdapter(promotionAdapter);
        promotionsList.setHasFixedSize(true);
        promotionsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        promotionsList.addItemDecoration(ListDividerItemDecoration.create(this));
    }

    private void setupListeners() {
        setupPromotionList();
        setupAddressList();
        swipeRefresh.setOnRefreshListener(() -> presenter.onRefresh());
        // Only the keyboard's search action submits the query; returning true consumes it, and
        // other actions fall through to default handling.
        promotionSearch.setOnEditorActionListener((v, actionId, event) -> {
            if(EditorInfo.IME_ACTION_SEARCH == actionId) {
                presenter.onQuerySubmitted(v.getText().toString());
                return true;
            }
            return false;
        });
        // Only gaining focus changes mode; losing it does nothing. The mode strings must match the
        // literals checked in showMode.
        promotionSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                showPromotionSearch();
                presenter.onModeChanged("SEARCHING");
            }
        });

        addressSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                showAddressSearch();
                presenter.onModeChanged("LOCATION");
            }
        });
    }

    @Override
    public void showSortedByTrending() {
        sortAndRadiusInfo.setText(R.string.search_trending_sort);
    }

    @Override
    public void showLoadingDialog() {
        // Each call makes a new dialog and overwrites the field, so dismissLoading closes only the
        // most recent one.
        this.loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
    }

    @Override
    public void showLocationError() {
        showToast(R.string.common_loading_location_error);
    }

    @Override
    public void updatePromotion(Promotion promotion) {
        promotionAdapter.updatePromotion(promotion);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRefreshing() {
        // Refreshing is switched on only when it is off; hideRefreshing mirrors this check.
        if(!swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
        }
    }

    @Override
    public void setClearAddressVisible(boolean visible) {
        imgClearAddress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showAddressSearch() {
        // Address mode stops any refresh spinner and hides the promotion section and the filter
        // bar, leaving the address list as the only list shown.
        hideRefreshing();
        promotionsSection.setVisibility(View.GONE);
        filter.setVisibility(View.GONE);
        addressList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPromotionSearch() {
        // If the field did not have focus, requestFocus fires the focus listener from
        // setupListeners, which runs this method again and reports SEARCHING to the presenter.
        promotionSearch.requestFocus();
        addressList.setVisibility(View.GONE);
        filter.setVisibility(View.VISIBLE);
        promotionsSection.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissKeyboard() {
        hideKeyboard();
    }

    @Override
    public void setPresenter(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setFilterActive(boolean active) {
        imgClearTime.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showSortWithRadius(String sortType, int radius) {
        // Only "distance" selects the nearest text. Any other sort type, null included, gets the
        // trending text. radius is formatted into either string.
        if("distance".equals(sortType)) {
            sortAndRadiusInfo.setText(getString(R.string.search_nearest_info_with_radius,
                    radius));
        } else {
            sortAndRadiusInfo.setText(getString(R.string.search_trending_info_with_radius, radius));
        }

    }

    @Override
    public void setUserLocation(LatLng userLocation) {
        promotionAdapter.setUserLocation(userLocation);
    }

    @Override
    public void showSearchResults(List<Displayable> results) {
        promotionAdapter.setItems(results);
    }

    @Override
    public void clearAddressText() {
        addressSearch.setText("");
    }

    @Override
    public void appendResults(List<Displayable> results) {
        promotionAdapter.addItems(results);
    }

    /**
     * loadingDialog is created only in showLoadingDialog, so this must not run before that.
     */
    @Override
    public void dismissLoading() {
        loadingDialog.dismissDialog();
    }

    @Override
    public void showNoInternetError() {
        showToast(R.string.common_no_internet);
    }

    @Override
    public Category getSelectedCategory() {
        // Returns null when the activity was started without extras or without the key.
        Bundle extras = getIntent().getExtras();
        if(extras == null) return null;
        return extras.getParcelable("KEY_CATEGORY");
    }

    @Override
    public void setClearVisible(boolean visible) {
        imgClearCategory.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    void clearCategory() {
        presenter.onCategoryCleared();
    }

    void clearAddress() {
        presenter.onTrendingSelected();
    }

    void clearTime() {
        presenter.onDateCleared();
    }

    @Override
    public void setSearchText(String text) {
        promotionSearch.setText(text);
    }

    /**
     * currentMode must not be null because equals is called on it. NORMAL shows only the search
     * field, hides the keyboard and sets 0 degrees. SEARCHING shows the search, location and time
     * fields and sets 90 degrees. LOCATION shows only the location field at 0 degrees.
     */
    @Override
    public void showMode(String currentMode) {
        llSearchField.setVisibility( currentMode.equals("LOCATION") ? View.GONE : View.VISIBLE);
        llLocationField.setVisibility( currentMode.equals("NORMAL") ? View.GONE : View.VISIBLE);
        llTimeField.setVisibility( currentMode.equals("SEARCHING") ? View.VISIBLE : View.GONE);

        if(currentMode.equals("NORMAL")) {
            hideKeyboard();
            llSearchField.clearFocus();
        } else if(currentMode.equals("SEARCHING")) {
            llLocationField.clearFocus();
        }

        imgBack.setRotation(currentMode.equals("SEARCHING") ? expandedRotation : collapsedRotation);
    }

    @Override
    public void setAddressText(String formattedAddress) {
        addressSearch.setText(formattedAddress);
    }

    @Override
    public void onFilterSelected(String sortType, RadiusFilter filter) {
        presenter.onRadiusChanged(sortType, filter);
    }

    @Override
    public void showSortedByNearest() {
        sortAndRadiusInfo.setText(getString(R.string.search_nearest_sort));
    }

    @Override
    public void showFilter() {
        // The fragment is added, not replaced, over android.R.id.content under the tag that
        // onBackPressed looks up, so each call adds a new instance.
        hideKeyboard();
        Fragment filterFragment = FilterFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(android.R.id.content, filterFragment, FilterFragment.TAG);
        transaction.commit();
    }

    @Override
    public void setTimeText(String time) {
        // Primary text colour marks a chosen time. clearTimeText restores the hint colour together
        // with the "now" label.
        timeFilter.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        timeFilter.setText(time);
    }

    @Override
    public void clearTimeText() {
        timeFilter.setTextColor(ContextCompat.getColor(this, R.color.colorHintText));
        timeFilter.setText(R.string.search_now);
    }

    void timeFilter() {
        presenter.onDateRequested();
    }

    @Override
    public void showDateRangePicker(Date defaultDate, Date minimumDate) {
        // The picker opens on the calendar in 12-hour mode and cannot go earlier than minimumDate.
        // Button clicks go to a SearchDateListener that holds this activity and the dialog.
        SwitchDateTimeDialogFragment dateDialog = SwitchDateTimeDialogFragment.newInstance(
                getString(R.string.search_time_dialog_title),
                getString(R.string.ok),
                getString(R.string.cancel));
        dateDialog.startAtCalendarView();
        dateDialog.set24HoursMode(false);
        dateDialog.setDefaultDateTime(defaultDate);
        dateDialog.setMinimumDateTime(minimumDate);
        dateDialog.setOnButtonClickListener(new SearchDateListener(this, dateDialog));
        dateDialog.show(getSupportFragmentManager(), "TimePickerDialog");
    }

    @Override
    public void showSuggestions(List<Displayable> suggestions) {
        addressAdapter.updateItems(suggestions);
    }

    void filter() {
        presenter.onFilterClicked();
    }

    @Override
    public void hideRefreshing() {
        if(swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoadError() {
        showToast(R.string.search_loading_promotion_error);
    }

    @Override
    public Observable<String> searchQueryChanges() {
        // RxBinding's textChanges emits the current text when subscribed and then once per edit.
        // Each value is turned into a String, so later edits cannot alter a value already emitted.
        return com.jakewharton.rxbinding2.widget.RxTextView.textChanges(promotionSearch).map(CharSequence::toString);
    }

    @Override
    public Observable<String> suggestionQueryChanges() {
        return com.jakewharton.rxbinding2.widget.RxTextView.textChanges(addressSearch).map(CharSequence::toString);
    }

    /**
     * Setting the text, like setAddressText and clearAddressText, also emits through
     * suggestionQueryChanges, just as typing does.
     */
    @Override
    public void showNearMeText() {
        addressSearch.setText(R.string.search_near_me);
    }
}
