/*
 * Click listener for the specials view. Clicks passed on by the debouncing base class call
 * ExploreFragment.specials, which opens search for "Specials".
 */
package com.brarafen.whatson.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SpecialsClickListener extends DebouncingOnClickListener {
  final ExploreFragment_ViewBinding binding;
  final ExploreFragment fragment;

  SpecialsClickListener(ExploreFragment_ViewBinding binding,
      ExploreFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.specials();
  }
}
