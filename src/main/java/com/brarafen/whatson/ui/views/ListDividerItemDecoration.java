/*
 * Draws a horizontal divider under each visible list row, using the list_divider drawable.
 * Instances come only from create, because the constructor is private.
 */
package com.brarafen.whatson.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.brarafen.whatson.R;

public class ListDividerItemDecoration extends RecyclerView.ItemDecoration {
  private final Drawable divider;
  
  private ListDividerItemDecoration(Context context, int drawableResId) {
    // Loaded once and reused for every row; its bounds are reset before each draw.
    this.divider = ContextCompat.getDrawable(context, drawableResId);
  }
  
  public static ListDividerItemDecoration create(Context context) {
    return new ListDividerItemDecoration(context, R.drawable.list_divider);
  }
  
  // Draws the divider below each child, within the horizontal padding of the list.
  @Override
  public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
    int left = recyclerView.getPaddingLeft();
    int width = recyclerView.getWidth();
    int paddingRight = recyclerView.getPaddingRight();
    int childCount = recyclerView.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = recyclerView.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
      // The divider starts below the child's bottom margin. For example, a child ending at 200 px
      // with an 8 px margin gives a top of 208.
      int top = child.getBottom() + params.bottomMargin;
      int height = this.divider.getIntrinsicHeight();
      // The right edge is the list width minus the right padding. For example, a width of 1080 and
      // padding of 16 ends the divider at 1064.
      this.divider.setBounds(left, top, width - paddingRight, top + height);
      this.divider.draw(canvas);
    } 
  }
}
