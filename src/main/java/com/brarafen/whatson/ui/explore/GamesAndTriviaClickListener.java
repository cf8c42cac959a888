/*
 * Click listener for the games and trivia view. Clicks passed on by the debouncing base class call
 * ExploreFragment.gameAndTrivia, which opens search for "Games & Trivia".
 */
package com.brarafen.whatson.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GamesAndTriviaClickListener extends DebouncingOnClickListener {
  final ExploreFragment_ViewBinding binding;
  final ExploreFragment fragment;

  GamesAndTriviaClickListener(ExploreFragment_ViewBinding binding,
      ExploreFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.gameAndTrivia();
  }
}
