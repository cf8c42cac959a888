/*
 * Draws a small circular count badge inside a FrameLayout, sized from the screen density. The
 * TextView child is created in code and given the tv_badge_number id before ButterKnife.bind runs.
 * setBadgeCount then updates both the text and the visibility.
 */
package com.brarafen.whatson.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarafen.whatson.R;

/**
 * A count in a red circle at the top end of a bottom navigation item. Hidden while the count is
 * zero.
 */
public class BadgeView extends FrameLayout {

    TextView tvBadgeNumber;

    public BadgeView(Context context, int count) {
        super(context);
        // 18 dp converted to pixels; at density 2.0 that is 36 px square. Half of it, 18 px,
        // becomes the left margin, which shifts the badge right of the centre.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.leftMargin = size / 2;
        setLayoutParams(params);

        TextView number = new TextView(context);
        number.setId(R.id.tv_badge_number);
        number.setGravity(Gravity.CENTER);
        number.setTextSize(10);
        number.setTextColor(Color.WHITE);
        number.setBackgroundResource(R.drawable.bc_red_oval);
        addView(number, new FrameLayout.LayoutParams(size, size));
        ButterKnife.bind(this);
        setBadgeCount(count);
    }

    public void setBadgeCount(int count) {
        tvBadgeNumber.setText(String.valueOf(count));
        // Any count of zero or below hides the badge, including negative counts; the text is still
        // updated while it is hidden.
        setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
