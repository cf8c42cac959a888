/*
 * Looks up the search screen's views by id, stores them in SearchActivity's fields and attaches
 * click listeners to six of them; unbind undoes all of it. Each required lookup throws an
 * exception naming the field when its id is missing or has the wrong type, so the layout must
 * contain every id used here. The six clickable views are also kept in this object's own fields,
 * because unbind removes their listeners after the activity's fields have been nulled. A binding
 * can be unbound once, and a second call throws.
 */
package com.brarafen.whatson.ui.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null marks a binding that has already been released.
   */
  private SearchActivity target;

  private View timeFilterView;

  private View filterView;

  private View backView;

  private View clearCategoryView;

  private View clearAddressView;

  private View clearTimeView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found as a plain View, cast to the field's type,
    // remembered in a field here, and given a listener built from this binding and the activity.
    View view;
    target.promotionsList = Utils.findRequiredViewAsType(source, R.id.promotionsList, "field 'promotionsList'", RecyclerView.class);
    target.promotionSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'promotionSearch'", EditText.class);
    target.addressSearch = Utils.findRequiredViewAsType(source, R.id.addressSearch, "field 'addressSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.timeFilter, "field 'timeFilter' and method 'timeFilter'");
    target.timeFilter = Utils.castView(view, R.id.timeFilter, "field 'timeFilter'", TextView.class);
    timeFilterView = view;
    view.setOnClickListener(new TimeFilterClickListener(this, target));
    target.sortAndRadiusInfo = Utils.findRequiredViewAsType(source, R.id.sortAndRadiusInfo, "field 'sortAndRadiusInfo'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.addressList = Utils.findRequiredViewAsType(source, R.id.addressList, "field 'addressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'filter'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", LinearLayout.class);
    filterView = view;
    view.setOnClickListener(new FilterClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = Utils.castView(view, R.id.back, "field 'imgBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clearCategory, "field 'imgClearCategory' and method 'clearCategory'");
    target.imgClearCategory = Utils.castView(view, R.id.clearCategory, "field 'imgClearCategory'", ImageView.class);
    clearCategoryView = view;
    view.setOnClickListener(new ClearCategoryClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clearAddress, "field 'imgClearAddress' and method 'clearAddress'");
    target.imgClearAddress = Utils.castView(view, R.id.clearAddress, "field 'imgClearAddress'", ImageView.class);
    clearAddressView = view;
    view.setOnClickListener(new ClearAddressClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.clearTime, "field 'imgClearTime' and method 'clearTime'");
    target.imgClearTime = Utils.castView(view, R.id.clearTime, "field 'imgClearTime'", ImageView.class);
    clearTimeView = view;
    view.setOnClickListener(new ClearTimeClickListener(this, target));
    target.promotionsSection = Utils.findRequiredViewAsType(source, R.id.promotionsSection, "field 'promotionsSection'", RelativeLayout.class);
    target.llSearchField = Utils.findRequiredViewAsType(source, R.id.ll_search_field, "field 'llSearchField'", LinearLayout.class);
    target.llLocationField = Utils.findRequiredViewAsType(source, R.id.ll_location_field, "field 'llLocationField'", LinearLayout.class);
    target.llTimeField = Utils.findRequiredViewAsType(source, R.id.ll_time_field, "field 'llTimeField'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Copying target to a local and clearing the field first makes a second unbind throw instead
    // of nulling everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that touches them must not
    // run after unbind.
    target.promotionsList = null;
    target.promotionSearch = null;
    target.addressSearch = null;
    target.timeFilter = null;
    target.sortAndRadiusInfo = null;
    target.emptyView = null;
    target.swipeRefresh = null;
    target.addressList = null;
    target.filter = null;
    target.imgBack = null;
    target.imgClearCategory = null;
    target.imgClearAddress = null;
    target.imgClearTime = null;
    target.promotionsSection = null;
    target.llSearchField = null;
    target.llLocationField = null;
    target.llTimeField = null;

    // Listeners are removed through the views remembered here, which stay reachable even though
    // the activity's references are gone.
    timeFilterView.setOnClickListener(null);
    timeFilterView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    backView.setOnClickListener(null);
    backView = null;
    clearCategoryView.setOnClickListener(null);
    clearCategoryView = null;
    clearAddressView.setOnClickListener(null);
    clearAddressView = null;
    clearTimeView.setOnClickListener(null);
    clearTimeView = null;
  }
}
