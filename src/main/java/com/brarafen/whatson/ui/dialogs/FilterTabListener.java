/*
 * Tab listener registered by FilterFragment.setupTabs that toggles which option panel is visible;
 * reselecting or leaving a tab does nothing.
 */
package com.brarafen.whatson.ui.dialogs;

import com.google.android.material.tabs.TabLayout;

class FilterTabListener implements TabLayout.OnTabSelectedListener {
    final FilterFragment fragment;

    FilterTabListener(FilterFragment fragment) {
        this.fragment = fragment;
    }

    // Switches between the sort panel (tab 0) and the radius panel (tab 1).
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions other than 0 and 1 fall through unchanged, so a third tab would leave the
        // current panel shown.
        switch (tab.getPosition()) {
            case 0:
                fragment.showSortOptions();
                break;
            case 1:
                fragment.showRadiusOptions();
                break;
        }
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {}
    @Override public void onTabReselected(TabLayout.Tab tab) {}
}
