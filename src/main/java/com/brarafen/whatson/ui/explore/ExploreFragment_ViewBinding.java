/*
 * Connects ExploreFragment's ten clickable views to its handlers. The constructor looks up each
 * view by id in the inflated layout, keeps a reference to it and sets a dedicated debouncing
 * listener that calls the matching fragment method. unbind reverses this by clearing every
 * listener and every reference.
 */
package com.brarafen.whatson.ui.explore;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarafen.whatson.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  private View happyHourView;

  private View specialsView;

  private View musicView;

  private View sportsView;

  private View gamesAndTriviaView;

  private View waitressView;

  private View kidsEventsView;

  private View accommodationView;

  private View courtesyBusView;

  private View searchView;

  /**
   * Views are looked up in the order listed. The first id missing from the layout stops binding
   * with an exception that names the method, so the views after it get no listeners.
   */
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.happyHour, "method 'happyHour'");
    happyHourView = view;
    view.setOnClickListener(new HappyHourClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.specials, "method 'specials'");
    specialsView = view;
    view.setOnClickListener(new SpecialsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.music, "method 'music'");
    musicView = view;
    view.setOnClickListener(new MusicClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.sports, "method 'sports'");
    sportsView = view;
    view.setOnClickListener(new SportsClickListener(this, target));
    // The gamesAndTrivia view maps to the fragment's gameAndTrivia method, so the id name and the
    // method name differ here.
    view = Utils.findRequiredView(source, R.id.gamesAndTrivia, "method 'gameAndTrivia'");
    gamesAndTriviaView = view;
    view.setOnClickListener(new GamesAndTriviaClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.waitress, "method 'waitress'");
    waitressView = view;
    view.setOnClickListener(new WaitressClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.kidsEvents, "method 'kidsEvents'");
    kidsEventsView = view;
    view.setOnClickListener(new KidsEventsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.accommodation, "method 'accommodation'");
    accommodationView = view;
    view.setOnClickListener(new AccommodationClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.courtesyBus, "method 'courtesyBus'");
    courtesyBusView = view;
    view.setOnClickListener(new CourtesyBusClickListener(this, target));
  }

  @Override
  public void unbind() {
    // target acts as the bound flag: null means unbind already ran. A second call therefore throws
    // instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the fragment after unbinding.
    searchView.setOnClickListener(null);
    searchView = null;
    happyHourView.setOnClickListener(null);
    happyHourView = null;
    specialsView.setOnClickListener(null);
    specialsView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    sportsView.setOnClickListener(null);
    sportsView = null;
    gamesAndTriviaView.setOnClickListener(null);
    gamesAndTriviaView = null;
    waitressView.setOnClickListener(null);
    waitressView = null;
    kidsEventsView.setOnClickListener(null);
    kidsEventsView = null;
    accommodationView.setOnClickListener(null);
    accommodationView = null;
    courtesyBusView.setOnClickListener(null);
    courtesyBusView = null;
  }
}
