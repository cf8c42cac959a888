/*
 * Click listener for the happy hour view. Clicks passed on by the debouncing base class call
 * ExploreFragment.happyHour, which opens search for "Happy Hour".
 */
package com.brarafen.whatson.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HappyHourClickListener extends DebouncingOnClickListener {
  final ExploreFragment_ViewBinding binding;
  final ExploreFragment fragment;

  HappyHourClickListener(ExploreFragment_ViewBinding binding,
      ExploreFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.happyHour();
  }
}
