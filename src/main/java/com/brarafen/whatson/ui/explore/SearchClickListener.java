/*
 * Click listener for the search view. Clicks passed on by the debouncing base class call
 * ExploreFragment.search, which opens search with no category.
 */
package com.brarafen.whatson.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchClickListener extends DebouncingOnClickListener {
  final ExploreFragment_ViewBinding binding;
  final ExploreFragment fragment;

  SearchClickListener(ExploreFragment_ViewBinding binding,
      ExploreFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.search();
  }
}
