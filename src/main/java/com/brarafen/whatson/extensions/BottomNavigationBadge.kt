/*
 * Puts a numeric badge on a bottom navigation item by walking the view tree: the menu view, then
 * the item, then the item's badge child.
 */
package com.brarafen.whatson.extensions

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.brarafen.whatson.ui.views.BadgeView

private const val menuIndex = 0
/**
 * Child position where an item's BadgeView is looked for; any other view there counts as no badge,
 * and a new one is appended.
 */
private const val badgeIndex = 2

// Shows the count on the item's badge, adding a badge view when the item has none yet.
fun BottomNavigationView.addBadgeCountTo(index: Int, count: Int) {
    (getChildAt(menuIndex) as? BottomNavigationMenuView)?.let { menu ->
        if (menu.childCount > index) {
            (menu.getChildAt(index) as? BottomNavigationItemView)?.let { navItem ->
                val badge = navItem.getChildAt(badgeIndex) as? BadgeView
                if (badge != null) {
                    badge.setBadgeCount(count)
                } else {
                    navItem.addView(BadgeView(context, count))
                }
            }
        }
    }
}
